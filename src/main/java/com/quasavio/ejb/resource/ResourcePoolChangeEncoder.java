package com.quasavio.ejb.resource;

import com.quasavio.kanaha.jms.invocation.EncoderBase;

import javax.ejb.EJBException;
import javax.jms.JMSException;
import javax.jms.MapMessage;

/**
 * Sends the calls of ResourcePoolChangeListener over the invocation topic: one map message per
 * call with the method name, the pool id (absent for a null pool) and the server id;
 * ResourcePoolChangeDecoder makes the call again on the subscriber.
 */
public class ResourcePoolChangeEncoder extends EncoderBase implements ResourcePoolChangeListener {

    static final String METHOD = "method";
    static final String POOL_ID = "poolId";
    static final String SERVER_ID = "serverId";

    public void allocateServerFromPool(int poolId, int serverId) {
        send("allocateServerFromPool", new Integer(poolId), serverId);
    }

    public void releaseServerToPool(Integer poolId, int serverId) {
        send("releaseServerToPool", poolId, serverId);
    }

    private void send(String method, Integer poolId, int serverId) {
        try {
            MapMessage msg = createMapMessage();
            msg.setString(METHOD, method);
            if (poolId != null) {
                msg.setInt(POOL_ID, poolId.intValue());
            }
            msg.setInt(SERVER_ID, serverId);
            deliver(msg);
        } catch (JMSException e) {
            throw new EJBException(e);
        }
    }
}
