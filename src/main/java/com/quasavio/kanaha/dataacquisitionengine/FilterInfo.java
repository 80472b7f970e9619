package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Map;

/**
 * Base class for filter info objects
 */
public abstract class FilterInfo extends MetricInfo {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /**
     * Must be set before newMetric() builds the filter, because the child is built from it.
     */
    protected MetricInfo childInfo;

    /**
     * Constructor. To be derived from by filter info objects.
     */
    public FilterInfo(int contextType, String name) {
        super(contextType, name);
    }

    public void setChildInfo(MetricInfo childInfo) {
        this.childInfo = childInfo;
    }
    
    /**
     * Load the coeffcients needed for this filter; i.e. min and max values,
     * input and output coefficients, etc. This is all filter specific.
     */
    public abstract void loadCoefficients(Map props) throws SubscriptionException;
}
