/*
 * Reads and edits an XML file of services using JDOM. Each child of the root is a service holding
 * ServiceId, ServiceName, ServiceDesc, Note and a Flow, and each child of Flow is a module holding
 * a ProCase (SubIf, SubCase, SubWhile), a ModuleId and a ForwardModuleId. Services and modules are
 * addressed by their zero-based position among element children, not by their ServiceId or
 * ModuleId text. The static Add, Edit and Del methods get the file from a servlet request through
 * requestPath, parse the whole file, change the tree and write it back to the same path. LoadXML
 * and getModuleList return one SoaXmlService per service or module, while getXMLNode and
 * getModuleNode copy one node's texts into this object's fields for the getters to return.
 */
package com.garnofen.framework.base.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

public class XMLProcessor {

  private String service = ""; // 服务

  private String serviceId = ""; // 服务标识码

  private String serviceName = ""; // 服务名称

  private String serviceDesc = ""; // 服务文件描述路径

  private String flow = ""; // 子流程

  private String module = ""; // 原子服务

  private String proCase = ""; // 流程控制语句

  private String inputObject = ""; // 服务输入参数

  private String moduleId = ""; // 下一个服

  private String outputObject = ""; // 服务输出参

  private String forwardModuleId = ""; // 前向调用服务

  private String note = ""; // 节点描述

  private String subIf = ""; // IF子句

  private String subCase = ""; // CASE子句

  private String subWhile = ""; // WHILE子句

  public String getService() {
    return service;
  }

  public void setService(String value) {
    service = value;
  }

  public String getServiceId() {
    return serviceId;
  }

  public void setServiceId(String value) {
    serviceId = value;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String value) {
    serviceName = value;
  }

  public String getServiceDesc() {
    return serviceDesc;
  }

  public void setServiceDesc(String value) {
    serviceDesc = value;
  }

  public String getFlow() {
    return flow;
  }

  public void setFlow(String value) {
    flow = value;
  }

  public String getModule() {
    return module;
  }

  public void setModule(String value) {
    module = value;
  }

  public String getProCase() {
    return proCase;
  }

  public void setProCase(String value) {
    proCase = value;
  }

  public String getInputObject() {
    return inputObject;
  }

  public void setInputObject(String value) {
    inputObject = value;
  }

  public String getModuleId() {
    return moduleId;
  }

  public void setModuleId(String value) {
    moduleId = value;
  }

  public String getOutputObject() {
    return outputObject;
  }

  public void setOutputObject(String value) {
    outputObject = value;
  }

  public String getForwardModuleId() {
    return forwardModuleId;
  }

  public void setForwardModuleId(String value) {
    forwardModuleId = value;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String value) {
    note = value;
  }

  public String getSubIf() {
    return subIf;
  }

  public void setSubIf(String value) {
    subIf = value;
  }

  public String getSubWhile() {
    return subWhile;
  }

  public void setSubWhile(String value) {
    subWhile = value;
  }

  public String getSubCase() {
    return subCase;
  }

  public void setSubCase(String value) {
    subCase = value;
  }

  /**
   * Set by the one-argument constructor and read only by open().
   */
  protected String strXmlFilePathName; // XML文件路径

  /**
   * Filled only by a successful open(); getParamVal queries it, so open() must be called first.
   */
  protected org.jdom.Document document; // Document类对象

  public XMLProcessor() {
  }

  public XMLProcessor(String strXmlFilePathName) {
    this.strXmlFilePathName = strXmlFilePathName;
  }

  // 获取参数值
  public String getParamVal(String strParamName, String strDefaultVal) {
    // Searches the whole document, at any depth, for the first element named strParamName and
    // returns its text. If no element matches, selectSingleNode gives null, root.getText() throws,
    // and the caught exception leaves strDefaultVal as the result. Example: for <a><b>5</b></a>,
    // getParamVal("b", "0") gives "5" and getParamVal("c", "0") gives "0".
    String strParamVal = strDefaultVal;
    try {
    	Element root = (Element)XPath.newInstance("//" + strParamName).selectSingleNode(document);
      strParamVal = root.getText();
    }
    catch (Exception err) {
    }
    return strParamVal;
  } // end getParamVal

