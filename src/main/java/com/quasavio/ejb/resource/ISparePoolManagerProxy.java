package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote SparePoolManager methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ISparePoolManagerProxy {

    public SparePoolManager create();

    public void remove();

    public ObjectLock allocateServer(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException;

    public ObjectLock chooseServerForRemoval(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException;

    public void releaseServer(int serverId, long lockKey) throws ObjectNotFoundException, ObjectStateException;
}
