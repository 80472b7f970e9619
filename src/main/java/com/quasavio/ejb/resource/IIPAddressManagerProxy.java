package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote IPAddressManager methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IIPAddressManagerProxy {

    public IPAddressManager create();

    public void remove();

    public String allocateIpaddress(int subnetworkId, int nicId) throws ObjectNotFoundException, InsufficientResourcesException;
}
