package com.quasavio.ejb.resource;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * Makes the call a ClusterChangeEncoder sent on the subscribed ClusterChangeListener.
 */
public class ClusterChangeDecoder implements MessageListener {
    private static Logger log = Logger.getLogger(ClusterChangeDecoder.class);

    private ClusterChangeListener listener;

    public ClusterChangeDecoder(ClusterChangeListener listener) {
        this.listener = listener;
    }

    public void onMessage(Message message) {
        try {
            MapMessage msg = (MapMessage) message;
            String method = msg.getString(ClusterChangeEncoder.METHOD);
            int clusterId = msg.getInt(ClusterChangeEncoder.CLUSTER_ID);
            if ("addServerToCluster".equals(method)) {
                listener.addServerToCluster(clusterId, msg.getInt(ClusterChangeEncoder.SERVER_ID));
            } else if ("removeServerFromCluster".equals(method)) {
                listener.removeServerFromCluster(clusterId, msg.getInt(ClusterChangeEncoder.SERVER_ID));
            } else if ("onClusterManagedEvent".equals(method)) {
                listener.onClusterManagedEvent(clusterId, msg.getBoolean(ClusterChangeEncoder.MANAGED));
            } else {
                log.warn("Unknown cluster change call " + method);
            }
        } catch (JMSException e) {
            log.error(e.getMessage(), e);
        }
    }
}
