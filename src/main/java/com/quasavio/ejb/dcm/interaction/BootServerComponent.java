package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the BootServerComponent session bean (BootServerComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface BootServerComponent extends EJBObject {

    public void postInstallImage(int requestID) throws DcmInteractionException, RemoteException;

    public void postUploadImage(int requestID) throws DcmInteractionException, RemoteException;
}
