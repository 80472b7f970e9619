package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote LoadBalancerComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface ILoadBalancerComponentProxy {

    public LoadBalancerComponent create();

    public void remove();

    public Integer addRealIPToVirtualIP(int loadBalancerId, int networkInterfaceId, int port, String protocol, double weight, int maxConnections, int destinationVIPId) throws DcmInteractionException;

    public Integer addServer(int loadBalancerId, int serverId, int destinationVIPId, int port, String protocol, double weight, int maxConnections) throws DcmInteractionException;

    public Integer createVirtualIP(int loadBalancerId, Integer clusterId, String virtualIpName, String virtualIpAddress, int inTcpPortFirst, int inTcpPortLast, int outTcpPort, String balancingAlgorithm) throws DcmInteractionException;

    public Integer removeRealIPFromVirtualIP(int loadBalancerId, int realIPId) throws DcmInteractionException;

    public Integer removeServer(int loadBalancerId, int serverId, int sourceVIPId) throws DcmInteractionException;

    public Integer removeVirtualIP(int loadBalancerId, int vipId) throws DcmInteractionException;

    public void postAddRealIPToVirtualIP(int requestId) throws DcmInteractionException;

    public void postAddServer(int requestId) throws DcmInteractionException;

    public void postCreateVirtualIP(int requestId) throws DcmInteractionException;

    public void postRemoveRealIPFromVirtualIP(int requestId) throws DcmInteractionException;

    public void postRemoveServer(int requestId) throws DcmInteractionException;

    public void postRemoveVirtualIP(int requestId) throws DcmInteractionException;
}
