/*
 * Keeps a list of module records in an XML file whose root holds one element per module, each with
 * eight named child elements, and reads, adds, edits and deletes them by position. LoadXML both
 * returns every record as a new XmlBean and stores the file path in this instance. DelXML,
 * getXMLNode, AddXML and EditXML each reopen the file from that stored path, so LoadXML, or
 * setting path, must come first on the same object. Each write method parses the whole file,
 * changes the JDOM tree and writes the whole document back to the same path. Records are picked by
 * the id request parameter, a zero-based index into the root's child elements, not by ModuleID.
 */
package com.garnofen.framework.base.util.xml;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Serves both as one module record, through the eight fields, and as the file handler; beans
 * returned by LoadXML have path left unset.
 */
public class XmlBean {
    
	//模块标识
    private String moduleID;
    //模块名称
    private String moduleName;
    //模块描述
    private String moduleDesc;
    //模块类URL路径
    private String moduleClassURL;
    //模块界面路径
    private String modulePageURL;
    //模块输入参数
    private String inputObject;
    //模块输出参数
    private String outputObject;
    //模块备注
    private String note;

    /**
     * Set by LoadXML and read by every other file method; while it is null, new FileInputStream
     * throws NullPointerException.
     */
    public String path;

    public String getModuleID()
    {
        return moduleID;
    }

    public void setModuleID(String moduleID)
    {
        this.moduleID = moduleID;
    }

    public String getModuleName()
    {
        return moduleName;
    }

    public void setModuleName(String moduleName)
    {
        this.moduleName = moduleName;
    }

    public String getModuleDesc()
    {
        return moduleDesc;
    }

    public void setModuleDesc(String moduleDesc)
    {
        this.moduleDesc = moduleDesc;
    }

    public String getModuleClassURL()
    {
        return moduleClassURL;
    }

    public void setModuleClassURL(String moduleClassURL)
    {
        this.moduleClassURL = moduleClassURL;
    }

    public String getModulePageURL()
    {
        return modulePageURL;
    }

    public void setModulePageURL(String modulePageURL)
    {
        this.modulePageURL = modulePageURL;
    }

    public String getInputObject()
    {
        return inputObject;
    }

    public void setInputObject(String inputObject)
    {
        this.inputObject = inputObject;
    }

    public String getOutputObject()
    {
        return outputObject;
    }

