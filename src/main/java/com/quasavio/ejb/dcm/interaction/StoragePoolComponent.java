package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the StoragePoolComponent session bean (StoragePoolComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface StoragePoolComponent extends EJBObject {

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
