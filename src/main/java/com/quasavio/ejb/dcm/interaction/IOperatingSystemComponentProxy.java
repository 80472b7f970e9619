package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote OperatingSystemComponent methods without RemoteException, so callers handle
 * only the business exceptions.
 */
public interface IOperatingSystemComponentProxy {

    public OperatingSystemComponent create();

    public void remove();

    public Integer softwareRebootAsync(int deviceId) throws DcmInteractionException;

    public Integer softwareRebootSync(int deviceId) throws DcmInteractionException;

    public Integer addIPAddress(int deviceID, Integer osId, Integer nicID, int destinationSubnetworkId, String networkInterfaceName, String ipAddress, String defaultGateway, boolean isManaged) throws DcmInteractionException;

    public Integer applyRoutingTable(int systemID, Integer osId, int routingTableId, int netItfID, boolean removeExistingRoutes) throws DcmInteractionException;

    public Integer removeIPAddress(int deviceID, Integer osId, int destinationSubnetworkId, String ipAddress) throws DcmInteractionException;
}
