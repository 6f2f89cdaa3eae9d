package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;
import java.net.Socket;

/**
 * HTTP proxy that writes a "*" before each line of its log output.
 */
public class SubHttpProxy extends HttpProxy {

    public SubHttpProxy(Socket client) {
        super(client);
    }

    /**
     * Static, so this flag is shared by every proxy instance.
     */
    private static boolean needsPrefix = true;

    /**
     * Write data to the log, but insert a "*" at the start of each line.
     */
    @Override
    public void writeLog(int c, boolean print) throws IOException {
        // The flag covers only the very first byte written; after that a star follows each
        // newline.
        if (needsPrefix)
            log.write('*');
        needsPrefix = false;
        log.write(c);
        if (c == '\n')
            log.write('*');
    }

    /**
     * Returns the host name unchanged.
     */
    @Override
    public String processHostName(String requestLine, String host,
            int port, Socket sock) {
        // No rewriting: the connection goes to the host the client named.
        return host;
    }

    /**
     * Main method. Implement a HttpProxy.
     */
    public static void main(String args[]) {

        // send logging output to stdout
        log = System.out;
        logging = true;

        // start proxy server running in main thread
        startProxy(808, SubHttpProxy.class);
    } //main()

}
