package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SANFrameComponent session bean (SANFrameComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface SANFrameComponent extends EJBObject {

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postLunMasking(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postLunUnMasking(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postUnMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
