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

    /**
     * Shared by all proxies: up to 10000 queued tasks served by a pool of 1000 threads.
     */
    private static Logger logger = Logger.getLogger(ServiceConcurrent.class.getCanonicalName());
    private static final ITaskQueue taskQueue = ThreadPoolManager.createTaskQueue(10000);
    private static final IThreadPool threadPool = ThreadPoolManager.createThreadPool(1000, taskQueue,"ServiceCaller线程池");

    private  Object target = null;

    public ServiceConcurrent(Object target) {
        this.target = target;
    }

    /**
     * The proxy implements only the interfaces the object's class declares directly; callers must
     * cast to one of those, not to the class.
     */
    public static Object concurrent(Object object) {
        logger.info("并发服务对象方法开始");
        Object obj = null;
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
        // Only methods whose names start with "call" run on the pool; all others run on the
        // calling thread.
        if (method.getName().startsWith("call")) {
            final IResultPipe<Object> pipe = ThreadPoolManager.createResultPipe();
            Task task = new Task() {
                private IResultPipe<Object> resultPipe = null;

                public Object execute() {
                    Object o = null;
                    Class clz = null;
                    try {
                        // Exceptions from the target are printed and the task returns null, which
                        // leaves the caller waiting below.
                        o = method.invoke(target, args);
                        clz = method.getReturnType();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return o;
                }

                public void setResult(Object object) {
                    if (resultPipe != null) {
                        resultPipe.setResultCarrier(object);
                    }
                }

                public void setResultKey(String key) {

                }

                public void setResultContainer(IResultPipe<Object> container) {
                    this.resultPipe = container;
                }
            };
            // The pipe must be attached before queuing, or a quickly finished task would drop its
            // result.
            task.setResultContainer(pipe);
            taskQueue.putTask(task);
            // wait until the worker thread has delivered a result
            while (pipe.getResult() == null) {
                synchronized (task) {
                    try {
                        // Relies on a notify on the task object from the pool side; an interrupt
                        // breaks the loop and returns whatever the pipe holds, possibly null.
                        task.wait();

                    } catch (Exception e) {
                        logger.error(e.getLocalizedMessage());
                        break;
                    }
                }

            }
            obj = pipe.getResult();
        } else {
            // Direct call; target exceptions arrive wrapped in InvocationTargetException.
            obj = method.invoke(target, args);
        }
        return obj;
    }

}
