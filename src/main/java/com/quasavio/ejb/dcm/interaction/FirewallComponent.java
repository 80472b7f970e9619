package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the FirewallComponent session bean (FirewallComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface FirewallComponent extends EJBObject {

    public Integer addACL(int firewallId, int aclId) throws DcmInteractionException, RemoteException;

    public Integer disableACL(int firewallId, int destinationNetworkInterfaceId, int aclId) throws DcmInteractionException, RemoteException;

    public Integer enableACL(int firewallId, int destinationNetworkInterfaceId, int aclId, int type) throws DcmInteractionException, RemoteException;

    public Integer removeACL(int firewallId, int aclId) throws DcmInteractionException, RemoteException;

    public void postAddACL(int requestId) throws DcmInteractionException, RemoteException;

    public void postDisableACL(int requestId) throws DcmInteractionException, RemoteException;

    public void postEnableACL(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveACL(int requestId) throws DcmInteractionException, RemoteException;
}
