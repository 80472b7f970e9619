/*
 * Holds a probability paired with a time value as a plain mutable pair. Both start at zero and
 * change only through the setters, which have no range checks, so any double, including a negative
 * value or NaN, is stored as given.
 */
package com.ibm.tivoli.orchestrator.objectiveAnalyzer.tio;

public class ProbabilityData {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft Ltd.\n" + 
    		"5724-F75\n" + 
    		"(C) Copyright Examplesoft Ltd.  2003, 2004\n" + 
    		"All Rights Reserved\n" + 
    		"US Government Users Restricted Rights -" +
			"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

    private double probability = 0;
    private double time = 0;
    /**
     * Returns the probability.
     * @return double
     */
    public double getProbability() {
        return probability;
    }
    
    /**
     * Returns the time.
     * @return double
     */
    public double getTime() {
        return time;
    }
    
    public void setProbability(double p) {
        probability = p;
    }
    
    public void setTime(double t) {
        time = t;
    }
}
