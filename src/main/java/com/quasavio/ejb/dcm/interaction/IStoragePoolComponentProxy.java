package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote StoragePoolComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface IStoragePoolComponentProxy {

    public StoragePoolComponent create();

    public void remove();

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;
}
