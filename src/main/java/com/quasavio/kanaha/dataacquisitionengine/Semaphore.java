package com.quasavio.kanaha.dataacquisitionengine;

/**
 * A simple semaphore for use with thread synchronization.
 */
class Semaphore
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    /**
     * Number of outstanding activations; down() raises it, up() lowers it, and it never goes below
     * zero.
     */
    int size = 0;

    public Semaphore()
    {
        super();
    }


    /**
     * Wake up all waiting threads and reset the count
     */
    public synchronized void reset()
    {
        size=0;
        notifyAll();
    }

    /**
     * Reduce the count by one; when it reaches zero,
     * notify all waiting threads.
     */
    public synchronized void up()
    {
        // Clamping at zero means extra up() calls cannot leave a negative count: from 2, three
        // up() calls end at 0, not -1.
        if (size<=1) {
            size=0;
            notifyAll();
        } else {
            size-=1;
        }
    }

    /**
     * Increase the count by one
     */
    public synchronized void down()
    {
        size+=1;
    }

    /**
     * Wait until the count reaches zero,
     * or the timeout expires
     */
    public synchronized void waitUp(long timeout)
        throws InterruptedException
    {
        long time = System.currentTimeMillis()+timeout;
        // A timeout of zero or less returns at once, since the deadline is already reached. The
        // loop rechecks after each wakeup, so it ends only when the count is zero or the deadline
        // has passed.
        while ((size>0) && (time>System.currentTimeMillis()))
        {
            this.wait(timeout);
        }
    }
    
    /**
     * Returns true if there is no activation remaining
     */
    public synchronized boolean isUp() {
        return size==0;
    }
}
