package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote FirewallComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IFirewallComponentProxy {

    public FirewallComponent create();

    public void remove();

    public Integer addACL(int firewallId, int aclId) throws DcmInteractionException;

    public Integer disableACL(int firewallId, int destinationNetworkInterfaceId, int aclId) throws DcmInteractionException;

    public Integer enableACL(int firewallId, int destinationNetworkInterfaceId, int aclId, int type) throws DcmInteractionException;

    public Integer removeACL(int firewallId, int aclId) throws DcmInteractionException;

    public void postAddACL(int requestId) throws DcmInteractionException;

    public void postDisableACL(int requestId) throws DcmInteractionException;

    public void postEnableACL(int requestId) throws DcmInteractionException;

    public void postRemoveACL(int requestId) throws DcmInteractionException;
}
