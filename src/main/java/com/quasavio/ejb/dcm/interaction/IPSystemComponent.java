package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the IPSystemComponent session bean (IPSystemComponentBean): its business
 * methods as clients call them, each also declaring RemoteException.
 */
public interface IPSystemComponent extends EJBObject {

    public Integer addIPAddress(int deviceID, Integer osId, Integer nicID, int destinationSubnetworkId, String networkInterfaceName, String ipAddress, String defaultGateway, boolean isManaged) throws DcmInteractionException, RemoteException;

    public Integer applyRoutingTable(int systemID, Integer osId, int routingTableId, int netItfID, boolean removeExistingRoutes) throws DcmInteractionException, RemoteException;

    public Integer removeIPAddress(int deviceID, Integer osId, int destinationSubnetworkId, String ipAddress) throws DcmInteractionException, RemoteException;

    public void postAddIPAddress(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveIPAddress(int requestId) throws DcmInteractionException, RemoteException;
}
