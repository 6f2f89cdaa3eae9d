/*
 * Reads and rewrites an XML file that holds a list of Service entries. Each entry has ServiceId,
 * ServiceName, ServiceDesc and Note text children, plus a Flow child whose children are module
 * entries carrying a ProCase group (SubIf, SubCase, SubWhile) and ModuleId and ForwardModuleId.
 * Static methods either load the whole file for listing, or load it, change or add one entry and
 * write the whole document back to the same path, while instance methods copy one entry's text
 * into this object's fields. Services and modules are addressed by zero-based position among their
 * parent's children, not by the ServiceId or ModuleId text.
 */
package com.garnofen.framework.base.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * An instance is used either as a holder of one service or module row, filled by the list loaders
 * or by getXMLNode and getModuleNode, or as a handle on one parsed file through the path
 * constructor, open and getParamVal.
 */
public class SoaXmlService {

	public String getService() {
		return this.service;
	}

	public void setService(final String value) {
		this.service = value;
	}

	public String getServiceId() {
		return this.serviceId;
	}

	public void setServiceId(final String value) {
		this.serviceId = value;
	}

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(final String value) {
		this.serviceName = value;
	}

	public String getServiceDesc() {
		return this.serviceDesc;
	}

	public void setServiceDesc(final String value) {
		this.serviceDesc = value;
	}

	public String getFlow() {
		return this.flow;
	}

	public void setFlow(final String value) {
		this.flow = value;
	}

	public String getModule() {
		return this.module;
	}

	public void setModule(final String value) {
		this.module = value;
	}

	public String getProCase() {
		return this.proCase;
	}

	public void setProCase(final String value) {
		this.proCase = value;
	}

	public String getInputObject() {
		return this.inputObject;
	}

	public void setInputObject(final String value) {
		this.inputObject = value;
	}

	public String getModuleId() {
		return this.moduleId;
	}

	public void setModuleId(final String value) {
		this.moduleId = value;
	}

	public String getOutputObject() {
		return this.outputObject;
	}

	public void setOutputObject(final String value) {
		this.outputObject = value;
	}

	public String getForwardModuleId() {
		return this.forwardModuleId;
	}

	public void setForwardModuleId(final String value) {
		this.forwardModuleId = value;
	}

	public String getNote() {
		return this.note;
	}

	public void setNote(final String value) {
		this.note = value;
	}

	public String getSubIf() {
		return this.subIf;
	}

	public void setSubIf(final String value) {
		this.subIf = value;
	}

	public String getSubWhile() {
		return this.subWhile;
	}

	public void setSubWhile(final String value) {
		this.subWhile = value;
	}

	public String getSubCase() {
		return this.subCase;
	}

	public void setSubCase(final String value) {
		this.subCase = value;
	}

	/**
	 * LoadXML and getModuleList use this constructor to make one empty row object per XML entry
	 * before calling its setters.
	 */
	public SoaXmlService() {
		super();
	}

	/**
	 * Every text field starts as an empty string, so a getter for a field that no reader filled
	 * returns "" rather than null; LoadXML, for example, leaves all the module fields at "".
	 */
	private String service = "";
	private String serviceId = "";
	private String serviceName = "";
	private String serviceDesc = "";
	private String flow = "";

	private String module = "";

	private String proCase = "";
	private String inputObject = "";
	private String moduleId = "";
	private String outputObject = "";
	private String forwardModuleId = "";
	private String note = "";
	private String subIf = "";

	private String subCase = "";

	private String subWhile = "";
	/**
	 * XML 文件路径
	 */
	protected String strXmlFilePathName;
	/**
	 * XML 文档对象
	 */
	protected Document document;

	/**
	 * 构造函数，根据指定文件路径创建 XML 实例
	 *
	 * @param strXmlFilePathName
	 *            用于创建文档对象的 XML 文件路径
	 */
	public SoaXmlService(final String strXmlFilePathName) {
		// Only stores the path; nothing is read until open is called, and document stays null
		// until then.
		this.strXmlFilePathName = strXmlFilePathName;
	}

