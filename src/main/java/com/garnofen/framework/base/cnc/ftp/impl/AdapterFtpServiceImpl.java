/*
 * Uploads bytes or a stream to an FTP server with commons-net. The constructor reads port, user
 * and password from ftpcfg.properties under the adapter path. upload builds a timestamped .dat
 * name under the given directory and hands it to uploadInputStream. That method connects, logs in,
 * switches to binary passive mode, creates missing parent directories, stores the file and
 * disconnects in a finally. Failures reach the caller as IllegalStateException.
 */
package com.garnofen.framework.base.cnc.ftp.impl;

import com.garnofen.framework.base.cnc.ftp.AdapterFtpService;
import com.garnofen.framework.base.util.path.GetAppPath;
import com.garnofen.framework.mibs.adapter.util.AdapterUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * FTP 上传（commons-net）：端口、用户、口令取自 ftpcfg.properties 的 ftp_port、ftp_user、ftp_password。
 * 目录不存在时逐级建立；二进制、被动方式。
 */
public class AdapterFtpServiceImpl implements AdapterFtpService {

	private static final Logger logger = Logger.getLogger(AdapterFtpServiceImpl.class);

	private static final String FTPCFG = "ftpcfg.properties";

	private int port;
	private String user;
	private String password;

	public AdapterFtpServiceImpl() {
		String cfg = GetAppPath.getAdapterPath() + "/" + FTPCFG;
		String p = AdapterUtils.getProperty("ftp_port", cfg);
		// A missing ftp_port falls back to FTP.DEFAULT_PORT (21). A value that is not a number
		// makes the constructor throw NumberFormatException.
		port = p == null ? FTP.DEFAULT_PORT : Integer.parseInt(p.trim());
		user = AdapterUtils.getProperty("ftp_user", cfg);
		password = AdapterUtils.getProperty("ftp_password", cfg);
	}

	/**
	 * 出参存为 ftpPath 下以时间命名的文件，返回其完整路径。
	 */
	public String upload(byte[] bytes, String ftpIp, String ftpPath) {
		// A trailing slash is added only when missing, so "/out" and "/out/" both give "/out/"
		// followed by a yyyyMMddHHmmssSSS stamp and ".dat".
		String dir = ftpPath.endsWith("/") ? ftpPath : ftpPath + "/";
		String filePath = dir + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".dat";
		uploadInputStream(new ByteArrayInputStream(bytes), filePath, ftpIp);
		return filePath;
	}

	/**
	 * 把流读到尾存为 filePath；失败时抛出 IllegalStateException。
	 */
	public void uploadInputStream(InputStream bis, String filePath, String ftp) {
		FTPClient client = new FTPClient();
		try {
			client.connect(ftp, port);
			// The connect reply is checked before logging in, and either failure throws before any
			// transfer starts.
			if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(user, password)) {
				throw new IllegalStateException("FTP " + ftp + ":" + port + " 登录失败：" + client.getReplyString());
			}
			client.setFileType(FTP.BINARY_FILE_TYPE);
			client.enterLocalPassiveMode();
			int slash = filePath.lastIndexOf('/');
			// slash > 0 skips directory creation for a bare file name and for a file directly
			// under the root, such as "/a.dat".
			if (slash > 0) {
				makeDirs(client, filePath.substring(0, slash));
			}
			// storeFile reads the stream to its end. A false result means the server refused the
			// file, and its reply text goes into the exception.
			if (!client.storeFile(filePath, bis)) {
				throw new IllegalStateException("FTP 上传 " + filePath + " 失败：" + client.getReplyString());
			}
			logger.info("FTP 上传完成：" + ftp + ":" + port + filePath);
			client.logout();
		} catch (IOException e) {
			// IOExceptions are wrapped so callers see one unchecked type that carries the server
			// address and port.
			throw new IllegalStateException("FTP " + ftp + ":" + port + " 通讯失败：" + e.getMessage(), e);
		} finally {
			// Disconnect runs on every path, including failed logins. An error while disconnecting
			// is only logged, so it does not replace the exception already being thrown.
			try {
				if (client.isConnected()) {
					client.disconnect();
				}
			} catch (IOException e) {
				logger.error(e, e);
			}
		}
	}

	/**
	 * Creates each prefix of dir in turn and ignores makeDirectory's result, so directories that
	 * already exist pass. "/a/b" creates "/a" and then "/a/b"; "a/b" creates "a" and then "a/b"
	 * relative to the login directory.
	 */
	private static void makeDirs(FTPClient client, String dir) throws IOException {
		String path = "";
		for (String part : dir.split("/")) {
			if (part.length() > 0) {
				path += (path.length() > 0 || dir.startsWith("/") ? "/" : "") + part;
				client.makeDirectory(path);
			}
		}
	}

	/**
	 * Replaces the port read from the file; the next upload connects with it.
	 */
	public void setPort(int port) {
		this.port = port;
	}
}
