package com.quasavio.kanaha.stabilizer;

import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.service.ServiceException;
import org.apache.avalon.framework.service.ServiceManager;
import org.apache.avalon.framework.service.Serviceable;

/**
 * The stabilizer of the policy engine (an Avalon component). For each cluster it counts the
 * decision cycles in a row in which the optimizer asked for a change in the same direction; a
 * change is carried out once that count reaches the confirmation cycles (2 unless set), with the
 * smallest number of servers asked for in those cycles, and the count starts again. Until then,
 * and for clusters of applications it does not manage, the recommendation becomes no change.
 */
public class StabilizerBean implements Stabilizer, Serviceable, Startable {

    private static TIOLogger log = TIOLogger.getLogger(StabilizerBean.class.getName());

    /**
     * Property of the resource broker component (on the KANAHA object): the decision cycles in a
     * row a change must be asked for before it is carried out.
     */
    private static final String CONFIRMATION_CYCLES = "stabilizer-confirmation-cycles";

    private static final int DEFAULT_CONFIRMATION_CYCLES = 2;

    private int confirmationCycles = DEFAULT_CONFIRMATION_CYCLES;

    private ApplicationUC dcm = null;

    /** Integer ids of the managed applications. */
    private final Set applications = new HashSet();

    /** Integer cluster id -> Trend of the changes asked for in the last cycles. */
    private final Map trendsByClusterId = new HashMap();

    private static class Trend {
        int appId;
        int action;
        int cycles;
        double numberOfServers;
    }

    public void service(ServiceManager serviceManager) throws ServiceException {
        dcm = (ApplicationUC) serviceManager.lookup(ApplicationUC.class.getName());
    }

    /**
     * Reads the confirmation cycles; a value that is missing, does not parse or is below 1 leaves
     * the default.
     */
    public void start() {
        String value = dcm.getProperty(DcmObjectId.KANAHA, KanahaComponent.RESOURCE_BROKER.getId(),
            CONFIRMATION_CYCLES, " ");
        try {
            int parsed = Integer.parseInt(value);
            confirmationCycles = parsed >= 1 ? parsed : DEFAULT_CONFIRMATION_CYCLES;
        } catch (NumberFormatException ex) {
            confirmationCycles = DEFAULT_CONFIRMATION_CYCLES;
        }
        log.info("stabilizer started, confirmation cycles " + confirmationCycles);
    }

    public synchronized void stop() {
        applications.clear();
        trendsByClusterId.clear();
    }

    public synchronized void addApplication(int appId) {
        applications.add(new Integer(appId));
    }

    /**
     * Stops managing the application and forgets the trends of its clusters.
     */
    public synchronized void removeApplication(int appId) {
        applications.remove(new Integer(appId));
        for (Iterator it = trendsByClusterId.values().iterator(); it.hasNext();) {
            if (((Trend) it.next()).appId == appId) {
                it.remove();
            }
        }
    }

    public synchronized ClusterRecommendation[] stabilizeResource(ClusterRecommendation[] recommendations) {
        ClusterRecommendation[] result = new ClusterRecommendation[recommendations.length];
        for (int i = 0; i < recommendations.length; i++) {
            ClusterRecommendation cr = recommendations[i];
            Integer clusterId = new Integer(cr.getClusterId());
            Trend trend = (Trend) trendsByClusterId.get(clusterId);
            if (trend == null) {
                Cluster cluster = dcm.findCluster(cr.getClusterId());
                if (cluster == null || !applications.contains(new Integer(cluster.getApplicationId()))) {
                    result[i] = new ClusterRecommendation(cr.getClusterId(), ClusterRecommendation.NO_CHANGE, 0,
                        "cluster of an application the stabilizer does not manage");
                    continue;
                }
                trend = new Trend();
                trend.appId = cluster.getApplicationId();
                trendsByClusterId.put(clusterId, trend);
            }
            if (cr.getRecommendedAction() == ClusterRecommendation.NO_CHANGE || cr.getRecommendedAction() != trend.action) {
                trend.action = cr.getRecommendedAction();
                trend.cycles = 0;
                trend.numberOfServers = cr.getNumberOfServers();
            }
            trend.numberOfServers = Math.min(trend.numberOfServers, cr.getNumberOfServers());
            if (cr.getRecommendedAction() != ClusterRecommendation.NO_CHANGE
                    && ++trend.cycles >= confirmationCycles) {
                result[i] = new ClusterRecommendation(cr.getClusterId(), cr.getRecommendedAction(),
                    trend.numberOfServers, cr.getDescription());
                trend.action = ClusterRecommendation.NO_CHANGE;
                trend.cycles = 0;
            } else if (cr.getRecommendedAction() == ClusterRecommendation.NO_CHANGE) {
                result[i] = cr;
            } else {
                result[i] = new ClusterRecommendation(cr.getClusterId(), ClusterRecommendation.NO_CHANGE, 0,
                    cr.getDescription() + " (waiting for " + (confirmationCycles - trend.cycles) + " more cycles)");
            }
        }
        return result;
    }
}
