/*
 * Describes an aggregating metric, under the name "aggregator", for one context type. It holds the
 * child description, child factory and aggregator, and every AggregatingFilter it creates shares
 * these same instances.
 */
package com.quasavio.kanaha.dataacquisitionengine;

class AggregatingFilterInfo extends MetricInfo {


    MetricInfo childInfo;
    ChildFactory childFactory;
    Aggregator aggregator;

    AggregatingFilterInfo( int contextType,
                           MetricInfo childrenInfo,
                           ChildFactory childFactory,
                           Aggregator aggregator) {
        super(contextType, "aggregator");
        this.childInfo = childrenInfo;
        this.childFactory = childFactory;
        this.aggregator = aggregator;
    }

    MetricFilter newMetric( DataAcquisitionEngineImpl builder,
                            MetricFilter parent,
                            MetricContext context )
      throws SubscriptionException {
        // The context becomes the new filter's own; its children come from the stored factory, not
        // from this context.
        return
          new AggregatingFilter( builder,
                                 context,
                                 parent,
                                 childInfo,
                                 aggregator,
                                 childFactory );
    }
}
