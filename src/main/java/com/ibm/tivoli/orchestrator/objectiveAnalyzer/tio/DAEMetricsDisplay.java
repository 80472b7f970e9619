/*
 * Feeds CPU utilization readings from the shared data acquisition engine into the data center
 * model for one application. start() subscribes a CPU_UTILIZATION signal for every cluster of the
 * application that is not in maintenance, and for each of that cluster's servers that is not in
 * maintenance. It then registers for samples and for cluster membership events, and stop() undoes
 * these steps in reverse. The signals map, keyed by server or cluster id, is the state that the
 * event callbacks and onSample share, and every change to it is made while holding its lock. Each
 * incoming sample becomes one metric snapshot per signal that has a reading in it, and the whole
 * batch is written to the model in one call.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.resource.ClusterChangeListener;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.dataacquisitionengine.DataAcquisitionEngine;
import com.quasavio.kanaha.dataacquisitionengine.Sample;
import com.quasavio.kanaha.dataacquisitionengine.SampleListener;
import com.quasavio.kanaha.dataacquisitionengine.Signal;
import com.quasavio.kanaha.dataacquisitionengine.SubscriptionException;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.jms.invocation.Invocation;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * It implements through void onSample(Sample sample) method the
 * com.quasavio.kanaha.dataacquisitionengine.SampleListener interface
 */

public class DAEMetricsDisplay implements SampleListener, ClusterChangeListener {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Ltd.\n" + 
    		"5724-F75\n"+
    		"(C) Copyright Examplesoft Ltd.  2003, 2004\n" + 
    		"All Rights Reserved\n" + 
    		"US Government Users Restricted Rights -" +
			"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    private static Logger log = Logger.getLogger( DAEMetricsDisplay.class );
    
    /**
     * Taken from the shared singleton when the object is built, so every instance of this class
     * talks to the same engine and adds its listener there.
     */
    private DataAcquisitionEngine dae = TIODaeSingleton.getInstance().getDae();
    /**
     * Replaced in the constructor by a new use-case object, which is used for model lookups and
     * snapshot writes.
     */
    private DataAcquisitionEngineUC daeUC = null;
    
	// subscribed signals, keyed by server id or cluster id
    private HashMap signals = new HashMap();
    
    /**
     * Delivers cluster membership events once start() has registered this object.
     */
    private Invocation jms = InvocationFactory.getInstance();
    /**
     * Selects which clusters subscribeToAll() covers.
     */
    private int applicationId = 0;
    
    /**
     * <p>Constructor.</p>
     * <p>
     * Initializes core members.  It is not active
     * until start() is invoked.</p>
     * @param applId the TIO application id
     */
    public DAEMetricsDisplay( int applId ) {
        daeUC = UCFactory.newDataAcquisitionEngineUC();
        applicationId = applId;
    }
    
    /**
     * <p>Activates the dae collectors.</p>
     */
    public void start() {
        String methodName = "start()(appId="+applicationId+")";
        log.debug( methodName + "starting DAEMetricsDisplay"  );
        // Subscriptions are made before the sample listener is added, so the first samples
        // delivered already find signals in the map.
        subscribeToAll();
        log.debug( methodName + "calling dae.addSampleListener()"  );
        dae.addSampleListener(this);
        log.debug( methodName + "calling jms.addListener()for ClusterChangeListener.class"  );
        // Registered last; from this point addServerToCluster and removeServerFromCluster may
        // change the map.
        jms.addListener( this, ClusterChangeListener.class );
    }
    
    /**
     * <p>Deactivates the dae collectors.</p>
     */
    public void stop() {
        String methodName = "stop()(appId="+applicationId+")";
        log.debug( methodName + "calling jms.removeListener()" );
        // Listeners are removed before unsubscribing, so no further cluster event can add a signal
        // after the map has been cleared.
        jms.removeListener(this);
        log.debug( methodName + "done jms.removeListener(), call dae removeSampleListener()" );
        dae.removeSampleListener(this);
        log.debug( methodName + "done dae.removeSampleListenter(), call unsubscribveFromAll()" );
        unsubscribeFromAll();
    }
    
	/**
	 * This method is called for each sample received from the data center.  
	 * It will update the dcm automatically.  
	 */
    public void onSample(Sample sample) {
        // Snapshots are gathered while holding the lock on signals, under which every change to the
        // map is made. The model update runs after the lock is released, so a slow update does not
        // hold up the map.
        List metrics = new ArrayList();
        synchronized( signals ) {
            Iterator ids = signals.keySet().iterator();
            int i = 0;
            while( ids.hasNext() ) {
                Integer id = (Integer) ids.next();
                Signal signal = (Signal) signals.get( id );
                // A null entry, or a signal with no reading in this sample, is skipped, so the
                // batch may be shorter than the map or even empty.
                if( signal != null && signal.available(sample) ) {
                    // The snapshot carries the map key, which is the server or cluster id, along
                    // with the sample's timestamp; for example, key 12 with a reading of 0.4 gives
                    // MetricSnapshot(12, timestamp, 0.4).
                    metrics.add(new MetricSnapshot( id.intValue(), sample.getTimestamp(), signal.value(sample) ));
                }
                i++;
            }
        }
        try {
	        // A model error is logged and the batch for this sample is dropped; nothing is
	        // retried.
	        daeUC.updateMetricSnapshot( (MetricSnapshot[]) metrics.toArray(new MetricSnapshot[metrics.size()]) );
        }catch( DataCenterException dce ) {
            log.error( dce.getLogString() );
        }
    }
    