	/**
	 * 创建不解析外部实体的 SAXBuilder
	 */
	private static SAXBuilder newSecureBuilder() {
		// Every parse in this class builds its parser here, so the two features turned off below
		// apply to each of them.
		final SAXBuilder builder = new SAXBuilder();
		// Turning off external general and parameter entities makes the parser skip any entity
		// declared to come from outside the document instead of fetching it.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}

	/**
	 * Returns the text of the first element anywhere in the parsed document whose name is
	 * nodeName, or defaultValue when there is none. It depends on open having succeeded first;
	 * with document still null, a missing node or a bad name, the exception is caught and the
	 * default is returned unchanged.
	 */
	public String getParamVal(final String nodeName, final String defaultValue) {
		String result = defaultValue;
		try {
			XPath xpath;
			// The "//" prefix searches the whole tree at any depth, so for nodeName "Note" the
			// first Note in document order wins, even if later services also have one.
			xpath = XPath.newInstance("//" + nodeName);
			final Element element = (Element) xpath.selectSingleNode(this.document);
			// selectSingleNode yields null when nothing matches, and calling getText on that
			// throws, which lands in the empty catch and keeps result at defaultValue.
			result = element.getText();

		} catch (final Exception ex) {
		}

		return result;
	}

	/**
	 * 将文件加载到内存中，把文件信息转换成 Document 对象
	 *
	 * @return 如果成功打开文件则返回true
	 */
	public boolean open() {
		// Parses the file at strXmlFilePathName into document, replacing any earlier document; on
		// any failure (missing file, bad XML) it returns false and leaves the field as it was,
		// since the assignment only happens after build returns.
		boolean ret = false;

		try {
			final SAXBuilder builder = newSecureBuilder();// org.jdom.input.SAXBuilder
			// 直接将文档指定到文件
			this.document = builder.build(new File(this.strXmlFilePathName));
			ret = true;
		} catch (final Exception ex) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Returns one row object per child of the root, in file order, holding ServiceId, ServiceName,
	 * ServiceDesc and Note. A row's index in the vector matches the position that getXMLNode,
	 * EditXML and DelXML take.
	 */
	public static Vector LoadXML(final String path) throws Exception {
		Vector pathVector = null;
		FileInputStream inputStream = null;
		try {
			// If the file cannot be opened, the catch runs before the vector is created and null
			// is returned.
			inputStream = new FileInputStream(path);

			pathVector = new Vector();

			final SAXBuilder builder = newSecureBuilder();

			final Document document = builder.build(inputStream);

			final Element rootElement = document.getRootElement();

			final List childList = rootElement.getChildren();
			Element element = null;

			SoaXmlService path_1 = null;
			for (int i = 0; i < childList.size(); i++) {

				path_1 = new SoaXmlService();
				element = (Element) childList.get(i);
				// Each of the four children must exist; getChild returns null for a missing one,
				// the text call throws, and the method returns the rows built before that entry.
				path_1.setServiceId(element.getChild("ServiceId").getText());
				path_1.setServiceName(element.getChild("ServiceName").getText());
				path_1.setServiceDesc(element.getChild("ServiceDesc").getText());
				path_1.setNote(element.getChild("Note").getText());
				pathVector.add(path_1);
			}

		} catch (final Exception e) {
			// Errors are only printed here, not rethrown, so callers see a short or null vector
			// rather than an exception.
			System.err.println(e + "error");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
		return pathVector;
	}

	/**
	 * Lists the module entries under the Flow child of the service at position serviceId, one row
	 * per entry with SubIf, SubCase, SubWhile, ModuleId and ForwardModuleId filled. For serviceId
	 * "1" it reads the Flow of the second root child.
	 */
	public static Vector getModuleList(final String path, final String serviceId)
			throws Exception {
		Vector pathVector = null;
		FileInputStream inputStream = null;
		// Parsed before the try, so a null or non-numeric serviceId throws NumberFormatException
		// straight to the caller without the log line.
		final int serviceIdInt = Integer.parseInt(serviceId);
		try {
			inputStream = new FileInputStream(path);
			pathVector = new Vector();

			final SAXBuilder builder = newSecureBuilder();

			final Document Document_1 = builder.build(inputStream);

			final Element RootElement_1 = Document_1.getRootElement();

			// A position past the end throws IndexOutOfBoundsException; the catch logs it and the
			// method returns the empty vector already created.
			final Element servicelement = (Element) RootElement_1.getChildren().get(
					serviceIdInt);

			final Element elementFlow = servicelement.getChild("Flow");

			final List childList = elementFlow.getChildren();
			Element element = null;

			SoaXmlService path_1 = null;
			for (int i = 0; i < childList.size(); i++) {
				path_1 = new SoaXmlService();
				element = (Element) childList.get(i);
				// Every Flow child is read the same way whatever its element name, so entries that
				// AddModule writes under the name "module" are included.
				final Element elementProcase = element.getChild("ProCase");
				path_1.setSubIf(elementProcase.getChild("SubIf").getText());
				path_1.setSubCase(elementProcase.getChild("SubCase").getText());
				path_1.setSubWhile(elementProcase.getChild("SubWhile").getText());
				path_1.setModuleId(element.getChild("ModuleId").getText());
				path_1.setForwardModuleId(element.getChild("ForwardModuleId").getText());
				pathVector.add(path_1);
			}

		} catch (final Exception e) {
			// As in LoadXML, a failure after the vector exists yields the rows collected so far
			// rather than an exception.
			System.err.println(e + "error");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
		return pathVector;
	}

	/**
	 * 删除XML中的一个元素
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void DelXML(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// The file location comes from the request through XMLProcessor.requestPath, which
			// every request-driven method here calls.
			final String path = XMLProcessor.requestPath(request);
			// The "id" parameter is the zero-based position of the service among the root's
			// children; a missing or non-numeric value throws before the file is opened.
			final int serviceId = Integer.parseInt(request.getParameter("id"));

			inputStream = new FileInputStream(path);
			final SAXBuilder sbBuilder = newSecureBuilder();
			final Document doc = sbBuilder.build(inputStream);
			final Element root = doc.getRootElement();
			final List list = root.getChildren();
			// getChildren returns JDOM's live list, so removing from it detaches the element from
			// the document; id 2 removes the third Service, and every later service moves down one
			// position.
			list.remove(serviceId);
			final XMLOutputter output = new XMLOutputter();
			// The file is opened for writing only after build has read all of it, because opening
			// a FileOutputStream empties the file; doing these steps the other way round would
			// give the parser an empty file.
			outputStream = new FileOutputStream(path);
			output.output(doc, outputStream);
		} catch (final Exception e) {
			System.err.println(e + "error");
			// Unlike the list readers, the write methods log and then rethrow, so callers learn
			// that the file may be unchanged or only partly written.
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 删除XML中一个Service中的service流程
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void DelModule(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {

			final String path = XMLProcessor.requestPath(request);
			final String serviceId = request.getParameter("id");
			final String moduleId = request.getParameter("moduleid");
			// When any parameter is missing or the path is empty, the method returns without
			// reading or writing anything and without an error.
			if ((path != null) && (!path.equals("")) && (serviceId != null)
					&& (moduleId != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);
				final int moduleIdInt = Integer.parseInt(moduleId);
				inputStream = new FileInputStream(path);
				final SAXBuilder sbBuilder = newSecureBuilder();
				final Document doc = sbBuilder.build(inputStream);
				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);

				final Element flowElement = servicelement.getChild("Flow");

				final List list = flowElement.getChildren();
				// Removes the module at position moduleid inside that service's Flow; for id 0 and
				// moduleid 1 it drops the second module of the first service, and later modules
				// move up one place.
				list.remove(moduleIdInt);
				final XMLOutputter output = new XMLOutputter();
				outputStream = new FileOutputStream(path);
				output.output(doc, outputStream);
			}
		} catch (final Exception e) {
			System.err.println(e + "error");
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 获取sereviceId的一个service
	 *
	 * @param path
	 * @param serviceId
	 * @throws Exception
	 */
	public void getXMLNode(final String path, final String serviceId) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {

			// Fills this object's serviceId, serviceName, serviceDesc and note from the service at
			// the given position; with a null or empty path or a null serviceId it does nothing,
			// and the fields keep their previous values.
			if ((path != null) && (!path.equals("")) && (serviceId != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);
				inputStream = new FileInputStream(path);

				final SAXBuilder sbBuilder = newSecureBuilder();

				final Document Document_1 = sbBuilder.build(inputStream);
				final Element RootElement_1 = Document_1.getRootElement();

				final Element servicelement = (Element) RootElement_1.getChildren().get(
						serviceIdInt);
				// The four fields are assigned one at a time, so if a later child is missing, the
				// earlier fields already hold the new service's text while the rest keep their old
				// values.
				this.serviceId = servicelement.getChild("ServiceId").getText();
				this.serviceName = servicelement.getChild("ServiceName").getText();
				this.serviceDesc = servicelement.getChild("ServiceDesc").getText();
				this.note = servicelement.getChild("Note").getText();

			}

		} catch (final Exception e) {
			// Errors are printed and swallowed here, so the method returns normally even on a
			// missing file or a bad index, despite its throws clause.
			System.err.println(e + "error");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 获取serviceId的一个service流程moduleId的一个module
	 *
	 * @param request
	 * @throws Exception
	 */
	public void getModuleNode(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		// The path and both parameters are read before the try, so an exception from requestPath
		// reaches the caller unlogged.
		final String path = XMLProcessor.requestPath(request);
		final String serviceId = request.getParameter("id");
		final String moduleId = request.getParameter("moduleid");
		try {

			// Copies one module entry, chosen by service position "id" and module position
			// "moduleid", into subIf, subCase, subWhile, moduleId and forwardModuleId; other
			// fields are left alone.
			if ((path != null) && (!path.equals("")) && (serviceId != null)
					&& (moduleId != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);
				final int moduleIdInt = Integer.parseInt(moduleId);
				inputStream = new FileInputStream(path);
				final SAXBuilder sbBuilder = newSecureBuilder();
				final Document doc = sbBuilder.build(inputStream);
				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);
				// getChild returns the first Flow child, and getChildren then lists all its
				// entries whatever their names, in the same order getModuleList uses.
				final Element moduleElement = (Element) servicelement.getChild("Flow")
						.getChildren().get(moduleIdInt);
				final Element procaseElement = moduleElement.getChild("ProCase");
				this.subIf = procaseElement.getChild("SubIf").getText();
				this.subCase = procaseElement.getChild("SubCase").getText();
				this.subWhile = procaseElement.getChild("SubWhile").getText();
				this.moduleId = moduleElement.getChild("ModuleId").getText();
				this.forwardModuleId = moduleElement.getChild("ForwardModuleId").getText();
			}

		} catch (final Exception e) {
			System.err.println(e + "error");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * Does the same as the request form of getModuleNode but takes the path directly; serviceId0
	 * is the module position within the service's Flow, so ("x.xml", "0", "2") reads the third
	 * module of the first service. Failures are printed and swallowed, which can leave the fields
	 * only partly updated.
	 */
	public void getModuleNode(final String path, final String serviceId,
			final String serviceId0) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {

			if ((path != null) && (!path.equals("")) && (serviceId != null)
					&& (serviceId0 != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);
				final int moduleIdInt = Integer.parseInt(serviceId0);
				inputStream = new FileInputStream(path);
				final SAXBuilder sbBuilder = newSecureBuilder();
				final Document doc = sbBuilder.build(inputStream);
				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);
				final Element moduleElement = (Element) servicelement.getChild("Flow")
						.getChildren().get(moduleIdInt);
				final Element procaseElement = moduleElement.getChild("ProCase");
				this.subIf = procaseElement.getChild("SubIf").getText();
				this.subCase = procaseElement.getChild("SubCase").getText();
				this.subWhile = procaseElement.getChild("SubWhile").getText();
				this.moduleId = moduleElement.getChild("ModuleId").getText();
				this.forwardModuleId = moduleElement.getChild("ForwardModuleId").getText();
			}

		} catch (final Exception e) {
			System.err.println(e + "error");
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 向XML中添加一个service
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void AddXML(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			final String path = XMLProcessor.requestPath(request);
			inputStream = new FileInputStream(path);

			final SAXBuilder sbBuilder = newSecureBuilder();

			final Document doc = sbBuilder.build(inputStream);
			final Element root = doc.getRootElement();
			final List list = root.getChildren();
			// These parameters are named serviceId, serviceName, serviceDesc and note, and they
			// become the new entry's text as given.
			final String serviceId = request.getParameter("serviceId");
			final String serviceName = request.getParameter("serviceName");
			final String serviceDesc = request.getParameter("serviceDesc");
			final String note = request.getParameter("note");

			// Readers find these children by name, not order, but the empty Flow child is
			// required: getModuleList, AddModule and the module methods all call getChild("Flow")
			// and would fail without it.
			Element servicelement = new Element("Service");
			Element elementServiceId = new Element("ServiceId");
			elementServiceId.setText(serviceId);
			servicelement.addContent(elementServiceId);
			elementServiceId = new Element("ServiceName");
			elementServiceId.setText(serviceName);
			servicelement.addContent(elementServiceId);

			elementServiceId = new Element("ServiceDesc");
			elementServiceId.setText(serviceDesc);
			servicelement.addContent(elementServiceId);

			elementServiceId = new Element("Note");
			elementServiceId.setText(note);
			servicelement.addContent(elementServiceId);

			elementServiceId = new Element("Flow");
			servicelement.addContent(elementServiceId);

			// Appending to the live child list puts the new service last, so its position equals
			// the previous service count; it gets position 3 when three services existed.
			list.add(servicelement);
			final XMLOutputter output = new XMLOutputter();
			// As in DelXML, the output file is opened only after parsing has finished, since
			// opening it empties the file.
			outputStream = new FileOutputStream(path);
			output.output(doc, outputStream);

		} catch (final Exception e) {
			System.err.println(e + "error");
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 向XML中添加一个service流程
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void AddModule(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		final String path = XMLProcessor.requestPath(request);
		final String serviceId = request.getParameter("id");
		// A missing path or id skips the whole method silently, and the parse below runs outside
		// the try, so a non-numeric id throws without the log line.
		if ((path != null) && (!path.equals("")) && (serviceId != null)) {
			final int serviceIdInt = Integer.parseInt(serviceId);
			try {
				inputStream = new FileInputStream(path);
				final SAXBuilder sbBuilder = newSecureBuilder();
				final Document doc = sbBuilder.build(inputStream);
				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);
				final Element flowElement = servicelement.getChild("Flow");

				final String subIf = request.getParameter("subIf");
				final String subCase = request.getParameter("subCase");
				final String subWhile = request.getParameter("subWhile");
				final String moduleId = request.getParameter("moduleId");
				final String forwardModuleId = request.getParameter("forwardModuleId");
				// The new entry is named "module"; readers take all Flow children by position, so
				// the name does not affect lookup, only how the entry appears in the file.
				Element moduleElement = new Element("module");
				Element procase = new Element("ProCase");

				Element proElement = new Element("SubIf");
				proElement.setText(subIf);
				procase.addContent(proElement);

				proElement = new Element("SubCase");
				proElement.setText(subCase);

				procase.addContent(proElement);

				proElement = new Element("SubWhile");
				proElement.setText(subWhile);
				procase.addContent(proElement);

				moduleElement.addContent(procase);

				procase = new Element("ModuleId");
				procase.setText(moduleId);
				moduleElement.addContent(procase);

				procase = new Element("ForwardModuleId");
				procase.setText(forwardModuleId);
				moduleElement.addContent(procase);

				// Added at the end of Flow, so its position equals the number of modules the
				// service held before.
				flowElement.addContent(moduleElement);

				final XMLOutputter output = new XMLOutputter();
				outputStream = new FileOutputStream(path);
				output.output(doc, outputStream);
			} catch (final Exception e) {
				System.err.println(e + "error");
				throw e;
			} finally {
				try {
					if (inputStream != null) {
						inputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (final Exception ie) {
					ie.printStackTrace();
				}
			}
		}
	}

	/**
	 * 修改XML中的一个service
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void EditXML(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			final String path = XMLProcessor.requestPath(request);
			final String serviceId = request.getParameter("id");
			// "id" picks the service by position, while the separate "serviceId" parameter read
			// below is the new ServiceId text written into that service.
			if ((path != null) && (!path.equals("")) && (serviceId != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);

				inputStream = new FileInputStream(path);

				final SAXBuilder sbBuilder = newSecureBuilder();

				final Document doc = sbBuilder.build(inputStream);
				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);
				final String serviceId0 = request.getParameter("serviceId");
				final String serviceName = request.getParameter("serviceName");
				final String serviceDesc = request.getParameter("serviceDesc");
				final String note = request.getParameter("note");

				// Only the text of existing children is replaced, and the Flow and its modules are
				// kept; if one of these children is missing, getChild returns null and the update
				// fails before anything is written.
				servicelement.getChild("ServiceId").setText(serviceId0);
				servicelement.getChild("ServiceName").setText(serviceName);
				servicelement.getChild("ServiceDesc").setText(serviceDesc);
				servicelement.getChild("Note").setText(note);

				final XMLOutputter output = new XMLOutputter();
				outputStream = new FileOutputStream(path);
				output.output(doc, outputStream);
			}

		} catch (final Exception e) {
			System.err.println(e + "error");
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}

	/**
	 * 修改Service流程
	 *
	 * @param request
	 * @throws Exception
	 */
	public static void EditModule(final HttpServletRequest request) throws Exception {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			final String path = XMLProcessor.requestPath(request);
			final String serviceId = request.getParameter("id");
			final String moduleId = request.getParameter("moduleid");
			if ((path != null) && (!path.equals("")) && (serviceId != null)
					&& (moduleId != null)) {
				final int serviceIdInt = Integer.parseInt(serviceId);
				final int moduleIdInt = Integer.parseInt(moduleId);
				inputStream = new FileInputStream(path);
				final SAXBuilder sbBuilder = newSecureBuilder();
				final Document doc = sbBuilder.build(inputStream);

				final Element root = doc.getRootElement();
				final Element servicelement = (Element) root.getChildren().get(
						serviceIdInt);
				final Element flowElement = servicelement.getChild("Flow");
				// The local named procase holds the module entry picked by position moduleid, and
				// moduleElement holds that entry's ProCase child, so SubIf, SubCase and SubWhile
				// are set on ProCase while ModuleId and ForwardModuleId are set on the entry
				// itself.
				final Element procase = (Element) flowElement.getChildren().get(moduleIdInt);
				final Element moduleElement = procase.getChild("ProCase");
				final String subIf = request.getParameter("subIf");
				final String subCase = request.getParameter("subCase");
				final String subWhile = request.getParameter("subWhile");
				final String moduleId1 = request.getParameter("moduleId");
				final String forwardModuleId = request.getParameter("forwardModuleId");
				moduleElement.getChild("SubIf").setText(subIf);
				moduleElement.getChild("SubCase").setText(subCase);
				moduleElement.getChild("SubWhile").setText(subWhile);
				procase.getChild("ModuleId").setText(moduleId1);
				procase.getChild("ForwardModuleId").setText(forwardModuleId);

				final XMLOutputter output = new XMLOutputter();
				// The file is written back only after all five texts are set; if any child is
				// missing, the exception comes first and the file keeps its old contents.
				outputStream = new FileOutputStream(path);
				output.output(doc, outputStream);
			}

		} catch (final Exception e) {
			System.err.println(e + "error");
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (final Exception ie) {
				ie.printStackTrace();
			}
		}
	}
}
