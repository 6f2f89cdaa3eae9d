/*
 * SQL runs against a data source looked up by JNDI name, with a new connection opened for each
 * call and closed afterward. getResult turns each row into a String array of trimmed values, and
 * getStrArr, getStrVal and getIntVal narrow that down to the first row and its first column. SQL,
 * lookup and integer-parse errors are not thrown. A timestamped stack trace is appended to
 * strJournal, which getJournal reads back, and the method returns an empty result, false or the
 * default.
 */
package com.garnofen.framework.base.todiscard.framework.database;

import com.garnofen.framework.base.todiscard.framework.util.datetime.DateEx;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DbAccessor {
	/**
	 * Collects each caught error as "[time]" plus its stack trace and a CRLF; it only grows,
	 * because nothing here clears it.
	 */
	protected String strJournal = "";
	protected String strDataSourceName = "";


	
	
	/**
	 * Only stores the name; no lookup happens until a query runs, so a wrong name shows up only as
	 * journal entries and empty results.
	 */
	public DbAccessor(String sDataSourceName) 
	{
		this.strDataSourceName = sDataSourceName;
	}
		
	//获取单组数据
	public String getStrVal(String strQuery,String DefaultValue)
	{
		// Gives the first column of the first row, or the default when there are no rows; SQL NULL
		// has already become "" or "0" by this point.
		String strRet = DefaultValue;
		String[] arrOut = this.getStrArr(strQuery);
		if(arrOut != null)
		{
			strRet = arrOut[0];
		}
		return strRet;		
	}	
	
	public int getIntVal(String strQuery,int DefaultValue)
	{
		int iRet = DefaultValue;
		// The default is passed as text, so a query with no rows returns the default and it parses
		// back cleanly; for example, default 5 with no rows gives "5" and then 5.
		String Result = this.getStrVal(strQuery,String.valueOf(DefaultValue)); 
		if(Result != null)
		{
			try{
				// A value that is not an integer, such as "3.50" from a decimal column, throws
				// here and is journaled, so the default is returned.
				iRet = new Integer(Result).intValue();
			}catch(NumberFormatException e)
			{
				StringWriter writer = new StringWriter(4096);
				e.printStackTrace(new PrintWriter(writer));
				String tmp_str = writer.toString() + "\r\n";
				String strNow = new DateEx().getTimeStrFull();
				strJournal += "[" + strNow + "]" + tmp_str ;	
			}			
		}
		return iRet;
	}
		
	//执行sql，如Insert,update等
	public boolean executeSql(String strQuery)
	{
		// Each call gets its own connection; when the lookup fails it returns null after
		// journaling, so nothing runs and false is returned.
		Connection conn = this.getConnection();
		if(conn == null)
		{
			return false;
		}
		boolean bRet = false;
		Statement stmt = null;
		try{
			stmt = conn.createStatement();
			stmt.executeUpdate(strQuery);
			// True only means executeUpdate threw no SQLException, whether or not any rows
			// changed.
			bRet = true;
		}catch (SQLException e) {
			StringWriter writer = new StringWriter(4096);
			e.printStackTrace(new PrintWriter(writer));
			String tmp_str = writer.toString() + "\r\n";
			String strNow = new DateEx().getTimeStrFull();
			strJournal += "[" + strNow + "]" + tmp_str ;
		}
		// Errors while closing are swallowed, so the result computed above is still returned.
		try{
			if(stmt != null) stmt.close();
			if(conn != null) conn.close();
		}catch (Exception e) {}

		return bRet;
	}
	
	//返回字符串数组 
	public String[] getStrArr(String strQuery)
	{
		// No rows yields null rather than an empty array, so callers have to check before
		// indexing.
		String[] strArrOut = null;
		Object[] objs = this.getResult(strQuery);
		if(objs.length > 0)
		{
			// Only the first row is used; any further rows are ignored.
			strArrOut =(String[])((String[])objs[0]);
		}
		return strArrOut;
	}

	
	//执行sql语句
	public Object[] getResult(String strQuery)
	{
		ArrayList<String[]> strResult = new ArrayList<String[]>();
		// Without a connection the empty list is returned, which looks the same as a query that
		// matched no rows.
		Connection conn = this.getConnection();
		if(conn == null)
		{
			Object[] objs = strResult.toArray();
			return objs;			
		}
		Statement stmt = null;
		ResultSet rs = null;
		try{
			stmt = conn.createStatement();
			rs = stmt.executeQuery(strQuery);
			if(rs != null)
			{
				ResultSetMetaData rsmd = rs.getMetaData();
				int column_count = rsmd.getColumnCount();
				
				int column_x[] = null;
				if(column_count > 0)
				{
					// Each column's JDBC type is read once here, so null cells below can be
					// replaced according to type.
					column_x = new int[column_count];
					for(int ncol=0; ncol < rsmd.getColumnCount(); ncol++)
					{
						column_x[ncol] = rsmd.getColumnType(ncol+1);
					}				
				}
				
				while(rs.next())
				{
		             String strX[] = new String[column_count];
					 for(int ncol=0; ncol < column_count; ncol++)
					 {
		                 strX[ncol] = rs.getString(ncol + 1);
		                 if(strX[ncol] != null)
		                 {
		                 	 strX[ncol] = strX[ncol].trim();
		                 	 // After trimming, a value that starts with this run of zeros becomes
		                 	 // "0".
		                 	 if(strX[ncol].indexOf("0.00000000000000000000000000") == 0)
		                 	 {
		                 	 	strX[ncol] = "0";
		                 	 }
		                 }else
		                 {
		                 	 // SQL NULL becomes "" for CHAR and VARCHAR columns and "0" for every
		                 	 // other type, so no cell in the result is ever null.
		                 	 switch(column_x[ncol])
		                 	 {
		                 	 	case java.sql.Types.CHAR: 
		                 	 	case java.sql.Types.VARCHAR:
		                 	 		strX[ncol] = "";
		                 	 		break;
		                 	 	default:
		                 	 		strX[ncol] = "0";
		                 	 		break;		                 	 	
		                 	 }	                 	
		                 }
	                 }
		             strResult.add(strX);					 
				}
			}
		}catch (SQLException e) {
			// If a failure happens partway through the rows, the rows already added are still
			// returned, so callers can get a partial result.
			StringWriter writer = new StringWriter(4096);
			e.printStackTrace(new PrintWriter(writer));
			String tmp_str = writer.toString() + "\r\n";
			String strNow = new DateEx().getTimeStrFull();
			strJournal += "[" + strNow + "]" + tmp_str ;
		}
		try{
			if(rs != null) rs.close();
			if(stmt != null) stmt.close();
			if(conn != null) conn.close();
		
		}catch (Exception e) {}
		Object[] objs = strResult.toArray();
		return objs;
	}
	
	/**
	 * Returns every error logged since construction, accumulated in order.
	 */
	public String getJournal() { return this.strJournal; }
	
	protected Connection getConnection()
	{
		InitialContext icontext = null;
		DataSource ds = null;
		Connection conn = null;
		try {
			icontext = new InitialContext();
			// The name is looked up exactly as given; any failure, including a bound object that
			// is not a DataSource, is journaled and null is returned.
			ds = (DataSource)icontext.lookup(this.strDataSourceName);
			conn = ds.getConnection();
		}catch(Exception e) {
			StringWriter writer = new StringWriter(4096);
			e.printStackTrace(new PrintWriter(writer));
			String tmp_str = writer.toString() + "\r\n";
			String strNow = new DateEx().getTimeStrFull();
			strJournal += "[" + strNow + "]" + tmp_str ;
		}
		return conn;
	}
}
