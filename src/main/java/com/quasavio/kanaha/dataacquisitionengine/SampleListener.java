package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Defines a listener for a bunch of samples,
 * as produced by a sampler
 */
public interface SampleListener 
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
    
    /**
     * Called when a new sample has been received from the sampler
     */
    public void onSample(Sample bunch);
}
