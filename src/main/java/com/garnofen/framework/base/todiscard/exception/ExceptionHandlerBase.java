/*
 * Both the journal and log hooks return false without doing any work.
 */
package com.garnofen.framework.base.todiscard.exception;

public class ExceptionHandlerBase {

    public boolean saveJournal() {
        return false;
    }

    public boolean saveLog() {
        return false;
    }

    private void release() {

    }
    
    public ExceptionHandlerBase() {
        super();
    }
}
