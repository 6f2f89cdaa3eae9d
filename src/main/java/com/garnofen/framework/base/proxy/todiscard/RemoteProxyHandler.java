/*
 * Fetches or posts content over HTTP with Commons HttpClient and saves each response body to a
 * local file, and call passes transaction records back unchanged. getDateByRemote downloads a
 * page, swaps the value of its first action attribute for the given content and writes the result.
 * sendDateToRemote posts the content as the form field recordInfo and writes the reply as it
 * arrives. Both methods log failures instead of throwing them.
 */
package com.garnofen.framework.base.proxy.todiscard;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.router.IProxyHandler;
import com.garnofen.framework.base.todiscard.ComponentMetaInfo;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

/*
* 远端代理处理机
* 通过HTTP与远端交互
*/
public class RemoteProxyHandler implements IRemoteProxyHandler,IProxyHandler{
	/**
	 * Holds the last record given to call or setTransRecord.
	 */
	private TransRecord transRecord;
	private IRemoteProxyHandler remoteProxyHandler;
	private static Logger logger = Logger.getLogger(RemoteProxyHandler.class
			.getCanonicalName());
	private ComponentMetaInfo metaInfo;

	public ComponentMetaInfo getMetaInfo() {
		return metaInfo;
	}

	public void setMetaInfo(ComponentMetaInfo metaInfo) {
		this.metaInfo = metaInfo;
	}

	public void setTransRecord(TransRecord transRecord) {
		// metaInfo must be set first, or this throws NullPointerException. With testStubFlag on,
		// the argument is ignored and the stub record from metaInfo is kept.
		if (this.metaInfo.testStubFlag) {
			this.transRecord = metaInfo.getTransRecordStub();
		} else {
			this.transRecord = transRecord;
		}
	}

	public IRemoteProxyHandler getRemoteProxyHandler() {
		return remoteProxyHandler;
	}

	public void setRemoteProxyHandler(IRemoteProxyHandler remoteProxyHandler) {
		this.remoteProxyHandler = remoteProxyHandler;
	}

	public TransRecord getTransRecord(){
		return transRecord;
	}
	 /*
	 * @param url 请求的地址
	 * @param toPath 返回内容存放的路径
	 * @param content 请求的内容
	 */
	public void getDateByRemote(String url, String toPath,String content) {
		HttpClient http = new HttpClient(); 
		GetMethod get =new GetMethod(url);
		// DefaultHttpMethodRetryHandler lets HttpClient retry the request after recoverable I/O
		// errors.
		get.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
				new DefaultHttpMethodRetryHandler());
		FileWriter fw=null;
		BufferedWriter bw=null;
		try {
			int statusCode = http.executeMethod(get);
			// A non-200 status is only logged; the body is still read and written to toPath.
			if (statusCode != HttpStatus.SC_OK) {
				logger.error("Method failed: " + get.getStatusLine());
			}
			try {
				fw = new FileWriter(toPath);
				bw = new BufferedWriter(fw);
				String responseBodyCont=get.getResponseBodyAsString();
				// 取出 action=" 之后的属性值，替换为 content
				String oldAttrCont=responseBodyCont.substring(responseBodyCont.indexOf("action=")+8);
				// With no closing quote, indexOf gives -1 and substring throws
				// StringIndexOutOfBoundsException. That exception passes the inner IOException
				// catch, the writers close and leave the already opened file at toPath empty, and
				// the outer catch logs it.
				String oldVal=oldAttrCont.substring(0,oldAttrCont.indexOf("\""));

				// oldVal and content are quoted, so replaceFirst matches and inserts them literally.
				responseBodyCont=responseBodyCont.replaceFirst(Pattern.quote(oldVal), Matcher.quoteReplacement(content));

				bw.write(responseBodyCont);
				bw.flush();
			} catch (IOException ex){
				logger.error(ex);
			}finally{
				try {
					if (null!=bw) {
						bw.close();
					}
					if (null!=fw) {
						fw.close();
					}
				} catch (IOException e) {
					logger.error(e.getLocalizedMessage());
				}
			}
		}catch(Exception e){
			logger.error(e);
		}finally{
			// Releases the connection on every path, including failures.
			get.releaseConnection();
		}
	}

	/*
	 * @param url 请求的地址
	 * @param toPath 返回内容存放的路径
	 * @param content 请求的内容
	 */
	public void sendDateToRemote(String url, String toPath,String content) {
		HttpClient http = new HttpClient();
		PostMethod post = new PostMethod(url);
		NameValuePair nvp = new NameValuePair("recordInfo", content);
	    NameValuePair[] nvps = {nvp};
	    // The content is sent form-encoded as the single field recordInfo.
	    post.setRequestBody(nvps);
	    FileWriter fw=null;
	    BufferedWriter bw=null;
		try {
			http.executeMethod(post);
			// The reply is written whatever the status code, and FileWriter replaces any existing
			// file at toPath.
			fw = new FileWriter(toPath);
			bw = new BufferedWriter(fw);
			bw.write(post.getResponseBodyAsString());
			bw.flush();
		} catch (HttpException e) {
			logger.error(e.getLocalizedMessage());
		} catch (IOException e) {
			logger.error(e.getLocalizedMessage());
		}finally{
			try {
				if (null!=bw) {
					bw.close();
				}
			} catch (IOException e) {
				logger.error(e.getLocalizedMessage());
			}
			try {
				if (null!=fw) {
					fw.close();
				}
			} catch (IOException e) {
				logger.error(e.getLocalizedMessage());
			}
		}
	}
	
	@Override
	public Object retDateToServiceRouter(TransRecord transRecord) {
		return transRecord;
	}

	@Override
	public Object call(Object transRecord) {
		this.transRecord =(TransRecord)transRecord;
		// retDateToServiceRouter returns its argument, so call hands back the same record it
		// stored in the field.
		return new RemoteProxyHandler().retDateToServiceRouter(this.transRecord);
	}
	
	@Override
	public void saveProxyLogInfo() {
		
	}
	
}
