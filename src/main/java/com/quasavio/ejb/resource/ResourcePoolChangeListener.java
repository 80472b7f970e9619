package com.quasavio.ejb.resource;

/**
 * Notices of the spare pool manager, sent over JMS through the invocation factory: a server was
 * taken from a pool or given back to one.
 */
public interface ResourcePoolChangeListener {

    public static final Class ENCODER = ResourcePoolChangeEncoder.class;

    public static final Class DECODER = ResourcePoolChangeDecoder.class;

    public void allocateServerFromPool(int poolId, int serverId);

    public void releaseServerToPool(Integer poolId, int serverId);
}
