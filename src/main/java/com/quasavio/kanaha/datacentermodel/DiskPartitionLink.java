/*
 * Pairs a physical volume id and name with an optional logical volume id and name. The class has
 * only the implicit default constructor, so every value comes from the setters.
 */
package com.quasavio.kanaha.datacentermodel;

/**
 * Link between a physical volume and a logical volume.
 */
public class DiskPartitionLink {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
    private int physicalVolume;
    /**
     * Integer so a link can hold no logical volume (null), while physicalVolume is an int that
     * defaults to 0.
     */
    private Integer logicalVolume;
    private String pvName;
    private String lvName;
    
	public Integer getLogicalVolume() {
	    return logicalVolume;
    }

	public int getPhysicalVolume() {
	    return physicalVolume;
    }

	/**
	 * Accepts null; no check ties the id to lvName.
	 */
	public void setLogicalVolume(Integer logicalVolume) {
	    this.logicalVolume = logicalVolume;
    }

	public void setPhysicalVolume(int physicalVolume) {
	    this.physicalVolume = physicalVolume;
    }

    public String getLvName() {
        return lvName;
    }

    public String getPvName() {
        return pvName;
    }

    public void setLvName(String lvName) {
        this.lvName = lvName;
    }

    public void setPvName(String pvName) {
        this.pvName = pvName;
    }
}
