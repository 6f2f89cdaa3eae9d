/*
 * Drives the sample loan process through BpmAjaxController and BpmCommandHandler, both run by one
 * BpmWebApp started once for the class. post hands an XML body to the controller through proxy
 * request and response objects. command builds that body, and attr and property read values back
 * out of the answer. apply chains the start command with the clerk's three input steps, so each
 * test that uses it begins with a fresh process id. The last test fills a form map and reads a
 * shared attribute map instead, to see what the tag handler forwards to.
 */
package com.garnofen.framework.base.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** the web workflow commands on the sample loan process, posted to BpmAjaxController. */
public class LoanProcessTest {
	private static BpmWebApp app;

	@BeforeClass
	public static void start() throws Exception {
		app = new BpmWebApp();
	}

	@AfterClass
	public static void stop() {
		app.stop();
	}

	/** Posts a WebProcessMsg to the controller as a browser does and returns the answer. */
	static String post(final String body) throws Exception {
		final StringWriter answer = new StringWriter();
		// Only getMethod, getProtocol and getReader are answered; every other request method,
		// getSession and getParameter included, returns null.
		Object request = Proxy.newProxyInstance(LoanProcessTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getMethod")) return "POST";
						if (m.getName().equals("getProtocol")) return "HTTP/1.1";
						if (m.getName().equals("getReader")) return new BufferedReader(new StringReader(body));
						return null;
					}
				});
		Object response = Proxy.newProxyInstance(LoanProcessTest.class.getClassLoader(), new Class[] { HttpServletResponse.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getWriter")) return new PrintWriter(answer);
						return null;
					}
				});
		app.servlet("BpmAjaxController").service((HttpServletRequest) request, (HttpServletResponse) response);
		return answer.toString();
	}

	static String command(String user, String cmd, String attributes, String... properties) throws Exception {
		StringBuffer data = new StringBuffer();
		// properties are name/value pairs read two at a time; an odd count reads past the end and
		// throws ArrayIndexOutOfBoundsException. Values go in unescaped between single quotes.
		for (int i = 0; i < properties.length; i += 2) {
			data.append("<Property name='" + properties[i] + "' value='" + properties[i + 1] + "'/>");
		}
		// For command("clerk", "0", "processName='loan'") the body is <WebProcessMsg><WebUser
		// name='clerk'/><WebCmd command='0'
		// processName='loan'/><WebData></WebData></WebProcessMsg>.
		return post("<WebProcessMsg><WebUser name='" + user + "'/><WebCmd command='" + cmd + "' " + attributes + "/><WebData>" + data
				+ "</WebData></WebProcessMsg>");
	}

	static String attr(String xml, String name) {
		// Finds the first attribute of that name written with double quotes; the leading space
		// keeps processId from matching inside a longer name. The value starts name.length() + 3
		// characters on, past the space, '=' and quote, so ' url="/bpm/loanStep.jsp"' yields
		// /bpm/loanStep.jsp.
		int at = xml.indexOf(" " + name + "=\"");
		return at < 0 ? null : xml.substring(at + name.length() + 3, xml.indexOf('"', at + name.length() + 3));
	}

	static String property(String xml, String name) {
		// The search starts at the Property element of that name, so value is the first value
		// attribute after it; a name missing from the answer makes indexOf return -1 and substring
		// throw.
		return attr(xml.substring(xml.indexOf("<Property name=\"" + name + "\"")), "value");
	}

	/** A clerk's loan up to the decision: borrower, house type, house; the last answer. */
	static String apply(String age, String amount, String period, String type, String... house) throws Exception {
		String id = attr(command("clerk", "0", "processName='loan'"), "processId");
		String input = "processId='" + id + "' action=";
		command("clerk", "1", input + "'borrowerInfo'", "borrowerAge", age, "borrowAmount", amount, "borrowPeriod", period);
		command("clerk", "1", input + "'houseType'", "houseType", type);
		// houseType "0" leads to the newHouseInfo step and any other value to oldHouseInfo; house
		// holds that step's field pairs.
		return command("clerk", "1", input + ("0".equals(type) ? "'newHouseInfo'" : "'oldHouseInfo'"), house);
	}

	@Test
	public void aLoanWalksToApproval() throws Exception {
		String xml = apply("30", "500000", "20", "0", "area", "80", "level", "5", "price", "1000000");
		assertEquals("0", attr(xml, "resultCode"));
		assertEquals("/bpm/loanStep.jsp", attr(xml, "url"));
		assertEquals("approve", property(xml, "decision"));
		assertEquals("800000.0", property(xml, "amount"));
	}

	@Test
	public void aLargeLoanGoesToTheManagersReview() throws Exception {
		// the clerk's last input hands the loan over: no further node of the clerk's (result code 1)
		String xml = apply("40", "1200000", "25", "0", "area", "120", "level", "9", "price", "2000000");
		assertEquals("1", attr(xml, "resultCode"));
		// The clerk sending command 21 again also gets result code 1, while the same command from
		// manager answers the review node with the loan's figures and its process id.
		assertEquals("1", attr(command("clerk", "21", ""), "resultCode"));
		xml = command("manager", "21", "");
		assertEquals("review", attr(xml, "nodeName"));
		assertEquals("1400000.0", property(xml, "amount"));
		assertEquals("1200000.0", property(xml, "borrowAmount"));
		xml = command("manager", "12", "processId='" + attr(xml, "processId") + "' nodeName='review' action='review'", "review", "1");
		assertEquals("0", attr(xml, "resultCode"));
		assertEquals("succeed", property(xml, "reviewResult"));
	}

	@Test
	public void anOldLargeHouseAllowsHalfItsPriceAndALoanAboveThatIsRejected() throws Exception {
		String xml = apply("35", "600000", "20", "1", "area", "160", "houseAge", "5", "price", "1000000");
		// The test expects a loan percent of 0.5 here; the 600000 asked is above 0.5 × 1000000 =
		// 500000, and the decision is reject.
		assertEquals("0.5", property(xml, "loanPercent"));
		assertEquals("reject", property(xml, "decision"));
	}

	@Test
	public void aCancelledLoanForwardsAndBadMessagesGetTheirResultCodes() throws Exception {
		String id = attr(command("clerk", "0", "processName='loan'"), "processId");
		// The answer's forward is the step page, not the 'cancelled' value the request sent.
		assertEquals("/bpm/loanStep.jsp", attr(command("clerk", "3", "processId='" + id + "' forward='cancelled'"), "forward"));
		// An unknown process name answers result code 1, a borrowerInfo step with only the age
		// also 1, and an empty user name 2.
		assertEquals("1", attr(command("clerk", "0", "processName='mortgage'"), "resultCode"));
		id = attr(command("clerk", "0", "processName='loan'"), "processId");
		assertEquals("1", attr(command("clerk", "1", "processId='" + id + "' action='borrowerInfo'", "borrowerAge", "30"), "resultCode"));
		assertEquals("2", attr(command("", "0", "processName='loan'"), "resultCode"));
	}

	@Test
	public void theTagsBorrowerFormPostedToItsHandlerShowsTheHouseTypeNode() throws Exception {
		final Map<String, String> form = new HashMap<String, String>();
		form.put("PROCESS_COMMAND", "1");
		form.put("PROCESS_ID", attr(command("clerk", "0", "processName='loan'"), "processId"));
		form.put("USER_NAME", "clerk");
		form.put("borrowerAge", "30");
		form.put("borrowAmount", "500000");
		form.put("borrowPeriod", "20");
		final Map<String, Object> attributes = new HashMap<String, Object>();
		// the request, its session and the dispatcher of the page it is forwarded to; the response
		InvocationHandler http = new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				// setAttribute on the request or on the session fills the same attributes map, so
				// the USER_NAME the handler stores in the session is read back from it.
				// getRequestDispatcher records its path as "page".
				String name = m.getName();
				if (name.equals("getMethod")) return "POST";
				// The handler takes the action from this path: lastIndexOf('/') is 4 and the
				// length less ".wa" is 17, so substring(5, 17) gives borrowerInfo.
				if (name.equals("getServletPath")) return "/bpm/borrowerInfo.wa";
				if (name.equals("getParameter")) return form.get(args[0]);
				if (name.equals("getParameterNames")) return Collections.enumeration(form.keySet());
				if (name.equals("getAttribute")) return attributes.get(args[0]);
				if (name.equals("setAttribute")) return attributes.put((String) args[0], args[1]);
				if (name.equals("getRequestDispatcher")) attributes.put("page", args[0]);
				// getSession and getRequestDispatcher return the proxy itself, which also
				// implements HttpSession and RequestDispatcher, so forward comes back here and
				// returns null.
				return name.equals("getSession") || name.equals("getRequestDispatcher") ? proxy : null;
			}
		};
		ClassLoader loader = getClass().getClassLoader();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(loader,
				new Class[] { HttpServletRequest.class, HttpSession.class, RequestDispatcher.class }, http);
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(loader, new Class[] { HttpServletResponse.class }, http);
		app.servlet("BpmCommandHandler").service(request, response);
		assertEquals("/bpm/loanStep.jsp", attributes.get("page"));
		assertEquals("houseType", ((WebProcessMessage) attributes.get("WebProcessMsg")).getWebCmd().getAction());
		// The answered houseType property is copied into the request attributes, here with an
		// empty value.
		assertEquals("", attributes.get("houseType"));
		// only a cancel shows its forward: the forward of another command is not a page
		form.put("PROCESS_COMMAND", "4");
		form.put("FORWARD", "cancelled");
		// Removing page first shows that the second call dispatched again.
		attributes.remove("page");
		app.servlet("BpmCommandHandler").service(request, response);
		assertEquals("/bpm/loanStep.jsp", attributes.get("page"));
	}
}
