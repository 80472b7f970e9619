/*
 * Per-cluster readings of arrival rate and response time, plus constants holding the names of the
 * matching signal types.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.SignalType;

public interface ClusterDriver {

    final String RESPONSE_TIME = SignalType.RESPONSE_TIME.getName();
    final String ARRIVAL_RATE = SignalType.ARRIVAL_RATE.getName();
    final String NUMBER_OF_SERVERS = SignalType.NUMBER_OF_SERVERS.getName();

    double getArrivalRate();

    double getResponseTime();
}
