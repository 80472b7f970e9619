package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the LoadBalancerComponent session bean (LoadBalancerComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface LoadBalancerComponent extends EJBObject {

    public Integer addRealIPToVirtualIP(int loadBalancerId, int networkInterfaceId, int port, String protocol, double weight, int maxConnections, int destinationVIPId) throws DcmInteractionException, RemoteException;

    public Integer addServer(int loadBalancerId, int serverId, int destinationVIPId, int port, String protocol, double weight, int maxConnections) throws DcmInteractionException, RemoteException;

    public Integer createVirtualIP(int loadBalancerId, Integer clusterId, String virtualIpName, String virtualIpAddress, int inTcpPortFirst, int inTcpPortLast, int outTcpPort, String balancingAlgorithm) throws DcmInteractionException, RemoteException;

    public Integer removeRealIPFromVirtualIP(int loadBalancerId, int realIPId) throws DcmInteractionException, RemoteException;

    public Integer removeServer(int loadBalancerId, int serverId, int sourceVIPId) throws DcmInteractionException, RemoteException;

    public Integer removeVirtualIP(int loadBalancerId, int vipId) throws DcmInteractionException, RemoteException;

    public void postAddRealIPToVirtualIP(int requestId) throws DcmInteractionException, RemoteException;

    public void postAddServer(int requestId) throws DcmInteractionException, RemoteException;

    public void postCreateVirtualIP(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveRealIPFromVirtualIP(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveServer(int requestId) throws DcmInteractionException, RemoteException;

    public void postRemoveVirtualIP(int requestId) throws DcmInteractionException, RemoteException;
}
