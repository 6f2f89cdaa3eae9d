package com.garnofen.framework.base.cnc.socket;

import java.net.Socket;

public class ClientSocketFactory {
    /**
     * Default connect wait in milliseconds; it is public and not final, so any caller can change
     * it, and awaitSocket never reads it.
     */
    public static int DEF_CONNECT_TIMEOUT_MS = 10000;
    private volatile Socket socket = null;
    private volatile boolean timedOut = false;
    private volatile boolean failed = false;

    /**
     * This class is used for creating a socket
     */
    class CreateSocketThread extends Thread {
        private String host;
        private int port;
        private ClientSocketFactory factory;
        public CreateSocketThread(String host, int port, ClientSocketFactory factory) {
            this.host = host;
            this.port = port;
            this.factory = factory;
        }

        @Override
        public void run() {
            try {
                Socket localSocket = new Socket(this.host, this.port);
                // If the waiter already gave up, the late socket is closed here rather than handed
                // over, so nobody holds an open connection that was never returned.
                synchronized (factory) {
                    if (factory.timedOut) {
                        localSocket.close();
                    } else {
                        factory.socket = localSocket;
                    }
                }
            } catch (Exception e) {
                // Any connect error ends the wait at once; awaitSocket then returns null because
                // socket was never set.
                factory.failed = true;
            }
        }
    }
    /**
     * starts connecting in a background thread and waits until the socket is created,
     * the attempt fails or the timeout runs out
     */
    private Socket awaitSocket(String hostname, int port, int timeout) {
        // try once first just to get going
        new CreateSocketThread(hostname, port, this).start();

        // sit and wait a bit in case it succeeded
        int sleepSegment = 10;
        // Polls in 10 ms steps, so the real wait is rounded up to a multiple of 10, e.g. 25 gives
        // three checks and about 30 ms; zero or negative waits not at all.
        while (timeout > 0) {
            if (socket != null || failed)
                return socket;
            try {
                Thread.currentThread().sleep(sleepSegment); //睡眠awaitSocket 10ms
            } catch (InterruptedException e) {
                //ignore
            }
            timeout -= sleepSegment;
        }
        // Tells a still-running connect thread to close its socket when it finishes.
        synchronized (this) {
            if (socket != null)
                return socket;
            timedOut = true;
        }
        return null;
    }

    /**
     * Returns null on failure or timeout; each call uses a fresh factory so the flags of one
     * attempt never leak into another.
     */
    public static Socket CreateSocketWithTimeout(String host, int port, int timeout) {
        return new ClientSocketFactory().awaitSocket(host, port, timeout);
    }
}
