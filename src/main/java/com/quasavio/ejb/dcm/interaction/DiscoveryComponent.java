package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the DiscoveryComponent session bean (DiscoveryComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface DiscoveryComponent extends EJBObject {

    public Integer discover(int discoveryId) throws DcmInteractionException, RemoteException;

    public void postCheckStatus(int requestId) throws DcmInteractionException, RemoteException;

    public void postDiscover(int requestId) throws DcmInteractionException, RemoteException;

    public void postDrift(int requestId) throws DcmInteractionException, RemoteException;

    public void postStart(int requestId) throws DcmInteractionException, RemoteException;

    public void postStop(int requestId) throws DcmInteractionException, RemoteException;

    public void postUpdate(int requestId) throws DcmInteractionException, RemoteException;
}
