package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote IPSystemComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IIPSystemComponentProxy {

    public IPSystemComponent create();

    public void remove();

    public Integer addIPAddress(int deviceID, Integer osId, Integer nicID, int destinationSubnetworkId, String networkInterfaceName, String ipAddress, String defaultGateway, boolean isManaged) throws DcmInteractionException;

    public Integer applyRoutingTable(int systemID, Integer osId, int routingTableId, int netItfID, boolean removeExistingRoutes) throws DcmInteractionException;

    public Integer removeIPAddress(int deviceID, Integer osId, int destinationSubnetworkId, String ipAddress) throws DcmInteractionException;

    public void postAddIPAddress(int requestId) throws DcmInteractionException;

    public void postRemoveIPAddress(int requestId) throws DcmInteractionException;
}
