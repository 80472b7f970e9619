package com.quasavio.kanaha.datacentermodel;

public class GroupStatsSparePool  {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    
    /**
     * The only state in this class, starting at 0. Unlike GroupStats, this class does not
     * implement Serializable.
     */
    private int groupID = 0;
    
    /**
     * Constructor for GroupStatsSparePool.
     */
    public GroupStatsSparePool() {
        super();
    }

    /**
     * Returns the groupID.
     * @return int
     */
    public int getGroupID() {
        return groupID;
    }

    /**
     * Sets the groupID.
     * @param groupID The groupID to set
     */
    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

}
