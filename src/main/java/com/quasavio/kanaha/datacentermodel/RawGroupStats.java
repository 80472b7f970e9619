package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Date;

public class RawGroupStats implements Serializable
{
    //************************************************************************
    // COPYRIGHT NOTICE
    //************************************************************************

    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n"
    + "5724-F75\n"
    + "(C) Copyright Example Vendor Inc.  2003, 2004\n"
    + "All Rights Reserved\n"
    + "US Government Users Restricted Rights -Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	/**
	 * Stays -1 until setId is called; the full constructor does not set it.
	 */
	private int id = -1;  			// row identifier
	/**
	 * The Date is stored by reference, here and in setTimestamp, so later changes to the caller's
	 * Date show up in this object.
	 */
	private Date timestamp = null; 	// time for which this statistic applies
	private Integer groupID = null; // group identifier to which this statistic applies.
	private int total = 0; 			// current statistic value


	public RawGroupStats() {
		super();
	}

	/**
	 * Constructor to initialize all fields within this instance.
	 * @param timestamp Timestamp for the execution of this collection cycle.
	 * @param groupID Identifier for the managed group to which this record belongs. 
	 * @param total Total statistic value.
	 */
	public RawGroupStats(Date timestamp, Integer groupID, int total)
	{
		// groupID may be null; total may be any int, including negative.
		this.timestamp = timestamp;
		this.groupID = groupID;
		this.total = total;
	}
	
	/**
	 * Generates a string representation of the data contained within this instance.
	 */
	public String toString()
	{
		// The id is left out of the text. A default instance gives "timestamp = null, groupID =
		// null, total = 0".
		String result = new String();

		result += "timestamp = " + timestamp;
		result += ", groupID = " + groupID ;
		result += ", total = " + total;

		return result;
	}


	/**
	 * @return Returns the groupID.
	 * @uml.property  name="groupID"
	 */
	public Integer getGroupID()
	{
		return groupID;
	}

	/**
	 * @return Returns the time associated with this instance.
	 * @uml.property  name="timestamp"
	 */
	public Date getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @return Returns the total.
	 * @uml.property  name="total"
	 */
	public int getTotal()
	{
		return total;
	}

	/**
	 * @param groupID Sets the group identifier for the statistics in this instance.
	 * @uml.property  name="groupID"
	 */
	public void setGroupID(Integer groupID)
	{
		this.groupID = groupID;
	}

	/**
	 * @param timestamp Sets the collection cycle timestamp for the statistics in this instance.
	 * @uml.property  name="timestamp"
	 */
	public void setTimestamp(Date timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * @param total Sets the statistic value for this instance.
	 * @uml.property  name="total"
	 */
	public void setTotal(int total)
	{
		this.total = total;
	}

	/**
	 * @return Returns the id.
	 * @uml.property  name="id"
	 */
	public int getId() 
	{
		return id;
	}

	/**
	 * @param id
	 * @uml.property  name="id"
	 */
	public void setId(int id) 
	{
		this.id = id;
	}

}
