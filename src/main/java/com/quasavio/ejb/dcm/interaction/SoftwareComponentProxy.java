package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SoftwareComponent session bean. The home is found through
 * SoftwareComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SoftwareComponentProxy implements ISoftwareComponentProxy {

    private SoftwareComponent remote = null;

    public SoftwareComponent create() {
        try {
            remote = ((SoftwareComponentHome) EJBHomeFactory.getFactory().getHome(SoftwareComponentHome.class)).create();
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

    private SoftwareComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer checkStatus(int softwareID, int deviceID) throws DcmInteractionException {
        try {
            return getRemote().checkStatus(softwareID, deviceID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer install(int softwareID, int deviceID) throws DcmInteractionException {
        try {
            return getRemote().install(softwareID, deviceID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer start(int softwareID, int deviceID) throws DcmInteractionException {
        try {
            return getRemote().start(softwareID, deviceID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer stop(int softwareID, int deviceID) throws DcmInteractionException {
        try {
            return getRemote().stop(softwareID, deviceID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer uninstall(int softwareID, int deviceID) throws DcmInteractionException {
        try {
            return getRemote().uninstall(softwareID, deviceID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postInstall(int requestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postInstall(requestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStart(int requestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postStart(requestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postStop(int requestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postStop(requestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUninstall(int requestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postUninstall(requestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
