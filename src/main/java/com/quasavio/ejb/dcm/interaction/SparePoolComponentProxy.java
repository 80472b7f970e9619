package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SparePoolComponent session bean. The home is found through
 * SparePoolComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SparePoolComponentProxy implements ISparePoolComponentProxy {

    private SparePoolComponent remote = null;

    public SparePoolComponent create() {
        try {
            remote = ((SparePoolComponentHome) EJBHomeFactory.getFactory().getHome(SparePoolComponentHome.class)).create();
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

    private SparePoolComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer cleanupServer(int poolId, int serverId) throws DcmInteractionException {
        try {
            return getRemote().cleanupServer(poolId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer initializeServer(int poolId, int serverId) throws DcmInteractionException {
        try {
            return getRemote().initializeServer(poolId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
