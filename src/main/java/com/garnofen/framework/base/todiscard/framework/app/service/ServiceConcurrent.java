/*
 * Wraps an object in a JDK dynamic proxy. Methods whose names start with "call" run on a shared
 * thread pool while the calling thread blocks for the result. All other methods run directly on
 * the calling thread. invoke queues each such method as a Task, takes its result back through a
 * result pipe, and uses a one-slot array to return any reflective failure.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

import com.garnofen.framework.base.todiscard.threadpool.IResultPipe;
import com.garnofen.framework.base.todiscard.threadpool.ITaskQueue;
import com.garnofen.framework.base.todiscard.threadpool.IThreadPool;
import com.garnofen.framework.base.todiscard.threadpool.Task;
import com.garnofen.framework.base.todiscard.threadpool.ThreadPoolManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.apache.log4j.Logger;

@Deprecated
public class ServiceConcurrent implements InvocationHandler {

    private static Logger logger = Logger.getLogger(ServiceConcurrent.class.getCanonicalName());
    /**
     * Created once at class initialisation, with the pool built on top of it. Every proxy's tasks
     * go into this one queue.
     */
    private static final ITaskQueue taskQueue = ThreadPoolManager.createTaskQueue(10000);
    private static final IThreadPool threadPool = ThreadPoolManager.createThreadPool(1000, taskQueue,"ServiceCaller线程池");

    private  Object target = null;

    public ServiceConcurrent(Object target) {
        this.target = target;
    }

    public static Object concurrent(Object object) {
        logger.info("并发服务对象方法开始");
        Object obj = null;
        // The proxy implements only the interfaces declared directly by this class, not those of
        // its superclasses. Callers must therefore cast to one of those interfaces.
        Class cls = object.getClass();
        InvocationHandler handler = new ServiceConcurrent(object);
        obj = Proxy.newProxyInstance(
                cls.getClassLoader(),
                cls.getInterfaces(),
                handler);

        logger.info("并发服务对象方法结束");

        return obj;
    }

    public Object invoke(Object proxy, final Method method,
                         final Object[] args) throws Throwable {
        Object obj = null;
        // The prefix test is case-sensitive: callService goes to the pool, while CallService runs
        // inline.
        if (method.getName().startsWith("call")) {
            final IResultPipe<Object> pipe = ThreadPoolManager.createResultPipe();
            // A one-element array lets the anonymous task hand an exception back to this thread.
            final Exception[] failure = new Exception[1];
            Task task = new Task() {
                private IResultPipe<Object> resultPipe = null;

                public Object execute() {
                    Object o = null;
                    Class clz = null;
                    try {
                        // An exception is kept for the caller, which throws it as the direct call
                        // below would.
                        o = method.invoke(target, args);
                        clz = method.getReturnType();
                    } catch (IllegalArgumentException e) {
                        failure[0] = e;
                    } catch (IllegalAccessException e) {
                        failure[0] = e;
                    } catch (InvocationTargetException e) {
                        failure[0] = e;
                    }
                    return o;
                }

                public void setResult(Object object) {
                    if (resultPipe != null) {
                        // wrapped, so that a null result or a failure also marks the task done
                        resultPipe.setResultCarrier(new Object[] { object });
                    }
                }

                public void setResultKey(String key) {

                }

                public void setResultContainer(IResultPipe<Object> container) {
                    this.resultPipe = container;
                }
            };
            // The container is attached before queueing, so setResult has somewhere to deliver.
            task.setResultContainer(pipe);
            taskQueue.putTask(task);
            // wait until the worker thread has delivered a result; checked under the task's lock,
            // so the worker's notify cannot come between the check and the wait
            synchronized (task) {
                while (pipe.getResult() == null) {
                    try {
                        // wait releases the task's monitor until notified. The loop then rechecks
                        // the pipe, so a wake-up without a result waits again.
                        task.wait();

                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        // Leaving on an exception, such as an interruption, may leave the pipe
                        // empty, and the call then returns null.
                        break;
                    }
                }

            }
            if (failure[0] != null) {
                throw failure[0];
            }
            // Unwraps the carrier: a target that returns null gives [null], so the loop ends and
            // obj is null.
            obj = pipe.getResult() == null ? null : ((Object[]) pipe.getResult())[0];
        } else {
            // This path also carries toString, equals and hashCode sent to the proxy.
            obj = method.invoke(target, args);
        }
        return obj;
    }

}
