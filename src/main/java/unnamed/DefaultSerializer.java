/*
 * Encodes SRMI calls with Java serialization. INSTANCE is also the default codec, and strategies
 * holds codecs under names.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Java serialization, the codec used when no other is chosen; and the codecs known by name.
 */
public final class DefaultSerializer implements SrmiCodec {
    public static final DefaultSerializer INSTANCE = new DefaultSerializer();
    public static final SrmiCodec defaultStrategy = INSTANCE;
    public static final HashMap<String, SrmiCodec> strategies = new HashMap<>();

    @Override
    public void write(Object obj, OutputStream out) throws IOException {
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(obj);
        // Flushing pushes the buffered object bytes into out. The stream is not closed, so out
        // stays open for the caller.
        objects.flush();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T read(InputStream in) throws IOException, ClassNotFoundException {
        // Each write starts with its own stream header, so each object needs its own read. A wrong
        // T surfaces as a ClassCastException where the result is used.
        return (T) new ObjectInputStream(in).readObject();
    }
}
