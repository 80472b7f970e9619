/*
 * Holds one OA request as a DcmObject: its OA type and application ids, start and end timestamps,
 * creation time, creating and approving users, and a status id. The constructor tags the object
 * type as OA_INSTANCE, and getName falls back to the numeric id when no name is stored. The
 * remaining members are plain accessors.
 */
package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;

/**
 * Represents one instance or one request for an OA
 */
public class OAInstance extends DcmObject  {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor Inc.  2003, 2004\n"
											 + "All Rights Reserved\nUS Government Users Restricted Rights -"
											 + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.";
	
	private int oaTypeId;
	
	private int applicationId;
	
	private Timestamp startDatetime;
	
	private Timestamp endDatetime;
	
	private Timestamp creationDatetime;
	
	private String createdByUser;
	
	private String approvedByUser;
	
	/**
	 * Kept as a bare int; nothing here checks it against a list of statuses.
	 */
	private int  oaStatusId;
	
	public OAInstance(){
		super();
		// Sets the object type so code that handles generic DcmObjects can tell this is an OA
		// instance.
		setObjectType(DcmObjectType.OA_INSTANCE);
	}

	/**
	 * Falls back to the id when no name is set.
	 */
	public String getName() {
		// The id is used only when it is above -1: name null with id 42 gives "42", name null with
		// id -1 gives null, and any stored name wins over the id.
		return super.getName() == null && getId() > -1 ? String.valueOf(getId()): super.getName();
	}
	
	public int getApplicationId() {
		return applicationId;
	}

	public String getApprovedByUser() {
		return approvedByUser;
	}


	public String getCreatedByUser() {
		return createdByUser;
	}

	public Timestamp getCreationDatetime() {
		return creationDatetime;
	}

	public Timestamp getEndDatetime() {
		return endDatetime;
	}

	public int getOaStatusId() {
		return oaStatusId;
	}

	public int getOaTypeId() {
		return oaTypeId;
	}

	
	public Timestamp getStartDatetime() {
		return startDatetime;
	}


	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}
	public void setApprovedByUser(String approvedByUser) {
		this.approvedByUser = approvedByUser;
	}
	public void setCreatedByUser(String createdByUser) {
		this.createdByUser = createdByUser;
	}
	public void setCreationDatetime(Timestamp creationDatetime) {
		this.creationDatetime = creationDatetime;
	}
	public void setEndDatetime(Timestamp endDatetime) {
		this.endDatetime = endDatetime;
	}
	public void setOaStatusId(int oaStatusId) {
		this.oaStatusId = oaStatusId;
	}
	public void setOaTypeId(int oaTypeId) {
		this.oaTypeId = oaTypeId;
	}

	public void setStartDatetime(Timestamp startDatetime) {
		this.startDatetime = startDatetime;
	}

	public String toString() {
		// Leaves out the inherited id and name; null timestamps and null users print as "null".
		return "OAInstance{" +
				"applicationId=" + applicationId +
				", oaTypeId=" + oaTypeId +
				", startDatetime=" + startDatetime +
				", endDatetime=" + endDatetime +
				", creationDatetime=" + creationDatetime +
				", createdByUser='" + createdByUser + '\'' +
				", approvedByUser='" + approvedByUser + '\'' +
				", oaStatusId=" + oaStatusId +
				'}';
	}

	
}
