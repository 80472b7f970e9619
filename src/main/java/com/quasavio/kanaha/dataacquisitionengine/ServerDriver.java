package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.SignalType;

/**
 * The driver interface for polling basic metrics from an individual server
 */
public interface ServerDriver 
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
     * Taken from the signal type name, so the driver's metric name and the signal name are the
     * same string.
     */
    public static final String CPU_UTILIZATION = SignalType.CPU_UTILIZATION.getName();
    
    /**
     * Return the CPU utilization of the server.
     * Throws NoSuchElementException if the CPU utilization is not 
     * available.
     */
    public double getCpuUtilization();
}
