/*
 * Wraps another SrmiCodec so its bytes go through GZIP. write compresses what the delegate writes
 * to out, and read decompresses in before the delegate decodes the object.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipStrategy implements SrmiCodec {

	public final SrmiCodec delegate;

	public GzipStrategy(SrmiCodec delegate) {
		this.delegate = delegate;
	}

	@Override
	public final String toString() {
		return "GzipStrategy[" + delegate + "]";
	}

	@Override
	public final void write(Object obj, OutputStream out)
			throws IOException {

		GZIPOutputStream gzi = new GZIPOutputStream(out);
		delegate.write(obj, gzi);
	}

	@Override
	public final <T> T read(InputStream in)
			throws IOException, ClassNotFoundException {

		// GZIPInputStream reads the gzip header when it is built, so input without a valid header
		// fails here with an IOException before the delegate is called.
		return delegate.read(new GZIPInputStream(in));
	}
}
