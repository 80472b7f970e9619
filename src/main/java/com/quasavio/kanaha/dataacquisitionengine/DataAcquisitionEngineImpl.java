package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SignalType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The engine: builds the metric tree of each subscribed signal from the configuration, keeps one
 * driver adapter per context and lets its sampler poll them. The index of a signal is its slot in
 * the signal list; an unsubscribed slot is reused.
 */
public class DataAcquisitionEngineImpl implements DataAcquisitionEngine, com.quasavio.ejb.resource.ClusterChangeListener,
        com.quasavio.ejb.operatingmode.EffectiveModeChangeListener {
    private static Logger log = Logger.getLogger(DataAcquisitionEngineImpl.class);

    private DataAcquisitionEngineUC dcm;
    private MetricConfigHandler config;
    private Sampler sampler;
    // subscribed metrics, indexed by signal index; null for a free slot
    private List signals = new ArrayList();
    // driver adapters by context
    private Map adapters = new HashMap();
    private Set dynamicSubscriptions = new HashSet();

    public DataAcquisitionEngineImpl(DataAcquisitionEngineUC dcm, MetricConfigHandler config) {
        this.dcm = dcm;
        this.config = config;
        this.sampler = new Sampler(this, config.getPollingPeriod(), config.getDriverTimeout());
        this.sampler.setDaemon(true);
    }

    public Signal subscribe(int cid, SignalType signalType) throws SubscriptionException {
        return subscribe(cid, new MetricContext(MetricContext.CLUSTER, cid, null), signalType);
    }

    public Signal subscribe(int cid, int objectId, SignalType signalType) throws SubscriptionException {
        return subscribe(cid, new MetricContext(MetricContext.SERVER, objectId, null), signalType);
    }

    private synchronized Signal subscribe(int cid, MetricContext context, SignalType signalType)
        throws SubscriptionException {
        MetricInfo info = config.getMetricInfo(cid, context.getType(), signalType);
        MetricFilter metric = info.newMetric(this, null, context);
        int index = signals.indexOf(null);
        if (index < 0) {
            index = signals.size();
            signals.add(metric);
        } else {
            signals.set(index, metric);
        }
        log.debug("Subscribed " + signalType.getName() + " as signal " + index + ": " + metric.getXmlString());
        return new Signal(this, context, metric, index);
    }

    public synchronized void unsubscribe(Signal signal) {
        if (signal.index < signals.size() && signals.get(signal.index) == signal.metric) {
            signals.set(signal.index, null);
            signal.metric.removeDown();
        }
    }

    public void addSampleListener(SampleListener listener) {
        sampler.addSampleListener(listener);
    }

    public void removeSampleListener(SampleListener listener) {
        sampler.removeSampleListener(listener);
    }

    /**
     * Starts the sampler thread on first use, then (re)schedules its cycle.
     */
    public synchronized void startPolling() {
        if (!sampler.isAlive()) {
            sampler.start();
        }
        sampler.startPolling();
    }

    public synchronized void stopPolling() {
        sampler.stopPolling();
    }

    /**
     * Passes a server that joined a cluster to the dynamic subscriptions of that cluster.
     */
    public synchronized void addServerToCluster(int clusterId, int serverId) {
        Iterator i = getDynamicSubscriptions(clusterId).iterator();
        while (i.hasNext()) {
            DynamicSubscription subscription = (DynamicSubscription) i.next();
            try {
                subscription.addServer(getApplicationId(clusterId), clusterId, serverId);
            } catch (SubscriptionException exc) {
                log.error(exc.getMessage(), exc);
            }
        }
    }

    public synchronized void removeServerFromCluster(int clusterId, int serverId) {
        Iterator i = getDynamicSubscriptions(clusterId).iterator();
        while (i.hasNext()) {
            DynamicSubscription subscription = (DynamicSubscription) i.next();
            try {
                subscription.removeServer(getApplicationId(clusterId), clusterId, serverId);
            } catch (SubscriptionException exc) {
                log.error(exc.getMessage(), exc);
            }
        }
    }

    /**
     * Whether a cluster is managed does not change what the engine samples.
     */
    public void onClusterManagedEvent(int clusterId, boolean managed) {
        log.debug("onClusterManagedEvent(clusterId=" + clusterId + ",managed=" + managed + ")");
    }

    /**
     * A server entering maintenance or failure leaves the dynamic subscriptions of its cluster,
     * as the cluster's server set skips servers in maintenance; leaving either mode brings it
     * back.
     */
    public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode) {
        if (typeId != DcmObjectType.SERVER.getId()) {
            return;
        }
        boolean wasOut = isOut(oldMode);
        boolean isOut = isOut(newMode);
        if (wasOut == isOut) {
            return;
        }
        Server server = dcm.findServer(objectId);
        if (server == null || server.getClusterId() == null) {
            return;
        }
        if (isOut) {
            removeServerFromCluster(server.getClusterId().intValue(), objectId);
        } else {
            addServerToCluster(server.getClusterId().intValue(), objectId);
        }
    }

    private static boolean isOut(String mode) {
        return OperatingModeType.MAINTENANCE.getName().equals(mode)
            || OperatingModeType.FAILURE.getName().equals(mode);
    }

    private int getApplicationId(int clusterId) {
        return dcm.findCluster(clusterId).getApplicationId();
    }

    private Collection getDynamicSubscriptions(int clusterId) {
        List result = new ArrayList();
        Iterator i = dynamicSubscriptions.iterator();
        while (i.hasNext()) {
            DynamicSubscription subscription = (DynamicSubscription) i.next();
            MetricContext context = subscription.getContext();
            if (context != null && context.isCluster() && context.getId() == clusterId) {
                result.add(subscription);
            }
        }
        return result;
    }

    DataAcquisitionEngineUC getDcm() {
        return dcm;
    }

    /** The subscribed metrics by signal index; the sampler reads them under this engine's lock. */
    List getSignals() {
        return signals;
    }

    synchronized Collection getDriverAdapters() {
        return new ArrayList(adapters.values());
    }

    /**
     * The adapter of a context, made with the configured driver when the context has none yet.
     */
    synchronized DriverAdapter getDriverAdapter(int clusterId, MetricContext context)
        throws SubscriptionException {
        DriverAdapter adapter = (DriverAdapter) adapters.get(context);
        if (adapter == null) {
            adapter = new DriverAdapter(this, config.newDriver(clusterId, context));
            adapters.put(context, adapter);
        }
        return adapter;
    }

    synchronized void removeDriverAdapter(DriverAdapter adapter) {
        adapters.values().remove(adapter);
    }

    synchronized void addDynamicSubscription(DynamicSubscription subscription) {
        dynamicSubscriptions.add(subscription);
    }

    synchronized void removeDynamicSubscription(DynamicSubscription subscription) {
        dynamicSubscriptions.remove(subscription);
    }
}
