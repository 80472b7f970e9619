package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote ClusterComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IClusterComponentProxy {

    public ClusterComponent create();

    public void remove();

    public Integer addServer(int clusterID, Integer serverID) throws DcmInteractionException;

    public Integer addRepairedServer(int clusterID, int serverID) throws DcmInteractionException;

    public Integer removeServer(int clusterID, Integer serverID) throws DcmInteractionException;

    public Integer removeFailedServer(int clusterID, int serverID) throws DcmInteractionException;

    public Integer liveUpgrade(int clusterID, Integer patchID) throws DcmInteractionException;

    public Integer rollingUpgrade(int clusterID, Integer patchID) throws DcmInteractionException;

    public void postAddServer(int requestID) throws DcmInteractionException;

    public void postLiveUpgrade(int requestID) throws DcmInteractionException;

    public void postRemoveServer(int requestID) throws DcmInteractionException;
}
