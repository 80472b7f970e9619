package com.quasavio.ejb.deadaptor;

import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the DEAdaptor session bean. The home is found through DEAdaptorHome.COMP_NAME by
 * the caching EJBHomeFactory; the remote object is created on first use and kept, and every call
 * is forwarded to it. Callers see the bean's business exceptions only: a naming, create, remove or
 * remote failure becomes an EJBException.
 */
public class DEAdaptorProxy implements IDEAdaptorProxy {

    private DEAdaptor remote = null;

    public DEAdaptor create() {
        try {
            remote = ((DEAdaptorHome) EJBHomeFactory.getFactory().getHome(DEAdaptorHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private DEAdaptor getRemote() {
        return (remote != null) ? remote : create();
    }

    public void addServer(int requestId, int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().addServer(requestId, clusterId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void releaseServer(int requestId, int serverId) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().releaseServer(requestId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void removeServer(int requestId, int serverId) throws ObjectNotFoundException {
        try {
            getRemote().removeServer(requestId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public ObjectLock obtainLock(int requestId, int objectId, long expireTimer) throws ObjectNotFoundException, ObjectStateException {
        try {
            return getRemote().obtainLock(requestId, objectId, expireTimer);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void releaseLock(int requestId, int objectId, long lockKey) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().releaseLock(requestId, objectId, lockKey);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public String allocateIpaddress(int subnetworkId, int nicId) throws InsufficientResourcesException, ObjectNotFoundException {
        try {
            return getRemote().allocateIpaddress(subnetworkId, nicId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
