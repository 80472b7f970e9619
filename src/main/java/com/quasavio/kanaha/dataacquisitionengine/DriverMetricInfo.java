/*
 * Turns a metric name into DriverMetric instances bound to a driver adapter. A static table holds
 * three prototypes: cluster arrival rate and response time, and server CPU utilization. Each reads
 * its value from the adapter's current driver, cast to ClusterDriver or ServerDriver, while
 * holding that driver's lock. The constructor looks up the prototype by name and rejects unknown
 * names by logging and throwing a SubscriptionException. newMetric asks the engine for the adapter
 * matching this cluster id and the context, then clones the prototype into it.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Metric info that creates driver metrics from a set of named prototypes.
 */
class DriverMetricInfo extends MetricInfo {
    
    public static final String IBM_COPYRIGHT = 
    "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
    "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    private static TIOLogger log = TIOLogger.getLogger(DriverMetricInfo.class.getName());

    private int clusterId;
    private DriverMetric prototype;
    
    /**
     * Shared by every instance and filled once in the static block below; the keys are the
     * driver's metric-name constants.
     */
    private static Map prototypes = new HashMap();
    
    static {
        
        prototypes.put(ClusterDriver.ARRIVAL_RATE, 
        	           new DriverMetric(ClusterDriver.ARRIVAL_RATE, MetricContext.CLUSTER) {
              			   protected double pollDriver() throws NoSuchElementException {
              			       double arrivalRate;
              			       // Holding the driver's lock keeps this read from overlapping other
              			       // code that locks the same driver, such as preparePoll, cancel or
              			       // building the XML.
              			       synchronized (adapter.driver) {
                                   // If the adapter's driver is not a ClusterDriver, this cast
                                   // throws ClassCastException, which poll() does not treat as
                                   // "unavailable".
                                   arrivalRate = ((ClusterDriver) adapter.driver).getArrivalRate();
              			       }
              			       return arrivalRate;
              			   }
        				   }
        );

        prototypes.put(ClusterDriver.RESPONSE_TIME, 
    	           new DriverMetric(ClusterDriver.RESPONSE_TIME, MetricContext.CLUSTER) {
          			   protected double pollDriver() throws NoSuchElementException {
          			       double responseTime;
          			       synchronized (adapter.driver) {
          			           responseTime = ((ClusterDriver) adapter.driver).getResponseTime();
          			       }
          			       return responseTime;
          			   }
    				   }
        );
        
        prototypes.put(ServerDriver.CPU_UTILIZATION, 
 	           new DriverMetric(ServerDriver.CPU_UTILIZATION, MetricContext.SERVER) {
       			   protected double pollDriver() throws NoSuchElementException {
       			       double cpuUtilization;
       			       synchronized (adapter.driver) {
                           // Same pattern as the cluster metrics, but the driver must be a
                           // ServerDriver.
                           cpuUtilization = ((ServerDriver) adapter.driver).getCpuUtilization();
       			       }
       			       return cpuUtilization;
       			   }
 				   }
     );     
    }
    
    DriverMetricInfo(int clusterId, int contextType, String name) throws SubscriptionException {
        super(contextType, name);
        this.clusterId = clusterId;
        prototype = (DriverMetric) prototypes.get(name);
        if (prototype == null) {
        	// getTypeName indexes a fixed table, so contextType must lie between 0 and 3 for this
        	// error path to build its parameters.
        	String[] params = {name, MetricContext.getTypeName(contextType)};
			log.errorMessage(
				ErrorCode.COPPEZ049EdaeUknownMetric.getName(),
				params);
            throw new SubscriptionException(ErrorCode.COPPEZ049EdaeUknownMetric, params);
        }
    }
    
    MetricFilter newMetric(DataAcquisitionEngineImpl builder, 
                           MetricFilter parent, 
                           MetricContext context)
            throws SubscriptionException {
        // The adapter is chosen by the cluster id given at construction together with the
        // requested context.
        DriverAdapter adapter = builder.getDriverAdapter(clusterId, context);
        return prototype.newInstance(context, parent, adapter);        
    }
}
