package com.quasavio.ejb.resource;

/**
 * Notices of the cluster manager, sent over JMS through the invocation factory: a server joined
 * or left a cluster, a cluster was put under or taken out of management.
 */
public interface ClusterChangeListener {

    public static final Class ENCODER = ClusterChangeEncoder.class;

    public static final Class DECODER = ClusterChangeDecoder.class;

    public void addServerToCluster(int clusterId, int serverId);

    public void removeServerFromCluster(int clusterId, int serverId);

    public void onClusterManagedEvent(int clusterId, boolean managed);
}
