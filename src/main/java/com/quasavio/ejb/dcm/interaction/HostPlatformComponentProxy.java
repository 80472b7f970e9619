package com.quasavio.ejb.dcm.interaction;

import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

/**
 * Client side of the HostPlatformComponent session bean. The home is found through
 * HostPlatformComponentHome.COMP_NAME by the caching EJBHomeFactory; the remote object is created
 * on first use and kept, and every call is forwarded to it. Callers see the bean's business
 * exceptions only: a naming, create, remove or remote failure becomes an EJBException.
 */
public class HostPlatformComponentProxy implements IHostPlatformComponentProxy {

    private HostPlatformComponent remote = null;

    public HostPlatformComponent create() {
        try {
            remote = ((HostPlatformComponentHome) EJBHomeFactory.getFactory().getHome(HostPlatformComponentHome.class)).create();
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

    private HostPlatformComponent getRemote() {
        return (remote != null) ? remote : create();
    }

    public Integer allocateVirtualResource(int hostPlatformID, int serverID, int resourceRequirementID) throws DcmInteractionException {
        try {
            return getRemote().allocateVirtualResource(hostPlatformID, serverID, resourceRequirementID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer createVirtualServer(int hostPlatformID, int serverTemplateID, String name) throws DcmInteractionException {
        try {
            return getRemote().createVirtualServer(hostPlatformID, serverTemplateID, name);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer deallocateVirtualResource(int hostPlatformID, int resourceAllocationID) throws DcmInteractionException {
        try {
            return getRemote().deallocateVirtualResource(hostPlatformID, resourceAllocationID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer destroyVirtualServer(int hostPlatformID, int serverID) throws DcmInteractionException {
        try {
            return getRemote().destroyVirtualServer(hostPlatformID, serverID);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDeallocateVirtualResource(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postDeallocateVirtualResource(deploymentRequestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postDestroyVirtualServer(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postDestroyVirtualServer(deploymentRequestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postExpandResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postExpandResourceAllocation(deploymentRequestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public void postReduceResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException {
        try {
            getRemote().postReduceResourceAllocation(deploymentRequestID, successfulRequest);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer expandResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException {
        try {
            return getRemote().expandResourceAllocation(hostPlatformID, resourceAllocationID, howMany, size);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Integer reduceResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException {
        try {
            return getRemote().reduceResourceAllocation(hostPlatformID, resourceAllocationID, howMany, size);
        }
        catch (RemoteException e) {
            throw new EJBException(e);
        }
    }
}
