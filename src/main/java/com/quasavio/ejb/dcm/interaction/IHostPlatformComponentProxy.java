package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote HostPlatformComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface IHostPlatformComponentProxy {

    public HostPlatformComponent create();

    public void remove();

    public Integer allocateVirtualResource(int hostPlatformID, int serverID, int resourceRequirementID) throws DcmInteractionException;

    public Integer createVirtualServer(int hostPlatformID, int serverTemplateID, String name) throws DcmInteractionException;

    public Integer deallocateVirtualResource(int hostPlatformID, int resourceAllocationID) throws DcmInteractionException;

    public Integer destroyVirtualServer(int hostPlatformID, int serverID) throws DcmInteractionException;

    public void postDeallocateVirtualResource(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException;

    public void postDestroyVirtualServer(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException;

    public void postExpandResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException;

    public void postReduceResourceAllocation(int deploymentRequestID, boolean successfulRequest) throws DcmInteractionException;

    public Integer expandResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException;

    public Integer reduceResourceAllocation(int hostPlatformID, int resourceAllocationID, int howMany, double size) throws DcmInteractionException;
}
