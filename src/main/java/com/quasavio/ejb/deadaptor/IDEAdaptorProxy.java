package com.quasavio.ejb.deadaptor;

import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote DEAdaptor methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IDEAdaptorProxy {

    public DEAdaptor create();

    public void remove();

    public void addServer(int requestId, int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException;

    public void releaseServer(int requestId, int serverId) throws ObjectNotFoundException, ObjectStateException;

    public void removeServer(int requestId, int serverId) throws ObjectNotFoundException;

    public ObjectLock obtainLock(int requestId, int objectId, long expireTimer) throws ObjectNotFoundException, ObjectStateException;

    public void releaseLock(int requestId, int objectId, long lockKey) throws ObjectNotFoundException, ObjectStateException;

    public String allocateIpaddress(int subnetworkId, int nicId) throws InsufficientResourcesException, ObjectNotFoundException;
}
