/*
 * Reduces a collection of metrics to one number by taking the value of the first metric, in
 * iteration order, whose available() is true.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Collection;
import java.util.Iterator;

class FirstAvailableAggregator implements Aggregator {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /* Value of the first available metric, or 0.0 if none is available */
    public double value(Collection metrics) {
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            MetricFilter metric = (MetricFilter) i.next();
            // Later metrics are not inspected once one is available, so in an ordered collection
            // the earlier metrics take priority.
            if (metric.available()) return metric.value();
        }
        // An empty collection and a collection with no available metric both give 0.0, which
        // cannot be told apart from a real zero.
        return 0.0;
    }
}
