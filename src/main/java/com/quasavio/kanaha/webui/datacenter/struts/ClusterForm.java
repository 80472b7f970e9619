/*
 * Holds the cluster page fields that ClusterAction copies to and from a Cluster: tier, managed
 * flag, server limits, pool, VLAN, owning application and a selected virtual IP. Every accessor
 * stores and returns values unchanged, with no range checks.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ClusterForm extends BaseForm {
	public static final String IBM_COPYRIGHT =
	 "Licensed Materials - Property of IBM\n"
	 + "5724-F75\n"
	 + "(C) Copyright IBM Corp.  2003, 2004\n"
	 + "All Rights Reserved\n"
	 + "US Government Users Restricted Rights -"
	 + "Use, duplication or \ndisclosure restricted "
	 + "by GSA ADP Schedule Contract with IBM Corp.";

	public static final String CLUSTER_FORM = "clusterForm";

	protected int tier = 0;
	protected boolean managed = false;
	protected int minServers = 0;
	protected int maxServers = 0;
	/**
	 * ClusterAction treats -1 as no pool and turns it into a null pool on the cluster, and edit
	 * writes -1 when the cluster has none; the 0 default here is passed through as pool 0.
	 */
	protected int poolId = 0;
	protected int vlanId = 0;
	
	//start virtual ip info
	private int virtualIpId = -1;
	//end virtual ip info
	
	/**
	 * @return Returns the applicationId.
	 */
	public int getApplicationId() {
		return applicationId;
	}

	/**
	 * Stays -1 until ClusterAction.add sets it from the parent application; insert then passes it
	 * to the new Cluster.
	 */
	private int applicationId = -1;
	
	public int getTier() {
		return tier;
	}
	public boolean isManaged() {
		return managed;
	}
	public int getMinServers() {
		return minServers;
	}
	public int getMaxServers() {
		return maxServers;
	}
	
	public int getPoolId() {
		return poolId;
	}

	/**
	 * @return Returns the vlanId.
	 */
	public int getVlanId() {
		return vlanId;
	}
	
	/**
	 * @param applicationId The applicationId to set.
	 */
	public void setApplicationId(int applicationId) {
		this.applicationId = applicationId;
	}
	public void setTier(int tier) {
		this.tier = tier;
	}
	public void setManaged(boolean managed) {
		this.managed = managed;
	}
	public void setMinServers(int minServers) {
		this.minServers = minServers;
	}
	public void setMaxServers(int maxServers) {
		this.maxServers = maxServers;
	}

	public void setPoolId(int poolId) {
		this.poolId = poolId;
	}

	/**
	 * @param vlanId The vlanId to set.
	 */
	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}
	
	//start virtual ip info	
	public void setVirtualIpId(int virtualIpId) {
		this.virtualIpId = virtualIpId;
	}

	public int getVirtualIpId() {
		return this.virtualIpId;
	}
	//end virtual ip info

}
