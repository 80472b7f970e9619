package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.LinkedList;

/**
 * Worker threads that run the driver polls. A task is counted down on the semaphore when it is
 * handed out and up again when it ends; the pool grows to at most max threads, and a task that
 * finds every thread busy at that size is refused.
 */
class ThreadPool {
    private static TIOLogger log = TIOLogger.getLogger(ThreadPool.class.getName());

    private int max;
    private int size = 0;
    // workers waiting for a task
    private LinkedList idle = new LinkedList();

    ThreadPool(int min, int max) {
        this.max = max;
        for (int i = 0; i < min; i++) {
            new Worker().start();
        }
    }

    /**
     * Runs the task on a free worker and releases the semaphore when it ends.
     */
    synchronized void runIt(Runnable task, Semaphore sem) {
        Worker worker;
        if (!idle.isEmpty()) {
            worker = (Worker) idle.removeFirst();
        } else if (size < max) {
            worker = new Worker();
            worker.start();
            idle.remove(worker);
        } else {
            log.errorMessage(ErrorCode.COPPEZ048EdaeTooManyTasks.getName());
            return;
        }
        sem.down();
        worker.assign(task, sem);
    }

    private synchronized void release(Worker worker) {
        idle.addLast(worker);
    }

    private class Worker extends Thread {
        private Runnable task;
        private Semaphore sem;

        Worker() {
            super("Data Acquisition Engine Driver Thread");
            setDaemon(true);
            synchronized (ThreadPool.this) {
                size++;
                idle.addLast(this);
            }
        }

        synchronized void assign(Runnable task, Semaphore sem) {
            this.task = task;
            this.sem = sem;
            notifyAll();
        }

        public void run() {
            while (true) {
                Runnable current;
                Semaphore currentSem;
                synchronized (this) {
                    while (task == null) {
                        try {
                            wait();
                        } catch (InterruptedException exc) {
                            return;
                        }
                    }
                    current = task;
                    currentSem = sem;
                }
                boolean completed = false;
                try {
                    current.run();
                    completed = true;
                } catch (RuntimeException exc) {
                    log.error("Unexpected exception", exc);
                    completed = true;
                } finally {
                    synchronized (this) {
                        task = null;
                        sem = null;
                    }
                    if (completed) {
                        release(this);
                    } else {
                        synchronized (ThreadPool.this) {
                            size--;
                        }
                    }
                    currentSem.up();
                }
            }
        }
    }
}
