package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the LockManager session bean (LockManagerBean): its business methods as
 * clients call them, each also declaring RemoteException.
 */
public interface LockManager extends EJBObject {

    public ObjectLock lock(int objectId, long expireTime) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public ObjectLock lock(int objectId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void unlock(int objectId, long key) throws ObjectNotFoundException, ObjectStateException, RemoteException;
}
