/*
 * A JUnit rule that runs freshDevice(true) before each test and then starts the local SRMI server,
 * which it stops after the test.
 */
package unnamed;

import org.junit.rules.ExternalResource;

import stub.server.SrmiServer;

/**
 * A fresh device, and the apps service's stand-in on this machine for the length of a test.
 */
public final class ServerRule extends ExternalResource {
    /**
     * Set in before, so tests can read it from the rule.
     */
    public SrmiServer server;

    @Override
    protected void before() throws Exception {
        AppTestSupport.freshDevice(true);
        server = SrmiServer.startIfUnset();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
