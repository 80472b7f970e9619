package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote PostDCMInteractionRequest methods without RemoteException, so callers handle
 * only the business exceptions.
 */
public interface IPostDCMInteractionRequestProxy {

    public PostDCMInteractionRequest create();

    public void remove();

    public void dispatch(long deploymentRequestId, boolean successfulRequest) throws DcmInteractionException;
}
