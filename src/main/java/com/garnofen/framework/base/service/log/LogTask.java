package com.garnofen.framework.base.service.log;

/**
 * 写日志系统
 *
 */
public class LogTask {

	/**
	 * Text appended as-is to dirPath + "/" + fileName. No line separator is added, so callers
	 * supply their own.
	 */
	private String strLogMsg;
	private String dirPath;
	private String fileName;


	/**
	 * @return 返回 strLogMsg。
	 */
	public String getStrLogMsg() {
		return strLogMsg;
	}
	/**
	 * @param strLogMsg 要设置的 strLogMsg。
	 */
	public void setStrLogMsg(String strLogMsg) {
		this.strLogMsg = strLogMsg;
	}

	/**
	 * @return 返回 dirPath。
	 */
	public String getDirPath() {
		return dirPath;
	}
	/**
	 * @param dirPath 要设置的 dirPath。
	 */
	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}
	/**
	 * @return 返回 fileName。
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param fileName 要设置的 fileName。
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


}
