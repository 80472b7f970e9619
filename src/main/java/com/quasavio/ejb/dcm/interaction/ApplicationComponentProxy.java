package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the ApplicationComponent session bean. The home is found through
 * ApplicationComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class ApplicationComponentProxy implements IApplicationComponentProxy {

    private ApplicationComponent remote = null;

    public ApplicationComponent create() {
        try {
            remote = ((ApplicationComponentHome) EJBHomeFactory.getFactory().getHome(ApplicationComponentHome.class)).create();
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

    private ApplicationComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer deploy(int applicationId) throws DcmInteractionException {
        try {
            return getRemote().deploy(applicationId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer disruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException {
        try {
            return getRemote().disruptiveUpgrade(appId, patchId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer nonDisruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException {
        try {
            return getRemote().nonDisruptiveUpgrade(appId, patchId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
