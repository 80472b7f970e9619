package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the FCFabricComponent session bean (FCFabricComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface FCFabricComponent extends EJBObject {

    public void postAddZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postCreateZone(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveZone(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postRemoveZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException, RemoteException;
}
