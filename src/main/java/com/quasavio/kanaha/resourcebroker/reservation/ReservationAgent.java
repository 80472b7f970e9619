package com.quasavio.kanaha.resourcebroker.reservation;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation.ServerResObjectiveAnalyzer;
import com.quasavio.ejb.recommendations.IRecommendationsProxy;
import com.quasavio.ejb.recommendations.RecommendationsProxy;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.ObjectiveAnalyzerInfo;
import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;
import com.quasavio.kanaha.resourcebroker.ResourceBrokerBean;
import com.quasavio.kanaha.resourcebroker.optimizer.Optimizer;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Carries out the reservations (objective analyzer instances) of the resource broker's
 * applications. Each decision cycle it deploys the approved instances whose period has begun and
 * completes the ones whose period is over, telling the resource broker through its reservation
 * events. An application reservation (objective analyzer type 1) makes its application active
 * only during its period; the application's clusters are then brought to their minimum size
 * directly. A server reservation (type 2) that the spare servers cannot honour is marked
 * overbooked and its objective analyzer removed.
 */
public class ReservationAgent {

    private static TIOLogger log = TIOLogger.getLogger(ReservationAgent.class.getName());

    /** Objective analyzer type of an application reservation. */
    private static final int APP_RESERVATION = 1;

    /** Objective analyzer type of a server reservation. */
    private static final int SERVER_RESERVATION = 2;

    private final ApplicationUC dcm;

    private final ResourceBrokerBean broker;

    private IRecommendationsProxy recommendations = null;

    /** Integer ids of the broker's applications. */
    private final Set applications = new HashSet();

    /** Integer application id -> OAInstance of the application reservations activated this cycle. */
    private final Map activatedAppReservations = new HashMap();

    /**
     * The optimizer is the one the broker runs; the agent changes it only through the broker's
     * reservation events.
     */
    public ReservationAgent(ApplicationUC dcm, ResourceBrokerBean broker, Optimizer optimizer) {
        this.dcm = dcm;
        this.broker = broker;
    }

    /**
     * Takes on the application; true if it has an application reservation.
     */
    public synchronized boolean addApplication(int appId) {
        applications.add(new Integer(appId));
        return dcm.hasAppOAInstances(appId);
    }

    /**
     * Drops the application; true if it has an application reservation.
     */
    public synchronized boolean removeApplication(int appId) {
        applications.remove(new Integer(appId));
        activatedAppReservations.remove(new Integer(appId));
        return dcm.hasAppOAInstances(appId);
    }

    /**
     * True if the application has application reservations but none of them is deployed now.
     */
    public boolean hasInactiveAppReservation(int appId) {
        if (!dcm.hasAppOAInstances(appId)) {
            return false;
        }
        return !hasDeployed(appId, APP_RESERVATION);
    }

