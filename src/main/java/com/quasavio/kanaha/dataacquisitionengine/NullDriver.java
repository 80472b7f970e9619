/*
 * Implements both the server and cluster driver interfaces with no behavior. The poll steps do
 * nothing, and each of its three metric getters throws NoSuchElementException, so no value is ever
 * read through it.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.NoSuchElementException;

/**
 * A driver that does nothing.
 */
public class NullDriver extends Driver 
    implements ServerDriver, ClusterDriver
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
     * Returns a fresh instance, since a null driver holds no state to copy.
     */
    public Driver cloneInstance() {
        return new NullDriver();
    }

	public void preparePoll() {
	}

	public void cancel() {
	}

	public void doPoll() throws DriverException {
	}


    public String getXmlString() {
        return "<null-driver id=\""+super.toString()+"\"/>";
    }

    /**
     * Throwing NoSuchElementException is how the ServerDriver contract says that CPU utilization
     * is not available.
     */
    public double getCpuUtilization() {
        throw new NoSuchElementException();
    }

    public double getArrivalRate() {
        throw new NoSuchElementException();
    }

    public double getResponseTime() {
        throw new NoSuchElementException();
    }
 
}
