package com.quasavio.kanaha.datacentermodel;

/**
 * RecommendationRequestResource is a resource used by a recommendation request.
 */
public class RecommendationRequestResource {

	public static final String IBM_COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * These are named managerId values. The constructor and setManagerId accept any int and never
	 * check it against them.
	 */
	public static final int LOCK_MANAGER = 0;
	public static final int SPARE_POOL_MANAGER = 1;
	private int requestId;    
	private int objectId;
	/**
	 * This is the only long field; the ids are all int.
	 */
	private long lockKey;
	private int managerId;

	/**
	 * Constructor.
	 */
	public RecommendationRequestResource() {
	}
	
    /**
     * Constructor.
     * @param requestId request id
     * @param objectId object id
     * @param managerId manager id
     * @param lockKey lock key
     */
    public RecommendationRequestResource(int requestId, int objectId, int managerId, long lockKey) {
		// The parameter order is request, object, manager, lockKey. An int passed for lockKey
		// widens to long, so swapping managerId and lockKey still compiles.
		this.requestId = requestId;
		this.objectId = objectId;
		this.managerId = managerId;
		this.lockKey = lockKey;
    }
    
	/**
	 * Get request's id.
	 * @return request's id
	 */
	public int getRequestId() {
		return requestId;
	}

	/**
	 * Set request's id.
	 * @param requestId request id
	 */
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * Get object id. Object id is one of the used resource
	 * of recommendation's request.
	 * @return resource's object id
	 */
	public int getObjectId() {
		return objectId;
	}

	/**
	 * Set object id. Object id is one of the used resource
	 * of recommendation's request.
	 * 
	 * @param objectId resource's object id
	 */
	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

    public long getLockKey() {
        return lockKey;
    }

    public void setLockKey(long lockKey) {
        this.lockKey = lockKey;
    }

    /**
	 * Get manager id. The manager id identifies 
	 * manager object controlling the resource
	 * @return manager id
	 */
	public int getManagerId() {
		return managerId;
	}

	/**
	 * Set manager id. The manager id identifies 
	 * manager object controlling the resource.
	 * @param managerId id of manager object
	 */
	public void setManagerId(int managerId) {
		this.managerId = managerId;
	}
    
    /**
     * Compares two RecommendationRequestResource instances for equality. 
     * First checks if <code>object</code> is a RecommendationRequestResource instance.
     * If so compares its fields with this instance. If all fields are equal, 
     * then <code>true</code> else <code>false</code>.
     * @param object compare object
     * @return true if RecommendationRequestResource instances are equal
     */
    public boolean equals(Object object) {
    	boolean rv = false;
    	if (object != null && object instanceof RecommendationRequestResource) {
    		RecommendationRequestResource other = (RecommendationRequestResource)object;
    		// Every field is compared, lockKey included. The same request and object with a
    		// different lockKey are not equal.
    		rv = (this.requestId == other.requestId &&
    			this.objectId == other.objectId &&
    			this.managerId == other.managerId &&
				this.lockKey == other.lockKey
    			);
    	}
    	return rv;
    }

    /**
     * Returns a hash code built from the same fields that equals compares.
     * @return hash code
     */
    public int hashCode() {
    	int result = 17;
    	result = 31 * result + requestId;
    	result = 31 * result + objectId;
    	result = 31 * result + managerId;
    	result = 31 * result + (int)(lockKey ^ (lockKey >>> 32));
    	return result;
    }

}
