/*
 * Provides static shortcuts onto three log4j loggers named BusinessLog, Error and DAO. These are
 * set up when the class loads, after Log4jInit has applied the log directory. debug and info go to
 * the business logger, warn, error and fatal go to the error logger, and dblog goes to the DAO
 * logger. Every error method first prepends an HTML header carrying the time the error was logged.
 */
package com.garnofen.framework.base.todiscard.log;

import com.garnofen.framework.base.util.data.FormattedTime;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class LoggerUtil {
	public static Logger log_business = null;       // 业务主逻辑跟踪
	public static Logger log_error = null;          // 错误级别日志
	public static Logger log_dao = null;            // dao 层日志    

	public static boolean init = false;
	static {
		// The flag keeps Log4jInit from running twice, which would prefix the appender paths
		// again.
		if (!init) {
			new Log4jInit();
			init = true;
		}

		log_business = Logger.getLogger("BusinessLog");
		log_error = Logger.getLogger("Error");
		log_dao = Logger.getLogger("DAO");
	}

	public static void debug(Object object) {
		log_business.debug(object);
	}

	public static void info(Object object) {
		log_business.info(object);
	}

	public static void warn(Object object) {
		log_error.warn(object);
	}

	public static void error(Object object) {
		// Output is HTML-wrapped for viewing in a browser.
		object = errorInfor() 
		+ "\n<font" +
		" style='FONT-FAMILY:Tahoma;" + 
		"FONT-SIZE:24pt;'>" +
		String.valueOf(object) + "</font><br><br>";
		log_error.error(object);
	}

	/**
	 * A null message prints as null, and each stack frame is added as at, the frame and a newline,
	 * with no line break after the message.
	 */
	public static void error(Exception e) {
		StackTraceElement[] stack = e.getStackTrace();
		String str = errorInfor() + "\n"
		+ e.getMessage();
		for (int i = 0; i < stack.length; i++) {
			str += "at "+stack[i] + "\n";
		}
		log_error.error(str);
	}

	/**
	 * Unlike the Exception overload, a null argument is ignored, and toString supplies the class
	 * name as well as the message.
	 */
	public static void error(Throwable e){
        if(e==null)
            return;

        StackTraceElement[] stack = e.getStackTrace();
        String str = errorInfor() + "\n"
        + e.toString() + "\n";
        for (int i = 0; i < stack.length; i++) {
            str += "at "+stack[i] + "\n";
        }
        log_error.error(str);
    }

	public static void fatal(Object object) {
		log_error.fatal(object);
	}

	/**
	 * No timestamp header is added here, unlike in the error methods.
	 */
	public static void fatal(Exception e) {
		StackTraceElement[] stack = e.getStackTrace();
		String str = "\n"
		+ e.getMessage();
		for (int i = 0; i < stack.length; i++) {
			str += "at "+stack[i] + "\n";
		}
		log_error.fatal(str);
	}

	public static void dblog(Object object) {
		log_dao.info(object);
	}


	/**
	 * Builds an HTML fragment holding a blue separator line and the current time as formatted by
	 * FormattedTime.
	 */
	public static String errorInfor(){
		String info = "";
		Calendar d = Calendar.getInstance();
		FormattedTime dt = new FormattedTime(d, 3);
		info = "<br>" +
		"\n" +
		"<font color=blue size=5>"+
		"========================================================\n" +
		"<br>出现异常时间: [" + 
		dt.toString() + "]\n\n" +
		"</font><br>";
		return info;
	}
}
