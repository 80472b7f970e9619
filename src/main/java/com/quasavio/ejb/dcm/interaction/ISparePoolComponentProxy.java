package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote SparePoolComponent methods without RemoteException, so callers handle only
 * the business exceptions.
 */
public interface ISparePoolComponentProxy {

    public SparePoolComponent create();

    public void remove();

    public Integer cleanupServer(int poolId, int serverId) throws DcmInteractionException;

    public Integer initializeServer(int poolId, int serverId) throws DcmInteractionException;
}
