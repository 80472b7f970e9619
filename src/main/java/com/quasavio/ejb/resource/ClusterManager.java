package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ClusterManager session bean (ClusterManagerBean): its business methods
 * as clients call them, each also declaring RemoteException.
 */
public interface ClusterManager extends EJBObject {

    public void addServer(int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void removeServer(int serverId) throws ObjectNotFoundException, RemoteException;
}
