// Stand-in for the bank's com.cmbc.corebank exception-dump library (not served by any registry):
// only the members this project calls.
package com.cmbc.corebank.exception;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.cmbc.corebank.exception.jco.JCoCall;
import com.cmbc.corebank.exception.socket.SocketCall;
import com.sap.conn.jco.JCoFunction;

/**
 * What one request did, kept per thread: its transaction id and business name, start and end
 * times, parameters, a stack of the calls it made and the exceptions it met. dump writes all of
 * it to a file "transactionId_yyyyMMddHHmmssSSS.dump" in the dump path.
 */
public class BusinessContext {

	private static final ThreadLocal<BusinessContext> CONTEXT = new ThreadLocal<BusinessContext>();

	private static volatile String dumpPath = System.getProperty("java.io.tmpdir");

	private String transactionId;

	private String businessProcessName;

	private Date startTime;

	private Date endTime;

	private String nextCallTransactionId;

	private Map parameter;

	private final LinkedList<Call> calls = new LinkedList<Call>();

	private final List<Throwable> exceptions = new ArrayList<Throwable>();

	private final List<Date> exceptionTimes = new ArrayList<Date>();

	/** The calling thread's context, made on first use. */
	public static BusinessContext currentContext() {
		BusinessContext context = CONTEXT.get();
		if (context == null) {
			context = new BusinessContext();
			CONTEXT.set(context);
		}
		return context;
	}

	/** The calling thread's context, from now on under the given transaction id. */
	public static BusinessContext currentContext(String transactionId) {
		BusinessContext context = currentContext();
		context.transactionId = transactionId;
		return context;
	}

	/** The thread's next context starts empty; a context already handed on is kept as it is. */
	public static void clearContext() {
		CONTEXT.remove();
	}

	public static void setDumpPath(String path) {
		dumpPath = path;
	}

	/** The transaction id the next call of this thread's request is recorded with. */
	public static void setContextNextCallTransactionId(String transactionId) {
		currentContext().nextCallTransactionId = transactionId;
	}

	public static Map getContextParameter() {
		return currentContext().parameter;
	}

	public static void setContextParameter(Map parameter) {
		currentContext().parameter = parameter;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setBusinessProcessName(String businessProcessName) {
		this.businessProcessName = businessProcessName;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public synchronized void push(Throwable throwable) {
		exceptions.add(throwable);
		exceptionTimes.add(new Date());
	}

	public synchronized JCoCall push(String journal, JCoFunction function, String name) {
		JCoCall call = new JCoCall(journal, nextCallTransactionId, function, name);
		calls.addLast(call);
		return call;
	}

	public synchronized SocketCall push(String journal, String url, int port) {
		SocketCall call = new SocketCall(journal, nextCallTransactionId, url, port);
		calls.addLast(call);
		return call;
	}

	/** The latest call, or null. */
	public synchronized Call peek() {
		return calls.isEmpty() ? null : calls.getLast();
	}

	public synchronized void clear() {
		calls.clear();
		exceptions.clear();
		exceptionTimes.clear();
		parameter = null;
		transactionId = null;
		businessProcessName = null;
		startTime = null;
		endTime = null;
		nextCallTransactionId = null;
	}

	/** Writes the dump file now. */
	public void dump() throws IOException {
		write(dumpFile(), render());
	}

	/** Takes the dump's content now and writes the file on a thread of its own. */
	public void asyncDump() {
		final File file = dumpFile();
		final String text = render();
		Thread writer = new Thread("BusinessContextDump") {
			public void run() {
				try {
					write(file, text);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		writer.setDaemon(true);
		writer.start();
	}

	private synchronized File dumpFile() {
		String name = String.valueOf(transactionId).replaceAll("[^A-Za-z0-9_.-]", "_");
		return new File(dumpPath, name + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".dump");
	}

	private synchronized String render() {
		StringBuffer sb = new StringBuffer();
		sb.append("transaction: ").append(transactionId).append('\n');
		sb.append("business: ").append(businessProcessName).append('\n');
		sb.append("start: ").append(Call.format(startTime)).append("  end: ").append(Call.format(endTime)).append('\n');
		sb.append("parameters: ").append(parameter).append('\n');
		sb.append("calls: ").append(calls.size()).append('\n');
		for (int i = 0; i < calls.size(); i++) {
			sb.append(" [").append(i + 1).append("] ").append(calls.get(i)).append('\n');
		}
		sb.append("exceptions: ").append(exceptions.size()).append('\n');
		for (int i = 0; i < exceptions.size(); i++) {
			StringWriter trace = new StringWriter();
			exceptions.get(i).printStackTrace(new PrintWriter(trace));
			sb.append(" at ").append(Call.format(exceptionTimes.get(i))).append(": ").append(trace);
		}
		return sb.toString();
	}

	private static void write(File file, String text) throws IOException {
		file.getParentFile().mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(text);
		} finally {
			out.close();
		}
	}
}
