package com.quasavio.ejb.dcm.interaction;

/**
 * Mirrors the remote RouterComponent methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IRouterComponentProxy {

    public RouterComponent create();

    public void remove();

    public Integer createRoute(int routerId, int networkInterfaceId, int subnetworkId, String gateway) throws DcmInteractionException;

    public Integer removeRoute(int routerId, int routeId) throws DcmInteractionException;

    public void postCreateRoute(int requestId) throws DcmInteractionException;

    public void postRemoveRoute(int requestId) throws DcmInteractionException;
}
