/*
 * A demonstration Task whose execute blocks for three seconds and returns a message naming the
 * running thread.
 */
package com.garnofen.framework.base.todiscard.threadpool;

public class CalculateTask implements Task {

	@Override
	public Object execute() {
		try {
			Thread.sleep(3000);
		} catch (Exception e) {
		}
		return Thread.currentThread() + "任务执行完毕";
	}

	@Override
	public void setResultKey(String resultKey) {
		
	}

	@Override
	public void setResultContainer(IResultPipe<Object> resultContainer) {
		this.resultPipe=resultContainer;
	}
	
	IResultPipe resultPipe;
	@Override
	public void setResult(Object result) {
		// Without a pipe from setResultContainer the result is dropped here; WorkerThread still
		// records it in Task.results.
		if( resultPipe!=null){
			 resultPipe.setResultCarrier(result);
		}
	}

}
