/*
 * Objective analyzer that reserves a fixed number of servers for one cluster named in the policy
 * parameters. init reads the integer parameters number-of-servers and cluster-id, failing with
 * ObjectiveAnalyzerException if either is missing or not an integer, and builds one
 * ReservationSurface with that target. getBreachProbabilitySurface returns it only for the
 * configured cluster id. The decision-cycle and managed-event callbacks do nothing, and shutdown
 * only logs.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * ServerResObjectiveAnalyzer
 * 
 * Provides a {@link ReservationSurface ReservationSurface} for a single target
 * cluster, targeting the number of servers given in the policy parameters.
 * <p>
 * 
 */
public class ServerResObjectiveAnalyzer implements ObjectiveAnalyzer {
    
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
	private static Logger log = Logger.getLogger( ServerResObjectiveAnalyzer.class.getName() ); 
    
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public Surface getBreachProbabilitySurface(int applicationId) throws ObjectiveAnalyzerException {
        // The argument is compared with the configured cluster id: with cluster 7 configured, 7
        // returns the surface and 8 returns null. Before init the surface is null, so every id
        // gives null.
        if (clusterId != applicationId) return null;
        return (Surface)surface;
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

    /**
     * 
     * @param startupParameters
     * @param paramName
     * @return parameter value
     * @throws ObjectiveAnalyzerException if parameter is not found
     */
    private String getParameter(Properties startupParameters, String paramName)
            throws ObjectiveAnalyzerException {
        // Properties.getProperty also searches any default Properties; an empty string is returned
        // as-is, not treated as missing.
        String paramStr = startupParameters.getProperty(paramName);
        if (paramStr == null) {
            String errorMsg = "missing policy parameter \"" + paramName + "\"" ;
            log.warn(errorMsg);
            // Missing and malformed parameters both use the same resource broker error code, with
            // a message naming the parameter or value.
            throw new ObjectiveAnalyzerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, errorMsg);
        }
        return paramStr;
    }
    
    /**
     * 
     * @param startupParameters
     * @param paramName
     * @return int parameter value
     * @throws ObjectiveAnalyzerException if parameter is not found or not an int
     */
    private int getIntParameter(Properties startupParameters, String paramName)
            throws ObjectiveAnalyzerException {
        String paramStr = getParameter(startupParameters, paramName);
        try {
            // Surrounding whitespace, a decimal point or an empty string makes parsing fail, and
            // the raw value is reported.
            return Integer.parseInt(paramStr);
        } catch (NumberFormatException nfe) {
            String errorMsg = "Policy parameter value \"" + paramStr
                    + "\" is not an integer.";
            log.warn(errorMsg);
            throw new ObjectiveAnalyzerException(
                    ErrorCode.COPPEZ079EunexpectedResourceBrokerError, errorMsg);
        }
    }

	/**
	 * Property names looked up in the startup parameters.
	 */
	static public final String CLUSTER_ID_PARAMETER = "cluster-id";
	static public final String NUM_SERVERS_PARAMETER = "number-of-servers";
	
    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.objectiveAnalyzer.ObjectiveAnalyzer
     */
    public void init(ApplicationUC dcm, int applicationId,
            Properties startupParameters) throws ObjectiveAnalyzerException {
        this.applId = applicationId;
        
        // number-of-servers is read first, so when both are missing the error names it; a failure
        // here leaves clusterId and the surface from any earlier init unchanged.
        numServers = getIntParameter(startupParameters, NUM_SERVERS_PARAMETER);
        clusterId = getIntParameter(startupParameters,CLUSTER_ID_PARAMETER);
			
        log.debug("init ReservationSurface for appId=" + applicationId
                  + ", clusterId=" + clusterId + ", numServers=" + numServers);
	    // A new surface replaces any earlier one, so calling init again retargets this analyzer.
	    surface = new ReservationSurface();
	    surface.setTargetNumberOfServers(numServers);
    }

    /**
     * The surface is kept, so getBreachProbabilitySurface still returns it after shutdown.
     */
    public void shutdown() throws ObjectiveAnalyzerException {
	    log.debug("shutting down OA instance for appId=" + applId
	            + ", clusterId=" + clusterId + ", numServers=" + numServers);
    }

    /**
     * The value -1 marks fields not yet set by init.
     */
    private ReservationSurface surface = null;
    private int applId = -1;
    private int clusterId = -1; // target cluster id
    private int numServers = -1;

}
