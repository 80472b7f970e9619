/*
 * Holds storage figures for one SAN pool over a time window: available space, total space and
 * maximum space per volume in GB, plus a subsystem name and id and a pool id. The fields are
 * public and can also be reached through setters and getters. The int setters box their values
 * into Integer fields. The space figures start at 0, while the subsystem id, subsystem name and
 * pool id stay null until set.
 */
package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;

/**
 * Class to store information about SAN Pool.
 * 
 * 
 */
public class ResourceProvisioningSANPoolInfo extends ResourceProvisioningValueObject {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
	    + "5724-W78\n" + "(C) Copyright IBM Corp. 2011\n" + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + " disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public Timestamp start, end;
    /**
     * The space fields default to 0, so their getters never return null unless a caller assigns
     * null directly.
     */
    public Integer availableSpaceGB = 0;
    public Integer SANSubsystemId = null;
    public String SANSubsystemName = null;
    public Integer SANPoolTotalSpaceGB = 0;
    public Integer SANPoolMaxGBPerVol = 0;
    /**
     * Null unless set by the three-argument constructor or setTIOPoolId; unboxing a null
     * getTioPoolId result into int throws NullPointerException.
     */
    public Integer tioPoolId = null;

    public ResourceProvisioningSANPoolInfo() {
    }

    /**
     * Sets only the window and pool id; subsystem and space data need the other setters.
     */
    public ResourceProvisioningSANPoolInfo(int tioPoolId, Timestamp start, Timestamp end) {
	setTimePeriod(start, end);
	this.tioPoolId = tioPoolId;
    }

    public ResourceProvisioningSANPoolInfo(Timestamp start, Timestamp end) {
	setTimePeriod(start, end);
    }

    public void setTimePeriod(Timestamp start, Timestamp end) {
	this.start = start;
	this.end = end;
    }

    public void setSubsystemInfo(String name, int id) {
	this.SANSubsystemName = name;
	this.SANSubsystemId = id;
    }

    /**
     * The total and per-volume figures are always set together; the available space is set
     * separately.
     */
    public void setPoolInfo(int totalSpace, int maxGBPerVol) {
	this.SANPoolTotalSpaceGB = totalSpace;
	this.SANPoolMaxGBPerVol = maxGBPerVol;
    }

    public void setAvailableSpace(int space) {
	this.availableSpaceGB = space;
    }

    public void setTIOPoolId(int tioPoolId) {
	this.tioPoolId = tioPoolId;
    }

    public Integer getAvailableSpace() {
	return availableSpaceGB;
    }

    public Integer getTotalSpace() {
	return SANPoolTotalSpaceGB;
    }

    public Integer getMaxSpacePerVolume() {
	return SANPoolMaxGBPerVol;
    }

    public String getSubsystemName() {
	return SANSubsystemName;
    }

    public Integer getSubsystemId() {
	return SANSubsystemId;
    }

    public Integer getTioPoolId() {
	return tioPoolId;
    }
}
