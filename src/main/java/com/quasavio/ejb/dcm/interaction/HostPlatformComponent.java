package com.quasavio.ejb.dcm.interaction;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the HostPlatformComponent session bean (HostPlatformComponentBean): its
 * business methods as clients call them, each also declaring RemoteException.
 */
public interface HostPlatformComponent extends EJBObject {

    public Integer allocateVirtualResource(int hostPlatformID, int serverID, int resourceRequirementID) throws DcmInteractionException, RemoteException;

    public Integer createVirtualServer(int hostPlatformID, int serverTemplateID, String name) throws DcmInteractionException, RemoteException;

    public Integer deallocateVirtualResource(int hostPlatformID, int resourceAllocationID) throws DcmInteractionException, RemoteException;

    public Integer destroyVirtualServer(int hostPlatformID, int serverID) throws DcmInteractionException, RemoteException;

    public void postDeallocateVirtualResource(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postDestroyVirtualServer(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postExpandResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public void postReduceResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException, RemoteException;

    public Integer expandResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException, RemoteException;

    public Integer reduceResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException, RemoteException;
}
