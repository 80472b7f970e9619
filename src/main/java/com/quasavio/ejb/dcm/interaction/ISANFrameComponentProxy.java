package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SANFrameComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface ISANFrameComponentProxy {

    public SANFrameComponent create();

    public void remove();

    public void postCreateStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postLunMasking(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postLunUnMasking(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postRemoveStorageVolume(int requestId, boolean successfulRequest) throws DcmInteractionException;

    public void postUnMapVolumeToFA(int requestId, boolean successfulRequest) throws DcmInteractionException;
}
