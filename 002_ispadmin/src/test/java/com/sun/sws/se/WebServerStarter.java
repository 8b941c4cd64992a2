package com.sun.sws.se;

/** Starts the web server stand-in in this JVM (its members are the engine package's). */
public class WebServerStarter {
    /**
     * Settings are loaded before this returns. Serving runs on a daemon thread so it does not keep
     * the JVM alive, and port() is valid once start has returned.
     */
    public static void start(String settings) throws Exception {
        WebServer.start(settings);
        Thread t = new Thread(WebServer::serve);
        t.setDaemon(true);
        t.start();
    }

    public static int port() {
        return WebServer.server.getLocalPort();
    }

    public static int adminPort() {
        return AdminDaemon.server.getLocalPort();
    }
}