    private boolean hasDeployed(int appId, int oaTypeId) {
        Iterator it = dcm.findOAInstancesByApplicationIDStatus(appId, OAStatus.DEPLOYED).iterator();
        while (it.hasNext()) {
            if (((OAInstance) it.next()).getOaTypeId() == oaTypeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Completes the reservations whose period is over, then deploys the approved ones whose
     * period has begun, telling the broker of each.
     */
    public void run() throws DataCenterException {
        Iterator it = dcm.findAllOAInstancesReadyToWithdraw().iterator();
        while (it.hasNext()) {
            OAInstance oa = (OAInstance) it.next();
            if (!isOurs(oa)) {
                continue;
            }
            ObjectiveAnalyzerInfo oaInfo = dcm.findObjectiveAnalyzerInfoByOAInstanceId(oa.getId());
            boolean wasDeployed = oa.getOaStatusId() == OAStatus.DEPLOYED.getId();
            dcm.setOAStatus(oa.getId(), wasDeployed ? OAStatus.COMPLETED : OAStatus.NOACTION);
            log.info("reservation " + oa.getId() + " of appId=" + oa.getApplicationId() + " ends");
            if (wasDeployed) {
                broker.onReservationEvent(oa.getId(), oaInfo, ReservationEventType.REMOVE_OBJECTIVE_ANALYZER);
            }
            if (oa.getOaTypeId() == APP_RESERVATION && !hasDeployed(oa.getApplicationId(), APP_RESERVATION)) {
                synchronized (this) {
                    activatedAppReservations.remove(new Integer(oa.getApplicationId()));
                }
                broker.onReservationEvent(oa.getApplicationId(), oaInfo, ReservationEventType.APP_RESERVATION_WITHDRAWAL);
            }
        }
        it = dcm.findAllOAInstancesReadyToActivate().iterator();
        while (it.hasNext()) {
            OAInstance oa = (OAInstance) it.next();
            if (!isOurs(oa)) {
                continue;
            }
            dcm.setOAStatus(oa.getId(), OAStatus.DEPLOYED);
            ObjectiveAnalyzerInfo oaInfo = dcm.findObjectiveAnalyzerInfoByOAInstanceId(oa.getId());
            log.info("reservation " + oa.getId() + " of appId=" + oa.getApplicationId() + " begins");
            if (oa.getOaTypeId() == APP_RESERVATION) {
                synchronized (this) {
                    activatedAppReservations.put(new Integer(oa.getApplicationId()), oa);
                }
                broker.onReservationEvent(oa.getApplicationId(), oaInfo, ReservationEventType.APP_RESERVATION_ACTIVATION);
            }
            broker.onReservationEvent(oa.getId(), oaInfo, ReservationEventType.ADD_OBJECTIVE_ANALYZER);
        }
    }

    private synchronized boolean isOurs(OAInstance oa) {
        return applications.contains(new Integer(oa.getApplicationId()));
    }

    /**
     * Checks the deployed server reservations against the optimizer's recommendations: one whose
     * cluster would keep fewer servers than reserved is marked overbooked and its objective
     * analyzer removed. True if any was, so that the optimizer is asked again without them.
     */
    public boolean hasInsufficientResources(ClusterRecommendation[] optNeeds) throws DataCenterException {
        Map deltaByClusterId = new HashMap();
        for (int i = 0; i < optNeeds.length; i++) {
            deltaByClusterId.put(new Integer(optNeeds[i].getClusterId()), new Integer(optNeeds[i].getDelta()));
        }
        List appIds;
        synchronized (this) {
            appIds = new ArrayList(applications);
        }
        boolean insufficient = false;
        for (Iterator appIter = appIds.iterator(); appIter.hasNext();) {
            int appId = ((Integer) appIter.next()).intValue();
            Collection deployed = dcm.findOAInstancesByApplicationIDStatus(appId, OAStatus.DEPLOYED);
            for (Iterator it = deployed.iterator(); it.hasNext();) {
                OAInstance oa = (OAInstance) it.next();
                if (oa.getOaTypeId() != SERVER_RESERVATION) {
                    continue;
                }
                ObjectiveAnalyzerInfo oaInfo = dcm.findObjectiveAnalyzerInfoByOAInstanceId(oa.getId());
                int clusterId;
                int reserved;
                try {
                    clusterId = Integer.parseInt(oaInfo.getOaProperties().getProperty(ServerResObjectiveAnalyzer.CLUSTER_ID_PARAMETER));
                    reserved = Integer.parseInt(oaInfo.getOaProperties().getProperty(ServerResObjectiveAnalyzer.NUM_SERVERS_PARAMETER));
                } catch (NumberFormatException ex) {
                    continue;
                }
                Integer delta = (Integer) deltaByClusterId.get(new Integer(clusterId));
                int servers = dcm.findNumberOfServersByClusterId(clusterId) + (delta != null ? delta.intValue() : 0);
                if (servers < reserved) {
                    log.warn("reservation " + oa.getId() + " of " + reserved + " servers on clusterId=" + clusterId
                        + " gets " + servers + ": overbooked");
                    dcm.setOAStatus(oa.getId(), OAStatus.OVERBOOKED);
                    broker.onReservationEvent(oa.getId(), oaInfo, ReservationEventType.REMOVE_OBJECTIVE_ANALYZER);
                    insufficient = true;
                }
            }
        }
        return insufficient;
    }

    /**
     * Drops the recommendations for the clusters of applications whose reservation began in this
     * cycle: deployReservedApplications sizes those.
     */
    public synchronized ClusterRecommendation[] filterRecommendations(ClusterRecommendation[] optNeeds) {
        if (activatedAppReservations.isEmpty()) {
            return optNeeds;
        }
        List kept = new ArrayList();
        for (int i = 0; i < optNeeds.length; i++) {
            Cluster cluster = dcm.findCluster(optNeeds[i].getClusterId());
            if (cluster == null || !activatedAppReservations.containsKey(new Integer(cluster.getApplicationId()))) {
                kept.add(optNeeds[i]);
            }
        }
        return (ClusterRecommendation[]) kept.toArray(new ClusterRecommendation[kept.size()]);
    }

    /**
     * Brings each cluster of the applications whose reservation began in this cycle to its
     * minimum size, as requested by the resource broker and approved by whoever approved the
     * reservation.
     */
    public synchronized void deployReservedApplications() {
        for (Iterator it = activatedAppReservations.values().iterator(); it.hasNext();) {
            OAInstance oa = (OAInstance) it.next();
            Iterator clusters = dcm.findClustersByApplicationId(oa.getApplicationId()).iterator();
            while (clusters.hasNext()) {
                Cluster cluster = (Cluster) clusters.next();
                int missing = cluster.getMinServers() - dcm.findNumberOfServersByClusterId(cluster.getId());
                if (missing > 0) {
                    log.info("deploying " + missing + " servers to clusterId=" + cluster.getId()
                        + " for reservation " + oa.getId());
                    if (recommendations == null) {
                        recommendations = new RecommendationsProxy();
                    }
                    recommendations.deploy(cluster.getId(), missing, ResourceBrokerBean.AUTHORIZER, oa.getApprovedByUser());
                }
            }
        }
        activatedAppReservations.clear();
    }
}
