/*
 * Provides one shared pool of ten worker threads fed from a FIFO queue. execute appends a task and
 * wakes one waiting worker. Each WorkerThread loops on takeTask, which waits on the pool monitor
 * until a task arrives. The thread group is named from poolId and marked daemon.
 */
package com.talrotec.tikids.utils;

import java.util.LinkedList;

public final class ThreadPool extends ThreadGroup
{
    private static ThreadPool instance = null;
    private boolean shutdown;
    private LinkedList taskQueue;
    private static int poolId = 1;

    private ThreadPool()
    {
    	super("" + poolId);
        shutdown = false;
        setDaemon(true);
        taskQueue = new LinkedList();
        for (int i = 0; i < 10; i++)
            new WorkerThread(this, i).start();
    }

    public static ThreadPool getInstance()
    {
        // Creates the pool, and so starts its ten workers, on first use.
        if (instance == null)
            instance = new ThreadPool();
        return instance;
    }

    final synchronized Runnable takeTask()
            throws InterruptedException
    {
        while (taskQueue.size() == 0)
        {
            // A null return tells the worker to exit; this happens only when the queue is empty
            // and shutdown is set.
            if (shutdown)
                return null;
            wait();
        }
        Runnable localRunnable = (Runnable)taskQueue.removeFirst();
        return localRunnable;
    }

    public final synchronized void execute(Runnable paramRunnable)
    {
        if (shutdown)
            throw new IllegalStateException();
        if (paramRunnable != null)
        {
            taskQueue.add(paramRunnable);
            // notify wakes a single waiting worker to match the single task added; null tasks are
            // ignored and wake no one.
            notify();
        }
    }
}
