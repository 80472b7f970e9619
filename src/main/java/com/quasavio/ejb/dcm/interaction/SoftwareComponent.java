package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SoftwareComponent session bean (SoftwareComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface SoftwareComponent extends EJBObject {

    public Integer checkStatus(int softwareID, int deviceID) throws DcmInteractionException, RemoteException;

    public Integer install(int softwareID, int deviceID) throws DcmInteractionException, RemoteException;

    public Integer start(int softwareID, int deviceID) throws DcmInteractionException, RemoteException;

    public Integer stop(int softwareID, int deviceID) throws DcmInteractionException, RemoteException;

    public Integer uninstall(int softwareID, int deviceID) throws DcmInteractionException, RemoteException;

    public void postInstall(int requestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postStart(int requestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postStop(int requestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postUninstall(int requestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
