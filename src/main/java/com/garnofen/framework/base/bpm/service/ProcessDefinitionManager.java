/*
 * Finds and deploys jBPM process definitions. Names ending in -T mark templates:
 * createTransientProcessDefinitions() parses them into an in-memory map, and isPersistent()
 * reports them as not persistent. deployPar() and deployXml() store other definitions through the
 * calling thread's JbpmContext. Every database lookup or deployment obtains its context or graph
 * session from ProcessTransactionManager, so the calling thread must have begun a transaction
 * there first, or a ProcessException is thrown.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipInputStream;

import org.jbpm.JbpmContext;
import org.jbpm.db.GraphSession;
import org.jbpm.graph.def.ProcessDefinition;

public class ProcessDefinitionManager {

    //------------------------------------------------------------
    // Process Definition 管理
    // 1. 根据Process Definition name获得ProcessDefinition
    // 2. 部署par文件
    // 3. 部署xml文件
    //------------------------------------------------------------

    // 单例对象
    private static final ProcessDefinitionManager instance = new ProcessDefinitionManager();

    // 模版的processDefinition 放在内存中，作为模版
    private final Map transientDefinitions = new ConcurrentHashMap();

    // 记录日志
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(ProcessDefinitionManager.class);


    // 构造函数
    private ProcessDefinitionManager() {

    }

    // 获得单例对象方法
    public static ProcessDefinitionManager getInstance() {
	return instance;
    }


    // 根据Process Definition name获得ProcessDefinition
    public ProcessDefinition getProcessDefinition(String name) throws ProcessException {
	bpmLogger.debug("getProcessDefinition before");
	bpmLogger.debug("ProcessDefinition'name is " + name);
	if(name == null || "".equals(name)) return null;
	// A -T name is read from memory only when no JbpmContext is current on this thread; with a
	// current context the same name is looked up in the database. For example, order-T with no
	// context returns the stored template, or null if none was created under that name.
	if(name.endsWith("-T") && JbpmContext.getCurrentJbpmContext()==null){
	    return (ProcessDefinition) this.transientDefinitions.get(name);
	}else{
	    bpmLogger.debug("getProcessDefinition after");
	    GraphSession graphSession = ProcessTransactionManager.getInstance().getGraphSession();
	    // Returns the highest deployed version of the named definition.
	    return graphSession.findLatestProcessDefinition(name);
	}
    }


    // 部署par文件
    public void deployPar(String deployParFile) throws IOException, ProcessException {
	bpmLogger.debug("deployPar before");
	bpmLogger.debug("zipFile path is " + deployParFile);
	FileInputStream fis = null;
	ProcessDefinition processDefinition = null;
	ZipInputStream zis = null;
	try {
	    fis = new FileInputStream(deployParFile);
	    zis = new ZipInputStream(fis);
	    // The whole .par archive is parsed from the zip stream into one definition before anything
	    // is deployed.
	    processDefinition = ProcessDefinition.parseParZipInputStream(zis);
	    JbpmContext jbpmContext =ProcessTransactionManager.getInstance().getJbpmContext();
	    jbpmContext.deployProcessDefinition(processDefinition);
	} catch (Exception e) {
	    e.printStackTrace();
	    if (e instanceof RuntimeException) throw (RuntimeException) e;
	    if (e instanceof IOException) throw (IOException) e;
	    if (e instanceof ProcessException) throw (ProcessException) e;
	    IOException ioe = new IOException(e.toString());
	    ioe.initCause(e);
	    throw ioe;
	} finally {
	    if (null != fis)
		fis.close();
		if (null != zis)
		    zis.close();
		}
	bpmLogger.debug("deployPar after");
    }


    // 部署xml文件
    public void deployXml(String deployXmlFile) throws IOException, ProcessException {
	bpmLogger.debug("deployXml before");
	bpmLogger.debug("xmlFile path is " + deployXmlFile);
	FileInputStream fis = null;
	ProcessDefinition processDefinition = null;
	try {
	    fis = new FileInputStream(deployXmlFile);
	    bpmLogger.debug("FileInputStream is " + fis);
	    // Unlike deployPar(), the file is read as a single process XML document.
	    processDefinition = ProcessDefinition.parseXmlInputStream(fis);
	    bpmLogger.debug("processDefinition is " + processDefinition);
	    JbpmContext jbpmContext = ProcessTransactionManager.getInstance().getJbpmContext();
	    jbpmContext.deployProcessDefinition(processDefinition);
	} catch (Exception e) {
	    e.printStackTrace();
	    if (e instanceof RuntimeException) throw (RuntimeException) e;
	    if (e instanceof IOException) throw (IOException) e;
	    if (e instanceof ProcessException) throw (ProcessException) e;
	    IOException ioe = new IOException(e.toString());
	    ioe.initCause(e);
	    throw ioe;
	} finally {
	    if (null != fis)
		fis.close();
	}	
	bpmLogger.debug("deployXml after");
    }

    // 实时部署模版的xml文件
    public void createTransientProcessDefinitions(String deployXmlFile) throws IOException {
	bpmLogger.debug("createTransientProcessDefinitions before");
	bpmLogger.debug("xmlFile path is " + deployXmlFile);
	FileInputStream fis = null;
	ProcessDefinition processDefinition = null;
	try {
	    fis = new FileInputStream(deployXmlFile);
	    bpmLogger.debug("FileInputStream is " + fis);
	    processDefinition = ProcessDefinition.parseXmlInputStream(fis);
	    bpmLogger.debug("processDefinition is " + processDefinition);
	    // The map key is the name inside the XML, not the file name; a parsed definition whose
	    // name lacks -T is dropped, and a second template of the same name replaces the first.
	    if(processDefinition.getName().endsWith("-T"))
	    this.transientDefinitions.put(
		    	processDefinition.getName(), 
		    	processDefinition);
	} catch (Exception e) {
	    e.printStackTrace();
	    if (e instanceof RuntimeException) throw (RuntimeException) e;
	    if (e instanceof IOException) throw (IOException) e;
	    IOException ioe = new IOException(e.toString());
	    ioe.initCause(e);
	    throw ioe;
	} finally {
	    if (null != fis)
		fis.close();
		}
	bpmLogger.debug("createTransientProcessDefinitions after");
    }
    
    public boolean isPersistent(ProcessDefinition processDefinition){
	// Persistence is decided by the name alone: leave-T gives false, leave gives true.
	if(processDefinition.getName().endsWith("-T")) return false;
	return true;
    }
}
