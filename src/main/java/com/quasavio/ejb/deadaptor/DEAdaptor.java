package com.quasavio.ejb.deadaptor;

import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the DEAdaptor session bean (DEAdaptorBean): its business methods as clients
 * call them, each also declaring RemoteException.
 */
public interface DEAdaptor extends EJBObject {

    public void addServer(int requestId, int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void releaseServer(int requestId, int serverId) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void removeServer(int requestId, int serverId) throws ObjectNotFoundException, RemoteException;

    public ObjectLock obtainLock(int requestId, int objectId, long expireTimer) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public void releaseLock(int requestId, int objectId, long lockKey) throws ObjectNotFoundException, ObjectStateException, RemoteException;

    public String allocateIpaddress(int subnetworkId, int nicId) throws InsufficientResourcesException, ObjectNotFoundException, RemoteException;
}
