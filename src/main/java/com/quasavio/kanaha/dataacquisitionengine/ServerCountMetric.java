package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.datacentermodel.DataAcquisitionEngineUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

/**
 * Returns the number of the servers in a particular cluster
 */
class ServerCountMetric extends MetricFilter
	implements DynamicSubscription 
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

    // logger
	private static TIOLogger log =		
		TIOLogger.getLogger(ServerCountMetric.class.getName());

	// the metric title
	private final static String name = "server-count";
	
	// number of servers
	private int count;

	// the owning builder
	private DataAcquisitionEngineImpl builder;

	// reads the initial server count of a cluster context and
	// subscribes to server changes
    ServerCountMetric(DataAcquisitionEngineImpl builder,
                      MetricContext context,
                      MetricFilter parent)
        throws SubscriptionException
	{
	    super(context, parent);
        

		DataAcquisitionEngineUC dcm = builder.getDcm();
		// Only cluster contexts are accepted; any other context is logged and rejected, and
		// nothing is registered.
		if (context.isCluster()) {
			// The count starts from the data center model and afterwards changes only through
			// addServer and removeServer.
			count = dcm.findNumberOfServersByClusterId(context.getId()); 
            // builder is set only in this branch, the only path that returns normally, so
            // removeDown always has it.
            this.builder = builder;
            builder.addDynamicSubscription(this);
		} else {
            String[] params = {
                    ServerCountMetric.name, context.toString()
                };
            log.errorMessage(
                    ErrorCode.COPPEZ044EdaeInvalidSubscriptionContext
                        .getName(), params);
			throw new SubscriptionException(
                    ErrorCode.COPPEZ044EdaeInvalidSubscriptionContext, 
                    params);
		}
	}

    /**
     * Removes itself from the dynamic subscription list.
     */
    public void removeDown()
    {
        builder.removeDynamicSubscription(this);
    }

	/**
	 * Always available
	 */
    public boolean available()
    {
        // Reported as available regardless of whether any server change has been seen.
        return true;
    }

    /**
     * returns the server count
     */
	public double value()
    {
        return count;
    }
	
	/**
	 * Adds the server to the count
	 */
	public void addServer(int appId, int clusterId, int serverId)
		throws SubscriptionException 
	{
        // The ids are not checked; every call moves the count by exactly one.
        updateCount(1);
	}
	
	/**
	 * Removes the server from the count
	 */
	public void removeServer(int appId, int clusterId, int serverId)
		throws SubscriptionException 
	{
        updateCount(-1);
	}

	/**
	 * Changes the server count by the given delta
	 */
	private void updateCount(int delta)
	{
		count+=delta;
	}   
    
    // returns an XML representation of this metric
    public String getXmlString() {
        return "<server-count context='" + context.toString() + "'/>";
    }
}
