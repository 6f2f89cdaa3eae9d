// Stand-in for the bank's FTP server that receives the fund contracts: the embedded Apache
// FtpServer, one user (ftp_user/ftp_password of ftpcfg.properties) whose home is a temporary
// folder, on 127.0.0.1 and the port ftp_port.
package com.garnofen.stubs.ftp;

import com.garnofen.stubs.StandInHosts;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class StandInFtpServer implements StandInHosts.Host {

	private final String user;
	private final String password;
	private int port;
	private File home;
	private FtpServer server;

	public StandInFtpServer(int port, String user, String password) {
		this.port = port;
		this.user = user;
		this.password = password;
	}

	public String start() throws Exception {
		home = Files.createTempDirectory("standin-ftp").toFile();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(home.getAbsolutePath());
		account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(account);
		server = factory.createServer();
		server.start();
		port = ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
		return "FTP server on 127.0.0.1:" + port + ", files under " + home;
	}

	public int port() {
		return port;
	}

	/** The user's home folder, where uploaded paths land. */
	public File home() {
		return home;
	}

	public void stop() {
		server.stop();
	}
}
