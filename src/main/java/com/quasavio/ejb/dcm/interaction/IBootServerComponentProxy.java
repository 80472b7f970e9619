package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote BootServerComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface IBootServerComponentProxy {

    public BootServerComponent create();

    public void remove();

    public void postInstallImage(int requestID) throws DcmInteractionException;

    public void postUploadImage(int requestID) throws DcmInteractionException;
}