    /**
     * Synchronized on this, like the other membership methods, so subscribe and unsubscribe
     * sequences do not interleave; the map is still guarded by its own lock as well.
     */
    public synchronized void addServerToCluster( int clusterId, int serverId ) {
        String methodName = "addServerToCluster()(appId="+applicationId+")";
        log.debug( methodName + "addServerToCluster("
        	       +"clusterId="+clusterId+","
        	       +"serverId="+serverId
        	       +")" );
        Server server = daeUC.findServer(serverId);
        // Acts only when the server exists and its cluster id equals clusterId. For example, (5,
        // 12) with server 12 in cluster 5 subscribes server 12, and also cluster 5 if key 5 holds
        // no signal yet. If server 12 is in cluster 7 or in no cluster, nothing happens.
        if( server != null &&
            server.getClusterId() != null &&
            server.getClusterId().intValue() == clusterId ) {
                subscribeToServer( server );
    	        if( signals.get( new Integer(clusterId) ) == null ) {
                    // no cluster subscription yet for this cluster... subscribe...
                    subscribeToCluster( clusterId );
    	        }
        }
    }
    
    public synchronized void removeServerFromCluster( int clusterId, int serverId ) {
        String methodName = "removeServerFromCluster()(appId="+applicationId+")";
        log.debug( methodName + "removeServerFromCluster("
     	       +"clusterId="+clusterId+","
     	       +"serverId="+serverId
     	       +")" );
        // Only the server's signal is removed; clusterId is used only for logging, and the
        // cluster's own subscription stays in place.
        unsubscribe(serverId);
    }
    
    public void onClusterManagedEvent(int clusterId, boolean managed) {
        // managed state changes are ignored
    }

    /**
     * Subscribes to CPU_UTILIZATION signal type for every server not in maintenance
     * and for every cluster of the application not in maintenance mode
     */
    private synchronized void subscribeToAll() {
        Iterator clusters = daeUC.findClustersByApplicationId(applicationId).iterator();
        while( clusters.hasNext() ) {
        	Cluster cluster = (Cluster) clusters.next();
            try {
                // If the mode lookup fails, the error is logged and the cluster is handled as if
                // it were not in maintenance, so it is still subscribed.
                if(new EffectiveModeProxy().isInMaintenanceMode( cluster.getId() )) {
                    //skip cluster if in maintenance mode
                    continue;
                }
            }
            catch( ObjectStateException e ) {
                log.error( e.getLogString(), e );
            }
            catch( ObjectNotFoundException e ) {
                log.error( e.getLogString(), e );
            }
            Iterator servers = daeUC.findServersByClusterId(cluster.getId()).iterator();
            while( servers.hasNext() ) {
                Server server = (Server) servers.next();
                if( server.isInMaintenance() ) {
                    // skip servers in maintenance mode
                    continue;
                }
		// server not in maintenace mode
		subscribeToServer(server);
	}
            
            // Subscribe to cluster data
            
	    subscribeToCluster(cluster.getId());
        }   
    }
    
    /**
     * Unsubscribe to all signals
     */
    private synchronized void unsubscribeFromAll() {
        // Every stored signal is first unsubscribed from the engine, and then the map is emptied
        // in one step.
        Iterator i = signals.values().iterator();
        while( i.hasNext() ) {
            dae.unsubscribe( (Signal) i.next() );
        }
        synchronized( signals ) {
            signals.clear();
        }
        
    }
    
    private void subscribeToServer( Server server ) {
        try {
	        // Precondition: the server has a cluster id, since intValue() is called on it. A
	        // failed subscription is logged and leaves the map unchanged, so that server produces
	        // no snapshots.
	        Signal signal = dae.subscribe(
	        	      server.getClusterId().intValue(),
	        	      server.getId(),
	        	      SignalType.CPU_UTILIZATION );
	        // Keyed by the server's id; subscribing the same server again replaces its earlier
	        // signal in the map.
	        synchronized( signals ) {
	            signals.put( server.getIntegerId(), signal );
	        }
        }catch( SubscriptionException se ) {
            log.error( se.getLogString(), se );
        }
}
    
    private void subscribeToCluster( int clusterId ) {
        try {
	        // Works like the server case but for the whole cluster, and the signal is stored under
	        // the cluster id.
	        Signal signal = dae.subscribe(
	        	      clusterId,
	        	      SignalType.CPU_UTILIZATION );
	        synchronized( signals ) {
	            signals.put( new Integer( clusterId ), signal );
	        }
        }catch( SubscriptionException se ) {
            log.error( se.getLogString(), se );
        }
    }

    private void unsubscribe( int serverId ) {
        Integer id = new Integer(serverId);
        Signal signal;
        synchronized( signals ) {
            // The removal happens under the lock, but the engine call comes after it, so the lock
            // is not held during that call; an id with no entry is ignored.
            signal = (Signal) signals.remove(id);
        }
        if( signal != null ) {
	    dae.unsubscribe(signal);
    }
}
}
