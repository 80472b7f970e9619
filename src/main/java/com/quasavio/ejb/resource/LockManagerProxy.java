package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the LockManager session bean. The home is found through LockManagerHome.COMP_NAME
 * by the caching EJBHomeFactory; the remote object is created on first use and kept, and every
 * call is forwarded to it. Callers see the bean's business exceptions only: a naming, create,
 * remove or remote failure becomes an EJBException.
 */
public class LockManagerProxy implements ILockManagerProxy {

    private LockManager remote = null;

    public LockManager create() {
        try {
            remote = ((LockManagerHome) EJBHomeFactory.getFactory().getHome(LockManagerHome.class)).create();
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

    private LockManager getRemote() {
        return (remote != null) ? remote : create();
    }

    public ObjectLock lock(int objectId, long expireTime) throws ObjectNotFoundException, ObjectStateException {
        try {
            return getRemote().lock(objectId, expireTime);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public ObjectLock lock(int objectId) throws ObjectNotFoundException, ObjectStateException {
        try {
            return getRemote().lock(objectId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void unlock(int objectId, long key) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().unlock(objectId, key);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
