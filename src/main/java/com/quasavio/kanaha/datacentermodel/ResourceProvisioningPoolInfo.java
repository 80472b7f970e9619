package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;
import java.util.Hashtable;

/**
 * Class to store information about the Pool.
 * 
 * 
 */
public class ResourceProvisioningPoolInfo extends ResourceProvisioningPool {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
	    + "5724-W78\n" + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Stored as given. There is no null check and no check that end follows start.
     */
    public Timestamp start, end;
    /**
     * Stays null until setCount, so null means no count was set, which is different from zero.
     */
    public Integer availableServers = null;
    /**
     * Null until set. The setter keeps the caller's table itself, so later changes to that table
     * show through.
     */
    private Hashtable<String,Double> resourceTotals;

    @Override
    public String toString() {
	// Pool name and id are not included in this output.
	StringBuffer sb = new StringBuffer();
	sb.append("{");
	sb.append("start=" + start);
	sb.append(", end=" + end);
	sb.append(", availableServers=" + availableServers);
	sb.append(", resourceTotals=" + resourceTotals);
	sb.append("}");

	return sb.toString();
    }

    public ResourceProvisioningPoolInfo() {
    }

    public ResourceProvisioningPoolInfo(String name, String id, Timestamp start, Timestamp end) {
	super(name, id);
	setTimePeriod(start, end);
    }

    public ResourceProvisioningPoolInfo(Timestamp start, Timestamp end) {
	setTimePeriod(start, end);
    }

    public void setTimePeriod(Timestamp start, Timestamp end) {
	this.start = start;
	this.end = end;
    }

    public void setCount(int serverCount) {
	this.availableServers = serverCount;
    }

	/**
	 * Gets the resourceTotals map for the pool.
	 * 
	 * The resourceTotals contain the total for each resource provided by servers in the pool.
	 */
	public Hashtable<String,Double> getResourceTotals() {
		return resourceTotals;
	}

	/**
	 * Sets the resourceTotals map for the pool.
	 * 
	 * The resourceTotals contain the total for each resource provided by servers in the pool.
	 */
	public void setResourceTotals(Hashtable<String,Double> resourceTotals) {
		this.resourceTotals = resourceTotals;
	}

}
