package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

public class RecommendationRequest{

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	/**
	 * clusterId, poolId, recommendationId, serverId and successful are wrapper types, so null can
	 * mean "not set". requestId is the only primitive key and defaults to 0.
	 */
	private Integer clusterId;
	private Date endTime;
	private Integer poolId;
	private Integer recommendationId;
	private int requestId;
	private Integer serverId;
	/**
	 * This has three states: null, TRUE and FALSE.
	 */
	private Boolean successful;
	private Date startTime;
	
	private String approvedBy;
	private String description;

	public RecommendationRequest() {
	}

	/**
	 * All values, including the Date references, are stored as passed with no checks.
	 */
	public RecommendationRequest(Integer recommendationId, int requestId
			, Boolean successful, Date startTime, Date endTime, Integer clusterId
			, Integer poolId, Integer serverId
			, String approvedBy, String description) {
		this.recommendationId = recommendationId;
		this.requestId = requestId;
		this.successful = successful;
		this.startTime = startTime;
		this.endTime = endTime;
		this.clusterId = clusterId;
		this.poolId = poolId;
		this.serverId = serverId;
		this.approvedBy = approvedBy;
		this.description = description;
	}

	/**
	 * @return Returns the clusterId.
	 */
	public Integer getClusterId() {
		return clusterId;
	}
	
	/**
	 * @param clusterId The clusterId to set.
	 */
	public void setClusterId(Integer clusterId) {
		this.clusterId = clusterId;
	}


	/**
	 * @return Returns the endTime.
	 */
	public Date getEndTime() {
		return endTime;
	}
	
	/**
	 * @param endDate The endTime to set.
	 */
	public void setEndTime(Date endDate) {
		this.endTime = endDate;
	}

	/**
	 * @return Returns the poolId.
	 */
	public Integer getPoolId() {
		return poolId;
	}

	/**
	 * @param poolId The poolId to set.
	 */
	public void setPoolId(Integer poolId) {
		this.poolId = poolId;
	}

	/**
	 * @return Returns the recommendationId.
	 */
	public Integer getRecommendationId() {
		return recommendationId;
	}

	/**
	 * @param recommendationId The recommendationId to set.
	 */
	public void setRecommendationId(Integer recommendationId) {
		this.recommendationId = recommendationId;
	}

	/**
	 * @return Returns the requestId.
	 */
	public int getRequestId() {
		return requestId;
	}
	
	/**
	 * @param requestId The requestId to set.
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * @return Returns the serverId.
	 */
	public Integer getServerId() {
		return serverId;
	}
	
	/**
	 * @param serverId The serverId to set.
	 */
	public void setServerId(Integer serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return Returns the success indicator
	 */
	public Boolean isSuccessful() {
		return successful;
	}
	
	/**
	 * @param successful The successful to set.
	 */
	public void setSuccessful(Boolean successful) {
		this.successful = successful;
	}

	/**
	 * @return Returns the startTime.
	 */
	public Date getStartTime() {
		return startTime;
	}
	
	/**
	 * @param startDate The startTime to set.
	 */
	public void setStartTime(Date startDate) {
		this.startTime = startDate;
	}	
	
	/**
	 * Get a logon name for user, approved the request. 
	 * @return approve user
	 */
	public String getApprovedBy() {
		return approvedBy;
	}

	/**
	 * Set a logon name for user, that approved the request.
	 * @param approvedBy approve user
	 */
	public void setApprovedBy(String approvedBy) {
		this.approvedBy = approvedBy;
	}

	/**
	 * Get request description.
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set request description.
	 * @param description request description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

    /**
     * Compares two recommendation requests. <code>startTime</code>, 
     * <code>endTime</code>, <code>approvedBy</code> and <code>description</code>
     * attributes are excluded from comparison. Other attributes are compare by
     * checking if both of them are null or equal.
     * @return true if both recommendation requests are equal. Otherwise false.
     */
    public boolean equals(Object other) {
    	boolean rv = false;
    	if (other != null && other instanceof RecommendationRequest) {
    		RecommendationRequest rr = (RecommendationRequest)other;
    		// Each wrapper field matches when both sides are null or equals() holds. requestId is
    		// the only field compared with ==.
    		rv = (
    				((getRecommendationId() == null) ? rr.getRecommendationId() == null : getRecommendationId().equals(rr.getRecommendationId())) &&
    				(rr.getRequestId()  == getRequestId()) && 
    				((isSuccessful()  == null) ? rr.isSuccessful() == null : isSuccessful().equals(rr.isSuccessful())) && 
    				((getServerId()  == null) ? rr.getServerId() == null : getServerId().equals(rr.getServerId())) && 
    				((getPoolId()  == null) ? rr.getPoolId() == null : getPoolId().equals(rr.getPoolId())) && 
    				((getClusterId()  == null) ? rr.getClusterId() == null : getClusterId().equals(rr.getClusterId()))
    			);
    	}
    	return rv;
    }

    /**
     * Hash code consistent with <code>equals</code>: uses only the compared attributes.
     * @return hash code of the recommendation request
     */
    public int hashCode() {
    	int h = getRequestId();
    	h = 31 * h + ((getRecommendationId() == null) ? 0 : getRecommendationId().hashCode());
    	h = 31 * h + ((isSuccessful() == null) ? 0 : isSuccessful().hashCode());
    	h = 31 * h + ((getServerId() == null) ? 0 : getServerId().hashCode());
    	h = 31 * h + ((getPoolId() == null) ? 0 : getPoolId().hashCode());
    	h = 31 * h + ((getClusterId() == null) ? 0 : getClusterId().hashCode());
    	return h;
    }
    
    public String toString() {
        // Prints only the compared fields, and null wrappers show as "null". Example output:
        // "[clusterId=3, poolId=null, recommendationId=7, requestId=12, serverId=null,
        // successfull=true]".
        return new StringBuffer()
            .append("[clusterId=")
            .append(clusterId)
            .append(", poolId=")
            .append(poolId)
            .append(", recommendationId=")
			.append(recommendationId)
       	    .append(", requestId=")
       	    .append(requestId)
       	    .append(", serverId=")
       	    .append(serverId)
       	    .append(", successfull=")
       	    .append(successful)
       	    .append("]")
       	    .toString();
    }  

}
