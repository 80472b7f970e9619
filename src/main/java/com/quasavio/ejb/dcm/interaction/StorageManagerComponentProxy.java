package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the StorageManagerComponent session bean. The home is found through
 * StorageManagerComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is
 * created on first use and kept, and every call is forwarded to it. Callers see the bean's
 * business exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class StorageManagerComponentProxy implements IStorageManagerComponentProxy {

    private StorageManagerComponent remote = null;

    public StorageManagerComponent create() {
        try {
            remote = ((StorageManagerComponentHome) EJBHomeFactory.getFactory().getHome(StorageManagerComponentHome.class)).create();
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

    private StorageManagerComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public void postAddPhysicalVolumeToLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postAddPhysicalVolumeToLogicalVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddPhysicalVolumeToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postAddPhysicalVolumeToVolumeContainer(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddServerToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postAddServerToVolumeContainer(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddStorageVolumeToHost(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postAddStorageVolumeToHost(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postClone(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postClone(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateFS(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateFS(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateLogicalVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateMirrorVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateMirrorVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateStripeVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateStripeVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postCreateVolumeContainer(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveFS(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveFS(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveLogicalVolume(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveStorageVolumeFromHost(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveStorageVolumeFromHost(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postRemoveVolumeContainer(requestId, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
