/*
 * Data center model object for a storage allocation pool, holding an optional disk manager id, a
 * pool type id and an ANSI T10 id string alongside what DcmObject keeps.
 */
package com.quasavio.kanaha.datacentermodel;

public class StorageAllocationPool extends DcmObject {
    public static final String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of IBM\n5724-F75\n"
	    + "(C) Copyright IBM Corp.  2003, 2004\n"
	    + "All Rights Reserved\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Boxed, so it stays null until a disk manager id is set.
     */
    private Integer diskManagerId; // references the device that manage the
    // allocations

    private int poolTypeId;

    private String ansiT10Id;
    
    
    public String getAnsiT10Id() {
        return ansiT10Id;
    }
    public void setAnsiT10Id(String ansiT10Id) {
        this.ansiT10Id = ansiT10Id;
    }
    public StorageAllocationPool() {
    }

    public StorageAllocationPool(int id, String name, int poolType) {
	// The type is fixed to STORAGE_ALLOCATION_POOL, and the third argument, which SparePool fills
	// with its lock expiry, is passed as null.
	super(id, DcmObjectType.STORAGE_ALLOCATION_POOL, null, name);
	this.setPoolTypeId(poolType);
    }

    public Integer getDiskManagerId() {
	return diskManagerId;
    }

    public void setDiskManagerId(Integer diskManagerId) {
	this.diskManagerId = diskManagerId;
    }

    public int getPoolTypeId() {
	return this.poolTypeId;
    }

    public void setPoolTypeId(int poolTypeId) {
	this.poolTypeId = poolTypeId;
    }
}
