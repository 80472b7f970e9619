package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Date;

public class GroupStats implements Serializable
{
   public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F75\n(C) Copyright Acme Software  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	/**
	 * The constructor and setTimestamp store the caller's Date object itself, and getTimestamp
	 * returns that same object. Changing that Date later therefore changes this record.
	 */
	private Date timestamp = null;
	private int groupID = 0;
	private int min = 0;
	private int max = 0;
	private double avg = 0.0;
    
	/**
	 * Constructor
	 */
	public GroupStats()
	{
	
	}
	/**
	 * No check is made that min <= max or that avg lies between them.
	 */
	public GroupStats(Date timestamp, int groupID, int min, int max, double avg)
	{
	    /**
		 * Constructor for GroupStats.
	     * @param timestamp
	     * @param groupID
	     * @param min
	     * @param max
	     * @param avg
     	 */
		super();
		this.timestamp = timestamp;
		this.groupID = groupID;
		this.min = min;
		this.max = max;
		this.avg = avg;
	}
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        String result = new String();
        // timestamp must be non-null here, or this line throws NullPointerException. Example:
        // groupID 3, min 1, max 5 and avg 2.5 give "timestamp = <date> groupID = 3 min = 1 max = 5
        // avg = 2.5".
        result += "timestamp = " + timestamp.toString();
        result += " groupID = " + groupID;
        result += " min = " + min;
        result += " max = " + max;
        result += " avg = " + avg;
        return result;
    }

    /**
     * Returns the avg.
     * @return double
     */
    public double getAvg() {
        return avg;
    }

    /**
     * Returns the groupID.
     * @return int
     */
    public int getGroupID() {
        return groupID;
    }

    /**
     * Returns the max.
     * @return int
     */
    public int getMax() {
        return max;
    }

    /**
     * Returns the min.
     * @return int
     */
    public int getMin() {
        return min;
    }

    /**
     * Returns the timestamp.
     * @return Date
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the groupID.
     * @param groupID The groupID to set
     */
    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    /**
     * Sets the max.
     * @param max The max to set
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Sets the min.
     * @param min The min to set
     */
    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Sets the timestamp.
     * @param timestamp The timestamp to set
     */
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Sets the avg.
     * @param avg The avg to set
     */
    public void setAvg(double avg) {
        this.avg = avg;
    }

}
