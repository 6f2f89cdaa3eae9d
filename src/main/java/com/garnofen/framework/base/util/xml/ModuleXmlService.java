/*
 * Keeps a module registry in an XML file whose root holds one element per module, each with eight
 * named children from ModuleID to Note. Instances are plain holders for those eight text values:
 * LoadXML builds one per root child, and getXMLNode fills the current instance from a single
 * child. AddXML, EditXML and DelXML read their input from servlet request parameters and get the
 * file path from XMLProcessor.requestPath. Each of them changes the parsed JDOM tree and writes
 * the whole document back to the same path. Every lookup, edit and delete picks a module by its
 * zero-based position among the root's children, not by its ModuleID text.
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

public class ModuleXmlService {		 
	
	/**
	 * Each property starts out non-null, so a fresh holder can be read before any setter or
	 * getXMLNode has assigned it.
	 */
	private String moduleID="";
	private String moduleName="";
	private String moduleDesc="";
	private String moduleClassURL="";
	private String modulePageURL="";
	private String inputObject="";
	private String outputObject="";	
	private String note="";		
	
	public ModuleXmlService(){}	
	
	public String getModuleID(){
		return moduleID;
	}
	
	public void setModuleID(String sID){
		moduleID=sID;
	}

	public String getModuleName(){
		return moduleName;
	}
	
	public void setModuleName(String sName){
		moduleName=sName;		
	}

	public String getModuleDesc(){
		return moduleDesc;
	}

	public void setModuleDesc(String sDesc){
		moduleDesc=sDesc;
	}	   

	public String getModuleClassURL(){
		return moduleClassURL;
	}

	public void setModuleClassURL(String sClassURL){
		moduleClassURL=sClassURL;
	}	  	 

	public String getModulePageURL(){
		return modulePageURL;
	}

	public void setModulePageURL(String sPageURL){
		modulePageURL=sPageURL;
	}	   
	
	public String getInputObject(){
		return inputObject;
	}

	public void setInputObject(String sInputObject){
		inputObject=sInputObject;
	}	   	  	   
	public String getOutputObject(){
		return outputObject;
	}

	public void setOutputObject(String sOutputObject){
		outputObject=sOutputObject;
	}	   	  	   

	public String getNote(){
		return note;
	}

	public void setNote(String sNote){
		note=sNote;
	}	   	  	   	  

	//load xml,
    public static Vector LoadXML(String xmlPath)throws Exception{ 
      	// Stays null if the file cannot be opened, because the vector is created only after the
      	// stream opens, and the catch below then returns that null.
      	Vector datas=null;
        FileInputStream fileInputStream =null;  
        try {
	        fileInputStream = new FileInputStream(xmlPath);	               
	        datas=new Vector ();
	        SAXBuilder builder = new SAXBuilder();                    
	        Document doc = builder.build(fileInputStream);             
	        Element rootElement = doc.getRootElement();
	        List modules = rootElement.getChildren();
            ModuleXmlService data=null; 
	        Element module,elm=null;
            // Every child of the root is read in document order whatever its tag name, so index i
            // here matches the position that DelXML, EditXML and getXMLNode use.
            for (int i = 0; i < modules.size(); i++) {
               data=new ModuleXmlService();
               module = (Element) modules.get(i);
               // getChild returns null for a missing tag, so a module that lacks any of the eight
               // children raises an exception that ends the loop, while the modules read before it
               // stay in the result.
               data.setModuleID(module.getChild("ModuleID").getText());
               data.setModuleName(module.getChild("ModuleName").getText());
               data.setModuleDesc(module.getChild("ModuleDesc").getText());
               data.setModuleClassURL(module.getChild("ModuleClassURL").getText());             
               data.setModulePageURL(module.getChild("ModulePageURL").getText());
               data.setInputObject(module.getChild("InputObject").getText());
               data.setOutputObject(module.getChild("OutputObject").getText());
               data.setNote(module.getChild("Note").getText());    

	           datas.add(data);
            }
        } catch (Exception e) {
           // Errors are printed and swallowed here, unlike in the writing methods, so callers get
           // a null or partial vector instead of an exception.
           System.err.println(e + "error");               
        } 
        finally{
        	// Close failures are only printed, so they never replace the returned result.
        	try{
        		if(fileInputStream!=null)
        			fileInputStream.close();
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }    
        return datas;         
    }

	//delete a xml module
	public static void DelXML(HttpServletRequest request)throws Exception {            	             
        FileInputStream fileInputStream =null;  
        FileOutputStream fileOutputStream =null;
        try {	          
        	// The same path is first read and then overwritten.
        	String xmlPath = XMLProcessor.requestPath(request);
        	// The id parameter is a position, not a ModuleID: id=1 removes the second child of the
        	// root, and a missing or non-numeric id throws NumberFormatException, which the catch
        	// rethrows.
        	int collectPrdctDefID = Integer.parseInt(request.getParameter("id"));
	        fileInputStream = new FileInputStream(xmlPath);	               
	        SAXBuilder builder = new SAXBuilder();                    
	        Document doc = builder.build(fileInputStream);
	        Element rootElement = doc.getRootElement();	        

	        List modules=rootElement.getChildren();
	        // The list from getChildren is live in JDOM, so removing from it detaches the element
	        // from doc itself, and an index outside 0..size-1 throws IndexOutOfBoundsException.
	        modules.remove(collectPrdctDefID);
	        
	        XMLOutputter outputter = new XMLOutputter();

	        // The output stream is opened only after the whole document is parsed, because opening
	        // it truncates the file, and opening it before build would leave nothing to read.
	        fileOutputStream = new FileOutputStream(xmlPath); 
	        
	        outputter.output(doc, fileOutputStream);
        } catch (Exception e) {
           System.err.println(e + "error");               
           // Unlike in LoadXML, the error reaches the caller after being printed.
           throw e;
        }   
        finally{
        	try{
        		if(fileInputStream!=null)
        			fileInputStream.close();
        		if(fileOutputStream!=null)
        			fileOutputStream.close();           	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }         
    }

	//get a xml module	
	public void getXMLNode(String xmlPath,String moduleID)throws Exception {	
        FileInputStream fileInputStream =null;  
        FileOutputStream fileOutputStream =null;
        try {	 
        	// Loading happens only for a non-empty path and a given moduleID, and otherwise the
        	// fields keep their current values.
        	if(xmlPath!=null&!xmlPath.equals("")&moduleID!=null){
	        	// moduleID is parsed as a position among the root's children, so "0" selects the
	        	// first module, not the module whose ModuleID text is 0.
	        	int collectPrdctDefID = Integer.parseInt(moduleID);
		        fileInputStream = new FileInputStream(xmlPath);	               
		        SAXBuilder builder = new SAXBuilder();                    
		        Document doc = builder.build(fileInputStream);
		        Element rootElement = doc.getRootElement();	        
	
		        List modules=rootElement.getChildren();
		        Element module=(Element)modules.get(collectPrdctDefID);
		        
		        // The parameter moduleID shadows the field, so this. is needed here, while the
		        // other fields have no local of the same name.
		        this.moduleID=module.getChild("ModuleID").getText();
		        moduleName=module.getChild("ModuleName").getText();
		        moduleDesc=module.getChild("ModuleDesc").getText();
		        moduleClassURL=module.getChild("ModuleClassURL").getText();
		        modulePageURL=module.getChild("ModulePageURL").getText();
		        inputObject=module.getChild("InputObject").getText();
		        outputObject=module.getChild("OutputObject").getText();	
		        note=module.getChild("Note").getText();	       
	        }
        } catch (Exception e) {
           System.err.println(e + "error");               
        }   
        finally{
        	try{
        		if(fileInputStream!=null)
        			fileInputStream.close();
        		if(fileOutputStream!=null)
        			fileOutputStream.close();           	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }         
    }		

	//add a xml module
	public static void AddXML(HttpServletRequest request)throws Exception {            	             
        FileInputStream fileInputStream =null;  
        FileOutputStream fileOutputStream =null;
        try {
         	// contextPath holds the XML file path from requestPath and is used both to read and to
         	// rewrite the file.
         	String contextPath = XMLProcessor.requestPath(request);
	        fileInputStream = new FileInputStream(contextPath);	               
	        SAXBuilder builder = new SAXBuilder();                    
	        Document doc = builder.build(fileInputStream);
	        Element rootElement = doc.getRootElement();	        
	        List modules=rootElement.getChildren();

            String moduleID=request.getParameter("moduleID");
            String moduleName=request.getParameter("moduleName");
            String moduleDesc=request.getParameter("moduleDesc");
            String moduleClassURL=request.getParameter("moduleClassURL");             
            String modulePageURL=request.getParameter("modulePageURL");
            String inputObject=request.getParameter("inputObject");
            String outputObject=request.getParameter("outputObject");
            String note=request.getParameter("note");  
            
            // The new element gets the same eight child tags that LoadXML, getXMLNode and EditXML
            // look up by name, so it can be read and edited like the existing modules.
            Element moduleAdd= new Element("Module");
            Element moduleID_t = new Element("ModuleID");
            moduleID_t.setText(moduleID);
            moduleAdd.addContent(moduleID_t);  
            
            Element moduleName_t = new Element("ModuleName");
            moduleName_t.setText(moduleName);
            moduleAdd.addContent(moduleName_t);

            Element moduleDesc_t = new Element("ModuleDesc");
            moduleDesc_t.setText(moduleDesc);
            moduleAdd.addContent(moduleDesc_t);
            
            Element moduleClassURL_t = new Element("ModuleClassURL");
            moduleClassURL_t.setText(moduleClassURL);
            moduleAdd.addContent(moduleClassURL_t);
                     
            Element modulePageURL_t = new Element("ModulePageURL");
            modulePageURL_t.setText(modulePageURL);
            moduleAdd.addContent(modulePageURL_t);
            
            Element inputObject_t = new Element("InputObject");
            inputObject_t.setText(inputObject);
            moduleAdd.addContent(inputObject_t);
            
            Element outputObject_t = new Element("OutputObject");
            outputObject_t.setText(outputObject);
            moduleAdd.addContent(outputObject_t);
            
            Element note_t = new Element("Note");
            note_t.setText(note);
            moduleAdd.addContent(note_t);
                        
    		// Appending to the live child list puts the new module last, so with three existing
    		// modules it becomes position 3 for later edit or delete calls.
    		modules.add(moduleAdd);

	        XMLOutputter outputter = new XMLOutputter();
	        // As in DelXML, the file is opened for writing only after the tree is built and
	        // changed.
	        fileOutputStream = new FileOutputStream(contextPath); 
	        outputter.output(doc, fileOutputStream);
        } 
        catch (Exception e) {
           System.err.println(e + "error");               
           throw e;
        }
        finally{
        	try{
        		if(fileInputStream!=null)
        			fileInputStream.close();
        		if(fileOutputStream!=null)
        			fileOutputStream.close();           	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }           	
    }
	
	//update a xml module
	public static void EditXML(HttpServletRequest request)throws Exception {            	             
        FileInputStream fileInputStream =null;  
        FileOutputStream fileOutputStream =null;
        try {	            	
            String xmlPath = XMLProcessor.requestPath(request) ;
            String string_id =request.getParameter("id");
            // If the path is empty or the id is absent, the method returns without touching the
            // file.
            if(xmlPath!=null&!xmlPath.equals("")&string_id!=null){
            	int collectPrdctDefID=Integer.parseInt(string_id);
		        fileInputStream = new FileInputStream(xmlPath);	               
		        SAXBuilder builder = new SAXBuilder();                    
		        Document doc = builder.build(fileInputStream);
		        Element rootElement = doc.getRootElement();	        
		        List modules=rootElement.getChildren();
		        // id selects by position as in DelXML, and modules.get throws for an index out of
		        // range, which the catch rethrows.
		        Element module=(Element)modules.get(collectPrdctDefID);
		        
		        // Each value below goes into an existing child element of the chosen module, so
		        // all eight tags must already exist there; a missing one makes getChild return
		        // null, and the exception stops the update before the file is rewritten.
		        String moduleID=request.getParameter("moduleID");
		        String moduleName=request.getParameter("moduleName");
		        String moduleDesc=request.getParameter("moduleDesc");
		        String moduleClassURL=request.getParameter("moduleClassURL");
		        String modulePageURL=request.getParameter("modulePageURL");
		        String inputObject=request.getParameter("inputObject");
		        String outputObject=request.getParameter("outputObject");	
		        String note=request.getParameter("note");	 
		        
		        //save the data into the module element
		        module.getChild("ModuleID").setText(moduleID);
		        module.getChild("ModuleName").setText(moduleName);
		        module.getChild("ModuleDesc").setText(moduleDesc);
		        module.getChild("ModuleClassURL").setText(moduleClassURL);
		        module.getChild("ModulePageURL").setText(modulePageURL);
		        module.getChild("InputObject").setText(inputObject);
		        module.getChild("OutputObject").setText(outputObject);
		        module.getChild("Note").setText(note);    
		        
		        XMLOutputter outputter = new XMLOutputter();
		        // The document is rewritten only after every child is set, so a failure earlier
		        // leaves the file unchanged.
		        fileOutputStream = new FileOutputStream(xmlPath); 		        
		        outputter.output(doc, fileOutputStream);
            }
        } catch (Exception e) {
           System.err.println(e + "error");               
           throw e;
        } 
        finally{
        	// Close errors are printed, not thrown, so they don't hide an exception already
        	// rethrown by the catch.
        	try{
        		if(fileInputStream!=null)
        			fileInputStream.close();
        		if(fileOutputStream!=null)
        			fileOutputStream.close();           	
        	}catch(Exception e){
        		e.printStackTrace();
        	}
        }             	
    }	   
	
}
