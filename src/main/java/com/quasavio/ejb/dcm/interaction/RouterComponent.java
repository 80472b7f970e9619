package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the RouterComponent session bean (RouterComponentBean): its business methods
 * as clients call them, each also declaring RemoteException.
 */
public interface RouterComponent extends EJBObject {

    public Integer createRoute(int routerId, int networkInterfaceId, int subnetworkId, String gateway) throws DcmInteractionException, RemoteException;

    public Integer removeRoute(int routerId, int routeId) throws DcmInteractionException, RemoteException;

    public void postCreateRoute(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveRoute(int requestId) throws DcmInteractionException, RemoteException;
}
