/*
 * Opens a JDBC connection to a fixed Oracle database, using the driver class, URL and credentials
 * held in final fields.
 */
package com.garnofen.framework.base.todiscard.scan;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * 对数据库基本操作进行封装
 */
public class DBUtil {
	private final String driverClass = "oracle.jdbc.driver.OracleDriver";
	private final String url = "jdbc:oracle:thin:@192.168.0.202:1521:xtsimgstore";
	private final String username = "sa";
	private final String password = "PASSWORD";
	private Connection connection;

	public Connection getConnection() {
		try {
			Class.forName(driverClass).newInstance();
			// Each call opens a new connection and overwrites the field; if loading or connecting
			// fails, the stack trace is printed and the previous value is returned, which is null
			// on a first call.
			connection = DriverManager.getConnection(url, username, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connection;
	}

}
