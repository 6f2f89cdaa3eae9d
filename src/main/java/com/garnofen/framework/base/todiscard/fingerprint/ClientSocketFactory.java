/*
 * Opens a TCP client socket while capping how long the caller waits. A worker thread performs the
 * blocking connect, and the caller polls shared volatile fields every 10 ms. Polling stops when a
 * socket appears, when the worker reports failure, or when the time budget runs out. On timeout
 * the poller marks the factory timed out under its own lock, and the worker then closes any socket
 * that connects later instead of publishing it. Each static call builds a fresh factory, so no
 * state carries over between calls.
 */
package com.garnofen.framework.base.todiscard.fingerprint;

import java.net.Socket;

/**
 * <p>
 * 描述: socket客户端超时处理
 * </p>
 */

public class ClientSocketFactory {
    /**
     * 默认超时时间
     */
    public static int                DEF_CONNECT_TIMEOUT_MS = 10000;
    /**
     * Written by the worker thread and read by the polling loop; volatile, so the poller sees the
     * update right away.
     */
    private volatile Socket          socket                 = null;
    /**
     * Set by the poller under the factory lock once it gives up; the worker checks it under the
     * same lock before publishing.
     */
    private volatile boolean         timedOut               = false;
    /**
     * Set by the worker when the connect throws, so the poller can return null early instead of
     * waiting out the whole timeout.
     */
    private volatile boolean         failed                 = false;

    class CreateSocketThread extends Thread {
        private String              host;
        private int                 port;
        private ClientSocketFactory factory;

        public CreateSocketThread(String host, int port, ClientSocketFactory factory) {
            this.host = host;
            this.port = port;
            this.factory = factory;
        }

        @Override
        public void run() {
            try {
                Socket connectedSocket = new Socket(host, port);
                // Holding the factory lock makes the timed-out check and the publish atomic
                // against the poller's final check, so each connected socket is either returned or
                // closed.
                synchronized (factory) {
                    if (factory.isTimedOut()) {
                        connectedSocket.close();
                    } else {
                        factory.socket = connectedSocket;
                    }
                }
            } catch (Exception err) {
                factory.failed = true;
            }
        }
    }

    private Socket waitForSocket(String host, int port, int timeoutMs) {
        // The connect starts asynchronously, and the thread is never joined.
        new CreateSocketThread(host, port, this).start();
        int pauseInterval = 10;

        // Example: timeoutMs 25 gives checks with 25, 15 and 5 remaining, about 30 ms of sleep in
        // all, and then the locked final check.
        while (timeoutMs > 0) {
            if (socket != null) {
                return socket;
            }
            if (failed) {
                return null;
            }

            try {
                Thread.currentThread().sleep(pauseInterval);
            } catch (InterruptedException e) {
                // ignore
            }
            timeoutMs -= pauseInterval;
        }

        // This last check under the lock catches a socket published after the loop's final poll;
        // setting timedOut in the same block makes the worker close any later connection.
        synchronized (this) {
            if (socket != null)
                return socket;
            timedOut = true;
        }
        return null;
    }

    /**
     * 创建一个客户端套接字,在一定的时间内
     * 
     * @param host 主机
     * @param port 端口
     * @param timeoutMs 毫秒
     * @return Socket
     */
    public static Socket CreateSocketWithTimeout(String host, int port, int timeoutMs) {
        // A zero or negative timeoutMs skips the loop, so the result is null unless the worker has
        // already published a socket.
        ClientSocketFactory factory = new ClientSocketFactory();
        return factory.waitForSocket(host, port, timeoutMs);
    }

    private boolean isTimedOut() {
        return timedOut;
    }

}
