/*
 * Holds a reservation request: start and end timestamps, a policy metaclass id, an application id,
 * an optional cluster id, a creation time, the creating and approving users, and a status id, each
 * with a plain getter and setter. It extends DcmObject, which supplies the id and name used by
 * getName. Setters store values as given, with no checks on range or on the order of the
 * timestamps.
 */
package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;

/**
 * The ReservationRequest class represents a request for a reservation.
 */
public class ReservationRequest extends DcmObject {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private Timestamp startDatetime;
    private Timestamp endDatetime;
    private int policyMetaclassID;
    private int applicationID;
    /**
     * Unlike the int ids, this is an Integer, so it can be null when no cluster is set, and
     * getClusterID returns that null as is.
     */
    private Integer clusterID;
    private Timestamp creationDatetime;
    private String createdByUser;
    private String approvedByUser;
    private int reservationStatusID;

    public int getApplicationID() {
        return applicationID;
    }

    public String getApprovedByUser() {
        return approvedByUser;
    }

    public Integer getClusterID() {
        return clusterID;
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

    public int getPolicyMetaclassID() {
        return policyMetaclassID;
    }

    public int getReservationStatusID() {
        return reservationStatusID;
    }

    public Timestamp getStartDatetime() {
        return startDatetime;
    }

    public void setApplicationID(int applicationID) {
        this.applicationID = applicationID;
    }

    public void setApprovedByUser(String approvedByUser) {
        this.approvedByUser = approvedByUser;
    }

    public void setClusterID(Integer clusterID) {
        this.clusterID = clusterID;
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

    public void setPolicyMetaclassID(int policyMetaclassID) {
        this.policyMetaclassID = policyMetaclassID;
    }

    public void setReservationStatusID(int reservationStatusID) {
        this.reservationStatusID = reservationStatusID;
    }

    public void setStartDatetime(Timestamp startDatetime) {
        this.startDatetime = startDatetime;
    }

	/**
	 * Falls back to the id as the name when no name is set.
	 */
	public String getName() {
		// A set name always wins. If the inherited name is null and the id is 0 or more, the id is
		// returned as text, so id 42 gives "42". With no name and an id of -1 or less, the result
		// is null.
		return super.getName() == null && this.getId() > -1 ? String.valueOf(this.getId()) : super.getName();
	}


}
