/*
 * Closing a frame's window disposes of that frame, then ends the whole JVM with exit status 0.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {

    public void windowClosing(WindowEvent e) {

        ((Frame) e.getWindow()).dispose();

        System.exit(0);

    }

}
