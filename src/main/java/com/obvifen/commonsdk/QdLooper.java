/*
 * Runs queued Runnables one at a time on a single background thread per instance. appendInLoop
 * puts a task in taskQueue and notifies lock; the worker removes tasks while holding lock, waits
 * on it while the queue is empty and runs each task outside it. loop starts the thread once, and
 * stopLoop clears isRunning and queues a no-op task so a waiting worker wakes, drains the queue
 * and exits. Each instance registers in a static list when constructed, so stopAllLooper can stop
 * every looper not yet stopped.
 */
package com.obvifen.commonsdk;

import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class QdLooper
        implements IQdLoop {
    private static final String TAG = QdLooper.class.getName();

    private volatile boolean isRunning = true;
    Thread thread;
    /**
     * Holds every constructed looper until its stopLoop; iterating a LinkedBlockingQueue while
     * stopLoop removes entries does not raise ConcurrentModificationException.
     */
    private static BlockingQueue<QdLooper> looperList = new LinkedBlockingQueue<>();

    public static void stopAllLooper(){
        for (QdLooper looper : looperList
                ) {
            looper.stopLoop();
        }
    }

    /**
     * Registers the instance and builds the worker thread without starting it; nothing runs until
     * loop is called.
     */
    public QdLooper() {
        looperList.add(this);

        this.thread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Keeps going after isRunning turns false until the queue is empty, so
                        // tasks queued before stopLoop still run.
                        while ((QdLooper.this.isRunning) || (QdLooper.this.taskQueue.size() != 0)) {
                            try
                            {
                                Runnable task;
                                synchronized (QdLooper.this.lock) {
                                    try
                                    {
                                        task = QdLooper.this.taskQueue.remove();
                                    } catch (NoSuchElementException emptyQueue) {
                                        // queue is empty: wait for a new task, then check again
                                        try
                                        {
                                            // Releases lock while waiting; appendInLoop takes the
                                            // same lock to put and notify, so a task added between
                                            // the failed remove and this wait cannot be missed.
                                            QdLooper.this.lock.wait();
                                        } catch (InterruptedException interrupted) {
                                            Log.e(QdLooper.TAG,"lock wait got interruptedException");
                                            interrupted.printStackTrace();
                                        } finally {
                                            // continue in finally returns to the loop test after
                                            // any wake-up or interrupt, re-checking isRunning and
                                            // the queue.
                                            continue;
                                        }
                                    }
                                }
                                Log.v(QdLooper.TAG,"Loop Thread Get Task , Run it");
                                // Runs outside the lock so a long task does not block
                                // appendInLoop; an exception from the task is caught below and the
                                // loop carries on.
                                task.run();
                                Log.v(QdLooper.TAG,"Loop Thread Task Finish , Will Go In Next Loop");
                            } catch (Exception e) {
                                Log.e(QdLooper.TAG, String.format("Looper get Exception : \n %s",e.toString()));
                                e.printStackTrace();
                            }
                        }
                        Log.i(QdLooper.TAG,"Looper Exit!");
                    }
                });
    }

    /**
     * Declared after the constructor, but these initializers still run before its body, so the
     * worker finds them set.
     */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue();
    private Object lock = new Object();
    private boolean hasStartLoop = false;

    @Override
    public void loop() {
        // Unsynchronized quick check; startLoop repeats it under the monitor so the thread is
        // started at most once, as a second Thread.start would throw.
        if (!this.hasStartLoop) {
            startLoop();
        }
    }

    private synchronized void startLoop()
    {
        if (!this.hasStartLoop) {
            this.hasStartLoop = true;
            Log.d(TAG, "Begin loop");

            this.thread.start();
        }
    }

    public void appendInLoop(Runnable task) {
        synchronized (this.lock)
        {
            try {
                this.taskQueue.put(task);
                Log.v(TAG,"appendInLoop finish , queue size is " + taskQueue.size());
                // Wakes the worker if it is waiting; notify is enough because the worker thread is
                // the only one that waits on lock.
                this.lock.notify();
            } catch (InterruptedException e) {
                Log.e(TAG, String.format("QdLooper appendInLoop Exception : \n%s",e.toString()));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopLoop() {
        // isRunning is cleared before the wake task is queued, so after running it the worker sees
        // the flag false and an empty queue and leaves the loop. On a looper whose loop was never
        // called, this only queues the task.
        looperList.remove(this);
        this.isRunning = false;
        appendInLoop(new Runnable() {
            @Override
            public void run() {
            Log.v(TAG , "Looper Wake Up Mission!");
            }
        });
    }

}
