/*
 * Buffers BusinessContext objects awaiting dump in one shared FIFO queue: putTask adds an entry
 * and, when full, drops the oldest, while getTask blocks until an entry arrives. Capacity is
 * reread from the switch config on each put.
 */
package com.garnofen.framework.base.service.dump;

import com.cmbc.corebank.exception.BusinessContext;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 加入的dump任务队列
 */
public class DumpTaskQueue {

    private Queue<BusinessContext> queue = new LinkedList<BusinessContext>();

    private static final String QUEUE_CAPACITY_KEY = "dump_queue_capacity";

    private static final DumpTaskQueue INSTANCE = new DumpTaskQueue();

    private static final int DEFAULT_CAPACITY = 100;

    private DumpTaskQueue() {
    }

    /**
     * Returns null instead of blocking when the thread is interrupted, either while waiting or
     * when the interrupt flag is already set and the queue is empty.
     */
    public BusinessContext getTask() {

        Object o = null;
        synchronized (queue) {
            while (queue.size() == 0 && !Thread.currentThread().isInterrupted()) {
                try {
                    queue.wait();
                } catch (InterruptedException e) {
                    return null;
                }
            }
            BusinessContext context = queue.poll();
            if (context != null) {
                queue.notify();
            }
            return context;
        }
    }

    public void putTask(BusinessContext context) {
        int capacity = this.getCapacity();
        synchronized (queue) {
            // With a configured capacity of zero or less this else branch runs every time, so the
            // queue holds only the newest task.
            if (queue.size() < capacity) {
                queue.add(context);
            } else {
                // 队列已满时丢弃最早的任务
                BusinessContext cm = queue.poll();
                queue.add(context);
            }
            queue.notifyAll();
        }
    }

    private int getCapacity() {
        int defaultCapacity = DEFAULT_CAPACITY;
        // Missing or non-numeric values fall back to 100.
        String configCapacity = SystemConfigs.getSystemSwitchCFG(QUEUE_CAPACITY_KEY);
        if (configCapacity != null) {
            try {
                defaultCapacity = Integer.parseInt(configCapacity);
            } catch (NumberFormatException e) {
                defaultCapacity = DEFAULT_CAPACITY;
            }
        }
        return defaultCapacity;
    }

    public static DumpTaskQueue getInstance() {
        return INSTANCE;
    }


    public int getSize() {
        return this.queue.size();
    }

}
