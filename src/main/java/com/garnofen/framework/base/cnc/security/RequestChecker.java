/*
 * Decides whether a client request passes by comparing the IP and/or MAC it carries with a
 * configured client entry found by user name. The constructor rebuilds the static tables through
 * loadConfig and fetches the matching entry into the instance field with getValidClientInfo. It
 * then takes the check type from that entry when it has one and runs the IP, MAC or combined
 * comparison, leaving the result in checkedFinalStatus. Every comparison reads the fetched entry,
 * so getValidClientInfo or setValidClientBean must run before calling them directly.
 */
package com.garnofen.framework.base.cnc.security;

import com.garnofen.framework.base.exception.RequestCheckerException;

import java.util.Hashtable;

public class RequestChecker {
	
	private ValidClientBean validClientBean = null;
	private boolean checkedFinalStatus = false;
	private boolean checkedStatusIP = false;
	private boolean checkedStatusMAC = false;
	private int retryCount;
	
	/**
	 * Static and shared by every instance; loadConfig replaces both tables each time a checker is
	 * constructed.
	 */
	public static Hashtable VALIDCLIENT_CONFIG = null;		//< String, ValidClientBean >
	public static Hashtable VALIDCLIENT_CHECKTYPE_CONFIG = null;		// <String, String>Type, FieldName
	                                                                  
	//request check parameter type
	public static String REQUEST_CHECK_TYPE_IP_MAC = "0";
	/**
	 * loadConfig reassigns these codes from the check-type table, and the constructor compares
	 * check types against them with equals.
	 */
	public static String REQUEST_CHECK_TYPE_IP = "1";
	public static String REQUEST_CHECK_TYPE_MAC = "2";
	
	
	/**
	 * Loads the configuration and checks the given client by its check type.
	 * @param validClientBean
	 * @throws Exception
	 */
	public RequestChecker(ValidClientBean validClientBean) throws Exception {

		// Any exception raised in here is caught and dropped, so a failed check leaves
		// checkedFinalStatus at false.
		try {
			loadConfig();
			// Only reachable as a failure if loadConfig stopped partway, because a complete run
			// fills both tables.
			if(VALIDCLIENT_CHECKTYPE_CONFIG == null 
					|| VALIDCLIENT_CHECKTYPE_CONFIG.size() == 0
					|| VALIDCLIENT_CONFIG == null
					|| VALIDCLIENT_CONFIG.size() == 0) {
				throw new Exception(RequestCheckerException.mustLoadConfFirstException);
			}
			
			// Empty defaults for a null argument: no lookup happens and an empty check type
			// matches none of the branches below, so the result stays false.
			String strUserNumber = "";
			String ip = "";
			String mac = "";
			
			String checkType = "";
			String localName = "";
			if(validClientBean != null) {
				checkType = validClientBean.getType();
				strUserNumber = validClientBean.getUserName();
				ip = validClientBean.getIp();
				mac = validClientBean.getMac();
				localName = validClientBean.getLocalName();
			}
			
			getValidClientInfo(strUserNumber);
			// the configured client's check type, not the one the request names
			if (this.validClientBean != null && this.validClientBean.getType() != null) {
				checkType = this.validClientBean.getType();
			}
			
			// The three codes differ, so at most one branch runs. Example: the request says
			// IP-MAC, but the configured entry's type is IP, so only the IP comparison decides.
			if(checkType.equals(REQUEST_CHECK_TYPE_IP_MAC)) {
				 if(isCheckedWithIPAndMAC(ip,mac)) {
					 checkedFinalStatus = true;
				 } else {
					 checkedFinalStatus = false;
				 } 
			}
			if(checkType.equals(REQUEST_CHECK_TYPE_IP)) {
				 if(isCheckedStatusIP(ip)) {
					 checkedFinalStatus = true;
				 } else {
					 checkedFinalStatus = false;
				 } 
			}
			if(checkType.equals(REQUEST_CHECK_TYPE_MAC)) {
				 if(isCheckedStatusMAC(mac)) {
					 checkedFinalStatus = true;
				 } else {
					 checkedFinalStatus = false;
				 } 
			}

		} catch(Exception ex) {
			
		}
	}

	/**
	 * @Title: loadConfig
	 * @Description: loads the check types and the valid client configuration
	 */
	public static void loadConfig() {
		try {
			//request check parameter type
			VALIDCLIENT_CHECKTYPE_CONFIG = new Hashtable();
			// Maps readable names to the codes stored in a client entry's type field.
			VALIDCLIENT_CHECKTYPE_CONFIG.put("IP-MAC", "0");
			VALIDCLIENT_CHECKTYPE_CONFIG.put("IP", "1");
			VALIDCLIENT_CHECKTYPE_CONFIG.put("MAC", "2");

			// sample data
			VALIDCLIENT_CONFIG = new Hashtable();
			ValidClientBean bean = new ValidClientBean();
			bean.setType("1");
			bean.setUserName("08000001");
			bean.setLocalName("localhost");
			bean.setIp("192.168.0.60");
			bean.setMac("00-14-22-A1-8F-09");
			VALIDCLIENT_CONFIG.put("08000001", bean);

			// loaded, REQUEST_CHECK_TYPE
			if (VALIDCLIENT_CHECKTYPE_CONFIG != null && VALIDCLIENT_CHECKTYPE_CONFIG.size() > 0) {
				// Copies the codes back into the static strings that the constructor compares
				// against.
				REQUEST_CHECK_TYPE_IP_MAC = (String) VALIDCLIENT_CHECKTYPE_CONFIG
						.get("IP-MAC");
				REQUEST_CHECK_TYPE_IP = (String) VALIDCLIENT_CHECKTYPE_CONFIG
						.get("IP");
				REQUEST_CHECK_TYPE_MAC = (String) VALIDCLIENT_CHECKTYPE_CONFIG
						.get("MAC");
			}

		} catch (Exception ex) {

		}
	}

