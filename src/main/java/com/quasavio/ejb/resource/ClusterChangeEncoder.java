package com.quasavio.ejb.resource;

import com.quasavio.kanaha.jms.invocation.EncoderBase;

import javax.ejb.EJBException;
import javax.jms.JMSException;
import javax.jms.MapMessage;

/**
 * Sends the calls of ClusterChangeListener over the invocation topic: one map message per call,
 * holding the method name and its arguments; ClusterChangeDecoder makes the call again on the
 * subscriber.
 */
public class ClusterChangeEncoder extends EncoderBase implements ClusterChangeListener {

    static final String METHOD = "method";
    static final String CLUSTER_ID = "clusterId";
    static final String SERVER_ID = "serverId";
    static final String MANAGED = "managed";

    public void addServerToCluster(int clusterId, int serverId) {
        send("addServerToCluster", clusterId, serverId);
    }

    public void removeServerFromCluster(int clusterId, int serverId) {
        send("removeServerFromCluster", clusterId, serverId);
    }

    public void onClusterManagedEvent(int clusterId, boolean managed) {
        try {
            MapMessage msg = createMapMessage();
            msg.setString(METHOD, "onClusterManagedEvent");
            msg.setInt(CLUSTER_ID, clusterId);
            msg.setBoolean(MANAGED, managed);
            deliver(msg);
        } catch (JMSException e) {
            throw new EJBException(e);
        }
    }

    private void send(String method, int clusterId, int serverId) {
        try {
            MapMessage msg = createMapMessage();
            msg.setString(METHOD, method);
            msg.setInt(CLUSTER_ID, clusterId);
            msg.setInt(SERVER_ID, serverId);
            deliver(msg);
        } catch (JMSException e) {
            throw new EJBException(e);
        }
    }
}
