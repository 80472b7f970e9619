package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the StorageManagerComponent session bean (StorageManagerComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface StorageManagerComponent extends EJBObject {

    public void postAddPhysicalVolumeToLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postAddPhysicalVolumeToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postAddServerToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postAddStorageVolumeToHost(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postClone(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateFS(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateMirrorVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateStripeVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveFS(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveStorageVolumeFromHost(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
