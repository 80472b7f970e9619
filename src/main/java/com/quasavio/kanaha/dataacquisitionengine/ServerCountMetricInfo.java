/*
 * Describes the server count metric under the ClusterDriver.NUMBER_OF_SERVERS name and builds a
 * ServerCountMetric filter for each subscription.
 */
package com.quasavio.kanaha.dataacquisitionengine;

/**
 * provides the server count metric for a server cluster.
 */
class ServerCountMetricInfo extends MetricInfo
{
    public static final String IBM_COPYRIGHT = 
            "Licensed Materials - Property of Example\n" +
            "5724-F75\n" +
            "(C) Copyright Example Corp.  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule " +
            "Contract with Example Corp.";

    /**
     * Create new server count metric info
     */
    ServerCountMetricInfo() {
        super(2, ClusterDriver.NUMBER_OF_SERVERS);
    }

    MetricFilter newMetric(
            DataAcquisitionEngineImpl       builder,
            MetricFilter                    parent,
            MetricContext                   context)
        throws SubscriptionException
    {
        // The constructor takes context before parent, the reverse of this method's order. It
        // throws a SubscriptionException for any non-cluster context, and otherwise reads the
        // cluster's server count and registers a dynamic subscription.
        return new ServerCountMetric(builder, context, parent);
    }
}
