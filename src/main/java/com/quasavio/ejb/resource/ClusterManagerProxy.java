package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the ClusterManager session bean. The home is found through
 * ClusterManagerHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class ClusterManagerProxy implements IClusterManagerProxy {

    private ClusterManager remote = null;

    public ClusterManager create() {
        try {
            remote = ((ClusterManagerHome) EJBHomeFactory.getFactory().getHome(ClusterManagerHome.class)).create();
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

    private ClusterManager getRemote() {
        return (remote != null) ? remote : create();
    }

    public void addServer(int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException {
        try {
            getRemote().addServer(clusterId, serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void removeServer(int serverId) throws ObjectNotFoundException {
        try {
            getRemote().removeServer(serverId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
