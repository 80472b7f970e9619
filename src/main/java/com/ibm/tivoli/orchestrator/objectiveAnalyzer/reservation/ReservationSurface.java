/*
 * A step-function surface around one target number. It ignores flow time and the setter, and
 * returns a fixed breach probability depending on whether the workload volume is below, equal to
 * or above the target.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation;

import com.ibm.tivoli.orchestrator.objectiveAnalyzer.exception.ObjectiveAnalyzerException;
import com.ibm.tivoli.orchestrator.util.plots.Surface;

import java.io.Serializable;

/**
 * ReservationSurface provides fixed breach probability responses 
 * relative to the specified number of servers. The surface is used to
 * honor a reservation.  
 * 
 */
public class ReservationSurface implements Surface, Serializable {
    
    public static final String IBM_COPYRIGHT = "" 
            + "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Defaults to 0, so until the target is set, any positive volume gives 0.0.
     */
    private double targetNumServers = 0;
    private static final double POB_AT_TARGET = 0.5;
    private static final double POB_BELOW_TARGET = 1.0;
    private static final double POB_ABOVE_TARGET = 0.0;
    
    /**
     * Example with target 3: a volume of 2 gives 1.0, 3 gives 0.5 and 4 gives 0.0. Only exact
     * double equality reaches 0.5, and NaN fails both comparisons, so it also yields 0.5.
     */
    public double getProbabilityOfBreach(double workloadVolume, double appFlowTime) throws ObjectiveAnalyzerException {
        if (workloadVolume < targetNumServers)
            return POB_BELOW_TARGET;
        else if (workloadVolume > targetNumServers)
            return POB_ABOVE_TARGET;
        return POB_AT_TARGET;
    }

    public void setProbabilityOfBreach(double workloadVolume, double appFlowTime, double pob)
        throws ObjectiveAnalyzerException {
        // ignoring
    }

    public void setTargetNumberOfServers(double target) {
        this.targetNumServers = target;
    }
    
}
