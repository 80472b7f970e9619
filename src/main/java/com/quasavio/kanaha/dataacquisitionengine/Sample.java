package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Date;

/**
 * One sampler cycle: the value and availability of every subscribed signal at one moment,
 * indexed by the signals' index. Signal.value reads it only for the engine that made it.
 */
public class Sample {
    // the engine whose sampler produced this sample
    DataAcquisitionEngine dae;
    // time at which the cycle started
    Date timestamp;
    // one entry per signal index
    double[] data;
    boolean[] available;

    Sample(DataAcquisitionEngine dae, Date timestamp, double[] data, boolean[] available) {
        this.dae = dae;
        this.timestamp = timestamp;
        this.data = data;
        this.available = available;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
