/*
 * AWT window that opens a listening socket on the given port and shows a log area. Then, still
 * inside the constructor, it accepts connections without end and hands each one to a
 * ClientConnectionHandler on its own thread. The constructor returns only when accept throws an
 * IOException or when setup fails. An exception from binding the port is dropped before the window
 * is built.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

class ServerListenerFrame extends Frame {

    ServerSocket serverSocket;

    int port;

    TextArea logArea;

    public ServerListenerFrame(int port) {
        try {
            this.serverSocket = new ServerSocket(port);
            this.setTitle("Web Server Listener(监听器窗口)");

            //监听窗口事件，当窗口关闭时，关闭程序
            this.addWindowListener(new ExitOnCloseListener());

            //设置窗口布局
            this.setLayout(new BorderLayout());

            logArea = new TextArea("[Web监听服务已启动啦!]\n\n\n");

            // getLocalPort shows the port actually bound, which differs from the argument when 0
            // was passed.
            logArea.appendText("HttpServer 运行在端口"
                    + (this.serverSocket.getLocalPort()));

            this.add("Center", logArea);

            //窗口大小不可改变
            this.setResizable(false);

            //设置窗口大小
            this.pack();

            //显示窗口
            this.show();

            //开始监听服务
            while (true) {
                try {
                    // Blocks the constructing thread until a client connects; each accepted
                    // connection is logged to the window.
                    Socket client = this.serverSocket.accept();

                    //添加事件日志的记录
                    logArea.appendText("有新的连接建立:" + client.getInetAddress()
                            + " 端口号:" + client.getPort());

                    //启动一个独立线程处理连接
                    ClientConnectionHandler connectionHandler = new ClientConnectionHandler(
                            client);
                    // Each connection gets its own thread, so a slow client does not hold up the
                    // next accept.
                    Thread ct = new Thread(connectionHandler);
                    ct.start();

                } catch (IOException e) {
                    //出现异常就退出监听
                    return;

                }
            } //while

        } catch (Exception e) {
        }
    } //constructor

}
