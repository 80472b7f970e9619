package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the LoadBalancerComponent session bean. The home is found through
 * LoadBalancerComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class LoadBalancerComponentProxy implements ILoadBalancerComponentProxy {

    private LoadBalancerComponent remote = null;

    public LoadBalancerComponent create() {
        try {
            remote = ((LoadBalancerComponentHome) EJBHomeFactory.getFactory().getHome(LoadBalancerComponentHome.class)).create();
            return remote;
        }
        catch (CreateException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void remove() {
        if (remote == null) {
            return;
        }
        try {
            remote.remove();
        }
        catch (RemoveException e) {
            throw new EJBException(e);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
        finally {
            remote = null;
        }
    }

    private LoadBalancerComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer addRealIPToVirtualIP(int loadBalancerId, int networkInterfaceId, int port, String protocol, double weight, int maxConnections, int destinationVIPId) throws DcmInteractionException {
        try {
            return getRemote().addRealIPToVirtualIP(loadBalancerId, networkInterfaceId, port, protocol, weight, maxConnections, destinationVIPId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer addServer(int loadBalancerId, int serverId, int destinationVIPId, int port, String protocol, double weight, int maxConnections) throws DcmInteractionException {
        try {
            return getRemote().addServer(loadBalancerId, serverId, destinationVIPId, port, protocol, weight, maxConnections);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createVirtualIP(int loadBalancerId, Integer clusterId, String virtualIpName, String virtualIpAddress, int inTcpPortFirst, int inTcpPortLast, int outTcpPort, String balancingAlgorithm) throws DcmInteractionException {
        try {
            return getRemote().createVirtualIP(loadBalancerId, clusterId, virtualIpName, virtualIpAddress, inTcpPortFirst, inTcpPortLast, outTcpPort, balancingAlgorithm);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeRealIPFromVirtualIP(int loadBalancerId, int realIPId) throws DcmInteractionException {
        try {
            return getRemote().removeRealIPFromVirtualIP(loadBalancerId, realIPId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeServer(int loadBalancerId, int serverId, int sourceVIPId) throws DcmInteractionException {
        try {
            return getRemote().removeServer(loadBalancerId, serverId, sourceVIPId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer removeVirtualIP(int loadBalancerId, int vipId) throws DcmInteractionException {
        try {
            return getRemote().removeVirtualIP(loadBalancerId, vipId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddRealIPToVirtualIP(int requestId) throws DcmInteractionException {
        try {
            getRemote().postAddRealIPToVirtualIP(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postAddServer(int requestId) throws DcmInteractionException {
        try {
            getRemote().postAddServer(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postCreateVirtualIP(int requestId) throws DcmInteractionException {
        try {
            getRemote().postCreateVirtualIP(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveRealIPFromVirtualIP(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveRealIPFromVirtualIP(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveServer(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveServer(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postRemoveVirtualIP(int requestId) throws DcmInteractionException {
        try {
            getRemote().postRemoveVirtualIP(requestId);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
