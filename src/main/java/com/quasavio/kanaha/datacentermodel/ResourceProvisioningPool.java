/*
 * Value object for a pool. The superclass holds the name and id; this class adds two flags,
 * virtual and host platform, both false until set. toString prints the name, id and both flags as
 * key="value" pairs. For example: tioPoolName="P1" tioPoolId="5" virtual ="true" HostPlatform
 * ="false", followed by a trailing space.
 */
package com.quasavio.kanaha.datacentermodel;

public class ResourceProvisioningPool extends ResourceProvisioningValueObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
	    + "5724-W78\n" + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";	
	
    boolean isVirtual = false;
    boolean isHostPlatform = false;

    public ResourceProvisioningPool(String name, String id) {
	super(name, id);
    }

    public ResourceProvisioningPool() {
    }

    public void setVirtual(boolean value) {
        isVirtual = value;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public void setHostPlatform(boolean value) {
        isHostPlatform = value;
    }

    public boolean isHostPlatform() {
        return isHostPlatform;
    }

    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder();
	sb.append("tioPoolName");
	sb.append("=\"");
	sb.append(name);
	sb.append("\" ");
	sb.append("tioPoolId");
	sb.append("=\"");
	sb.append(id);
	sb.append("\" ");
        sb.append("virtual =\"");
        sb.append(isVirtual);
        sb.append("\" ");
        sb.append("HostPlatform =\"");
        sb.append(isHostPlatform);
        sb.append("\" ");

	return sb.toString();
    }

}
