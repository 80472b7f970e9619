package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the RouterComponent session bean. The home is found through
 * RouterComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class RouterComponentProxy implements IRouterComponentProxy {

    private RouterComponent remote = null;

    public RouterComponent create() {
        try {
            remote = ((RouterComponentHome) EJBHomeFactory.getFactory().getHome(RouterComponentHome.class)).create();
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

    private RouterComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer createRoute(int routerId, int networkInterfaceId, int subnetworkId, String gateway) throws DcmInteractionException {
        try {
            return getRemote().createRoute(routerId, networkInterfaceId, subnetworkId, gateway);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeRoute(int routerId, int routeId) throws DcmInteractionException {
        try {
            return getRemote().removeRoute(routerId, routeId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateRoute(int requestId) throws DcmInteractionException {
        try {
            getRemote().postCreateRoute(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveRoute(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveRoute(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
