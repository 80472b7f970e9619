package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the ApplicationComponent session bean (ApplicationComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface ApplicationComponent extends EJBObject {

    public Integer deploy(int applicationId) throws DcmInteractionException, RemoteException;

    public Integer disruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException, RemoteException;

    public Integer nonDisruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException, RemoteException;
}
