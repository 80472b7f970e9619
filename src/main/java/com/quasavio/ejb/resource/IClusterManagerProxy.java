package com.quasavio.ejb.resource;

import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

/**
 * Mirrors the remote ClusterManager methods without RemoteException, so callers handle only the
 * business exceptions.
 */
public interface IClusterManagerProxy {

    public ClusterManager create();

    public void remove();

    public void addServer(int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException;

    public void removeServer(int serverId) throws ObjectNotFoundException;
}
