/*
 * Sends each remote call as an HTTP POST: invoke serializes the call object with an exchange
 * strategy into the request body, adds a Basic Authorization header when one is set, and reads the
 * reply with the same strategy. Every constructor funnels into the last one, which fixes up the
 * port and URI and then builds an Apache HttpClient whose connection manager and scheme registry
 * depend on them. A reply that deserializes to a Throwable is thrown to the caller.
 */
package com.dorlavia.srmi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import unnamed.ExchangeStrategies;
import unnamed.ExchangeStrategy;

/**
 * Send Java objects over the HTTP protocol.
 */
public class HttpSrmiClient extends SrmiClient {

    protected final Logger LOG = Logger.getLogger(Srmi.class.getName());

    protected final URI uri;
    protected final HttpClient httpClient;
    protected final ExchangeStrategy exchangeStrategy;
    protected BasicAuthorization basicAuthorization;

    /**
     * Defaults to a single-connection manager, no trust-all and a 10000 ms connect and read
     * timeout.
     */
    public HttpSrmiClient(URI uri) {
        this(uri, false, -1, false, 10000);
    }

    public HttpSrmiClient(URI uri, int timeout) {
        this(uri, false, -1, false, timeout);
    }

    public HttpSrmiClient(URI uri, boolean isThreadSafe, int maxConnection) {
        this(uri, isThreadSafe, maxConnection, false, 10000);
    }

    public HttpSrmiClient(URI uri, boolean isThreadSafe, int maxConnection, boolean trustAll, int timeout) {
        this(uri, isThreadSafe, maxConnection, trustAll, timeout, null);
    }

