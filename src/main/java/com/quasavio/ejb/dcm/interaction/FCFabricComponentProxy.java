package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the FCFabricComponent session bean. The home is found through
 * FCFabricComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class FCFabricComponentProxy implements IFCFabricComponentProxy {

    private FCFabricComponent remote = null;

    public FCFabricComponent create() {
        try {
            remote = ((FCFabricComponentHome) EJBHomeFactory.getFactory().getHome(FCFabricComponentHome.class)).create();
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

    private FCFabricComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public void postAddZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postAddZoneMembers(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateZone(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateZone(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveZone(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveZone(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveZoneMembers(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
