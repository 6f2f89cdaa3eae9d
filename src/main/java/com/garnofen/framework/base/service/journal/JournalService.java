/*
 * Declares journal operations driven by a TransRecord: creating and updating the scenario journal
 * and the system interaction log, logging WebService calls, and reading log entries back by system
 * journal sequence for resending.
 */
package com.garnofen.framework.base.service.journal;

import com.garnofen.framework.base.cnc.transfer.reqres.TransRecord;

import java.util.HashMap;
import java.util.List;

public interface JournalService {

	/**流水表操作 (创建)
	 * @param transRecord
	 * @return
	 */
    boolean createScenarioJournal(TransRecord transRecord);


    /**流水表操作(更新)
     * @param transRecord
     * @return
     */
    boolean updateScenarioJournal(TransRecord transRecord);

    //系统交互日志表（创建）
	boolean createSysteminteractinlog(TransRecord tRecord);
	//系统交互日志表（更新）
	boolean updateSysteminteractinlog(TransRecord tRecord);
	//用于WebService接口日志操作
	boolean insertWSSysteminteractinlog(Object object);
	//用于重发（重发任务类）
	List getSysteminteractinlog(String systemJournalSequence);
	// 取journalINFOMap
	HashMap getJournalINFOMap(TransRecord transRecord);

}
