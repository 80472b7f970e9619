package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote FCFabricComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IFCFabricComponentProxy {

    public FCFabricComponent create();

    public void remove();

    public void postAddZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postCreateZone(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveZone(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveZoneMembers(int requestId, boolean successfulRequest) throws DcmInteractionException;
}