    /**
     * With no explicit port the scheme decides: "https" also starts with "http", so it first gets
     * 80 and then 443, while plain http keeps 80 and any other scheme keeps -1.
     */
    public HttpSrmiClient(URI uri, boolean isThreadSafe, int maxConnection, boolean trustAll, int timeout, ExchangeStrategy exchangeStrategy) {
        int port = uri.getPort();
        if (port == -1) {
            if (uri.getScheme().startsWith("http")) {
                port = 80;
            }
            if (uri.getScheme().startsWith("https")) {
                port = 443;
            }
        }

        if (!uri.toString().endsWith("/")) {
            try {
                uri = new URI(uri + "/");
            } catch (URISyntaxException ex) {
                Logger.getLogger(Srmi.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Must be set before getHttpClient runs, because getSchemeRegistry reads uri to choose
        // between http and https.
        this.uri = uri;
        this.httpClient = getHttpClient(isThreadSafe, port, maxConnection, trustAll, timeout);
        this.exchangeStrategy = (exchangeStrategy == null ? ExchangeStrategies.defaultStrategy() : exchangeStrategy);
    }

    /**
     * Add an authentication for each HTTP request.
     */
    @Override
    public void authenticate(SrmiAuthentication srmiAuthentication) {
        if (basicAuthorization == null && srmiAuthentication == null) {
            basicAuthorization = null;
        }
        // Only a BasicAuthorization is kept here to be sent as a header; any other kind, including
        // null, goes to the base class.
        if (srmiAuthentication instanceof BasicAuthorization) {
            basicAuthorization = (BasicAuthorization) srmiAuthentication;
        } else {
            super.authenticate(srmiAuthentication);
        }
    }

    public void close() {
        if (this.httpClient != null) {
            this.httpClient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * One params object configures both the manager and the client. A timeout of zero or less
     * leaves the connect and socket timeouts at library defaults. The thread-safe manager pools
     * connections for concurrent callers, the single manager serves one request at a time.
     */
    protected HttpClient getHttpClient(boolean isThreadSafe, int port, int maxConnection, boolean trustAll, int timeout) {
        HttpParams params = getHttpParams();

        // Set the maximum number of connections
        ConnManagerParams.setMaxTotalConnections(params, maxConnection);

        // Connection timeout
        if (timeout > 0) {
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
        }

        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

        ClientConnectionManager manager;

        if (isThreadSafe) {
            manager = new ThreadSafeClientConnManager(params, getSchemeRegistry(trustAll, port));
        } else {
            manager = new SingleClientConnManager(params, getSchemeRegistry(trustAll, port));
        }
        return new DefaultHttpClient(manager, params);
    }

    protected HttpParams getHttpParams()
    {
        return new BasicHttpParams();
    }

    /**
     * Registers only the configured URI's scheme on the given port, leaving https setup and the
     * trustAll choice to SSLSocketFactoryUtil; if any step throws, the error is logged and null is
     * returned.
     */
    protected SchemeRegistry getSchemeRegistry(boolean trustAll, int port) {
        SchemeRegistry schemeRegistry = null;
        try {
            schemeRegistry = new SchemeRegistry();

            if (uri.getScheme().startsWith("https")) {
                SSLSocketFactoryUtil.initHttpsSchemeRegistry(schemeRegistry, trustAll, port);
            } else {
                schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
            }

        } catch (Exception ex) {
            Logger.getLogger(Srmi.class.getName()).log(Level.SEVERE, null, ex);
            schemeRegistry = null;
        }
        return schemeRegistry;
    }

    @Override
    protected SrmiResult invoke(SrmiObject srmiObject) {
        HttpPost httpPost = null;
        HttpResponse httpResponse = null;
        HttpEntity httpEntity = null;
        byte[] bytesRequest = null;
        Object response = null;

        try {
            httpPost = new HttpPost(uri);
            // A call made on a thread whose name contains "AWT" is logged as a warning with a
            // stack trace, but still proceeds.
            if (Thread.currentThread().getName().contains("AWT")) {
                LOG.log(Level.WARNING, "CLIENT SIDE -- " + srmiObject + " -- " + Thread.currentThread(), new IllegalStateException("!!! BAD THREAD !!!"));
            } else if (LOG.isLoggable(Level.CONFIG)) {
                LOG.info("CLIENT SIDE -- " + srmiObject + " -- " + Thread.currentThread());
            }
            ByteArrayOutputStream bytesRequestBos = new ByteArrayOutputStream();
            exchangeStrategy.write(srmiObject, bytesRequestBos);
            bytesRequest = bytesRequestBos.toByteArray();
            bytesRequestBos.close();
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(bytesRequest);
            httpPost.setEntity(byteArrayEntity);

            setAuthentication(httpPost);

            httpResponse = httpClient.execute(httpPost);
            httpEntity = httpResponse.getEntity();

            try {
                // Any status other than 200 becomes an IOException, e.g. "HTTP error code = 500
                // Internal Server Error", and the body is not deserialized.
                if (httpResponse.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
                    int responseCode = httpResponse.getStatusLine().getStatusCode();
                    String error = new String(httpResponse.getStatusLine().getReasonPhrase().getBytes(), "UTF-8");
                    throw new IOException("HTTP error code = " + responseCode + " " + error);
                }

                response = exchangeStrategy.read(httpEntity.getContent());

                // Exceptions come back from the server as serialized objects and are rethrown here
                // as they are, checked or not.
                if (response instanceof Throwable) {
                    throw (Throwable) response;
                }
            } finally {
                // Runs on success and on error, so the response body is always consumed and the
                // manager can reuse or release the connection.
                if (httpEntity != null) {
                    httpEntity.consumeContent();
                }
            }

            // A reply that is neither a Throwable nor a SrmiResult fails this cast, and the catch
            // below passes the ClassCastException on.
            return (SrmiResult) response;

        } catch (Throwable e) {
            // Every failure, checked ones included, leaves unwrapped; the throw keyword only
            // satisfies the compiler, since rethrow never returns.
            throw rethrow(e);
        }
    }

    protected void setAuthentication(HttpEntityEnclosingRequestBase method) {
        if (basicAuthorization != null) {
            method.addHeader("Authorization", basicAuthorization.getHeaderValue());
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
     * exception escape without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // Sneaky Throw
        throw (T) exception;
    }
}
