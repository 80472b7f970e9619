package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;

/**
 * Associates a cluster with a cluster admin server.
 */
public class ClusterClusterAdminServer implements Serializable {

	private int clusterId;
	private int clusterAdminServerId;

	public ClusterClusterAdminServer() {
	}

	public ClusterClusterAdminServer(int clusterId, int clusterAdminServerId) {
		this.clusterId = clusterId;
		this.clusterAdminServerId = clusterAdminServerId;
	}

	public int getClusterId() {
		return clusterId;
	}

	public void setClusterId(int clusterId) {
		this.clusterId = clusterId;
	}

	public int getClusterAdminServerId() {
		return clusterAdminServerId;
	}

	public void setClusterAdminServerId(int clusterAdminServerId) {
		this.clusterAdminServerId = clusterAdminServerId;
	}
}
