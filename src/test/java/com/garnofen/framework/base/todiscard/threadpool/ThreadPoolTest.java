package com.garnofen.framework.base.todiscard.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garnofen.framework.base.todiscard.framework.app.service.ServiceConcurrent;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

import org.junit.Test;

/** tasks put on a queue made by ThreadPoolManager run on the pool's workers, and pooled proxy calls come back. */
public class ThreadPoolTest {

	@Test
	public void queuedTasksRunOnTheWorkersAndGiveTheirResultsBack() throws Exception {
		ITaskQueue queue = ThreadPoolManager.createTaskQueue(10);
		// daemon workers; closePool is left out, its join can wait on a worker forever
		ThreadPoolManager.createThreadPool(2, queue, "test");
		Task first = new CalculateTask();
		Task second = new CalculateTask();
		IResultPipe<Object> firstPipe = ThreadPoolManager.createResultPipe();
		IResultPipe<Object> secondPipe = ThreadPoolManager.createResultPipe();
		first.setResultContainer(firstPipe);
		second.setResultContainer(secondPipe);

		queue.putTask(first);
		queue.putTask(second);
		String a = (String) await(first, firstPipe);
		String b = (String) await(second, secondPipe);

		assertTrue(a, a.contains("worker-Thread_") && a.endsWith("任务执行完毕"));
		assertTrue(b, b.contains("worker-Thread_") && b.endsWith("任务执行完毕"));
		assertEquals(a, Task.results.get(first.hashCode() + ""));
		assertEquals(b, Task.results.get(second.hashCode() + ""));
	}

	/** the timeout only ends a run that would otherwise wait for ever */
	@Test(timeout = 300000)
	public void aPooledCallThatGivesNullOrThrowsComesBackToItsCaller() throws Exception {
		Callable<?> nothing = (Callable<?>) ServiceConcurrent.concurrent(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
		assertNull(nothing.call());
		Callable<?> failing = (Callable<?>) ServiceConcurrent.concurrent(new Callable<Object>() {
			public Object call() {
				throw new IllegalStateException("refused");
			}
		});
		try {
			failing.call();
			fail("the target threw");
		} catch (InvocationTargetException e) {
			assertEquals("refused", e.getTargetException().getMessage());
		}
	}

	private static Object await(Task task, IResultPipe<Object> pipe) throws InterruptedException {
		// the worker fills the pipe, then Task.results, then wakes the waiters on the task
		long end = System.currentTimeMillis() + 60000;
		synchronized (task) {
			while ((pipe.getResult() == null || !Task.results.containsKey(task.hashCode() + ""))
					&& System.currentTimeMillis() < end) {
				task.wait(500);
			}
		}
		return pipe.getResult();
	}
}
