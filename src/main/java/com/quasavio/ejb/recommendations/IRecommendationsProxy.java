package com.quasavio.ejb.recommendations;

/**
 * Mirrors the remote Recommendations methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IRecommendationsProxy {

    public Recommendations create();

    public void remove();

    public void processRecommendations(int[] clusterIds, int[] deltas, String[] reasons);

    public void recommendationDeployed(int recommendationId, boolean successful);

    public void removeFailedServer(Integer clusterId, int serverId, String reason);

    public void addRepairedServer(Integer clusterId, int serverId, String reason);

    public void deploy(int clusterId, int numberOfServers, String requestedBy, String approvedBy);

    public void undeploySpecificServer(int clusterId, Integer serverId, String requestedBy, String approvedBy);

    public void approveRecommendation(int recommendationId, String requestedBy, String approvedBy);

    public void declineRecommendation(int recommendationId, String requestedBy, String approvedBy);
}
