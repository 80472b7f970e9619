/*
 * Averages the values of the available filters in a collection and skips the unavailable ones.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Collection;
import java.util.Iterator;

class AverageAggregator implements Aggregator {

    public double value(Collection metrics) {
        double sum = 0.0;
        int count = 0;
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            MetricFilter metric = (MetricFilter)i.next();
            if (metric.available()) {
                sum += metric.value();
                ++count;
            }
        }
        // With no available filter the result is 0.0; values 2 and 4 plus one unavailable filter
        // give 3.0.
        return count > 0 ? sum / count : 0.0;
    }
}
