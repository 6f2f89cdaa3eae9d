/*
 * Unchecked not-found error whose message names the file; the underlying exception is logged but
 * not attached as the cause.
 */
package com.garnofen.framework.base.todiscard.exception.sys.io;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class FileNotFoundException extends RuntimeException {
    
    private static final long serialVersionUID = 1L;

    public FileNotFoundException(String filename, Exception e) {
        super("系统找不到文件［ " + filename + " ］,请检查你的文件名以及文件路径是否正确.");
        LoggerUtil.error(e);
    }

}
