package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SparePoolManager session bean (SparePoolManagerBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface SparePoolManager extends EJBObject {

    public ObjectLock allocateServer(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException, RemoteException;

    public ObjectLock chooseServerForRemoval(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException, RemoteException;

    public void releaseServer(int serverId, long lockKey) throws ObjectNotFoundException, ObjectStateException, RemoteException;
}
