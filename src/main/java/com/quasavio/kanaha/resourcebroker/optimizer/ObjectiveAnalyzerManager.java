package com.quasavio.kanaha.resourcebroker.optimizer;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.ObjectiveAnalyzerInfo;
import com.quasavio.kanaha.resourcebroker.ResourceBrokerException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the objective analyzers of the managed applications: one instance of the analyzer class
 * of each deployed objective analyzer instance (reservation) of the application, initialized with
 * the instance's parameters. The optimizer asks it for the breach probability surfaces of a
 * cluster once per decision cycle.
 */
public class ObjectiveAnalyzerManager {

    private static TIOLogger log = TIOLogger.getLogger(ObjectiveAnalyzerManager.class.getName());

    private final ApplicationUC dcm;

    /** Integer application id -> (Integer instance id -> ObjectiveAnalyzer), in order of adding. */
    private final Map analyzersByAppId = new HashMap();

    public ObjectiveAnalyzerManager(ApplicationUC dcm) {
        this.dcm = dcm;
    }

    /**
     * Starts managing the application with the analyzers of its deployed objective analyzer
     * instances. An application already managed keeps the analyzers it has.
     */
    public synchronized void addApplication(int appId) throws ResourceBrokerException {
        if (analyzersByAppId.containsKey(new Integer(appId))) {
            return;
        }
        analyzersByAppId.put(new Integer(appId), new LinkedHashMap());
        Collection infos = dcm.findObjectiveAnalyzerInfoListByApplicationIDStatus(appId, OAStatus.DEPLOYED);
        for (Iterator it = infos.iterator(); it.hasNext();) {
            addObjectiveAnalyzer(appId, (ObjectiveAnalyzerInfo) it.next());
        }
    }

    /**
     * Shuts down and drops every analyzer of the application.
     */
    public synchronized void removeApplication(int appId) {
        Map analyzers = (Map) analyzersByAppId.remove(new Integer(appId));
        if (analyzers != null) {
            for (Iterator it = analyzers.values().iterator(); it.hasNext();) {
                shutdown((ObjectiveAnalyzer) it.next());
            }
        }
    }

    /**
     * Creates the analyzer class the instance names and initializes it for the application with
     * the instance's parameters. An instance already added is left as it is.
     */
    public synchronized void addObjectiveAnalyzer(int appId, ObjectiveAnalyzerInfo oaInfo)
        throws ResourceBrokerException {
        Map analyzers = (Map) analyzersByAppId.get(new Integer(appId));
        if (analyzers == null) {
            analyzers = new LinkedHashMap();
            analyzersByAppId.put(new Integer(appId), analyzers);
        }
        Integer instanceId = new Integer(oaInfo.getInstanceIdentifier());
        if (analyzers.containsKey(instanceId)) {
            return;
        }
        try {
            ObjectiveAnalyzer oa = (ObjectiveAnalyzer) Class.forName(oaInfo.getClassName()).newInstance();
            oa.init(dcm, appId, oaInfo.getOaProperties());
            analyzers.put(instanceId, oa);
            log.debug("added objective analyzer " + instanceId + " (" + oaInfo.getClassName() + ") for appId=" + appId);
        } catch (ObjectiveAnalyzerException ex) {
            throw new ResourceBrokerException(ErrorCode.COPPEZ096EcreateOAInstanceError, ex);
        } catch (Exception ex) {
            throw new ResourceBrokerException(ErrorCode.COPPEZ096EcreateOAInstanceError, ex);
        }
    }

    /**
     * Shuts down and drops one analyzer of the application.
     */
    public synchronized void removeObjectiveAnalyzer(int appId, int instanceId) {
        Map analyzers = (Map) analyzersByAppId.get(new Integer(appId));
        if (analyzers != null) {
            ObjectiveAnalyzer oa = (ObjectiveAnalyzer) analyzers.remove(new Integer(instanceId));
            if (oa != null) {
                shutdown(oa);
            }
        }
    }

    /**
     * The breach probability surfaces the application's analyzers give for the cluster in this
     * decision cycle. An analyzer that has no surface for the cluster, or fails, adds none.
     */
    public synchronized List getBreachProbabilitySurfaces(int appId, int clusterId) {
        List surfaces = new ArrayList();
        Map analyzers = (Map) analyzersByAppId.get(new Integer(appId));
        if (analyzers == null) {
            return surfaces;
        }
        for (Iterator it = analyzers.values().iterator(); it.hasNext();) {
            ObjectiveAnalyzer oa = (ObjectiveAnalyzer) it.next();
            try {
                oa.startDecisionCycle(clusterId);
                Surface surface = oa.getBreachProbabilitySurface(clusterId);
                oa.endDecisionCycle(clusterId);
                if (surface != null) {
                    surfaces.add(surface);
                }
            } catch (ObjectiveAnalyzerException ex) {
                log.warn("objective analyzer of appId=" + appId + " gives no surface for clusterId=" + clusterId
                    + ": " + ex.getMessage());
            }
        }
        return surfaces;
    }

    private void shutdown(ObjectiveAnalyzer oa) {
        try {
            oa.shutdown();
        } catch (ObjectiveAnalyzerException ex) {
            log.warn("objective analyzer shutdown failed: " + ex.getMessage());
        }
    }
}
