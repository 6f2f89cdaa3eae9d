package com.garnofen.framework.base.todiscard.proxy;

public class webServer {

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {

        // The frame's constructor runs the accept loop, so this call does not return while
        // listening.
        ServerListenerFrame listener = new ServerListenerFrame(8888);

    }

}
