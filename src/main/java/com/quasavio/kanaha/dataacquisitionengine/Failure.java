/*
 * Immutable pair of a metric context and the DriverException raised for it, handed to failure
 * listeners. The constructor is package-private, so only this package creates instances.
 */
package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Bean to be passed to failure listeners 
 */
public class Failure {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    private MetricContext context;
    private DriverException failure;

    Failure(MetricContext context, DriverException failure) {
        this.failure = failure;
        this.context = context;
    }

    public MetricContext getContext() {
        return context;
    }

    public DriverException getFailure() {
        return failure;
    }

}
