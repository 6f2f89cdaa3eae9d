/*
 * Decides whether a request may reach a class, method, action path, file or menu entry, using a
 * fixed role table that loadConfig builds in memory. Each constructor copies the user and role
 * names, the servlet path and the fileName, menuName and resourceType request parameters into
 * fields, then calls loadConfig and check in that order, because every checker reads the maps that
 * loadConfig fills. check runs the checker for the requested resource type plus the action
 * checker, and each checker writes its verdict and message into a fixed slot of two five-element
 * arrays. Those arrays are combined into an AclCheckResult and a final boolean kept on the
 * instance.
 */
package com.garnofen.framework.base.cnc.security.acl;

import com.garnofen.framework.base.exception.ACLException;
import com.garnofen.framework.base.todiscard.framework.common.ACLParameter;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class AclProcessor implements AclService {
	private RoleACLBeanForHashmap roleAclBean;
	private String actionName;
	private String fileName;
	private String menuName;
	private Method method;
	private int resourceType;
	private boolean checkedFinalStatus;

	/**
	 * One slot per checker: 0 class, 1 method, 2 action, 3 file, 4 menu. The value -100 marks a
	 * slot whose checker has not run, and check() only treats -1 as a denial.
	 */
	private int aclResultCode[] = { -100, -100, -100, -100, -100 };

	/**
	 * Messages in the same slot order as aclResultCode, empty until a checker fills them.
	 */
	private String[] aclExceptions = { "", "", "", "", "" };

	private AclCheckResult result;

	private UserBean userBean;

	private String userName;

	private String roleName;

	private UserAclBean userAclBean;

	private boolean classPermitted;

	private boolean methodPermitted;

	private boolean actionPermitted;

	private boolean filePermitted;

	private boolean menuPermitted;

	private String classMessage = "";

	private String methodMessage = "";

	private String actionMessage = "";

	private String fileMessage = "";

	private String menuMessage = "";

	private UserManagerService userManagerService;

	private MenuManagerService menuManagerService;

	/**
	 * Maps a fully qualified class name to an AclBeanForClassMethod whose method ACL is keyed by
	 * method name. It is set by loadConfig.
	 */
	private HashMap classMap;

	/**
	 * Keyed by servlet path and looked up with actionName.
	 */
	private HashMap actionMap;

	private HashMap fileMap;

	private HashMap menuMap;

	/**
	 * Static table keyed by user name and read by getUserAclBeanByUser. Nothing in this class
	 * assigns it.
	 */
	public static Hashtable ACL_CONFIG;

	/**
	 * @param userBean =
	 *            user
	 * @param request =
	 *            HttpServletRequest
	 */
	public AclProcessor(UserBean userBean, HttpServletRequest request,
			Method method) {
		this.userBean = userBean;
		this.userName = userBean.getUserName();
		this.roleName = userBean.getRoleName();
		this.method = method;
		this.actionName = request.getServletPath();
		this.fileName = request.getParameter("fileName");
		this.menuName = request.getParameter("menuName");
		// new Integer throws NumberFormatException when the resourceType parameter is missing or
		// not a whole number, so construction fails before any check runs.
		this.resourceType = new Integer(request.getParameter("resourceType"))
				.intValue();
		// loadConfig must run before check, because the checkers read classMap, actionMap, fileMap
		// and menuMap, which stay null until it runs.
		this.loadConfig();
		this.check();
	}

	public AclProcessor(HttpServletRequest request, Method method) {
		// This form takes the identity from request parameters and leaves userBean unset, while
		// getUserAclBeanByUser reads the name from userBean and so needs the other constructor.
		this.userName = request.getParameter("userName");
		this.roleName = request.getParameter("roleName");
		this.method = method;
		this.actionName = request.getServletPath();
		this.fileName = request.getParameter("fileName");
		this.menuName = request.getParameter("menuName");
		this.resourceType = new Integer(request.getParameter("resourceType"))
				.intValue();
		this.loadConfig();
		this.check();
	}

	public static void main(String[] args) {
	}

	/**
	 * Not implemented.
	 */
	public void loadConfig(String userName) {

	}

	/**
	 * Loads a fixed initial configuration <br>
	 * 
	 * 
	 */
	public void loadConfig() {
		new AclBean();
		RoleACLBeanForHashmap roleAclBeanByUser = new RoleACLBeanForHashmap();

		// The table is built under one fixed role name whatever roleName holds, so every caller is
		// checked against the same rules.
		roleAclBeanByUser.setRoleName("AnyOne");

		// Load class list
		HashMap allClassList = new HashMap();
		AclBean ACLBeanForMethod = new AclBean();
		AclBeanForClassMethod aCLBeanForClass = new AclBeanForClassMethod();

		// Per-method entries for one class, keyed by the name that Method.getName() returns.
		HashMap classMethodlist = new HashMap();
		// Method 1 of the class (action)
		aCLBeanForClass.setClassname("ca.nexcel.books.actions.SearchSubmit");
		aCLBeanForClass.setClassPermitTag("RJ");
		ACLBeanForMethod.setResourceType(2);
		ACLBeanForMethod.setResourceName("execute");
		ACLBeanForMethod.setPermitTag("RJ");
		classMethodlist.put("execute", ACLBeanForMethod);

		aCLBeanForClass.setMethodAcl(classMethodlist);
		allClassList.put("ca.nexcel.books.actions.SearchSubmit", aCLBeanForClass);

		ACLBeanForMethod = null;
		classMap = allClassList;
		roleAclBeanByUser.setClassList(allClassList);

		// Load action list
		HashMap allActionList = new HashMap();
		AclBean eccAcl = new AclBean();

		eccAcl.setResourceType(3);
		eccAcl.setResourceName("/welcome.do");
		eccAcl.setPermitTag("FU");
		allActionList.put("/welcome1.do", eccAcl);

		
		eccAcl.setResourceType(3);
		eccAcl.setResourceName("/searchEntry.do");
		eccAcl.setPermitTag("FU");
		allActionList.put("/searchEntry1.do", eccAcl);
		
		eccAcl.setResourceType(3);
		eccAcl.setResourceName("/searchSubmit.do");
		eccAcl.setPermitTag("FU");
		allActionList.put("/searchSubmit.do", eccAcl);

		eccAcl = null;

		// The map goes both to the field read by aclCheckerForAction and to the role bean, and the
		// local reference is then dropped.
		actionMap = allActionList;
		roleAclBeanByUser.setActionList(allActionList);
		allActionList = null;

		// Load file list
		HashMap allFileList = new HashMap();
		AclBean fileAcl = new AclBean();
		fileAcl.setResourceType(4);
		fileAcl.setResourceName("http://localhost:8888/spring/pages/test/test1.htm");
		fileAcl.setPermitTag("RJ");
		allFileList.put("http://localhost:8888/spring/pages/test/test1.htm",
				fileAcl);

		fileMap = allFileList;
		roleAclBeanByUser.setFileList(allFileList);
		allFileList = null;

		// Load menu list
		HashMap allMenuList = new HashMap();
		AclBean menuAcl = new AclBean();
		menuAcl.setResourceType(5);
		menuAcl.setResourceName("Search again");
		menuAcl.setPermitTag("FU");

		allMenuList.put("Search again", menuAcl);

		menuMap = allMenuList;
		roleAclBeanByUser.setMenuList(allMenuList);
		allMenuList = null;

		// return config for above role
		roleAclBean = roleAclBeanByUser;

		roleAclBeanByUser = null;
	}

	/**
	 * Get aclBean for this user <br>
	 * 
	 * 
	 */

	public UserAclBean getUserAclBeanByUser() {
		// Returns null when ACL_CONFIG has no entry for the user's name.
		String userName = userBean.getUserName();
		userAclBean = (UserAclBean) ACL_CONFIG.get(userName);
		return userAclBean;
	}

	public RoleACLBeanForHashmap getRoleAclBeanByUser() {

		return roleAclBean;
	}

	public AclCheckResult check() {

		try {

			// checked stays false when resourceType matches none of the tags, so the final status
			// is false even if the action slot was permitted.
			boolean checked = false;

			if (resourceType == ACLParameter.classTag) {
				
				aclCheckerForClass();
				checked = true;
			}
			if (resourceType == ACLParameter.methodTag) {
				aclCheckerForMethod();
				checked = true;
			}
			
			// the requested action is checked whatever resource type the request names
			aclCheckerForAction();
			// The action checker already ran above, so here the type only counts as recognised.
			if (resourceType == ACLParameter.actionTag) {
				checked = true;
			}
			if (resourceType == ACLParameter.fileTag) {
				aclCheckerForFile();
				checked = true;
			}
			if (resourceType == ACLParameter.menuTag) {
				aclCheckerForMenu();
				checked = true;
			}

		
			// combine checking result; an unknown resource type is not permitted
			boolean checkRT = checked;
			
			// Any slot at -1 denies the request, and slots still at -100 from checkers that did
			// not run are ignored. Example: with the file tag, slots 2 and 3 are written and slots
			// 0, 1 and 4 stay -100, so the result is true only if neither slot 2 nor slot 3 holds
			// -1.
			for (int i = 0; i < aclResultCode.length; i++) {
				if (aclResultCode[i] == -1) {
					checkRT = false;
					break;
				}
			}
			
			
			AclCheckResult ACLThisRole = new AclCheckResult();

			ACLThisRole.setCheckedFinalStatus(checkRT);
			ACLThisRole.setAclResultCode(aclResultCode);

			ACLThisRole.setAclException(aclExceptions);

			// Kept so that getCheckFinalStatus and isCheckedFinalStatus can answer without
			// rerunning the checks.
			checkedFinalStatus = checkRT;

			result = ACLThisRole;
		} catch (Exception e) {
		}

		return result;
	}

	public boolean getCheckFinalStatus() {

		// Returns what the last completed check() stored, or false, the field default, if none
		// completed.
		boolean rt = true;
		rt = checkedFinalStatus;
		return rt;

	}

	// Check class
	public void aclCheckerForClass() {
		String methodName = method.getName();
		// The lookup uses the class that declares method, so an inherited method is looked up
		// under its superclass's name.
		String className = method.getDeclaringClass().getName();
		boolean isBeanNull = true;

		String aclTagForThis = "";

		if (classMap != null) {
			try {
				// An unknown class gives null from the map. The resulting NullPointerException, or
				// a ClassCastException for a value of the wrong type, lands in the catch and is
				// reported as not found rather than as rejected.
				aclTagForThis = ((AclBeanForClassMethod) classMap
						.get(className)).getClassPermitTag();
				classPermitted = ACLParameter.statusExchange(aclTagForThis);

				isBeanNull = false;
			} catch (Exception e) {
				isBeanNull = true;
			}
			if (isBeanNull) {
				aclResultCode[0] = ACLParameter.RJStatus;
				classMessage = className + ACLException.notFoundException;
			} else {
				// A permitted class leaves classMessage as it was, initially empty, so slot 0 of
				// aclExceptions then carries no rejection text.
				if (!classPermitted) {
					classMessage = className + ACLException.classRJException;
					aclResultCode[0] = ACLParameter.RJStatus;
				} else {
					aclResultCode[0] = ACLParameter.FUStatus;
				}
			}

			aclExceptions[0] = classMessage;
		}
	}

	// Check method
	public void aclCheckerForMethod() {
		String methodName = method.getName();
		String className = method.getDeclaringClass().getName();
		boolean isBeanNull = true;

		String aclTagForThis = "";

		if (classMap != null) {

			try {
				// A missing class entry and a missing method entry inside it both throw in this
				// block, and both are reported as not found under the method name.
				AclBeanForClassMethod aCLBeanForClass = (AclBeanForClassMethod) classMap
						.get(className);
				HashMap aCLBeanForMethod = new HashMap();

				AclBean aclBean_temp = new AclBean();

				// get method info
				aclTagForThis = ((AclBean) aCLBeanForClass.getMethodAcl().get(methodName))
						.getPermitTag();
				methodPermitted = ACLParameter.statusExchange(aclTagForThis);

				isBeanNull = false;

			} catch (Exception e) {
				isBeanNull = true;
			}

			if (isBeanNull) {
				aclResultCode[1] = ACLParameter.RJStatus;
				methodMessage = methodName + ACLException.notFoundException;
			} else { // Process method
				// As with classes, only an entry that exists and whose tag statusExchange turns
				// down counts as rejected rather than not found.
				if (!methodPermitted) {
					methodMessage = methodName + ACLException.methodRJException;
					aclResultCode[1] = ACLParameter.RJStatus;
				} else {
					aclResultCode[1] = ACLParameter.FUStatus;
				}
			}

		
			
			aclExceptions[1] = methodMessage;
		}		

	}

	// Check action
	public void aclCheckerForAction() {

		boolean isBeanNull = true;

		HashMap actionList = actionMap;
		AclBean actionBean;

		if (actionMap != null) {

			try {
				// actionName is the raw servlet path, so a key must match it exactly, leading
				// slash included.
				actionBean = (AclBean) actionList.get(actionName);
				String aclTagForThis = actionBean.getPermitTag();
				actionPermitted = ACLParameter.statusExchange(aclTagForThis);

				isBeanNull = false;
			} catch (Exception e) {
				isBeanNull = true;
			}

			if (isBeanNull) {
				aclResultCode[2] = ACLParameter.RJStatus;

				actionMessage = actionName + ACLException.notFoundException;

			} else {
				if (!actionPermitted) {
					actionMessage = actionName + ACLException.actionRJException;
					aclResultCode[2] = ACLParameter.RJStatus;

				} else {
					aclResultCode[2] = ACLParameter.FUStatus;
				}

			}
			// The action slot is filled on every check() call, whatever resource type was
			// requested.
			aclExceptions[2] = actionMessage;
		}

	}

	// Check file
	public void aclCheckerForFile() {

		boolean isBeanNull = true;
		String aclTagForThis = "";

		HashMap fileList = null;
		fileList = fileMap;

		AclBean fileBean;
		if (fileMap != null) {

			try {
				// fileName comes straight from the request parameter. A null or unlisted name
				// finds no entry and ends in the catch as not found.
				fileBean = (AclBean) fileList.get(fileName);
				aclTagForThis = fileBean.getPermitTag();
				filePermitted = ACLParameter.statusExchange(aclTagForThis);

				isBeanNull = false;
			} catch (Exception e) {
				isBeanNull = true;
			}

			if (isBeanNull) {
				aclResultCode[3] = ACLParameter.RJStatus;
				fileMessage = fileName + ACLException.notFoundException;
			} else {
				if (!filePermitted) {
					fileMessage = fileName + ACLException.fileRJException;
					aclResultCode[3] = ACLParameter.RJStatus;
				} else {
					aclResultCode[3] = ACLParameter.FUStatus;
				}

			}
			aclExceptions[3] = fileMessage;
		}

	}

	// Check menu
	public void aclCheckerForMenu() {
		boolean isBeanNull = true;

		HashMap menuList;
		AclBean menuBean;

		menuList = menuMap;
		
		// a missing menu map or entry ends in the catch and counts as not found
		try {
			menuBean = (AclBean) menuList.get(menuName);
			String aclTagForThis = menuBean.getPermitTag();
			menuPermitted = ACLParameter.statusExchange(aclTagForThis);

		
			isBeanNull = false;
		} catch (Exception e) {
			isBeanNull = true;
		}

		// A null menuName is reported as the text null followed by the not-found message, because
		// string concatenation prints null that way.
		if (isBeanNull) {
			aclResultCode[4] = ACLParameter.RJStatus;
			menuMessage = menuName + ACLException.notFoundException;
		} else {
			if (!menuPermitted) {
				menuMessage = menuName + ACLException.menuRJException;
				aclResultCode[4] = ACLParameter.RJStatus;
			} else {
				aclResultCode[4] = ACLParameter.FUStatus;
			}

		}

		aclExceptions[4] = menuMessage;
	}

	public String getAclTagByUserAndFilename() {

		return "";
	}

	public UserAclBean getUserAclBean() {
		return userAclBean;
	}

	public void setUserAclBean(UserAclBean userAclBean) {
		this.userAclBean = userAclBean;
	}

	/**
	 * @return the menuManagerService
	 */
	public MenuManagerService getMenuManagerService() {
		return menuManagerService;
	}

	/**
	 * @param menuManagerService
	 *            the menuManagerService to set
	 */
	public void setMenuManagerService(MenuManagerService menuManagerService) {
		this.menuManagerService = menuManagerService;
	}

	/**
	 * @return the userManagerService
	 */
	public UserManagerService getUserManagerService() {
		return userManagerService;
	}

	/**
	 * @param userManagerService
	 *            the userManagerService to set
	 */
	public void setUserManagerService(UserManagerService userManagerService) {
		this.userManagerService = userManagerService;
	}

	/**
	 * @return the userBean
	 */

	public UserBean getUserBean() {
		return userBean;
	}

	/**
	 * @return the checkFinalStatus
	 */
	public boolean isCheckedFinalStatus() {
		return checkedFinalStatus;
	}

	/**
	 * @param checkFinalStatus
	 *            the checkFinalStatus to set
	 */
	public void setCheckedFinalStatus(boolean checkFinalStatus) {
		// Overwrites the value computed by check(). getCheckFinalStatus returns this value until
		// check runs again.
		this.checkedFinalStatus = checkFinalStatus;
	}

	/**
	 * @return the result
	 */
	public AclCheckResult getResult() {
		return result;
	}

	/**
	 * @param result
	 *            the result to set
	 */
	public void setResult(AclCheckResult result) {
		// Replaces the result that check() stored. The next check() run assigns a new
		// AclCheckResult.
		this.result = result;
	}

}
