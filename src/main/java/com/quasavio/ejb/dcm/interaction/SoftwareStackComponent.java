package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SoftwareStackComponent session bean (SoftwareStackComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface SoftwareStackComponent extends EJBObject {

    public Integer install(int softwareStackId, int deviceId) throws DcmInteractionException, RemoteException;

    public Integer uninstall(int softwareStackId, int deviceId) throws DcmInteractionException, RemoteException;

    public void postInstall(int requestId) throws DcmInteractionException, RemoteException;

    public void postInstall(int softwareStackId, int deviceId) throws DcmInteractionException, RemoteException;

    public void postUninstall(int requestId) throws DcmInteractionException, RemoteException;

    public void postUninstall(int softwareStackId, int deviceId) throws DcmInteractionException, RemoteException;
}
