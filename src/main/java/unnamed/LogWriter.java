/*
 * A Writer that gathers characters into a line buffer and empties it at each newline, flush or
 * close. Nothing is sent to any output.
 */
package unnamed;

import java.io.Writer;

@Deprecated
public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    public final void flushLine() {
        if (buffer.length() > 0) {
            buffer.delete(0, buffer.length());
        }
    }

    @Override
    public final void close() {
        flushLine();
    }

    @Override
    public final void flush() {
        flushLine();
    }

    @Override
    public final void write(char[] chars, int offset, int count) {
        // Example: writing "ab\nc" empties the buffer at the newline and leaves "c" there until
        // flush or close.
        for (int index = 0; index < count; index++) {
            char c = chars[offset + index];
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }
}
