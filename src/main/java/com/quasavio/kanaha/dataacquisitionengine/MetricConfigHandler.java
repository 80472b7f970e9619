package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.SignalType;

/**
 * Configuration of an engine: its polling period and driver timeout, how each signal is built in
 * each context, and which driver reads a context.
 */
public interface MetricConfigHandler {

    /** Milliseconds between two sampler cycles. */
    long getPollingPeriod();

    /** Milliseconds a cycle waits for its drivers. */
    long getDriverTimeout();

    /**
     * The metric description of a signal in a context of the given cluster; a signal the
     * configuration does not name for that context type is refused.
     */
    MetricInfo getMetricInfo(int clusterId, int contextType, SignalType signalType)
        throws SubscriptionException;

    /**
     * A new driver for a context of the given cluster.
     */
    Driver newDriver(int clusterId, MetricContext context) throws SubscriptionException;
}
