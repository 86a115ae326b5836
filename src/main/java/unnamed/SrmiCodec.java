/*
 * Two-way byte codec for SRMI: write streams one object out, and read returns one object cast to
 * the caller's type.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns SRMI calls and results into bytes and back.
 */
public interface SrmiCodec {
    void write(Object obj, OutputStream out) throws IOException;

    <T> T read(InputStream in) throws IOException, ClassNotFoundException;
}
