package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Interface to a Subscription that is for a Cluster, meaning that the contents of the
 * Cluster can be varied over time.
 */
interface DynamicSubscription {

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /**
     * The context the subscription was made for.
     */
    public abstract MetricContext getContext();
    
    /**
     * Adds a server to the subscribed cluster after the subscription exists.
     */
    public abstract void addServer(int applicationId, int clusterId, int serverId)
            throws SubscriptionException;
    
    /**
     * Removes a server from the subscribed cluster.
     */
    public abstract void removeServer(int applicationId, int clusterId, int serverId)
            throws SubscriptionException;

}
