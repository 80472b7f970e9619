package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote LockManager methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ILockManagerProxy {

    public LockManager create();

    public void remove();

    public ObjectLock lock(int objectId, long expireTime) throws ObjectNotFoundException, ObjectStateException;

    public ObjectLock lock(int objectId) throws ObjectNotFoundException, ObjectStateException;

    public void unlock(int objectId, long key) throws ObjectNotFoundException, ObjectStateException;
}
