package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Represents a cluster 
 * 
 *
 */
public class Cluster extends DcmObject implements Maintainable {
    
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	/**
     * Cluster's tier in the multi-tier application
     */
    private int          tier;
    /**
     * Whether this cluster is managed.
     */
    private boolean      managed;
    /**
     * Lower bound on the number of servers in the policy-engine managed cluster
     */
    private int          minServers;
    /**
     * Upper bound on the number of servers in the policy-engine managed cluster
     */
    private int          maxServers;
    /**
     * Backs isInMaintenance and setInMaintenance; unlike the other fields it has no descriptive
     * comment of its own.
     */
    private boolean      inMaintenance;
    /**
     * owner application
     */
    private int          applicationId;
    /**
     * id of spare pool this is associated with
     */
    private Integer      poolId;

    /**
     * A plain int, so an unset VLAN reads as 0 rather than null, unlike poolId.
     */
    private int vlanId;

    
    /**
     * constructor
     */
    public Cluster() {
        // Leaves every int at 0, both flags false and poolId null, including vlanId and
        // applicationId.
        super();
    }
    /**
     * constructor
     * @param id
     * @param type
     * @param lockTime
     * @param name
     * @param tier
     * @param managed
     * @param minServers
     * @param maxServers
     * @param inMaintenance
     * @param applicationId
     * @param poolId
     * @param vlanId
     */
    public Cluster(int id, DcmObjectType type, Date lockTime, String name, int tier, boolean managed, int minServers, int maxServers, boolean inMaintenance, int applicationId, Integer poolId, int vlanId) {
        // The superclass receives id, type, lock time and name; the remaining fields are copied as
        // given without validation.
        super(id, type, lockTime, name);
        this.tier = tier;
        this.managed = managed;
        this.minServers = minServers;
        this.maxServers = maxServers;
        this.inMaintenance = inMaintenance;
        this.applicationId = applicationId;
        this.poolId = poolId;
        this.vlanId = vlanId;
    }

    /**
     * @return Returns the tier.
     */
    public int getTier() {
        return tier;
    }
    /**
     * @param tier tier of the cluster
     */
    public void setTier(int tier) {
        this.tier = tier;
    }
    /**
     * @return true when cluster is managed
     */
    public boolean isManaged() {
        return managed;
    }
    /**
     * @param managed cluster is managed or not status
     */
    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    /**
     * @return min servers
     */
    public int getMinServers() {
        return minServers;
    }
    /**
     * @param minServers min servers of the cluster
     */
    public void setMinServers(int minServers) {
        // No check ties minServers to maxServers; either setter accepts any int, including a
        // minimum above the maximum or a negative value.
        this.minServers = minServers;
    }


    /**
     * @return max servers
     */
    public int getMaxServers() {
        return maxServers;
    }
    /**
     * @param maxServers max servers of the cluster
     */
    public void setMaxServers(int maxServers) {
        this.maxServers = maxServers;
    }
    /**
     * @return true when cluster is in maintenance
     */
    public boolean isInMaintenance() {
        return inMaintenance;
    }
    /**
     * @param inMaintenance cluster is in maintenance or not
     */
    public void setInMaintenance(boolean inMaintenance) {
        this.inMaintenance = inMaintenance;
    }

    /**
     * @return application id
     */
    public int getApplicationId() {
        return applicationId;
    }
    /**
     * @param applicationId id of the owner application
     */
    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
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
    
    public int getVlanId() {
    		return vlanId;
    }

    public void setVlanId(int vlanId) { 
    		this.vlanId = vlanId; 
    }

}
