package com.garnofen.framework.base.service.aspectj;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;
import com.garnofen.framework.base.service.journal.JournalService;
import com.garnofen.framework.base.service.log.XBankLoggerRooter;
import com.garnofen.framework.base.service.log.XBankLoggerUtil;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class JournalAspect {
	private static final Logger logger = Logger.getLogger(JournalAspect.class);
	private JournalService journalService;

    /**
     * Matches call with any arguments on the router interface, so unlike the adapter aspect it
     * also covers overloads.
     */
    @Pointcut("execution(* com.garnofen.framework.base.router.IServiceCaller.call(..))")
	public void adapterBaseCallMethod() {
    	logger.debug("开始采集流水信息！！");
    }

    @Before("adapterBaseCallMethod()")
    public void before(JoinPoint point) {
    }
 
    /**
     * Runs only on a normal return; a call that throws never updates the scenario journal.
     */
    @AfterReturning("adapterBaseCallMethod()")
	public void afterReturning(JoinPoint point) {
    	long start = System.currentTimeMillis();
    	
    	TransRecord tr = null;
    	try {
    		logger.debug("取出请求TR");
			// If the argument cannot be read, tr stays null and is still passed on to the journal
			// update and the logger.
			tr = (TransRecord) point.getArgs()[0];
			logger.debug("取出请求TR成功");
		} catch (Exception e) {
			e.printStackTrace();
			logger.debug("取出请求TR失败");
		}
		logger.debug("更新前台流水记录");
		// Unlike the logger call below, an exception from the journal update is not caught and
		// propagates to the caller. A request the journal step refused or could not journal
		// (ServiceCaller's Common_Error_Message, e.g. a journal number already used) wrote no row
		// of its own: the row of that number stays as it is.
		boolean flag = false;
		if (null == tr || !tr.getResponse().getResponseStatus().getErrors().getResultStructueMap()
				.containsKey("Common_Error_Message")) {
			flag = journalService.updateScenarioJournal(tr);
		}
		logger.debug("更新前台流水记录结束，返回结果："+flag);
		try {
			XBankLoggerRooter xbankLogger = XBankLoggerUtil.getXbankLogger("ServiceCaller");
			xbankLogger.setRequestByTransRecord(tr, null, null);
			// the service's log (with the adapters' logs of this thread) goes to the operator's file
			xbankLogger.writeLogToFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
        long middle = System.currentTimeMillis(); 
        logger.debug("后置通知更新前台流水记录耗时："+(middle-start)+"毫秒");
    }

	public JournalService getJournalService() {
		return journalService;
	}
	public void setJournalService(JournalService journalService) {
		this.journalService = journalService;
	}
}
