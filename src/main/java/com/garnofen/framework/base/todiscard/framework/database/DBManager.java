package com.garnofen.framework.base.todiscard.framework.database;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 在使用后应调用close()方法，以便将连接还到连接池当中
 */
public class DBManager {
    public Connection conn;

    Statement statement;

    PreparedStatement preparedStatement;
    private CallableStatement callableStatement;

    // Connected with Datasources
    public DataSource dataSource = null;

    /**
     * The environment is checked for each server's context factory in turn, and each match looks
     * up the data source and opens a connection. Naming and other errors are rethrown unchecked,
     * so a failed lookup or connection makes the constructor throw.
     */
    public DBManager() {
        // get environment, and choose db connection type
        if (dataSource == null) {
            try {
                Context initCtx = null;
                initCtx = new InitialContext();
                Hashtable ht = initCtx.getEnvironment();
                //Tomcat Connection
                if (ht.containsValue(
                    "org.apache.naming.java.javaURLContextFactory")) {
                    this.initTomcatDataSource(initCtx);
                }

                //Weblogic Connection
                if (ht.containsValue("weblogic.jndi.WLInitialContextFactory")) {
                    this.initWeblogicDataSource(initCtx);
                }

                //Websphere Connection
                if (ht.containsValue(
                    "com.ibm.websphere.naming.WsnInitialContextFactory")) {
                    this.initWebsphereDataSource(initCtx);
                }
            } catch (NamingException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    //init tomcat datasource
    private void initTomcatDataSource(Context initCtx) {
        // The null check keeps an earlier lookup from being repeated, but connect still runs each
        // time.
        if (dataSource == null) {
            try {
                dataSource = (DataSource)initCtx.lookup("java:comp/env/jdbc/gs");
            } catch (NamingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connect();
    }

    private void initWeblogicDataSource(Context initCtx) {
        if (dataSource == null) {
            try {
                dataSource = (DataSource)initCtx.lookup("jdbc/gs");
            } catch (NamingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connect();
    }

    private void initWebsphereDataSource(Context initCtx) {
        if (dataSource == null) {
            try {
                dataSource = (DataSource)initCtx.lookup("jdbc/gs");
            } catch (NamingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connect();
    }

    /**
     * On any failure, including a null data source, the error is rethrown unchecked instead of
     * leaving conn and statement null.
     */
    public void connect() {
        try {
            conn = dataSource.getConnection();
            if (conn == null) {
                throw new RuntimeException("conn");
            }
            statement = conn.createStatement();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses the shared statement from connect; another query on it closes any ResultSet it returned
     * earlier.
     */
    public ResultSet executeQuery(String sql) throws SQLException {
        return statement.executeQuery(sql);
    }

    public void executeUpdate(String sql) throws SQLException {
        statement.executeUpdate(sql);
    }

    /**
     * Each call replaces the remembered prepared statement; closing it stays with the caller.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        preparedStatement = conn.prepareStatement(sql);

        return preparedStatement;
    }

    /**
     * Closes only the connection; closing it also releases its statements. A failure is rethrown
     * unchecked without the cause.
     */
    public void close() {
        try {
            if ((conn != null) && (!conn.isClosed())) {
                conn.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("conn close is not success");
        }
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        conn.setAutoCommit(autoCommit);
    }

    /**
     * Savepoints need auto-commit turned off first.
     */
    public Savepoint setSavepoint() throws SQLException {
        return conn.setSavepoint();
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        conn.rollback(savepoint);
    }

    public void rollback() throws SQLException {
        conn.rollback();
    }

    public void commit() throws SQLException {
        conn.commit();
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        this.callableStatement = conn.prepareCall(sql);
        return this.callableStatement;
    }

    /**
     * Returns the number of active connections in the connection pool currently
     *
     * @return number of active connections, 0 if no data source is set.
     */
    public int getNumActive() {
        if (dataSource == null)
            return 0;

        BasicDataSource BDS = (BasicDataSource)dataSource;

        return BDS.getNumActive();
    }
}
