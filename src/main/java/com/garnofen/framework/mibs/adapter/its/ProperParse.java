/*
 * Wraps a java.util.Properties table loaded from a path and lets callers read, change, clear and
 * save it. The path constructor tries the class-path root, then a path relative to this class,
 * then the file system. It loads the first stream found and closes it at once, so afterwards the
 * object holds only the in-memory table. saveFile writes that table out and then closes the
 * streams the object still refers to.
 */
package com.garnofen.framework.mibs.adapter.its;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProperParse {
	private Properties properties;
	private FileInputStream fileInputStream; // 属性文件输入流
	/**
	 * Opened by saveFile and closed through close() in its finally block.
	 */
	private FileOutputStream fileOutputStream; // 属性文件输出流
	private InputStream inputStream;//属性文件输入流

	public ProperParse() {
		properties = new Properties();
	}

	/**
	 * 构造函数
	 * 
	 * @param filePath
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public ProperParse(String filePath) throws IOException {
		super();
		properties = new Properties();
		try {
			//优先从classes(根目录)文件下读取顺序如下:
			inputStream = ProperParse.class.getClassLoader().getResourceAsStream(filePath);
			if (null == inputStream) {
				inputStream = this.getClass().getResourceAsStream(filePath);
			}
			if(null == inputStream){
				fileInputStream = new FileInputStream(filePath);
				inputStream = new BufferedInputStream(fileInputStream);
			}
			properties.load(inputStream);
		} catch (FileNotFoundException e) {// 找不到文件
			e.printStackTrace();
			throw new FileNotFoundException(e.toString());
		} finally {
			// When the file-system path was used, closing the buffered wrapper already closes
			// fileInputStream, and closing a FileInputStream twice has no further effect.
			close(inputStream);
			close(fileInputStream);
		}
	}

	/**
	 * 是否包含基健
	 * 
	 * @param key
	 * @return 包含true
	 */

	public boolean containsKey(String key) {
		return properties.containsKey(key);
	}

	/**
	 * 得到给定健的值
	 * 
	 * @param key
	 * @return 没有返回null
	 */
	public String getValue(String key) {
		String value = null;
		// A key absent from the table gives null.
		if (properties.containsKey(key)) {
			value = properties.getProperty(key);
		}
		return value;
	}

	/**
	 * 得到给定健的值
	 * 
	 * @param filePath
	 *            文件路径
	 * @param key
	 *            要获得值的健
	 * @return 没有返回null
	 * @throws IOException
	 *             
	 */
	public static String getValue(String filePath, String key)
			throws IOException {
		// Loads the whole file on every call, so repeated lookups each reopen and reparse it.
		return new ProperParse(filePath).getValue(key);
	}

	/**
	 * 清除所有的属性
	 * 
	 */
	public void clear() {
		properties.clear();
	}

	/**
	 * 修改或添加属性值
	 * 
	 * @param key
	 *            属性名
	 * @param value
	 *            属性值
	 */
	public void setValue(String key, String value) {
		properties.setProperty(key, value);
	}

	/**
	 * 保存属性到文件
	 * 
	 * @param filePath
	 *            文件路径
	 * @param title
	 *            注释
	 */
	public void saveFile(String filePath, String title) {
		try {
			// Replaces any existing file at filePath; failures are only printed, so the caller
			// gets no signal that saving failed.
			fileOutputStream = new FileOutputStream(filePath);
			properties.store(fileOutputStream, title);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		} finally {
			close();
		}
	}

	// 关闭所有的打开的流
	public void close() {
		close(fileOutputStream);
		close(inputStream);
	}
	
	/**
	 * Closes a possibly null stream and prints rather than throws, so one failing stream does not
	 * stop the others from being closed.
	 */
	public final static void  close(Closeable closeable){		 
		  if(closeable!=null){
			 try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		  }
	}

	public static void main(String[] args) {
		String filePath = "ITSAdapterCfg.properties";
		try {
			ProperParse parse = new ProperParse(filePath);
			System.out.println(parse.getValue("HostIP"));
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}

}
