/*
 * Keeps one CPU-utilization signal subscription for each active server and cluster in a shared
 * map, and turns every sample from the data acquisition engine into metric snapshots written
 * through the engine use case. The start method subscribes everything found in the model, then
 * registers for samples, starts polling and subscribes to cluster-change and effective-mode
 * events. The stop method undoes these steps in reverse. Between start and stop, membership and
 * operating-mode events add or drop entries in the map, and onSample only reads it. The service
 * method must supply the use case before start runs, because start and every handler call it.
 */
package com.quasavio.kanaha.daelistener;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio.TIODaeSingleton;
import com.quasavio.ejb.operatingmode.EffectiveModeChangeListener;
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
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MetricSnapshot;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.jms.invocation.Invocation;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;
import org.apache.log4j.Logger;

/**
 * This bean is responsible for listening to the DAE and updating the DB with
 * metric samples.
 */
public class DAEListener implements SampleListener, ClusterChangeListener, Startable,
		Serviceable, EffectiveModeChangeListener {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static Logger log = Logger.getLogger(DAEListener.class);

	/**
	 * Fetched once, when the listener is constructed, from the singleton; every subscribe, polling
	 * and listener call goes to this instance.
	 */
	private DataAcquisitionEngine dae = TIODaeSingleton.getInstance().getDae();
	/**
	 * Null until service() runs, so onSample, subscribeToAll and the event handlers depend on
	 * service having been called first.
	 */
	private DataAcquisitionEngineUC daeUC = null;
    /**
     * Maps a server id or a cluster id to its subscribed Signal. Servers and clusters share this
     * one key space. Its writers hold this listener's monitor and change it under its own lock,
     * which onSample takes; the engine, which holds its own monitor while calling onSample, is
     * called outside that lock.
     */
    private HashMap signals = new HashMap();
    /**
     * Bus that delivers the cluster-change and effective-mode events; this listener registers with
     * it last in start and is removed from it first in stop.
     */
    private Invocation jms = InvocationFactory.getInstance();

    public void start() throws Exception {
        // Startup runs inside the JaasClientProxy privileged action. Subscriptions are made before
        // the sample listener is added and polling starts, so the first sample already finds
        // signals in the map. Event listeners are added last, so no membership or mode event can
        // change the map before the initial subscriptions exist.
        new JaasClientProxy().run(new PrivilegedExceptionAction() {
            public Object run() throws Exception {
                subscribeToAll();
                dae.addSampleListener(DAEListener.this);
                dae.startPolling();
                jms.addListener(DAEListener.this, ClusterChangeListener.class);
                jms.addListener(DAEListener.this, EffectiveModeChangeListener.class);
                return null;
            }
        });
      
    }

    /**
     * Event delivery stops first so no handler can resubscribe during teardown; polling and sample
     * delivery stop before the engine subscriptions are dropped and the map is cleared.
     */
    public void stop() throws Exception {
        jms.removeListener(this);
        dae.stopPolling();
        dae.removeSampleListener(this);
        unsubscribeFromAll();
    }

    public void service(ServiceManager mgr) throws ServiceException {
        daeUC = (DataAcquisitionEngineUC) mgr.lookup(DataAcquisitionEngineUC.class.getName());
    }

    /**
     * Builds one snapshot for each mapped id whose signal has a value in this sample, all stamped
     * with the sample's timestamp, and sends them in a single update. Example: with server 7 and
     * cluster 3 mapped and only server 7's signal available, one MetricSnapshot(7, ts, value) is
     * sent. The map lock is held only while reading; the database write runs outside it. If no
     * signal is available, the update is still called with a zero-length array.
     */
    public void onSample(Sample sample) {
        List metrics = new ArrayList();
        synchronized(signals) {
            int i = 0;
            Iterator ids = signals.keySet().iterator();
            while (ids.hasNext()) {
                Integer id = (Integer) ids.next();
                Signal signal = (Signal) signals.get(id);
                // A null entry is skipped, so it does not stop the other ids from being recorded.
                if (signal != null) {
                    if (signal.available(sample)) {
                        metrics.add(new MetricSnapshot(id.intValue(), sample.getTimestamp(),
                                signal.value(sample)));
                    }
                }
                i++;
            }
        }
        // A failed write is logged and this sample's snapshots are lost; later samples are handled
        // as usual.
        try {
          daeUC.updateMetricSnapshot((MetricSnapshot[])metrics.toArray(new MetricSnapshot[metrics.size()]));
        } catch (DataCenterException dce) {
          log.error(dce.getLogString());
        }
    }

    /**
     * Subscribes only if the model already records the server in this cluster; a server that is
     * not found, has no cluster or belongs to another cluster is ignored. The cluster signal is
     * added only when it is missing, so a second server joining keeps the existing cluster
     * subscription.
     */
    public synchronized void addServerToCluster(int clusterId, int serverId) {
        log.debug("addServerToCluster(clusterId=" + clusterId + "," + "serverId=" + serverId +")");
        Server server = daeUC.findServer(serverId);
        if (server != null) {
            if (server.getClusterId() != null) {
                if (server.getClusterId().intValue() == clusterId) {
                    subscribeToServer(server);
                    // if the cluster is not subscribed to yet, subscribe to it.
                    if (signals.get(new Integer(clusterId)) == null) {
                        subscribeToCluster(clusterId);
                    }
                }
            }
        }
    }

    /**
     * Drops only the server's signal; the cluster signal stays, even when the last server leaves.
     */
    public synchronized void removeServerFromCluster(int clusterId, int serverId) {
        log.debug("removeServerFromCluster(clusterId=" + clusterId + "," + "serverId=" + serverId + ")");
        unsubscribe(serverId);
    }

    /**
     * Whether a cluster is managed does not change any subscription, so nothing is done here.
     */
    public void onClusterManagedEvent(int clusterId, boolean isManaged) {
    }
    
    /**
     * Entering maintenance or failure unsubscribes the cluster or server. Leaving either mode for
     * a mode that is neither subscribes it again. The first branch wins, so a change from
     * maintenance to failure only unsubscribes. Type ids other than cluster and server change
     * nothing. Re-subscribing a cluster adds only its own signal, not those of its servers.
     */
    public synchronized void effectiveModeChanged(int typeId, int objectId, String oldOpMode, String newOpMode) {
        log.debug("effectiveModeChanged(typeId=" + typeId + "," + "objectId=" + objectId + ","
                + "oldOpMode=" + oldOpMode + "," + "newOpMode=" + newOpMode + ")");
        if (OperatingModeType.MAINTENANCE.getName().equals(newOpMode)
            || OperatingModeType.FAILURE.getName().equals(newOpMode)) {
            // need to unsubscribe for the object
            if (typeId == DcmObjectType.APPLICATION.getId()) {
                // Applications do not have subscriptions. Do nothing and just return
            } 
            else if (typeId == DcmObjectType.CLUSTER.getId()) {
                // Cluster and server ids share one map, so the same id-based removal serves both
                // types.
                unsubscribe(objectId);
            } else if (typeId == DcmObjectType.SERVER.getId()) {
                unsubscribe(objectId);
            }
        }
        else if (OperatingModeType.MAINTENANCE.getName().equals(oldOpMode)
                || OperatingModeType.FAILURE.getName().equals(oldOpMode)) {
            // need to subscribe to the object
            if (typeId == DcmObjectType.APPLICATION.getId()) {
                // Applications do not have subscriptions. Do nothing and just return
            } 
            else if (typeId == DcmObjectType.CLUSTER.getId()) {
                subscribeToCluster(objectId);
            } else if (typeId == DcmObjectType.SERVER.getId()) {
                // need to get the server
                Server server = daeUC.findServer(objectId);
                // A server that the model no longer returns is skipped.
                if (server != null) {
                    subscribeToServer(server);
                }
            }
        }
    }

    /**
     * When the system starts up subscribe to all servers and clusters
     * found in the database that are not in maintenance mode.
     */
    private synchronized void subscribeToAll() {
        // For each cluster, subscribes each of its servers that is not in maintenance, then the
        // cluster itself.
        Iterator clusters = daeUC.findAllClusters().iterator();
        while (clusters.hasNext()) {
            Cluster cluster = (Cluster) clusters.next();
            try {
                // If the mode lookup throws, the error is logged and the cluster is treated as
                // active, so it and its servers are still subscribed.
                if (new EffectiveModeProxy().isInMaintenanceMode(cluster.getId())) {
                	continue;
                }
            } catch (ObjectStateException e) {
                log.error(e.getLogString(), e);
            } catch (ObjectNotFoundException e) {
                log.error(e.getLogString(), e);
            } catch (KanahaSystemException e) {
                log.error(e.getLogString(), e);
            }
            Iterator servers = daeUC.findServersByClusterId(cluster.getId()).iterator();
            while (servers.hasNext()) {
                Server server = (Server) servers.next();
                // check if the server is in maintenance
                if (server.isInMaintenance()){
                	continue;
                }
                subscribeToServer(server);
            }
            subscribeToCluster(cluster.getId());
        }
    }
    
    private synchronized void unsubscribeFromAll() {
        Iterator i = signals.values().iterator();
        while (i.hasNext()) {
            dae.unsubscribe((Signal) i.next());
        }
        synchronized(signals) {
            signals.clear();
        }
    }

    private void subscribeToServer(Server server) {
        try {
            // The server's signal is requested under its cluster id but stored under the server's
            // own id. On SubscriptionException nothing is stored, so onSample has no data for this
            // server.
            Signal signal = dae.subscribe(server.getClusterId().intValue(), server.getId(),
                    SignalType.CPU_UTILIZATION);
            synchronized(signals) {
                signals.put(server.getIntegerId(), signal);
            }
        } catch (SubscriptionException se) {
            log.error(se.getLogString(), se);
        }
    }

    private void subscribeToCluster(int clusterId) {
        try {
            // Stored under the cluster id, which shares the key space with server ids; a failed
            // subscription is logged and leaves the map unchanged.
            Signal signal = dae.subscribe(clusterId, SignalType.CPU_UTILIZATION);
            synchronized(signals) {
                signals.put(new Integer(clusterId), signal);
            }
        } catch (SubscriptionException se) {
            log.error(se.getLogString(), se);
        }
    }

    /**
     * Despite the parameter name, it is called with cluster ids as well. The entry is removed
     * under the map lock and the engine is called outside that lock. An id with no entry does
     * nothing.
     */
    private void unsubscribe(int serverId) {
        Integer id = new Integer(serverId);
        Signal signal;
        synchronized(signals) {
            signal = (Signal) signals.remove(id);
        }
        if (signal != null) {
            dae.unsubscribe(signal);
        }
    }
}
