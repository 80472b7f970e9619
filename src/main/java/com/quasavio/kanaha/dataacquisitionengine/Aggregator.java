/*
 * Reduces a collection of metric filters to a single double.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.Collection;

interface Aggregator {

    double value( Collection metrics );

}
