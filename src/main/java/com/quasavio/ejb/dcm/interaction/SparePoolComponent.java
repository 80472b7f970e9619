package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SparePoolComponent session bean (SparePoolComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface SparePoolComponent extends EJBObject {

    public Integer cleanupServer(int poolId, int serverId) throws DcmInteractionException, RemoteException;

    public Integer initializeServer(int poolId, int serverId) throws DcmInteractionException, RemoteException;
}
