package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote StorageManagerComponent methods without RemoteException, so callers handle
 * only the business exceptions.
 */
public interface IStorageManagerComponentProxy {

    public StorageManagerComponent create();

    public void remove();

    public void postAddPhysicalVolumeToLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postAddPhysicalVolumeToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postAddServerToVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postAddStorageVolumeToHost(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postClone(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateFS(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateMirrorVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateStripeVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveFS(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveLogicalVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveStorageVolumeFromHost(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveVolumeContainer(int requestId, boolean successfulRequest) throws DcmInteractionException;
}
