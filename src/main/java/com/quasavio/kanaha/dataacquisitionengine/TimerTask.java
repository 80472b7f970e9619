package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Date;

/**
 * Wakes the sampler thread waiting on the sync object once per polling period.
 */
class TimerTask extends java.util.TimerTask {

    private Object timerSync;
    private long period;
    private long timeout;
    private int driverCount;

    TimerTask(Object timerSync, long period, long timeout, int driverCount) {
        this.timerSync = timerSync;
        this.period = period;
        this.timeout = timeout;
        this.driverCount = driverCount;
    }

    /**
     * The first cycle starts at once.
     */
    Date getStartDate() {
        return new Date();
    }

    public void run() {
        synchronized (timerSync) {
            timerSync.notifyAll();
        }
    }

    public String toString() {
        return "<timer-task period='" + period + "' timeout='" + timeout + "' drivers='" + driverCount + "'/>";
    }
}
