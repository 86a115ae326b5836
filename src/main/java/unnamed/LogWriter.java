package unnamed;

import java.io.Writer;

@Deprecated
public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    /**
     * Empties the buffered line at each newline, flush or close.
     */
    public final void flushLine() {
        StringBuilder stringBuilder = buffer;
        if (stringBuilder.length() > 0) {
            stringBuilder.toString();
            stringBuilder.delete(0, stringBuilder.length());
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
    public final void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            // Newlines are never buffered; each one ends the current line.
            if (c == '\n') {
                flushLine();
            } else {
                buffer.append(c);
            }
        }
    }
}
