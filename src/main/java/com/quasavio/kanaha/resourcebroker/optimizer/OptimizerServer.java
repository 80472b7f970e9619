package com.quasavio.kanaha.resourcebroker.optimizer;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;

/**
 * The optimizer of the policy engine (an Avalon component). For each managed cluster that the
 * application's objective analyzers give a breach probability surface for, the surfaces are read
 * at each number of servers from the cluster's minimum to its maximum (the surface's first
 * argument), the worst of them counts, and the cluster is given the fewest servers whose
 * probability of breach is at most the threshold (the maximum if none is). Servers are added only
 * as far as the cluster's spare pool has idle ones; applications with a reservation take them
 * first, then by priority, highest first.
 */
public class OptimizerServer implements Optimizer, Serviceable, Startable {

    private static TIOLogger log = TIOLogger.getLogger(OptimizerServer.class.getName());

    /**
     * Property of the resource broker component (on the KANAHA object): the highest acceptable
     * probability of breach, a decimal string.
     */
    private static final String BREACH_THRESHOLD = "optimizer-breach-probability-threshold";

    private static final double DEFAULT_BREACH_THRESHOLD = 0.5;

    private double breachThreshold = DEFAULT_BREACH_THRESHOLD;

    private ApplicationUC dcm = null;

    private ObjectiveAnalyzerManager oaManager = null;

    /** Integer application id -> Boolean application reservation, in order of adding. */
    private final Map applications = new LinkedHashMap();

    public void service(ServiceManager serviceManager) throws ServiceException {
        dcm = (ApplicationUC) serviceManager.lookup(ApplicationUC.class.getName());
    }

    /**
     * Reads the breach probability threshold; one that is missing or does not parse leaves the
     * default 0.5.
     */
    public void start() {
        String value = dcm.getProperty(DcmObjectId.KANAHA, KanahaComponent.RESOURCE_BROKER.getId(),
            BREACH_THRESHOLD, " ");
        try {
            breachThreshold = Double.parseDouble(value);
        } catch (NumberFormatException ex) {
            breachThreshold = DEFAULT_BREACH_THRESHOLD;
        }
        log.info("optimizer started, breach probability threshold " + breachThreshold);
    }

    public void stop() {
        synchronized (applications) {
            applications.clear();
        }
    }

    public void setObjectiveAnalyzerManager(ObjectiveAnalyzerManager oaManager) {
        this.oaManager = oaManager;
    }

    public void addApplication(int appId, boolean applReservation) {
        synchronized (applications) {
            applications.put(new Integer(appId), Boolean.valueOf(applReservation));
        }
    }

    public void removeApplication(int appId) {
        synchronized (applications) {
            applications.remove(new Integer(appId));
        }
    }

    public ClusterRecommendation[] optimizeResource() {
        List recommendations = new ArrayList();
        // Integer spare pool id -> Integer idle servers not yet given to a cluster in this cycle
        Map idleByPoolId = new HashMap();
        Iterator appIter = orderedApplications().iterator();
        while (appIter.hasNext()) {
            Application app = (Application) appIter.next();
            Iterator clusterIter = dcm.findClustersByApplicationId(app.getId()).iterator();
            while (clusterIter.hasNext()) {
                Cluster cluster = (Cluster) clusterIter.next();
                if (!cluster.isManaged() || cluster.isInMaintenance()) {
                    continue;
                }
                List surfaces = oaManager.getBreachProbabilitySurfaces(app.getId(), cluster.getId());
                if (surfaces.isEmpty()) {
                    continue;
                }
                int current = dcm.findNumberOfServersByClusterId(cluster.getId());
                int target = cluster.getMaxServers();
                for (int n = cluster.getMinServers(); n <= cluster.getMaxServers(); n++) {
                    if (probabilityOfBreach(surfaces, n) <= breachThreshold) {
                        target = n;
                        break;
                    }
                }
                int delta = target - current;
                String description = "appId=" + app.getId() + " needs " + target + " servers, has " + current;
                if (delta > 0) {
                    int idle = idleServers(idleByPoolId, cluster.getPoolId());
                    if (idle < delta) {
                        description += ", " + idle + " idle in its spare pool";
                        delta = idle;
                    }
                    if (cluster.getPoolId() != null) {
                        idleByPoolId.put(cluster.getPoolId(), new Integer(idle - delta));
                    }
                }
                recommendations.add(ClusterRecommendation.forDelta(cluster.getId(), delta, description));
            }
        }
        return (ClusterRecommendation[]) recommendations.toArray(new ClusterRecommendation[recommendations.size()]);
    }

    /**
     * The managed applications not in maintenance: those with a reservation first, then by
     * priority, highest first.
     */
    private List orderedApplications() {
        final Map reservation;
        synchronized (applications) {
            reservation = new LinkedHashMap(applications);
        }
        List apps = new ArrayList();
        for (Iterator it = reservation.keySet().iterator(); it.hasNext();) {
            Application app = dcm.findApplication(((Integer) it.next()).intValue());
            if (app != null && !app.isInMaintenance()) {
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator() {
            public int compare(Object o1, Object o2) {
                Application a1 = (Application) o1;
                Application a2 = (Application) o2;
                boolean r1 = ((Boolean) reservation.get(new Integer(a1.getId()))).booleanValue();
                boolean r2 = ((Boolean) reservation.get(new Integer(a2.getId()))).booleanValue();
                if (r1 != r2) {
                    return r1 ? -1 : 1;
                }
                return Double.compare(a2.getPriority(), a1.getPriority());
            }
        });
        return apps;
    }

    /**
     * The worst probability of breach the surfaces give for the number of servers; a surface that
     * cannot tell counts as a certain breach.
     */
    private double probabilityOfBreach(List surfaces, int numberOfServers) {
        double worst = 0;
        for (Iterator it = surfaces.iterator(); it.hasNext();) {
            double p;
            try {
                p = ((Surface) it.next()).getProbabilityOfBreach(numberOfServers, 0);
            } catch (ObjectiveAnalyzerException ex) {
                p = 1.0;
            }
            worst = Math.max(worst, p);
        }
        return worst;
    }

    private int idleServers(Map idleByPoolId, Integer poolId) {
        if (poolId == null) {
            return 0;
        }
        Integer idle = (Integer) idleByPoolId.get(poolId);
        return idle != null ? idle.intValue() : dcm.findNumberOfIdleServersBySparePoolId(poolId.intValue());
    }
}
