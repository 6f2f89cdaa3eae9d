/*
 * Unchecked error for a missing file, separate from java.io.FileNotFoundException. Its message
 * embeds fileName, and it logs the cause while being constructed.
 */
package com.garnofen.framework.base.exception;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

public class FileNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FileNotFoundException(String fileName, Exception exception) {
        super("系统找不到文件［ " + fileName + " ］,请检查你的文件名以及文件路径是否正确.");
        // The cause is logged here but not chained, so it is logged even if this exception is
        // later caught.
        LoggerUtil.error(exception);
    }
}
