/*
 * Wraps one JDBC connection taken from a server connection pool that is found through JNDI. The
 * constructor reads the InitialContext environment and chooses a lookup name based on which
 * server's naming factory appears there. It looks up the DataSource and calls connect(), which
 * opens the connection and one shared Statement. executeQuery and executeUpdate run raw SQL
 * through that Statement, while prepareStatement, prepareCall and the transaction methods act on
 * the same connection. The constructor must therefore succeed before any of them is called, and
 * close() ends the connection.
 */
package com.garnofen.framework.base.db;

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
 * 数据库连接类，获取连接，关闭连接，执行sql
 *
 */
public class DBManager {

    /**
     * Set by connect(); when the lookup or getConnection fails, connect() throws instead of
     * leaving it null.
     */
    public Connection conn; //数据库连接
    Statement statement;
    PreparedStatement preparedStatement;
    private CallableStatement callableStatement;
    public DataSource dataSource; // 数据源

    public DBManager() {
        // The field has no initializer, so in a new object it is still null here and the lookup is
        // always attempted.
        if (dataSource == null) {
            try {
                Context ctx = new InitialContext(); // 上下文对象
                Hashtable env = ctx.getEnvironment();

                // containsValue searches the environment's values, not its keys. If none of the
                // three factory names is present, nothing is looked up, and conn, statement and
                // dataSource stay null.
                if (env.containsValue("org.apache.naming.java.javaURLContextFactory")) {
                    // 使用tomcat连接池
                    lookupTomcatDataSource(ctx);
                }
                // WebLogic and WebSphere use the plain name "jdbc/gs", while Tomcat needs the
                // java:comp/env prefix.
                if (env.containsValue("weblogic.jndi.WLInitialContextFactory")) {
                    // 使用weblogic连接池
                    lookupWebLogicDataSource(ctx);
                }
                if (env.containsValue("com.ibm.websphere.naming.WsnInitialContextFactory")) {
                    // 使用websphere连接池
                    lookupWebSphereDataSource(ctx);
                }

            } catch (NamingException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                // This also catches the RuntimeException thrown by connect(), so the caller
                // receives it wrapped a second time.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 获取Tomcat下数据源
     *
     * @param ctx
     */
    private void lookupTomcatDataSource(Context ctx) {
        if (dataSource == null) {
            try {
                dataSource = (DataSource) ctx.lookup("java:comp/env/jdbc/gs");   // 连接池
            } catch (NamingException e) {
                // A failed lookup is only printed here; the resulting error surfaces later, from
                // connect().
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when the lookup failed; connect() then hits a null dataSource and throws.
        connect();// 创建数据库连接
    }

    /**
     * 获取WebLogic下数据源
     *
     * @param ctx
     */
    private void lookupWebLogicDataSource(Context ctx) {
        if (dataSource == null) {
            try {
                dataSource = (DataSource) ctx.lookup("jdbc/gs");   // 连接池
            } catch (NamingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connect();// 创建数据库连接
    }

    /**
     * 获取WebSphere下数据源
     *
     * @param ctx
     */
    private void lookupWebSphereDataSource(Context ctx) {
        if (dataSource == null) {
            try {
                dataSource = (DataSource) ctx.lookup("jdbc/gs");   // 连接池
            } catch (NamingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connect();// 创建数据库连接

    }

    /**
     * 取连接
     */
    public void connect() {
        try {
            // Any failure, including a null dataSource or an SQLException, is rewrapped as a
            // RuntimeException below. conn then keeps its earlier value.
            this.conn = this.dataSource.getConnection();
            if (this.conn == null) {
                throw new RuntimeException("conn");
            }
            // This single Statement is shared by executeQuery and executeUpdate for the life of
            // the connection.
            statement = this.conn.createStatement();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return;
    }

    /**
     * 执行查询
     *
     * @param sql
     * @return
     * @throws SQLException
     */
    public ResultSet executeQuery(String sql) throws SQLException {
        // Under JDBC, running another query or update on the same Statement closes the ResultSet
        // returned earlier. Read each result before making the next call.
        return this.statement.executeQuery(sql);
    }

    /**
     * 执行更新,删除,增加
     *
     * @param sql
     * @throws SQLException
     */
    public void executeUpdate(String sql) throws SQLException {
        this.statement.executeUpdate(sql);
    }

    /**
     * prepareStatement
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        // The field holds only the most recently prepared statement; each call replaces it.
        preparedStatement = conn.prepareStatement(sql);
        return preparedStatement;
    }

    /**
     * 拆连接
     */
    public void close() {
        try {
            // A null or already closed connection returns at once, so a second call does nothing.
            // Only the connection is closed here.
            if (this.conn == null || this.conn.isClosed()) {
                return;
            } else {
                this.conn.close();
            }
        } catch (Exception e) {
            // The original exception is not attached; only this fixed message reaches the caller.
            throw new RuntimeException("conn close is not success");
        }
    }

    /**
     * 设置事务提交模式，默认为true自动提交
     *
     * @throws SQLException
     */
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        // commit, rollback and savepoints need auto-commit turned off, since JDBC connections
        // start with it on.
        this.conn.setAutoCommit(autoCommit);
    }

    /**
     * 取保存点
     *
     * @throws SQLException
     */
    public Savepoint setSavepoint() throws SQLException {
        return this.conn.setSavepoint();
    }

    /**
     * 回滚到指定保存点
     */
    public void rollback(Savepoint savepoint) throws SQLException {
        this.conn.rollback(savepoint);
    }

    /**
     * 回滚事务
     */
    public void rollback() throws SQLException {
        this.conn.rollback();
    }

    /**
     * 提交事务
     */
    public void commit() throws SQLException {
        this.conn.commit();
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        // Like prepareStatement, this keeps only the latest statement in the field.
        callableStatement = conn.prepareCall(sql);
        return callableStatement;
    }

    /**
     * 获取当前活动连接数
     *
     * @return
     */
    public int getNumActive() {
        if (this.dataSource == null) {
            // Returns 0 when no data source was found.
            return 0;
        } else {
            // This works only when the pool object is a commons-dbcp BasicDataSource; any other
            // class makes the cast throw ClassCastException.
            return ((BasicDataSource) this.dataSource).getNumActive();
        }
    }
}
