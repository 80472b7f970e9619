package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pool that runs the driver polls, and what a poll that fails leaves of it. */
public class ThreadPoolTest {

    @Test
    public void aPollThatThrowsAnErrorLeavesThePoolAbleToRunTheNext() throws Exception {
        ThreadPool pool = new ThreadPool(1, 1);
        Semaphore sem = new Semaphore();
        pool.runIt(new Runnable() {
            public void run() {
                throw new NoClassDefFoundError("a driver class");
            }
        }, sem);
        sem.waitUp(5000);
        assertTrue(sem.isUp());

        final boolean[] ran = { false };
        pool.runIt(new Runnable() {
            public void run() {
                ran[0] = true;
            }
        }, sem);
        sem.waitUp(5000);
        assertTrue(sem.isUp());
        assertTrue(ran[0]);
    }
}
