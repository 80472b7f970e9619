package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Collection;
import java.util.Iterator;

/**
 * Aggregates the values from a set of metrics to a sum.
 * Calling with 0 metrics will return 0.0.
 */
class SummaryAggregator implements Aggregator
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
       
    // if set to true, then only available metrics will be counted
    // in the sum. otherwise all metrics regardless of availability.
    boolean availableOnly = false;
    
    /**
     * Creates a SummaryAggregator object
     */
    SummaryAggregator()
    {
        // only available metrics are summed
        availableOnly = true;
    }
    
    /**
     * Returns the sum of all values of the metrics in the collection
     */
    public double value(Collection metrics)
    {
        // Empty input returns 0.0; a null collection fails on size().
        if (metrics.size()<=0) return 0.0;
        double sum=0.0;
        MetricFilter metric;
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            metric = (MetricFilter) i.next();
            // The constructor sets availableOnly, so unavailable metrics are skipped: values 2, 5
            // and 7 with 5 unavailable sum to 9. Each element must be a MetricFilter.
            if (availableOnly && !metric.available()) {
                continue;
            }
            sum+=metric.value();
        }
        return sum;
    }
}
