package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote DiscoveryComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface IDiscoveryComponentProxy {

    public DiscoveryComponent create();

    public void remove();

    public Integer discover(int discoveryId) throws DcmInteractionException;

    public void postCheckStatus(int requestId) throws DcmInteractionException;

    public void postDiscover(int requestId) throws DcmInteractionException;

    public void postDrift(int requestId) throws DcmInteractionException;

    public void postStart(int requestId) throws DcmInteractionException;

    public void postStop(int requestId) throws DcmInteractionException;

    public void postUpdate(int requestId) throws DcmInteractionException;
}
