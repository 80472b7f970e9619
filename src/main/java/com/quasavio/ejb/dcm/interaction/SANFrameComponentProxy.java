package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the SANFrameComponent session bean. The home is found through
 * SANFrameComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created on
 * first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class SANFrameComponentProxy implements ISANFrameComponentProxy {

    private SANFrameComponent remote = null;

    public SANFrameComponent create() {
        try {
            remote = ((SANFrameComponentHome) EJBHomeFactory.getFactory().getHome(SANFrameComponentHome.class)).create();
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

    private SANFrameComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateStorageVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postLunMasking(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postLunMasking(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postLunUnMasking(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postLunUnMasking(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postMapVolumeToFA(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveStorageVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postUnMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postUnMapVolumeToFA(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
