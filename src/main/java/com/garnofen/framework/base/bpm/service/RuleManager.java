/*
 * Keeps the Drools rule base used for rule sessions. At class load, every .drl file in a
 * conf/RuleTemplate directory found from the web classes path is compiled into one package of a
 * new rule base. The lazily created singleton points its ruleBase field at that same object, and
 * loadRuleFiles() compiles further group and flow files into it. createRuleMemory() opens a new
 * stateful session on it, so files loaded before a session is created are part of that session's
 * rules.
 */
package com.garnofen.framework.base.bpm.service;

import com.garnofen.framework.base.bpm.context.RuleContext;
import com.garnofen.framework.base.bpm.rule.RuleMemory;
import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.util.path.GetAppPath;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.drools.RuleBase;
import org.drools.RuleBaseFactory;
import org.drools.compiler.PackageBuilder;

public class RuleManager {
	
	
	//------------------------------------------------------------
	// 规则管理类
	// 1. 规则加载
	// 2. 规则分配
	//------------------------------------------------------------
	
	// 调用方式：单例懒汉模式
	private static RuleManager instance = null;
	
	// 记录日志类
	protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(RuleManager.class);
	

	private RuleBase ruleBase = null;
	
	// 模板规则库，由 conf/RuleTemplate/ 下的 .drl 文件构建
	private static final RuleBase templateRuleBase;
	static{
		// If building the template package fails, the error is logged and the rule base stays
		// empty; class loading still completes.
		templateRuleBase = RuleBaseFactory.newRuleBase();
	    try {
			templateRuleBase.addPackage(RuleManager.buildTemplatePackage());
		}catch (Exception e) {
			
			bpmLogger.error("RuleBase loadding error:" + e.getCause());
			
		}
		
	}
	
	
	// 单例模式
	private RuleManager() {
	    
	    // Same object, not a copy: packages added through loadRuleFiles() land in
	    // templateRuleBase.
	    this.ruleBase = templateRuleBase;
	    
	}

	// 单例模式
	public static RuleManager getInstance() {
	    if(instance == null){
		// The second null check inside the lock keeps two threads that both saw null from creating
		// two instances.
		synchronized(RuleManager.class){
		    if(instance == null){
			instance = new RuleManager();
		    }
		}
	    }
	    return instance;
	}
	
	// 加载规则组文件与规则流文件
	public void loadRuleFiles(String[] ruleGroupFiles, String[] ruleFlowFiles) throws Exception {
	    
	    bpmLogger.debug("loadRuleFiles(groups,flows) before");
	    
	    // Every group and flow file goes through one builder, and getPackage() yields the single
	    // package added to the rule base.
	    PackageBuilder packageBuilder = new PackageBuilder();
	    InputStreamReader ruleReader ;
	    if(ruleGroupFiles != null) {
	    
		bpmLogger.debug("Rule Group count is" + ruleGroupFiles.length);
	    
	    	for (int i = 0; i < ruleGroupFiles.length; i++) {
	    		// The file is read with the platform default charset.
	    		ruleReader = new InputStreamReader(new FileInputStream(ruleGroupFiles[i]));
	    		bpmLogger.debug("Rule Group is" + ruleGroupFiles[i]);
	    		packageBuilder.addPackageFromDrl(ruleReader);
	    	}
	    }
	    
	    if(ruleFlowFiles != null) {
	    
	    	bpmLogger.debug("Rule Flow count is" + ruleFlowFiles.length);
		    
		    for (int i = 0; i < ruleFlowFiles.length; i++) {
		    	ruleReader = new InputStreamReader(new FileInputStream(ruleFlowFiles[i]));
		    	bpmLogger.debug("Rule Flow is" + ruleFlowFiles[i]);
		    	packageBuilder.addRuleFlow(ruleReader);
		    }
	    }
	    
	    org.drools.rule.Package rulePackage = packageBuilder.getPackage();
	    
	    ruleBase.addPackage(rulePackage);
	
	    bpmLogger.debug("loadRuleFiles(groups,flows) after");
	    
	}
	
	public void loadRuleFiles(String[] ruleGroupFiles) throws Exception {
	    
	    bpmLogger.debug("loadRuleFiles(group) before");
	    
	    PackageBuilder packageBuilder = new PackageBuilder();
	    InputStreamReader ruleReader ;
	    if(ruleGroupFiles != null) {
	    
		bpmLogger.debug("Rule group count is" + ruleGroupFiles.length);
	    
	    	for (int i = 0; i < ruleGroupFiles.length; i++) {
	    		ruleReader = new InputStreamReader(new FileInputStream(ruleGroupFiles[i]));
	    		bpmLogger.debug("Rule Group is" + ruleGroupFiles[i]);
	    		packageBuilder.addPackageFromDrl(ruleReader);
	    	}
	    }
	    
	    org.drools.rule.Package rulePackage = packageBuilder.getPackage();
	    ruleBase.addPackage(rulePackage);
	    
	    bpmLogger.debug("loadRuleFiles(group) after");
	    
	}



	public void freeRuleBase(RuleBase ruleBase){
	}
	private static String[] templateRuleFiles() throws UnsupportedEncodingException{
		//	 加载规则文件
		String configPath = GetAppPath.getWebClassRealPath("").substring(0, GetAppPath.getWebClassRealPath("").length() - 1);
		String configFilePath = configPath.replaceFirst("/", "").split("classes")[0] +"conf/RuleTemplate/";
		configFilePath = URLDecoder.decode(configFilePath, "UTF-8");
	  
		StringBuffer ruleFileString 	= new StringBuffer();
	  
		File rulePath					= new File("/"+configFilePath);
		File[] ruleFiles 				= rulePath.listFiles();
	  
		String[] templateRuleFiles 		= {};
	  
		// Only plain files ending in .drl are kept, in the order listFiles() gives; the paths are
		// joined with @ and split again, so they must not contain @.
		for(int i=0;i<ruleFiles.length;i++){
			if(ruleFiles[i].isFile()){
				String ruleFile = ruleFiles[i].toString();
				if(ruleFile.endsWith(".drl")) {
					if(ruleFileString.length() == 0)
						ruleFileString.append(ruleFiles[i].toString());
				  	else
						ruleFileString.append("@").append(ruleFiles[i].toString());
				}
			}
		}
		templateRuleFiles = ruleFileString.toString().split("@");
		return templateRuleFiles;
	}
	
	private static org.drools.rule.Package buildTemplatePackage() throws Exception{
		
		String[] ruleFiles = RuleManager.templateRuleFiles();
		
		PackageBuilder packageBuilder = new PackageBuilder();
		if (ruleFiles != null) {
		    for (int i = 0; i < ruleFiles.length; i++) {
		    	packageBuilder.addPackageFromDrl(new InputStreamReader(new FileInputStream(ruleFiles[i])));
		    }
		}
		return packageBuilder.getPackage();
	}
	
	/**
	 * Each call opens an independent working memory; passing false means the rule base keeps no
	 * reference to the session.
	 */
	public RuleMemory createRuleMemory(){
	    return new RuleMemory(
		    RuleManager.templateRuleBase.newStatefulSession(false), 
		    new RuleContext());
	}
	
	public static void main(String[] args) {
		RuleManager manager = new RuleManager();
		try {
			System.out.println(RuleManager.templateRuleFiles());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
}
