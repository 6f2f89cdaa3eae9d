/*
 * Reads one serialized object from a POST body, hands it to the router bean named by the init
 * parameter router, and writes the router's result back as a serialized object. The bean is looked
 * up in the application container on each request. Any bean that is not an IServiceRouter is cast
 * to ISenderRouter. Incoming objects go through RecordInputStream, whose resolveClass throws
 * InvalidClassException for a class name outside the allowed prefixes before resolving it. A
 * RuntimeException from the router is logged and answered as a serialized null, so the caller
 * still gets a readable stream.
 */
package com.garnofen.framework.base.router.impl;

import com.garnofen.framework.base.proxy.local.ISenderRouter;
import com.garnofen.framework.base.router.IServiceRouter;
import com.garnofen.framework.base.util.spring.Application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 远程调用的 HTTP 方式(ServiceSender / AdapterSender 的 REMOTE_ACCESS_HTTP)：读取请求体中序列化的
 * TransRecord，交给本地路由(初始化参数 router 指定的 bean：IServiceRouter 或 ISenderRouter)，
 * 把结果序列化写回。
 */
public class RouterServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(RouterServlet.class.getCanonicalName());

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException,
			IOException {
		Object record;
		try {
			// A refused class arrives as InvalidClassException, an IOException, and propagates out
			// of doPost; only ClassNotFoundException is wrapped in a ServletException here.
			record = new RecordInputStream(request.getInputStream()).readObject();
		} catch (ClassNotFoundException e) {
			throw new ServletException("请求对象无法读取:" + e.getMessage(), e);
		}
		String name = getInitParameter("router");
		Object router = Application.getInstance().getContainer().getComponent(name);
		logger.info("HTTP远程调用本地路由:" + name);
		Object result;
		try {
			if (router instanceof IServiceRouter) {
				result = ((IServiceRouter) router).call(record);
			} else {
				result = ((ISenderRouter) router).call(record);
			}
		} catch (RuntimeException e) {
			logger.error("本地路由执行异常:" + e.toString());
			result = null;
		}
		response.setContentType("application/x-java-serialized-object");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		out.writeObject(result);
		out.flush();
	}

	/** 只读出允许的类型(本程序的类与 JDK 的常用值类型)的对象流，远程调用的请求与应答都由它读取。 */
	public static class RecordInputStream extends ObjectInputStream {
		public RecordInputStream(InputStream in) throws IOException {
			super(in);
		}

		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			if (!isAllowedClass(desc.getName())) {
				throw new InvalidClassException(desc.getName(), "类型不允许反序列化");
			}
			return super.resolveClass(desc);
		}
	}

	private static boolean isAllowedClass(String name) {
		String n = name;
		// An array name carries one '[' per dimension and every level is stripped, so for
		// "[[Ljava.lang.String;" n becomes "Ljava.lang.String;".
		while (n.startsWith("[")) {
			n = n.substring(1);
		}
		if (n.length() != name.length()) {
			// An array of primitives such as "[I" or "[B" leaves a single type letter other than L
			// and is accepted without the prefix check.
			if (!n.startsWith("L")) {
				return true;
			}
			// Drops the leading L and the trailing ';', so "Ljava.lang.String;" becomes
			// "java.lang.String" for the prefix check below.
			n = n.substring(1, n.length() - 1);
		}
		return n.startsWith("com.garnofen.") || n.startsWith("java.lang.") || n.startsWith("java.util.")
				|| n.startsWith("java.math.") || n.startsWith("java.sql.");
	}
}
