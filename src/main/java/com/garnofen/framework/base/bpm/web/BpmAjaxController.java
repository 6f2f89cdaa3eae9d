/*
 * Handles each GET or POST by reading the whole request body as text, parsing it into a
 * WebProcessMessage using the CHARACTER_ENCODE init parameter, passing that message to the
 * BpmController singleton, and writing the same message back as XML in the same encoding. The
 * characterEncoding field is reassigned on every request and is read again by writeErrorResult,
 * which reports failures as a response instead of throwing them. init only computes realPath, the
 * servlet-context root with a trailing platform file separator.
 */
package com.garnofen.framework.base.bpm.web;

import com.garnofen.framework.base.bpm.service.BpmController;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that reads a web process message as XML from the request body,
 * processes it and writes the result back as XML.
 */
public class BpmAjaxController extends HttpServlet {

	/**
	 * Created once at class loading with new, so it is a distinct object from any instance the
	 * servlet container creates and initialises; getInstance returns this object, not the
	 * receiver.
	 */
	private static final BpmAjaxController defaultInstance = new BpmAjaxController();
	private String           realPath	= null;
	private String           characterEncoding = null;
	
	/**
	 * Keyed by the runtime class, so a subclass logs under its own name.
	 */
	protected BpmLogger bpmLogger = BpmLogger.getBpmLogger(this.getClass());
	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.http.HttpServlet#HttpServlet()
	 */
	public BpmAjaxController() {
		super();
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.GenericServlet#init()
	 */
	public void init() throws ServletException {
		bpmLogger.debug("init before");
		
		//read current real file path
	    String fsep = System.getProperty("file.separator");
	    // With no usable separator, init stops here and realPath stays null.
	    if (fsep == null || "".equals(fsep)) {
	    	return ;
	    }	    
	    // getRealPath returns null when the container cannot map the path to the file system,
	    // which also leaves realPath without a separator appended.
	    realPath = getServletContext().getRealPath("/");
	    if (realPath == null || "".equals(realPath)) {
	    	return;
	    }
	    
	    // Ensures a relative file name can be appended directly; for example "/srv/app" becomes
	    // "/srv/app/".
	    if (!realPath.endsWith(fsep)){
	    	realPath += fsep;
	    }
	    bpmLogger.debug("realPath is "+realPath);
	    bpmLogger.debug("init after");
	}
	
	public BpmAjaxController getInstance(){
		return defaultInstance;
	}
	
	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest request,
	 *      HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
		requestHandle(request,response);
	}

	/*
	 * (non-Java-doc)
	 * 
	 * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest request,
	 *      HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException {
		// POST follows the same path as GET, so either method must carry the XML message in its
		// body.
		doGet(request,response);
	}

	/**
	 * Runs read, parse, process and write in that order; parse, processing and I/O failures are
	 * caught, logged and turned into an error reply by writeErrorResult, and the reader and writer
	 * are closed in every case.
	 */
	protected void requestHandle(HttpServletRequest request, HttpServletResponse response){
		bpmLogger.debug("requestHandle before");

		//read CHARACTER_ENCODE
		characterEncoding = this.getServletConfig().getInitParameter("CHARACTER_ENCODE");	
		bpmLogger.debug("CHARACTER_ENCODE is "+characterEncoding);
		
		//Web service 메시지 처리
		WebProcessMessage webProcessMsg = new WebProcessMessage();
	    
	    PrintWriter writer = null;
	    BufferedReader reader = null;
	    try {
	      // The encoding is read per request; when it is missing the method returns without
	      // writing anything to the response, though the finally block still runs.
	      if (characterEncoding == null || "".equals(characterEncoding)){
	    	  bpmLogger.error("characterEncode is null");
	    	  return;
	      }
	      // Must happen before getReader, since the servlet API ignores a character encoding set
	      // after the reader has been obtained.
	      request.setCharacterEncoding(characterEncoding);
	      
	      String webProcessMsgStr = "";
	      String tmp = null;
	      StringBuffer stringBuffer = new StringBuffer();
	      reader = request.getReader();
	      if (reader == null){
	    	  bpmLogger.error("request.getReader() is null");
	  	      return;	    	  
	      }
		      
	      // readLine drops line terminators, so lines are joined without separators; "<a>\n<b/>"
	      // becomes "<a><b/>".
	      while ((tmp = reader.readLine()) != null) {
	        stringBuffer.append(tmp);
	      }
	      webProcessMsgStr = stringBuffer.toString();
	      
	      bpmLogger.info("webProcessMsgStr(process before):"+webProcessMsgStr);
	      webProcessMsg.parseXml(webProcessMsgStr, characterEncoding);
	      // The same message object is serialised below, so the reply carries whatever the
	      // controller set on it.
	      BpmController.getInstance().processHandle(webProcessMsg);
	      
	      
	      // Set before getWriter so the writer encodes with this charset.
	      response.setContentType("text/xml;charset="+characterEncoding);
	      writer = response.getWriter();	      
	      String strReturn = webProcessMsg.writeToXml(characterEncoding);
	      bpmLogger.info("webProcessMsgStr(process after):"+strReturn);
	      writer.print(strReturn);
	      writer.flush();
	      
	    } catch (UnsupportedEncodingException e1) {
	    	// UnsupportedEncodingException is a subclass of IOException, so it must be caught
	    	// first; all three handlers log and then send the error reply.
	    	bpmLogger.error("UnsupportedEncodingException is "+e1.getMessage());
	    	writeErrorResult(webProcessMsg, response);
	    } catch(IOException e2) {
	    	bpmLogger.error("IOException is "+e2.getMessage());
	    	writeErrorResult(webProcessMsg, response);
	    } catch (Exception e3) {
	    	bpmLogger.error("Exception is "+e3.getMessage());
	    	writeErrorResult(webProcessMsg, response);
	    }finally{
			try {
				// A failure while closing is only logged, and if closing the writer throws, the
				// reader is not closed.
				if (writer != null)writer.close();
				if (reader != null)reader.close();
			} catch (IOException e4) {
				bpmLogger.error("IOException is "+e4.getMessage());
			}  	      	
	    }	
	    bpmLogger.info("requestHandle after");
	}
	
	/**
	 * If parsing never produced a command (getWebCmd is null), a bare 500 is sent; otherwise the
	 * command's result code is set to "1" and the message is returned as XML. Any exception here,
	 * such as sendError on an already committed response, is only logged.
	 */
	private void writeErrorResult(WebProcessMessage webProcessMsg, HttpServletResponse response) {
		try {
			if (webProcessMsg.getWebCmd() == null) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
				return;
			}
			webProcessMsg.getWebCmd().setResultCode("1");
			response.setContentType("text/xml;charset="+characterEncoding);
			PrintWriter out = response.getWriter();
			out.print(webProcessMsg.writeToXml(characterEncoding));
			out.flush();
		} catch (Exception e) {
			bpmLogger.error("Exception is "+e.getMessage());
		}
	}

	public void destroy() {

	}

}
