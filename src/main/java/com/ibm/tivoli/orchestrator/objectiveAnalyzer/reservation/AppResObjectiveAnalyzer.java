/*
 * Objective analyzer that reserves capacity for every cluster of one application. init reads the
 * application's clusters from the data center model and stores one ReservationSurface per cluster,
 * keyed by its Integer id and targeted at its minimum server count. getBreachProbabilitySurface
 * only looks up that map, the decision-cycle and managed-event callbacks do nothing, and shutdown
 * empties the map. init must run before surfaces are requested.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * AppResObjectiveAnalyzer
 * 
 * Provides a {@link ReservationSurface ReservationSurface} for each cluster of an
 * application, targeting the cluster's minimum number of servers.
 * <p>
 * 
 */
public class AppResObjectiveAnalyzer implements ObjectiveAnalyzer {
    
    public static final String IBM_COPYRIGHT = "" 
            + "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
            
	/**
	 * Log4j logger.
	 */
	private static Logger log = Logger.getLogger( AppResObjectiveAnalyzer.class.getName() ); 
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public Surface getBreachProbabilitySurface(int clusterId) throws ObjectiveAnalyzerException {
        // Returns null, not an exception, for a cluster that init did not load or after shutdown;
        // the lookup succeeds only if the getIntegerId keys are Integer values equal to this boxed
        // id.
        return (Surface)surfaceByClusterId.get(new Integer(clusterId));
    }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public void startDecisionCycle(int clusterId) throws ObjectiveAnalyzerException { }
          
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public void endDecisionCycle(int clusterId) throws ObjectiveAnalyzerException { }
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public boolean onManagedEvent(int applicationId, boolean federationMode) throws ObjectiveAnalyzerException { return false; }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     * 
     * Create a reservation surface for each cluster of the app, targeting the
     * cluster's minimum number of servers.
     */
    public void init(ApplicationUC dcm, int applicationId, Properties startupParameters) throws ObjectiveAnalyzerException {
        // Kept only for the shutdown log message.
        applId = applicationId;
        // An application with no clusters leaves the map empty, so every later lookup yields null.
        Collection clusters = dcm.findClustersByApplicationId(applicationId);
        Iterator cIter = clusters.iterator();
        while (cIter.hasNext()){
        	Cluster cluster = (Cluster)cIter.next();
		    log.debug("init ReservationSurface for appId=" + applicationId + ", clusterId=" + cluster.getId());
		    ReservationSurface surface = new ReservationSurface();
		    // The minimum server count becomes the target, so the surface reports full breach
		    // below it, half at it and none above it.
		    surface.setTargetNumberOfServers(cluster.getMinServers());
        	// A repeated cluster id overwrites the earlier surface, and calling init again adds to
        	// the existing map without clearing it.
        	surfaceByClusterId.put(cluster.getIntegerId(), surface);
        }
    }

    public void shutdown() throws ObjectiveAnalyzerException {
	    log.debug("shutting down OA instance for appId=" + applId);
        // After clearing, lookups return null until init is called again.
        surfaceByClusterId.clear();
    }

    /**
     * An instance field, so each analyzer instance keeps the surfaces of its own application.
     */
    private HashMap /* Integer clusterId -> ReservationSurface */ surfaceByClusterId = new HashMap();
    private int applId = -1;

}
