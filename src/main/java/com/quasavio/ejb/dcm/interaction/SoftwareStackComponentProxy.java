package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SoftwareStackComponent session bean. The home is found through
 * SoftwareStackComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SoftwareStackComponentProxy implements ISoftwareStackComponentProxy {

    private SoftwareStackComponent remote = null;

    public SoftwareStackComponent create() {
        try {
            remote = ((SoftwareStackComponentHome) EJBHomeFactory.getFactory().getHome(SoftwareStackComponentHome.class)).create();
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

    private SoftwareStackComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer install(int softwareStackId, int deviceId) throws DcmInteractionException {
        try {
            return getRemote().install(softwareStackId, deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer uninstall(int softwareStackId, int deviceId) throws DcmInteractionException {
        try {
            return getRemote().uninstall(softwareStackId, deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postInstall(int requestId) throws DcmInteractionException {
        try {
            getRemote().postInstall(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postInstall(int softwareStackId, int deviceId) throws DcmInteractionException {
        try {
            getRemote().postInstall(softwareStackId, deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUninstall(int requestId) throws DcmInteractionException {
        try {
            getRemote().postUninstall(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUninstall(int softwareStackId, int deviceId) throws DcmInteractionException {
        try {
            getRemote().postUninstall(softwareStackId, deviceId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
