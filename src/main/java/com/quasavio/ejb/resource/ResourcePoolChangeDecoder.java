package com.quasavio.ejb.resource;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * Makes the call a ResourcePoolChangeEncoder sent on the subscribed ResourcePoolChangeListener.
 */
public class ResourcePoolChangeDecoder implements MessageListener {
    private static Logger log = Logger.getLogger(ResourcePoolChangeDecoder.class);

    private ResourcePoolChangeListener listener;

    public ResourcePoolChangeDecoder(ResourcePoolChangeListener listener) {
        this.listener = listener;
    }

    public void onMessage(Message message) {
        try {
            MapMessage msg = (MapMessage) message;
            String method = msg.getString(ResourcePoolChangeEncoder.METHOD);
            int serverId = msg.getInt(ResourcePoolChangeEncoder.SERVER_ID);
            Integer poolId = msg.itemExists(ResourcePoolChangeEncoder.POOL_ID)
                ? new Integer(msg.getInt(ResourcePoolChangeEncoder.POOL_ID)) : null;
            if ("allocateServerFromPool".equals(method)) {
                listener.allocateServerFromPool(poolId.intValue(), serverId);
            } else if ("releaseServerToPool".equals(method)) {
                listener.releaseServerToPool(poolId, serverId);
            } else {
                log.warn("Unknown resource pool change call " + method);
            }
        } catch (JMSException e) {
            log.error(e.getMessage(), e);
        }
    }
}
