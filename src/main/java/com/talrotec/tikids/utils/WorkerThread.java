/*
 * Runs tasks from its ThreadPool until it is interrupted or receives no task. Each pass asks the
 * pool for the next task, waiting while the queue is empty, and runs that task on this thread.
 */
package com.talrotec.tikids.utils;

final class WorkerThread extends Thread
{
    final ThreadPool pool;
    private int index;

    public WorkerThread(ThreadPool threadpool, int i)
    {
        // Joins the pool's thread group and is named by its index, 0 to 9.
        super(threadpool, (new StringBuilder()).append(i).toString());
        pool = threadpool;
        index = i;
    }

    @Override
    public final void run()
    {
        do
        {
            if (isInterrupted())
                return;
            Runnable localRunnable = null;
            try
            {
                ThreadPool localThreadPool = pool;
                int i = index;
                localRunnable = localThreadPool.takeTask();
            }
            catch (InterruptedException localInterruptedException)
            {
                localInterruptedException.printStackTrace();
            }
            // Null comes from shutdown or from an interrupt during the wait, and either case ends
            // the thread.
            if (localRunnable == null)
                return;
            try
            {
                localRunnable.run();
            }
            catch (Throwable localThrowable)
            {
                // Catching Throwable keeps one failing task from stopping this worker.
                localThrowable.printStackTrace();
            }
        }
        while (true);
    }
}
