/*
 * Sends one call, named by interface and method, with its arguments and returns the server's
 * result.
 */
package unnamed;

/**
 * Carries a service call to the server and brings back its result.
 */
public interface SrmiTransport {
    Object invoke(String itf, String name, Object... params);
}
