// Starts the server replacement (stubserver.ApiServer), the stand-in for the delivery platform's
// API that cannot be had here, for the tests: once per JVM on port 8765 with state from
// stubs/data.json.
package com.veldedor;

import stubserver.ApiServer;

public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized ApiServer ensureStarted() {
        if (server == null) {
            server = ApiServer.start(8765, "stubs/data.json");
        }
        return server;
    }

    /** Throws away every change made by earlier calls and loads stubs/data.json again. */
    public static synchronized void reset() {
        ensureStarted().reload();
    }
}