  // 打开XML数据文件
  public boolean open() {
    boolean bFlag = false;
    // Parses strXmlFilePathName into document. Any failure, such as a null path or malformed XML,
    // is swallowed and shows only as the false return.
    try {
      SAXBuilder builder = new SAXBuilder();
      document = builder.build(new File(strXmlFilePathName));
      bFlag = true;
    }
    catch (Exception err) {
    }
    return bFlag;
  }

  // 读取XML文件数据,将list循环将服务对象存入vector中.

  public static Vector LoadXML(String path) throws Exception {
    // vec is created only after the stream opens, so a missing file returns null. A parse or
    // lookup failure returns the services collected so far. Errors are printed, not rethrown.
    Vector vec = null;
    FileInputStream in = null;
    try {
      in = new FileInputStream(path);
      vec = new Vector();
      SAXBuilder builder = new SAXBuilder();
      Document doc = builder.build(in);
      Element root = doc.getRootElement();
      List lst = root.getChildren();
      SoaXmlService service = null;
      Element e = null;
      // Each root child becomes one SoaXmlService, in document order. If a child lacks any of the
      // four named elements, getChild returns null and the loop stops there. Example: with three
      // services where the second lacks Note, the vector holds only the first.
      for (int i = 0; i < lst.size(); i++) {
        service = new SoaXmlService();
        e = (Element) lst.get(i);
        service.setServiceId(e.getChild("ServiceId").getText());
        service.setServiceName(e.getChild("ServiceName").getText());
        service.setServiceDesc(e.getChild("ServiceDesc").getText());
        service.setNote(e.getChild("Note").getText());
        vec.add(service);
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
    }
    finally {
      // Closes the stream after both success and failure; an error while closing is only printed.
      try {
        if (in != null) {
          in.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
    return vec;
  }

  // 将文件读入JDOM
  //(取moudle的flow中的模块相关内容，路径，服务索引)
  public static Vector getModuleList(String path, String serviceId) throws Exception {
    Vector vec = null;
    FileInputStream in = null;
    // The service index is parsed before the try, so a non-numeric serviceId throws
    // NumberFormatException to the caller. Errors inside the try are only printed.
    int id = Integer.parseInt(serviceId);
    try {
      in = new FileInputStream(path);
      vec = new Vector();
      SAXBuilder builder = new SAXBuilder();
      Document doc = builder.build(in);
      Element root = doc.getRootElement();
      List lst = root.getChildren();
      // Picks the service by position, with 0 meaning the root's first element child. An
      // out-of-range id ends in the catch, which returns the still-empty vector.
      Element e = (Element) lst.get(id);
      e = e.getChild("Flow");
      lst = e.getChildren();
      Element child = null;
      SoaXmlService service = null;
      // Each child of Flow yields one SoaXmlService carrying only the three ProCase texts,
      // ModuleId and ForwardModuleId. A module missing any of these stops the loop, and the
      // modules read before it are kept.
      for (int i = 0; i < lst.size(); i++) {

        service = new SoaXmlService();
        e = (Element) lst.get(i);
        child = e.getChild("ProCase");
        service.setSubIf(child.getChild("SubIf").getText());
        service.setSubCase(child.getChild("SubCase").getText());
        service.setSubWhile(child.getChild("SubWhile").getText());
        
        service.setModuleId(e.getChild("ModuleId").getText());
        service.setForwardModuleId(e.getChild("ForwardModuleId").getText());
        vec.add(service);
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
    return vec;

  }

  // 请求的path参数所指文件；相对路径以web应用目录为准，目录外的文件不予读写
  static String requestPath(HttpServletRequest request) throws IOException {
    // A missing or empty path parameter is returned unchanged, so each caller must test for null
    // and empty itself.
    String path = request.getParameter("path");
    if (path == null || path.equals("")) {
      return path;
    }
    // Both root and file are made canonical, which resolves . and .. segments and symbolic links
    // before the prefix test.
    File root = new File(request.getSession().getServletContext().getRealPath("/")).getCanonicalFile();
    File file = new File(path).isAbsolute() ? new File(path) : new File(root, path);
    file = file.getCanonicalFile();
    // Appending the separator stops a sibling such as /srv/app2 from matching root /srv/app, and
    // it also rejects root itself. Example: with root /srv/app, conf/s.xml becomes
    // /srv/app/conf/s.xml and passes, while ../other/s.xml becomes /srv/other/s.xml and throws
    // IOException.
    if (!file.getPath().startsWith(root.getPath() + File.separator)) {
      throw new IOException(path + " is outside " + root);
    }
    return file.getPath();
  }

  // 删除XML元素,通过索引处博的XMl子元素
  public static void DelXML(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      // Any failure here, such as a missing id, a bad path or an out-of-range index, is printed
      // and rethrown. The file is rewritten only if every earlier step succeeded.
      String strFilePath = requestPath(request); // 获取删除操作的路径
      String strServiceId = request.getParameter("id"); // 获取删除服务索引值
      int index = Integer.parseInt(strServiceId);
      in = new FileInputStream(strFilePath);
      Element root = null;
      SAXBuilder builder = new SAXBuilder();
      Document doc = builder.build(in);
      root = doc.getRootElement();
      List lst = root.getChildren();
      // getChildren returns JDOM's live list, so removing a position detaches that service from
      // doc. Example: with id=1 the second service goes, and every later service moves down one
      // index.
      lst.remove(index);
      org.jdom.output.XMLOutputter fmt = new XMLOutputter();
      // The output stream is opened only after the whole file is parsed into doc, because opening
      // it truncates the same file that in reads.
      out = new FileOutputStream(strFilePath);
      fmt.output(doc, out);
    }
    catch (Exception err) {
      System.err.println(err + "error");
      throw err;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 删除模块节点内容
  public static void DelModule(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      String strFilePath = requestPath(request); // 获取删除操作的路径
      String strServiceId = request.getParameter("id"); // 获取删除服务索引值
      String strModuleId = request.getParameter("moduleid"); // 模块索引
      // If path, id or moduleid is missing, the method returns without touching the file and
      // without raising an error.
      if (strFilePath != null && !strFilePath.equals("") && strServiceId != null && strModuleId != null)
      {
        int index = Integer.parseInt(strServiceId);
        int moduleId = Integer.parseInt(strModuleId);
        in = new FileInputStream(strFilePath);
        Element root = null;
        SAXBuilder builder = new SAXBuilder();
        Document doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        Element ob = (Element) lst.get(index); // 得到服务元素
        ob = ob.getChild("Flow"); // 得到服务的子元素Flow元素
        List colModule = ob.getChildren();
        // Removes the module at position moduleId inside the chosen service's Flow, through the
        // live list. Later modules move down one index.
        colModule.remove(moduleId);
        org.jdom.output.XMLOutputter fmt = new XMLOutputter();
        out = new FileOutputStream(strFilePath);
        fmt.output(doc, out);
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
      throw err;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }

  }

  // 读取指定服务节点的内容,存入当前对象的字段中
  public void getXMLNode(String path, String serviceID) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      // Missing arguments leave the fields untouched. Failures are printed and not rethrown. The
      // fields are assigned one by one, so a service lacking Note still updates serviceId,
      // serviceName and serviceDesc before the exception stops the method.
      if (path != null && !path.equals("") && serviceID != null)
      {
        int id = Integer.parseInt(serviceID);
        in = new FileInputStream(path);
        Element root = null;
        SAXBuilder builder = new SAXBuilder();
        Document doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        Element e = (Element) lst.get(id);
        serviceId = e.getChild("ServiceId").getText();
        serviceName = e.getChild("ServiceName").getText();
        serviceDesc = e.getChild("ServiceDesc").getText();
        note = e.getChild("Note").getText();
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 读取指定模块节点的内容,存入当前对象的字段中
  public void getModuleNode(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    // requestPath runs before the try, so a path outside the web application directory throws
    // IOException to the caller. Every later failure is only printed.
    String path = requestPath(request);
    String id = request.getParameter("id");
    String moduleid = request.getParameter("moduleid");
    try {
      if (path != null && !path.equals("") && id != null && moduleid != null) {
        // mid is the service's position among the root's children, and pid is the module's
        // position within that service's Flow. Example: id=2 and moduleid=0 read the first module
        // of the third service.
        int mid = Integer.parseInt(id); // 服务索引
        int pid = Integer.parseInt(moduleid); // 模块索引
        SAXBuilder builder;
        Document doc;
        Element root;
        Element e = null;
        Element child = null;
        in = new FileInputStream(path);
        builder = new SAXBuilder();
        doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        e = (Element) lst.get(mid);
        e = e.getChild("Flow");
        lst = e.getChildren();
        e = (Element) lst.get(pid);
        // The three ProCase texts are read before ModuleId and ForwardModuleId. A module lacking
        // ModuleId therefore still leaves new subIf, subCase and subWhile values in the fields.
        child = e.getChild("ProCase");
        this.subIf = child.getChild("SubIf").getText();
        this.subCase = child.getChild("SubCase").getText();
        this.subWhile = child.getChild("SubWhile").getText();
        this.moduleId = e.getChild("ModuleId").getText();
        this.forwardModuleId = e.getChild("ForwardModuleId").getText();
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 读取指定模块节点的内容,存入当前对象的字段中
  public void getModuleNode(String path, String id, String moduleid) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      // Works like the request form but takes the path and both indices directly, without the
      // requestPath directory check. Every failure, including a bad number, happens inside the try
      // and is printed rather than thrown.
      if (path != null && !path.equals("") && id != null && moduleid != null) {
        int mid = Integer.parseInt(id); // 服务索引
        int pid = Integer.parseInt(moduleid); // 模块索引
        SAXBuilder builder;
        Document doc;
        Element root;
        Element e = null;
        Element child = null;
        in = new FileInputStream(path);
        builder = new SAXBuilder();
        doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        e = (Element) lst.get(mid);
        e = e.getChild("Flow");
        lst = e.getChildren();
        e = (Element) lst.get(pid);
        child = e.getChild("ProCase");
        this.subIf = child.getChild("SubIf").getText();
        this.subCase = child.getChild("SubCase").getText();
        this.subWhile = child.getChild("SubWhile").getText();
        this.moduleId = e.getChild("ModuleId").getText();
        this.forwardModuleId = e.getChild("ForwardModuleId").getText();
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 添加XML操作
  public static void AddXML(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      // No request parameter is checked for presence here. Any failure is printed and rethrown,
      // and the file is written only if every step before the write succeeds.
      String strFilePath = requestPath(request); // 获取增加操作的路径
      in = new FileInputStream(strFilePath);
      Element root = null;
      SAXBuilder builder = new SAXBuilder();
      Document doc = builder.build(in);
      root = doc.getRootElement();
      List lst = root.getChildren();
      String serviceId = request.getParameter("serviceId");
      String serviceName = request.getParameter("serviceName");
      String serviceDesc = request.getParameter("serviceDesc");
      String note = request.getParameter("note");

      // The new Service gets the four texts from the request plus an empty Flow. The empty Flow
      // gives AddModule and the module readers an element to find by name.
      Element emp = new Element("Service");
      Element child = new Element("ServiceId");
      child.setText(serviceId);
      emp.addContent(child);

      child = new Element("ServiceName");
      child.setText(serviceName);
      emp.addContent(child);

      child = new Element("ServiceDesc");
      child.setText(serviceDesc);
      emp.addContent(child);

      child = new Element("Note");
      child.setText(note);
      emp.addContent(child);

      child = new Element("Flow");
      emp.addContent(child);
      // The service is appended at the end, so its index equals the number of services before the
      // call. Example: adding to a file with two services gives the new one index 2.
      lst.add(emp);
      org.jdom.output.XMLOutputter fmt = new XMLOutputter();
      out = new FileOutputStream(strFilePath);
      fmt.output(doc, out);
    }
    catch (Exception err) {
      System.err.println(err + "error");
      throw err;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 添加模块节点
  public static void AddModule(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    // requestPath and the index parse run outside the try. A missing path or id makes the method
    // do nothing, with no write and no error.
    String path = requestPath(request);
    String id = request.getParameter("id");

    if (path != null && !path.equals("") && id != null) {
      int pid = Integer.parseInt(id); // 服务索引
      try {
        in = new FileInputStream(path);
        Element root = null;
        SAXBuilder builder = new SAXBuilder();
        Document doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        // Selects the service at position pid and then its Flow. A service without Flow makes e
        // null, and addContent below then throws inside the try.
        Element e = (Element) lst.get(pid);
        e = e.getChild("Flow");
        String subIf = request.getParameter("subIf");
        String subCase = request.getParameter("subCase");
        String subWhile = request.getParameter("subWhile");
        String moduleId = request.getParameter("moduleId");
        String forwardModuleId = request.getParameter("forwardModuleId");

        // The element is named module, but no reader checks that name, because modules are found
        // by position under Flow.
        Element module = new Element("module");
        Element proCase = new Element("ProCase");
        Element proCaseChild = new Element("SubIf");
        proCaseChild.setText(subIf);
        proCase.addContent(proCaseChild);
        proCaseChild = new Element("SubCase");
        proCaseChild.setText(subCase);
        proCase.addContent(proCaseChild);
        proCaseChild = new Element("SubWhile");
        proCaseChild.setText(subWhile);
        proCase.addContent(proCaseChild);

        module.addContent(proCase);
        proCaseChild = new Element("ModuleId");
        proCaseChild.setText(moduleId);
        module.addContent(proCaseChild);
        proCaseChild = new Element("ForwardModuleId");
        proCaseChild.setText(forwardModuleId);
        module.addContent(proCaseChild);
        // The module is appended as the last child of Flow, so its module index equals the number
        // of modules the service had before.
        e.addContent(module);
        org.jdom.output.XMLOutputter fmt = new XMLOutputter();
        out = new FileOutputStream(path);
        fmt.output(doc, out);
      }
      catch (Exception err) {
        System.err.println(err + "error");
        throw err;
      }
      finally {
        try {
          if (in != null) {
            in.close();
          }
          if (out != null) {
            out.close();
          }
        }
        catch (Exception err) {
          err.printStackTrace();
        }
      }
    }
  }

  // 修改内容
  public static void EditXML(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;

    try {
      String path = requestPath(request);
      String strServiceId = request.getParameter("id"); // 获取文档索引值
      // Only the four text children of the service at position id are replaced; its Flow and
      // modules stay as they are. If one of those children is missing, getChild returns null and
      // the exception is rethrown before anything is written.
      if (path != null && !path.equals("") && strServiceId != null) {
        int index = Integer.parseInt(strServiceId);
        in = new FileInputStream(path);
        Element root = null;
        SAXBuilder builder = new SAXBuilder();
        Document doc = builder.build(in);
        root = doc.getRootElement();
        List lst = root.getChildren();
        Element e = (Element) lst.get(index);
        String serviceId = request.getParameter("serviceId");
        String serviceName = request.getParameter("serviceName");
        String serviceDesc = request.getParameter("serviceDesc");
        String note = request.getParameter("note");
        e.getChild("ServiceId").setText(serviceId);
        e.getChild("ServiceName").setText(serviceName);
        e.getChild("ServiceDesc").setText(serviceDesc);
        e.getChild("Note").setText(note);
        org.jdom.output.XMLOutputter fmt = new XMLOutputter();
        out = new FileOutputStream(path);
        fmt.output(doc, out);
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
      throw err;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

  // 修改内容
  public static void EditModule(HttpServletRequest request) throws Exception {
    FileInputStream in = null;
    FileOutputStream out = null;
    try {
      String path = requestPath(request);
      String strServiceId = request.getParameter("id"); // 获取文档索引值
      String moduleid = request.getParameter("moduleid");
      if (path != null && !path.equals("") && strServiceId != null && moduleid != null) {
        int index = Integer.parseInt(strServiceId);
        int mIndex = Integer.parseInt(moduleid);
        in = new FileInputStream(path);
        Element root = null;
        SAXBuilder builder = new SAXBuilder();
        Document doc = builder.build(in);
        root = doc.getRootElement();
        // Goes from root child index to its Flow and then to module mIndex in one chain. An
        // out-of-range index throws, the exception is printed and rethrown, and the file stays
        // unwritten.
        Element e = (Element) ((Element) root.getChildren().get(index)).getChild("Flow").getChildren().get(mIndex);
        Element child = e.getChild("ProCase");
        String subIf = request.getParameter("subIf");
        String subCase = request.getParameter("subCase");
        String subWhile = request.getParameter("subWhile");
        String moduleId = request.getParameter("moduleId");
        String forwardModuleId = request.getParameter("forwardModuleId");
        // Updates the existing ProCase and id elements in place instead of building a new module,
        // so the module keeps its position and any other children it has.
        child.getChild("SubIf").setText(subIf);
        child.getChild("SubCase").setText(subCase);
        child.getChild("SubWhile").setText(subWhile);
        e.getChild("ModuleId").setText(moduleId);
        e.getChild("ForwardModuleId").setText(forwardModuleId);
        org.jdom.output.XMLOutputter fmt = new XMLOutputter();
        // The file is truncated and rewritten only after all five texts have been set in the
        // parsed tree.
        out = new FileOutputStream(path);
        fmt.output(doc, out);
      }
    }
    catch (Exception err) {
      System.err.println(err + "error");
      throw err;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      }
      catch (Exception err) {
        err.printStackTrace();
      }
    }
  }

}
