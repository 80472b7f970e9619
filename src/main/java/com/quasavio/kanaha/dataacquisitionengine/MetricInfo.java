package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Defines a metric supported by the Data Acquisition Engine.
 */

public abstract class MetricInfo 
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    // the context type associated with this metric type
    protected int contextType;
    
    // the name of the metric
    protected String name;
    
    /**
     * Creates an instance of a metric info associated with this context type
     */
    protected MetricInfo(int contextType, String name) {
        // Both values are stored unchecked. newMetric is package-private, so a concrete subclass
        // can only live in this package.
        this.contextType = contextType;
        this.name = name;
    }
    
    /**
     * Returns the context type associated with this metric
     */
    public int getContextType() {
        return contextType;
    }
    
    /**
     * Sets the context type associated with this metric
     * @param contextType the new context type
     */
    public void setContextType(int contextType) {
        this.contextType = contextType;
    }
    
    /**
     * Returns the unique name associated with this metric
     */
    public String getName() {
        // Nothing in this class enforces uniqueness, and setName can change the name at any time.
        return name;
    }
    
    /**
     * Sets the name associated with this metric
     * @param name the new name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates a new instance of this metric.
     *
     * @param parent parent filter for this metric
     * @param context context for this metric
     */
    abstract MetricFilter newMetric(
            DataAcquisitionEngineImpl   dae, 
            MetricFilter                parent,
            MetricContext               context)
        throws SubscriptionException;
}
