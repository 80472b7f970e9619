package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Recommendation is a data object that represent server re-configuration suggestion
 * for a certain application deployment environment.
 */
public class Recommendation {
	
	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private int clusterId;
	private int id;
	private int numberOfServers;
	private String description;
	private int status;
	private String approvedBy;
	/**
	 * This is an Integer, unlike the other ids, so it can be null. equals treats two null server
	 * ids as equal.
	 */
	private Integer serverId;
	private Date approvalTime;
	private Date completionTime;
	private Date creationTime;
	/**
	 * This is a plain int and nothing in this class checks its range. The same holds for status
	 * and mode.
	 */
	private int recommendationTypeId;
	private int mode;

	/**
	 * Constructor.
	 */
	public Recommendation() {
	}

    /**
     * Constructor.
     * @param requestId request id
     * @param clusterId cluster id
     * @param requestTypeId request type id
     * @param serverId server id
     * @param numberOfServers server count
     * @param status request status
     * @param mode recommendation mode
     * @param creationTime creation timestamp
     * @param approvalTime approval timestamp
     * @param completionTime completion timestamp
     * @param approvedBy approve user logon name
     * @param description request description
     */
    public Recommendation(int requestId, int clusterId, int requestTypeId, Integer serverId
    		, int numberOfServers, int status, int mode, Date creationTime
    		, Date approvalTime, Date completionTime
    		, String approvedBy, String description) {
		// The requestId argument becomes id, and requestTypeId becomes recommendationTypeId. The
		// Date references are stored as passed, so later changes to those Date objects show
		// through the getters.
		this.id = requestId;
		this.clusterId = clusterId;
		this.recommendationTypeId = requestTypeId;
		this.serverId = serverId;
		this.numberOfServers = numberOfServers;
		this.status = status;
		this.mode = mode;
		this.creationTime = creationTime;
		this.approvalTime = approvalTime;
		this.completionTime = completionTime;
		this.approvedBy = approvedBy;
		this.description = description;
    }
    
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}	

	/**
	 * @return Returns the cluster id.
	 */
	public int getClusterId() {
		return clusterId;
	}
	
	/**
	 * Set cluster id.
	 * @param clusterId cluster id
	 */
	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}	

	/**
	 * Get number of servers requested.
	 * @return number of servers requested
	 */
	public int getNumberOfServers() {
		return numberOfServers;
	}

	/**
	 * Set number of servers requested.
	 * @param servers number of servers requested
	 */
	public void setNumberOfServers(int servers) {
		this.numberOfServers = servers;
	}

	/**
	 * Get description string associated with 
	 * the recommendation.
	 * @return request description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set description string associated with the recommendation.
	 * @param description description string
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get request status.
	 * @return request status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Set request status.
	 * @param status request status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Get a logon name for user, approved the recommendation. 
	 * @return approve user
	 */
	public String getApprovedBy() {
		return approvedBy;
	}

	/**
	 * Set a logon name for user, that approved the recommendation.
	 * @param approvedBy approve user
	 */
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	/**
	 * Get server id associated with recommendation.
	 * @return server id
	 */
	public Integer getServerId() {
		return serverId;
	}

	/**
	 * Set server id associated with recommendation.
	 * @param serverId server id
	 */
	public void setServerId(Integer serverId) {
		this.serverId = serverId;
	}

	/**
	 * Get approval timestamp.
	 * @return approval timestamp
	 */
	public Date getApprovalTime() {
		return approvalTime;
	}

	/**
	 * Set approval timestamp.
	 * @param approvalTime approval timestamp
	 */
	public void setApprovalTime(Date approvalTime) {
		this.approvalTime = approvalTime;
	}

	/**
	 * Get completion timestamp.
	 * @return completion timestamp
	 */
	public Date getCompletionTime() {
		return completionTime;
	}

	/**
	 * Set completion timestamp.
	 * @param completionTime completion timestamp
	 */
	public void setCompletionTime(Date completionTime) {
		this.completionTime = completionTime;
	}

	/**
	 * Get creation timestamp.
	 * @return creation timestamp
	 */
	public Date getCreationTime() {
		return creationTime;
	}

	/**
	 * Set creation timestamp.
	 * @param creationTime creation timestamp
	 */
	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	/**
	 * Get id of recommendation type entry associated with the recommendation.
	 * @return recommendation type id
	 */
	public int getRecommendationTypeId() {
		return recommendationTypeId;
	}

	/**
	 * Set id of recommendation type entry associated with the recommendation.
	 * @param requestTypeId recommendation type id
	 */
	public void setRecommendationTypeId(int requestTypeId) {
		this.recommendationTypeId = requestTypeId;
	}
	
	/**
	 * Get recommendation mode.
	 * @return recommendation mode
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Set recommendation mode.
	 * @param mode recommendation mode
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}
    
    /** 
     * Compares two recommendations for equality.
     * @return true if <code>other</code> instance of <code>Recommendation</code> 
     *         and its id, cluster id, mode, number of servers, recommendation
     *         type id, server id and status are equal to those in this
     *         instance. Otherwise false.
     */
    public boolean equals(Object other) {
    	boolean rv = false;
    	// instanceof also lets a subclass instance through, so it can compare equal to a plain
    	// Recommendation.
    	if (other != null && other instanceof Recommendation) {
    		Recommendation r = (Recommendation) other;
    		// description, approvedBy and the three timestamps take no part in this comparison.
    		// Two records that differ only in those fields are equal. The server ids are compared
    		// with Integer.equals, by value, so two separate Integer(5) objects match.
    		rv = ((r.getId() == getId()) && 
    			(r.getClusterId() == getClusterId()) &&
    			(r.getMode() == getMode()) && 
    			(r.getNumberOfServers() == getNumberOfServers()) &&
    			(r.getRecommendationTypeId() == getRecommendationTypeId()) && 
    			(r.getServerId() == null ? getServerId() == null : r.getServerId().equals(getServerId())) && 
    			(r.getStatus() == getStatus()));
    	}
    	// Stays false for null and for any object that is not a Recommendation.
    	return rv;
    }

    /**
     * Computes a hash code from the same fields that equals compares.
     * @return hash code
     */
    public int hashCode() {
    	int h = getId();
    	h = 31 * h + getClusterId();
    	h = 31 * h + getMode();
    	h = 31 * h + getNumberOfServers();
    	h = 31 * h + getRecommendationTypeId();
    	h = 31 * h + (getServerId() == null ? 0 : getServerId().hashCode());
    	h = 31 * h + getStatus();
    	return h;
    }

}
