package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SparePoolManager session bean. The home is found through
 * SparePoolManagerHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SparePoolManagerProxy implements ISparePoolManagerProxy {

    private SparePoolManager remote = null;

    public SparePoolManager create() {
        try {
            remote = ((SparePoolManagerHome) EJBHomeFactory.getFactory().getHome(SparePoolManagerHome.class)).create();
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

    private SparePoolManager getRemote() {
        return (remote != null) ? remote : create();
    }

    public ObjectLock allocateServer(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException {
        try {
            return getRemote().allocateServer(poolId, clusterId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public ObjectLock chooseServerForRemoval(Integer poolId, Integer clusterId) throws ObjectNotFoundException, InsufficientResourcesException, ObjectStateException {
        try {
            return getRemote().chooseServerForRemoval(poolId, clusterId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void releaseServer(int serverId, long lockKey) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().releaseServer(serverId, lockKey);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
