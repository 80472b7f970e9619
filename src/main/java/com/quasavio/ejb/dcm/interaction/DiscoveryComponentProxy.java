package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the DiscoveryComponent session bean. The home is found through
 * DiscoveryComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class DiscoveryComponentProxy implements IDiscoveryComponentProxy {

    private DiscoveryComponent remote = null;

    public DiscoveryComponent create() {
        try {
            remote = ((DiscoveryComponentHome) EJBHomeFactory.getFactory().getHome(DiscoveryComponentHome.class)).create();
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

    private DiscoveryComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer discover(int discoveryId) throws DcmInteractionException {
        try {
            return getRemote().discover(discoveryId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCheckStatus(int requestId) throws DcmInteractionException {
        try {
            getRemote().postCheckStatus(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDiscover(int requestId) throws DcmInteractionException {
        try {
            getRemote().postDiscover(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDrift(int requestId) throws DcmInteractionException {
        try {
            getRemote().postDrift(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStart(int requestId) throws DcmInteractionException {
        try {
            getRemote().postStart(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStop(int requestId) throws DcmInteractionException {
        try {
            getRemote().postStop(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUpdate(int requestId) throws DcmInteractionException {
        try {
            getRemote().postUpdate(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
