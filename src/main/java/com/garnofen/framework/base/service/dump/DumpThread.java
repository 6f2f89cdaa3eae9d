/*
 * Runs as a daemon consumer that takes contexts from DumpTaskQueue and dumps each one,
 * asynchronously when the ASYN_DUMP switch is "1" and synchronously otherwise.
 */
package com.garnofen.framework.base.service.dump;

import com.cmbc.corebank.exception.BusinessContext;

/**
 * 异常dump处理线程
 */
public class DumpThread extends Thread {

    private boolean stopped = false;

    public DumpThread(){
        setName("DumpExceptionThread");
        setDaemon(true);
    }

    @Override
    public void run() {
        // The flag is checked only after getTask returns, so setStop takes effect after the next
        // task or an interrupt.
        while (!stopped) {
            BusinessContext context = DumpTaskQueue.getInstance().getTask();
            if (context != null) {
                try {
                    if (DumpUtils.ASYN_DUMP.equals(SystemConfigs.getSystemSwitchCFG(DumpUtils.DUMP_FLAG))) {
                        context.asyncDump();
                    } else {
                        context.dump();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if(context != null){
                        context.clear();
                    }
                }
            }
        }
    }

    public boolean isStop() {
        return this.stopped;
    }

    public void setStop(boolean stopped) {
        this.stopped = stopped;
    }
    

}
