package com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio;

import com.quasavio.kanaha.dataacquisitionengine.DataAcquisitionEngine;
import com.quasavio.kanaha.dataacquisitionengine.Sample;
import com.quasavio.kanaha.dataacquisitionengine.Signal;
import com.quasavio.kanaha.dataacquisitionengine.SubscriptionException;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.util.TimeStampedValue;
import com.quasavio.kanaha.util.TimeStampedValueSet;

import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Tracks cluster signals by cluster id and signal type, and presents a sample as a
 * TimeStampedValueSet.
 */
public class DataAcquisitionEngineHelper {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Ltd.\n" + 
    		"5724-F75\n" + 
    		"(C) Copyright Examplesoft Ltd.  2003, 2004\n" + 
    		"All Rights Reserved\n" + 
    		"US Government Users Restricted Rights -" +
    		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
    
    private static Logger log = Logger.getLogger(DataAcquisitionEngineHelper.class.getName());
    
    private HashMap hmClusterSignals = new HashMap();
    
    /**
     * Generate a key for a map by combining an id and the name of a signal type.
     * 
     * @param id int represents an id of a cluster, or a server, or etc.
     * @param signalType SignalType
     * @return a String used as a unique key
     */
    private String getMapId(int id, SignalType signalType) {
        // Only the type's name is used. For example, cluster 12 and a type named "CPU" give
        // "12-CPU", so two types with the same name share a key.
        return "" + id + "-" + signalType.getName();
    }
    
    private ApplicationUC dcm = null;
    private DataAcquisitionEngine dae = null;
    
    public 
    DataAcquisitionEngineHelper(
            DataAcquisitionEngine dae,
            ApplicationUC dcm) {
        this.dae = dae;
        this.dcm = dcm;
    }
    
    public void 
    subscribeClusterSignal(
            int clusterId,
            SignalType signalType) throws SubscriptionException {
        
        // If subscribe throws, the map is left unchanged. Subscribing the same pair again replaces
        // the stored signal.
        Signal subscribedSignal = dae.subscribe(clusterId, signalType);
        
        hmClusterSignals.put(getMapId(clusterId, signalType), subscribedSignal);
        
    }
    
    public void 
    unSubscribeClusterSignal(
            int clusterId,
            SignalType signalType) throws SubscriptionException {
        
        String signalKey = getMapId(clusterId, signalType);
        
        Signal subscribedSignal = (Signal)hmClusterSignals.get( signalKey );
    
        // An unknown pair is logged and ignored, and the engine is not called.
        if (subscribedSignal == null) {
            log.error("Attempted to unsubscribe from unexpected signal: clusterid="
                    + clusterId +" signalType="+ signalType);
            return;
        }
        
        // The entry is removed only after the engine call returns. If the call throws, the entry
        // stays and a later call can try again.
        dae.unsubscribe( subscribedSignal );
        hmClusterSignals.remove( signalKey );
        
    }
    
    
    /**
     * Return a TimeStampedValueSet wrapping the given sample.
     * 
     * Only cluster values of subscribed signals are available; server and
     * application values are always unavailable.
     * @param newSample may be null
     * @return the value set for the sample, or null if newSample is null
     */
    public synchronized TimeStampedValueSet getTimeStampedValueSet(Sample newSample) {
        
        if (newSample == null) {
            
            return null;
        } 
        // The inner set reads hmClusterSignals when it is queried, not when it is created, so
        // later subscription changes show in existing sets.
        return this.new DAESampleSet(newSample);
    }
    
    // shim for the dae sample
    private class DAESampleSet implements TimeStampedValueSet {
        private Sample sample = null;
        public DAESampleSet(Sample sample) {
            super();
            this.sample = sample;
        }
        
        public TimeStampedValue getServerValue(
                int serverId,
                SignalType signalType) {
            // Server values are never read from the sample.
            return getUnavailableValue();
        }
        
        public TimeStampedValue getClusterValue(
                int clusterId,
                SignalType signalType) {
            
            
            Signal signal = (Signal)hmClusterSignals.get( 
                    getMapId(clusterId, signalType) );
            
            if (signal == null) {
                return getUnavailableValue();

            }

            // Availability comes from the signal. The value is passed through even when it is
            // flagged unavailable.
            return new TimeStampedValue(
                    sample.getTimestamp(),
                    signal.value(sample),
                    signal.available(sample));
            
        }
        
        public TimeStampedValue getApplicationValue(
                int applicationId,
                SignalType signalType) {
            return getUnavailableValue();
        }
        
        public Date getTimeStamp() { return sample.getTimestamp(); }
        
        private TimeStampedValue getUnavailableValue() {
            // An unavailable value keeps the sample's timestamp, with 0.0 and the flag false.
            return new TimeStampedValue(sample.getTimestamp(), 0.0, false);
        }
    }
    
}
