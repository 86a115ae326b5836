/*
 * A Gson serializer and deserializer in one, where kind picks which of three special types the
 * instance converts, so each type needs its own instance. Writing turns a Class into its name, a
 * Date into epoch milliseconds, and any other value into an object holding its class name and
 * message. Reading reverses this through reflection and wraps reflection or cast failures in
 * JsonParseException, so Gson reports a bad payload as a parse error.
 */
package unnamed;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * SRMI's JSON forms of the types Gson can't carry as they are: 0 a Throwable (its class and
 * message), 1 a Class (its name), 2 a Date (its milliseconds). A named class is loaded without
 * being initialised, and an error's class must be a Throwable.
 */
public final class SrmiSpecialTypeAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    /**
     * 1 selects Class, 2 selects Date, and any other number the Throwable form.
     */
    public final int kind;

    public SrmiSpecialTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        switch (kind) {
            case 1:
                return new JsonPrimitive(((Class<?>) src).getName());
            case 2:
                // Milliseconds since the epoch, so a Date 1000 ms after it becomes the number
                // 1000.
                return new JsonPrimitive(((Date) src).getTime());
            default:
                JsonObject error = new JsonObject();
                error.addProperty("class", src.getClass().getName());
                error.addProperty("message", ((Throwable) src).getMessage());
                return error;
        }
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            switch (kind) {
                case 1:
                    return Class.forName(json.getAsString(), false, SrmiSpecialTypeAdapter.class.getClassLoader());
                case 2:
                    return new Date(json.getAsLong());
                default:
                    JsonObject error = json.getAsJsonObject();
                    JsonElement message = error.get("message");
                    // The named class needs a public constructor taking one String. A missing or
                    // JSON-null message becomes a null message, so {"class":"java.io.IOException"}
                    // gives an IOException with no message. No stack trace or cause is carried.
                    return Class.forName(error.get("class").getAsString(), false, SrmiSpecialTypeAdapter.class.getClassLoader())
                            .asSubclass(Throwable.class).getConstructor(String.class)
                            .newInstance(message == null || message.isJsonNull() ? null : message.getAsString());
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new JsonParseException(e);
        }
    }
}
