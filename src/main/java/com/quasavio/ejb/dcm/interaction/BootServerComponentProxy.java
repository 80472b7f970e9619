package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the BootServerComponent session bean. The home is found through
 * BootServerComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class BootServerComponentProxy implements IBootServerComponentProxy {

    private BootServerComponent remote = null;

    public BootServerComponent create() {
        try {
            remote = ((BootServerComponentHome) EJBHomeFactory.getFactory().getHome(BootServerComponentHome.class)).create();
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

    private BootServerComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public void postInstallImage(int requestID) throws DcmInteractionException {
        try {
            getRemote().postInstallImage(requestID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUploadImage(int requestID) throws DcmInteractionException {
        try {
            getRemote().postUploadImage(requestID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
