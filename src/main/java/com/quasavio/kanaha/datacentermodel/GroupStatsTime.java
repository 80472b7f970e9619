package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class GroupStatsTime
{
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";
    /**
     * Held in a field named time, but read and written through getTimestamp and setTimestamp.
     */
    private Date time = null;
    private int groupID = 0;
	/**
	 * Starts at 0 like groupID; nothing in this class relates the two values.
	 */
	private int sameGroupID = 0;
    
    /**
     * Constructor for GroupStatsTime.
     */
    public GroupStatsTime()
    {
		
    }
	
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String result = "";
        // time must be set first; a null time makes this line throw NullPointerException.
        result += "latest time = " + time.toString();
        return result;
    }

    /**
     * Returns the groupID.
     * @return int
     */
    public int getGroupID() {
        return groupID;
    }

    /**
     * Returns the sameGroupID.
     * @return int
     */
    public int getSameGroupID() {
        return sameGroupID;
    }

    /**
     * Returns the timestamp.
     * @return Date
     */
    public Date getTimestamp() {
        return time;
    }

    /**
     * Sets the groupID.
     * @param groupID The groupID to set
     */
    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    /**
     * Sets the sameGroupID.
     * @param sameGroupID The sameGroupID to set
     */
    public void setSameGroupID(int sameGroupID) {
        this.sameGroupID = sameGroupID;
    }

    /**
     * Sets the timestamp.
     * @param timestamp The timestamp to set
     */
    public void setTimestamp(Date timestamp) {
        this.time = timestamp;
    }

}
