/*
 * Sends remote method calls to a fixed HTTP endpoint as serialized objects in POST bodies and
 * returns the decoded result. invoke wraps the interface, method and arguments in a call carrying
 * the current session token, then send buffers the serialized body to set Content-Length, checks
 * the status and deserializes the reply. A reply that is an IOException object is retried by
 * recursion, and every other failure is rethrown unchecked through sneakyThrow. sessionToken and
 * strategy are read on each request, so changing them affects later calls.
 */
package unnamed;

import com.dorlavia.srmi.SrmiCall;
import com.dorlavia.srmi.SrmiObject;
import com.dorlavia.srmi.SrmiResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Transport (POST) using HTTPUrlConnection
 */
public final class SrmiHttpTransport implements SrmiTransport {

    public final URI endpoint;
    public final int timeoutMillis;
    public String sessionToken = null;
    public SrmiCodec serializer;
    public String strategy;
    public final Logger logger = Logger.getLogger(SrmiHttpTransport.class.getName());

    /**
     * Constructor with default values
     *
     * @param endpoint
     */
    public SrmiHttpTransport(URI endpoint) {
        if (!endpoint.toString().endsWith("/")) {
            try {
                endpoint = new URI(endpoint + "/");
            } catch (URISyntaxException ex) {
                Logger.getLogger(SrmiTransport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        this.endpoint = endpoint;
        // The same 30000 ms limit applies to both connecting and reading.
        this.timeoutMillis = 30000;
        serializer = DefaultSerializer.INSTANCE;
    }

    @Override
    public final Object invoke(String itf, String name, Object... params) {
        final SrmiCall call = new SrmiCall(itf, name, params);
        call.setToken(sessionToken);

        // The first request counts as attempt 0.
        final SrmiResult result = send(call, 0);
        return result.getResult();
    }

    /**
     * Sends a SRMI request to the SRMI HTTP server
     *
     * @param obj The method call or anything else to send
     * @param <T> The type of expected result
     * @return The response
     */
    public final <T> SrmiResult<T> send(final SrmiObject obj, final int attempts) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) endpoint.toURL().openConnection();

            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Content-type", "charset=utf-8");

            if (strategy != null) {
                connection.setRequestProperty("Srmi-Strategy", strategy);
            }

            // serialize to the ByteArray and set Content-Length
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The whole body is buffered first so its byte count is known before the output stream
            // is opened.
            serializer.write(obj, bos);
            connection.setRequestProperty("Content-Length", Integer.toString(bos.size()));

            final OutputStream out = connection.getOutputStream();
            out.write(bos.toByteArray());
            out.close();

            int res = connection.getResponseCode();
            // Any status other than 200 becomes an IOException that the catch below rethrows; only
            // IOExceptions returned inside a reply are retried.
            if (res != HttpURLConnection.HTTP_OK) {
                String errorMessage = new String(connection.getResponseMessage().getBytes(), "UTF-8");
                throw new IOException("HTTP error code = " + res + " " + errorMessage);
            }

            InputStream is = connection.getInputStream();
            Object response = serializer.read(is);

            is.close();
            connection.disconnect();

            if (response instanceof Throwable) {
                final Throwable th = (Throwable) response;
                // Attempts 0 and 1 retry, so at most three requests go out: 0, 1, then 2, after
                // which the throwable is rethrown.
                if (attempts < 2) {
                    if (th instanceof IOException) {
                        final String message = "Retry " + attempts + " cause : " + th.toString();
                        logger.info(message);
                        return send(obj, attempts + 1);
                    }
                }
                throw th;
            }

            // The cast is unchecked, so a reply of another type only fails where the caller uses
            // it.
            return (SrmiResult<T>) response;
        } catch (Throwable th) {
            // Checked exceptions leave this method with their original type even though none are
            // declared.
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original throwable is thrown;
        // the RuntimeException return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
