/*
 * Guards intercepted method calls with two checks before letting them run. For each call, invoke
 * resets the per-call fields, and init copies the client's identity from an HttpServletRequest
 * argument into a ValidClientBean. requestCheck then validates that bean, and aclCheck checks
 * access for the request and the called method. All this state lives in instance fields, so the
 * sequence runs under one lock on the advisor. Only when both checks pass does the invocation
 * proceed.
 */
package com.garnofen.framework.base.todiscard.interceptor.advisor;

import com.garnofen.framework.base.cnc.security.KeyProcessor;
import com.garnofen.framework.base.cnc.security.RequestChecker;
import com.garnofen.framework.base.cnc.security.ValidClientBean;
import com.garnofen.framework.base.cnc.security.acl.AclCheckResult;
import com.garnofen.framework.base.cnc.security.acl.AclProcessor;
import com.garnofen.framework.base.cnc.security.acl.UserBean;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

public class SecurityAdvisor implements MethodInterceptor
{
	  private HttpServletRequest request ;
	  private HttpSession session;
	  private AclProcessor aclProcessor;
	  private RequestChecker requestChecker = null;
	  private KeyProcessor keyProcessor = null;
	  private UserBean userBean ;
	  private String userName ;
	  private boolean requestChecked = false;
	  private boolean aclChecked = false;
	  private boolean checkFlag = false;
	  private int status;
	  private String ip ;
	  private String mac ;
	  private String localName;
	  private String requestCheckType;
	  private Method method;
	  private ValidClientBean clientBean;

	  /**
	   * Scans every argument, so if several are requests the last one wins; with none, request and
	   * clientBean keep the nulls invoke set.
	   */
	  public void init(Object[] args){
			for(int i=0;i<args.length;i++){
	            if(args[i] instanceof HttpServletRequest) {
	                this.request = (HttpServletRequest)args[i];
	                this.session = request.getSession();
	                this.userName = request.getParameter("userName");
	                // the address the request came from, not one the request names
	                this.ip = request.getRemoteAddr();
	                this.mac = request.getParameter("MAC");
	                this.localName = request.getParameter("localName");
	                this.requestCheckType = request.getParameter("requestCheckType");
	                ValidClientBean bean = new ValidClientBean();
	                bean.setUserName(userName);
	                bean.setIp(ip);
	                bean.setLocalName(localName);
	                bean.setMac(mac);
	                bean.setType(requestCheckType);
	                this.clientBean = bean;
	                
	            }
			}
		}
	  /**
	   * Any exception from the checker is caught and ignored, leaving requestChecked at the false
	   * set by invoke, so the call is refused.
	   */
	  public void requestCheck(){
	  	try {
	        //获得请求的合法性
	        this.requestChecked = new RequestChecker(clientBean).isCheckedFinalStatus();
	    }catch (Exception ex) {
	    }
	  }
	  public void aclCheck(){
	  	try {
	        aclProcessor = new AclProcessor(this.request,method);
	        // A null result or an exception leaves aclChecked at the false invoke set, so invoke
	        // then refuses the call.
	        AclCheckResult result = aclProcessor.getResult();
	        // 无结果时不需要进行访问控制检查
	        if (null != result) {
	        	this.aclChecked = result.isCheckedFinalStatus();
	            if (!this.aclChecked) {
		            String[] aclException = result.getAclException();
		            for (int i = 0; i < aclException.length; i++) {
		                if (!aclException[i].equals("")) {
		                }
		            }
	            }
	        }
	    }
	    catch (Exception ex) {
	    }
	  }
	  public Object invoke(MethodInvocation invocation) throws Throwable {
			Object[] args = invocation.getArguments();
			// The checks share instance fields, so concurrent calls on this advisor take turns
			// here; proceed runs after the lock is released.
			synchronized (this) {
				this.method = invocation.getMethod();
				// each call is checked on its own: nothing of the previous call's request or results stays
				this.request = null;
				this.clientBean = null;
				this.requestChecked = false;
				this.aclChecked = false;
				init(args);
				requestCheck();
				if(!requestChecked){
					// A refused call returns null to the caller instead of running the target
					// method.
					return null;
				}else{
					aclCheck();
					if(!aclChecked){
						return null;
					}
				}
			}
			Object result = invocation.proceed();
			
			return result;
		}
}
