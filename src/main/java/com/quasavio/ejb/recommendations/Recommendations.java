package com.quasavio.ejb.recommendations;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Recommendations session bean, which turns resource broker and fault
 * management requests (add servers to or remove them from a cluster) into recommendations, deploys
 * them when approved and records the outcome. The bean is not among the parts; these are its
 * business methods as its clients call them, each also declaring RemoteException.
 */
public interface Recommendations extends EJBObject {

    public void processRecommendations(int[] clusterIds, int[] deltas, String[] reasons) throws RemoteException;

    public void recommendationDeployed(int recommendationId, boolean successful) throws RemoteException;

    public void removeFailedServer(Integer clusterId, int serverId, String reason) throws RemoteException;

    public void addRepairedServer(Integer clusterId, int serverId, String reason) throws RemoteException;

    public void deploy(int clusterId, int numberOfServers, String requestedBy, String approvedBy) throws RemoteException;

    public void undeploySpecificServer(int clusterId, Integer serverId, String requestedBy, String approvedBy) throws RemoteException;

    public void approveRecommendation(int recommendationId, String requestedBy, String approvedBy) throws RemoteException;

    public void declineRecommendation(int recommendationId, String requestedBy, String approvedBy) throws RemoteException;
}