	/**
	 * @Title: getValidClientInfo
	 * @Description: look up and set ValidClient by user number;
	 * @param strUserNumber
	 */
	public void getValidClientInfo(String strUserNumber) {
		try {
			// A null or empty user number leaves the current entry unchanged. An unknown number
			// sets it to null, because Hashtable.get returns null for a missing key.
			if(strUserNumber != null && !strUserNumber.equals("") ) {
				validClientBean = (ValidClientBean)VALIDCLIENT_CONFIG.get(strUserNumber);
			}
		} catch (Exception ex) {
		} finally {
			if (validClientBean == null) {
			}
		}
	}

	/**
	 * @Title: isCheckedWithIPAndMAC
	 * @Description: check by IP and MAC
	 * @param ip
	 * @param mac
	 * @return
	 */
	public boolean isCheckedWithIPAndMAC(String ip, String mac) {
		// Reset first so a failed input check returns false rather than an earlier result; both
		// strings must be non-empty.
		checkedFinalStatus = false;

		try {
			//--check by IP
			boolean checkedStatusOfIP = false;			
			boolean checkedStatusOfMAC = false;			
			if(ip != null && !ip.equals("") && mac != null && !mac.equals("")) {
				
				// Both checks always run, with no short-circuit, so checkedStatusIP and
				// checkedStatusMAC are both updated.
				checkedStatusOfIP = isCheckedStatusIP(ip);
				
				//--check by MAC
				checkedStatusOfMAC = isCheckedStatusMAC(mac);
				
				if(checkedStatusOfIP && checkedStatusOfMAC) {
					checkedFinalStatus = true;
				}
			} else {
				checkedFinalStatus = false;
			}
		} finally {
			
		}
		return checkedFinalStatus;
	}

	/**
	 * @Title: setCheckedFinalStatus
	 * @Description: set checkedFinalStatus
	 */
	public void setCheckedFinalStatus(boolean status) {
		this.checkedFinalStatus = status;
	}

	
		
	/**
	 * @Title: isCheckedStatusIP
	 * @Description: 根据请求的IP获取客户端的IP比对
	 * @param ip
	 * @return boolean: true -passed; false- un-passed;
	 */
	public boolean isCheckedStatusIP(String ip) {

		boolean isCheckPassed = false;
		try {
			// --check by IP
			if((ip != null && !ip.equals(""))) {
				// Without a fetched entry the check stays false. The comparison is exact and
				// case-sensitive equals.
				if (validClientBean != null ) {
					if (!ip.equals(validClientBean.getIp())) {
						isCheckPassed = false;
					} else {
						isCheckPassed = true;
					}
				}
				checkedStatusIP = isCheckPassed;
			} else {
				// Returns without touching checkedStatusIP, so that field keeps whatever it held
				// before.
				return false;
			}
		} catch (Exception ex) {
			checkedStatusIP = false;
		}
		return checkedStatusIP;
	}

	/**
	 * setCheckedStatusIP
	 * @param status;
	 */
	public void setCheckedStatusIP(boolean status) {
		this.checkedStatusIP = status;
	}
	
	/**
	 * @Title: isCheckedStatusMAC
	 * @Description: 根据请求的MAC获取客户端的MAC比对
	 *               
	 * @param mac
	 * @return <code>boolean</code>: true -passed; false - un-passed;
	 */
	public boolean isCheckedStatusMAC(String mac) {
		boolean isCheckPassed = false;

		try {
			// --check by MAC
			if(mac != null && !mac.equals("")) {
				// Same rule as the IP check: no entry means fail, and a match needs exact string
				// equality.
				if (validClientBean != null ) {
					if (!mac.equals(validClientBean.getMac())) {
						isCheckPassed = false;
					} else {
						isCheckPassed = true;
					}
				}
				checkedStatusMAC = isCheckPassed;
			} else {
				// Returns without updating checkedStatusMAC, which keeps its earlier value.
				return false;
			}
		} catch (Exception ex) {
			checkedStatusMAC = false;
		}
		return checkedStatusMAC;
	}

	public void setCheckedStatusMAC(boolean status) {
		this.checkedStatusMAC = status;
	}

	
	/**
	 * Holds a meaningful value only after the constructor or setCheckedFinalStatus has run.
	 */
	public boolean isCheckedFinalStatus() {
		return checkedFinalStatus;
	}

	public ValidClientBean getValidClientBean() {
		return validClientBean;
	}

	/**
	 * Lets callers supply an entry directly, without going through getValidClientInfo, before
	 * calling the isChecked methods.
	 */
	public void setValidClientBean(ValidClientBean validClientBean) {
		this.validClientBean = validClientBean;
	}

	/**
	 * Requests an IP-MAC check for a configured user. Because the configured entry's type is IP
	 * only, just the IP comparison runs and it passes.
	 */
	public static void main(String[] args) {
		ValidClientBean validClient = new ValidClientBean();
		validClient.setType("0"); // IP-MAC
		validClient.setUserName("08000001");
		validClient.setLocalName("LOCALHOST");
		validClient.setIp("192.168.0.60");
		validClient.setMac("00-14-22-A1-8F-09");

		try {

			RequestChecker rc = new RequestChecker(validClient);

			String checkedStatus = "";
			// Chooses the success or error message text from the final check result.
			if (rc.checkedFinalStatus) {
				checkedStatus = RequestCheckerException.successSimpleException;
			} else {
				checkedStatus =  RequestCheckerException.errorSimpleException;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
