package com.ibm.tivoli.orchestrator.objectiveAnalyzer;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;

import java.util.Properties;

/**
 * The objective analyzers are expected to provide breach probability surfaces
 * for use by resource broker.
 * <p>
 * 
 * Objective analyzers are initialized with application context and policy
 * properties, and are then called back during the decision cycle to obtain
 * evaluated {@link Surface surfaces}.
 * 
 */
public interface ObjectiveAnalyzer {

    /**
     * Expected lifecycle: init once per application, then per cluster startDecisionCycle,
     * getBreachProbabilitySurface and endDecisionCycle on each cycle, and shutdown to release.
     * Every method may throw ObjectiveAnalyzerException. getBreachProbabilitySurface may throw
     * when no good value can be computed yet. onManagedEvent returns a boolean whose meaning the
     * interface leaves open.
     */
    public static final String IBM_COPYRIGHT = "" 
        + "Licensed Materials - Property of IBM\n"
        + "5724-F75\n"
        + "(C) Copyright IBM Corp.  2003, 2004\n"
        
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	/**
	 * Returns a breach probability surface for the specified cluster.
	 * If a good value cannot be computed at this time,
	 * the method may throw an {@link ObjectiveAnalyzerException}.
	 * 
	 * @param clusterId applicable cluster id
	 * @return breach probability surface
	 * @throws ObjectiveAnalyzerException 
	 */
	public Surface getBreachProbabilitySurface(int clusterId) throws ObjectiveAnalyzerException;
	
	/**
	 * Signals the beginning of a decision cycle. 
	 * 
	 * @param clusterId applicable cluster id
	 * @throws ObjectiveAnalyzerException 
	 */
	public void startDecisionCycle(int clusterId) throws ObjectiveAnalyzerException;
	
	/**
	 * Signals the end of a decision cycle. 
	 * 
	 * @param clusterId applicable cluster id
	 * @throws ObjectiveAnalyzerException 
	 */
	public void endDecisionCycle(int clusterId) throws ObjectiveAnalyzerException;
	
	/**
	 * Signals a change in whether the cluster is managed.
	 * 
	 * @param clusterId applicable cluster id
     * @param federationMode true if the cluster is now managed
	 * @throws ObjectiveAnalyzerException
	 */
	public boolean onManagedEvent(int clusterId, boolean federationMode) throws ObjectiveAnalyzerException;	

	/**
	 * Initializes the analyzer for an application.
	 * 
	 * @param dcm {@link ApplicationUC} for data center model access.
	 * @param applId application id
	 * @param startupParameters parameter values read from policy configuration information
	 * @throws ObjectiveAnalyzerException 
	 */
	public void init(ApplicationUC dcm, int applId, Properties startupParameters) throws ObjectiveAnalyzerException;

	/**
	 * Releases the analyzer.
	 * 
	 * @throws ObjectiveAnalyzerException 
	 */
	public void shutdown() throws ObjectiveAnalyzerException;

}
