package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ClusterComponent session bean (ClusterComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface ClusterComponent extends EJBObject {

    public Integer addServer(int clusterID, Integer serverID) throws DcmInteractionException, RemoteException;

    public Integer addRepairedServer(int clusterID, int serverID) throws DcmInteractionException, RemoteException;

    public Integer removeServer(int clusterID, Integer serverID) throws DcmInteractionException, RemoteException;

    public Integer removeFailedServer(int clusterID, int serverID) throws DcmInteractionException, RemoteException;

    public Integer liveUpgrade(int clusterID, Integer patchID) throws DcmInteractionException, RemoteException;

    public Integer rollingUpgrade(int clusterID, Integer patchID) throws DcmInteractionException, RemoteException;

    public void postAddServer(int requestID) throws DcmInteractionException, RemoteException;

    public void postLiveUpgrade(int requestID) throws DcmInteractionException, RemoteException;

    public void postRemoveServer(int requestID) throws DcmInteractionException, RemoteException;
}