    public void setOutputObject(String outputObject)
    {
        this.outputObject = outputObject;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * Returns one XmlBean per child element of the root, in document order, each filled from its
     * eight named children; for example a root with three Module elements gives a Vector of size
     * three.
     */
    public Vector LoadXML(String path) throws Exception
    {
        Vector v = null;
        FileInputStream in = null;    
    	// Stored before any reading, so it stays set even if the file cannot be opened.
    	this.path = path;
        try
        {
            in = new FileInputStream(this.path);// 读进XML配置文件路径
            // Created only after the file opens, so a missing file makes the method return null,
            // while a parse error returns an empty Vector.
            v = new Vector();
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(in);
            List allChild = doc.getRootElement().getChildren();
            XmlBean object = null;
            Element j = null;
            for (int i = 0; i < allChild.size(); i++)
            {
                object = new XmlBean();
                j = (Element) allChild.get(i);
                // getChild returns null when a child is absent, and the following getText then
                // throws; the catch below ends the loop, leaving only the records read so far.
                object.setModuleID(j.getChild("ModuleID").getText());
                object.setModuleName(j.getChild("ModuleName").getText());
                object.setModuleDesc(j.getChild("ModuleDesc").getText());
                object.setModuleClassURL(j.getChild("ModuleClassURL").getText());
                object.setModulePageURL(j.getChild("ModulePageURL").getText());
                object.setInputObject(j.getChild("InputObject").getText());
                object.setOutputObject(j.getChild("OutputObject").getText());
                object.setNote(j.getChild("Note").getText());
                v.add(object);
            }
        } catch (Exception ex){
            // Errors are printed and not rethrown, unlike in DelXML, AddXML and EditXML, so
            // callers must check for null or a short result.
            System.err.println(ex + "error");
        }finally{
            try{
                if(in!=null)in.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return v;
    }

    // 删除id指定位置的节点
    public void DelXML(HttpServletRequest request) throws Exception
    {
    	FileInputStream in = null;
    	FileOutputStream fw = null;
        try
        { 
            String id = request.getParameter("id");// 找到当前节点位置
            // id counts root children from zero, so id=0 removes the first module; a missing or
            // non-numeric id throws NumberFormatException.
            int docId = Integer.parseInt(id);
            in = new FileInputStream(path);
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(in);
            Element root = doc.getRootElement();
            List List = root.getChildren();
            // The list from getChildren is live in JDOM, so removing from it removes the element
            // from the document; an id past the end throws IndexOutOfBoundsException, which is
            // rethrown before the file is reopened, leaving it unchanged.
            List.remove(docId);
            XMLOutputter out = new XMLOutputter();
            // Opening this stream truncates the file, so it is opened only after the tree has been
            // changed.
            fw = new FileOutputStream(path);// 需设置XML配置文件,来存储数据
            out.output(doc, fw);
        } catch(Exception ex){
            System.err.println(ex + "error");
            // Rethrown after logging so the caller sees the failure.
            throw ex;
        }finally{
            try{
                if(in!=null)in.close();
                if(fw!=null)fw.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    // 逐条显示 获得这一节点的信息
    public void getXMLNode(HttpServletRequest request) throws Exception
    {
        FileInputStream in = null;
        FileOutputStream fw = null;
        try
        {
            String id = request.getParameter("id");// 找到当前节点位置
            // Uses the same zero-based index as DelXML.
            int docId = Integer.parseInt(id);
            in = new FileInputStream(path);

            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(in);
            Element root = doc.getRootElement();
            List list = root.getChildren();
            Element latestNode = (Element) list.get(docId);
            // Writes into this instance's own fields, so after the call the getters return that
            // record; an exception partway leaves earlier fields updated and later ones unchanged,
            // because the catch below only logs.
            moduleID = latestNode.getChild("ModuleID").getText();
            moduleName = latestNode.getChild("ModuleName").getText();
            moduleDesc = latestNode.getChild("ModuleDesc").getText();
            moduleClassURL = latestNode.getChild("ModuleClassURL").getText();
            modulePageURL = latestNode.getChild("ModulePageURL").getText();
            inputObject = latestNode.getChild("InputObject").getText();
            outputObject = latestNode.getChild("OutputObject").getText();
            note = latestNode.getChild("Note").getText();

        } catch (Exception ex){
            System.err.println(ex + "error");
        }finally{
            try{
                if(in!=null)in.close();
                if(fw!=null)fw.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Appends a new Module element built from eight request parameters to the end of the root and
     * writes the file back; the new record's index is the old child count, for example 4 when four
     * modules existed.
     */
    public void AddXML(HttpServletRequest request) throws Exception
    {
        FileInputStream in = null;
        FileOutputStream fw = null;
    	try
        {
            in = new FileInputStream(path);
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(in);
            Element root = doc.getRootElement();
            List list = root.getChildren();
            //作用：存储信息到指定路径下的XML文档。需设置XML文档路径，文档名，节点名称，根节点名称
            //1. 添加节点子元素名并设置其值
            String moduleID = request.getParameter("moduleID");
            // These locals shadow the fields of the same names, so this instance's fields are not
            // changed.
            String moduleName = request.getParameter("moduleName");
            String moduleDesc = request.getParameter("moduleDesc");
            String moduleClassURL = request.getParameter("moduleClassURL");
            String modulePageURL = request.getParameter("modulePageURL");
            String inputObject = request.getParameter("inputObject");
            String outputObject = request.getParameter("outputObject");
            String note = request.getParameter("note");
            // Child names and order match what LoadXML and getXMLNode read, so records added here
            // load back the same way.
            Element newModule = new Element("Module");
            Element elementModuleID = new Element("ModuleID");
            elementModuleID.setText(moduleID);
            newModule.addContent(elementModuleID);

            Element elementModuleName = new Element("ModuleName");
            elementModuleName.setText(moduleName);
            newModule.addContent(elementModuleName);

            Element elementModuleDesc = new Element("ModuleDesc");
            elementModuleDesc.setText(moduleDesc);
            newModule.addContent(elementModuleDesc);

            Element elementModuleClassURL = new Element("ModuleClassURL");
            elementModuleClassURL.setText(moduleClassURL);
            newModule.addContent(elementModuleClassURL);
            
            Element elementModulePageURL = new Element("ModulePageURL");
            elementModulePageURL.setText(modulePageURL);
            newModule.addContent(elementModulePageURL);
            
            Element elementInputObject = new Element("InputObject");
            elementInputObject.setText(inputObject);
            newModule.addContent(elementInputObject);
            
            Element elementOutputObject = new Element("OutputObject");
            elementOutputObject.setText(outputObject);
            newModule.addContent(elementOutputObject);
            
            Element elementNote = new Element("Note");
            elementNote.setText(note);
            newModule.addContent(elementNote);
            
            //新增节点元素添加到根目录上
            list.add(newModule);
            //输出
            XMLOutputter out = new XMLOutputter();
            fw = new FileOutputStream(path);// 需设置XML配置文件,来存储数据
            out.output(doc, fw);
        } catch(Exception ex){
            System.err.println(ex + "error");
            throw ex;
        }finally{
            try{
                if(in!=null)in.close();
                if(fw!=null)fw.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Overwrites the text of the eight children of the module at index id with the matching
     * request parameters and writes the whole document back.
     */
    public void EditXML(HttpServletRequest request) throws Exception
    {
    	FileInputStream in = null;
        FileOutputStream fw = null;
        try
        {
        	String id = request.getParameter("id");// 找到当前节点位置
            int docId = Integer.parseInt(id);
            in = new FileInputStream(path);
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(in);
            Element root = doc.getRootElement();
            List list = root.getChildren();
            // An out-of-range id throws here, before any output, so the file stays as it was.
            Element latestNode = (Element) list.get(docId);
            //作用：存储信息到指定路径下的XML文档。需设置XML文档路径，文档名，节点名称，根节点名称
            String moduleID = request.getParameter("moduleID");
            String moduleName = request.getParameter("moduleName");
            String moduleDesc = request.getParameter("moduleDesc");
            String moduleClassURL = request.getParameter("moduleClassURL");
            String modulePageURL = request.getParameter("modulePageURL");
            String inputObject = request.getParameter("inputObject");
            String outputObject = request.getParameter("outputObject");
            String note = request.getParameter("note");
            // Only existing children are updated; a module missing any of the eight makes getChild
            // return null and setText throw NullPointerException, which is rethrown before the
            // file is opened for writing.
            latestNode.getChild("ModuleID").setText(moduleID);
            latestNode.getChild("ModuleName").setText(moduleName);
            latestNode.getChild("ModuleDesc").setText(moduleDesc);
            latestNode.getChild("ModuleClassURL").setText(moduleClassURL);
            latestNode.getChild("ModulePageURL").setText(modulePageURL);
            latestNode.getChild("InputObject").setText(inputObject);
            latestNode.getChild("OutputObject").setText(outputObject);
            latestNode.getChild("Note").setText(note);
        	//输出
            XMLOutputter out = new XMLOutputter();
            // Reached only after every setText has succeeded, so the file is truncated and
            // rewritten only for a complete edit.
            fw = new FileOutputStream(path);// 需设置XML配置文件,来存储数据
            out.output(doc, fw);
        } catch (Exception ex){
            System.err.println(ex + "error");
            throw ex;
        }finally{
            try{
                if(in!=null)in.close();
                if(fw!=null)fw.close();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
