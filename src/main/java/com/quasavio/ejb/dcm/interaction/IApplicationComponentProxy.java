package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote ApplicationComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface IApplicationComponentProxy {

    public ApplicationComponent create();

    public void remove();

    public Integer deploy(int applicationId) throws DcmInteractionException;

    public Integer disruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException;

    public Integer nonDisruptiveUpgrade(int appId, Integer patchId) throws DcmInteractionException;
}
