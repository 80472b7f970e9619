/*
 * Holds a discovery definition as a DcmObject with a free-text description. Both constructors set
 * the object type to DISCOVERY. The discovery id is the inherited id under a second name.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class Discovery extends DcmObject {
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";    
	
	private String description;
    
    /**
     * Only the object type is set here; id, name and lock time keep whatever defaults DcmObject
     * gives them.
     */
    public Discovery() {
    	setObjectType (DcmObjectType.DISCOVERY);
    }
    
    public Discovery(int id, Date lockedUntil, String name, String description) {
    	super(id, DcmObjectType.DISCOVERY, lockedUntil, name);
    	setDescription(description);
    }
    
    /**
     * Alias for setId, so getDiscoveryId and getId always return the same value.
     */
    public void setDiscoveryId(int discoveryId) {
        setId (discoveryId);
    }
    
    public int getDiscoveryId() {
        return getId();
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
