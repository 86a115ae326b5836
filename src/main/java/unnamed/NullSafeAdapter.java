package unnamed;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Null safe adapter
 */
public final class NullSafeAdapter extends JsonAdapter<Object> {

    /**
     * Delegate adapter
     */
    public final JsonAdapter adapter;

    /**
     * Constructor
     *
     * @param delegate Delegate adapter
     */
    public NullSafeAdapter(JsonAdapter delegate) {
        this.adapter = delegate;
    }

    /**
     * Null safe adapter
     *
     * @param in JSON reader
     * @return The adapted value
     * @throws IOException
     */
    @Override
    public final Object read(JsonInput in) throws IOException {
        // The JSON null is consumed here, so the delegate never sees a NULL token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            return adapter.read(in);
        }
    }

    /**
     * Null safe adapter
     *
     * @param out JSON writer
     * @param value The value to be written (can be null)
     * @throws IOException
     */
    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        // The delegate never receives null; a null value is written as JSON null.
        if (value == null) {
            out.nullValue();
        } else {
            adapter.write(out, value);
        }
    }
}
