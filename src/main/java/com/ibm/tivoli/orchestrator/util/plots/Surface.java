/*
 * Declares a two-way lookup of a probability-of-breach value keyed by a time offset and a system
 * load, where both reading and writing a point may throw ObjectiveAnalyzerException.
 */
package com.ibm.tivoli.orchestrator.util.plots;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;

public interface Surface {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public double getProbabilityOfBreach(double timeOffset, double systemLoad) throws ObjectiveAnalyzerException;
	public void setProbabilityOfBreach(double timeOffset, double systemLoad, double value) throws ObjectiveAnalyzerException;
}
