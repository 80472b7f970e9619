/*
 * Combines several child metric filters into one value through a pluggable Aggregator. The
 * constructor registers the filter with the engine as a dynamic subscription, then builds one
 * child filter through childInfo for each context the ChildFactory lists; addServer can add more
 * children later. Each child is tracked twice, as a filter in metrics and as its context in
 * children, and removeUp and removeDown keep both in step.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AggregatingFilter extends MetricFilter
  implements DynamicSubscription {

    public static final int AVERAGE = 1;
    public static final int SUMMARY = 2;

    protected MetricInfo childInfo;
    /**
     * Contexts already covered, checked before a child is built so that duplicates are skipped.
     */
    protected Set children = new HashSet();
    protected List metrics = new ArrayList();
    protected DataAcquisitionEngineImpl builder;
    protected Aggregator aggregator;
    protected ChildFactory factory;

    public AggregatingFilter( DataAcquisitionEngineImpl builder,
                              MetricContext context,
                              MetricFilter parent,
                              MetricInfo childInfo,
                              Aggregator aggregator,
                              ChildFactory factory )
      throws SubscriptionException {

        super(context, parent);
        this.builder = builder;
        this.childInfo = childInfo;
        this.aggregator = aggregator;
        this.factory = factory;

        // Registration comes before the children are built, and removeDown undoes it.
        builder.addDynamicSubscription(this);
        addChildren(factory.getChildren());
    }

    /**
     * Detach a child filter from this aggregator
     */
    public void removeUp(MetricFilter child) {
        metrics.remove(child);
        children.remove(child.getContext());
        child.setParent(null);
    }

    /**
     * Unregisters from the engine, then tears down each child recursively before clearing both
     * collections.
     */
    public void removeDown() {
        builder.removeDynamicSubscription(this);
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            MetricFilter metric = (MetricFilter)i.next();
            metric.removeDown();
        }
        metrics.clear();
        children.clear();
    }

    public double value() {
        return aggregator.value(metrics);
    }

    public boolean available() {
        // True once any child exists, even if no child is itself available.
        return metrics.size() > 0;
    }

    public void addServer(int appId, int clusterId, int serverId)
      throws SubscriptionException {

        // addChild ignores a null context, so a factory with no type-3 child for this id adds
        // nothing.
        MetricContext childContext = factory.getChild(3, serverId);
        addChild(childContext);
    }
    public void removeServer(int appId, int clusterId, int serverId)
      throws SubscriptionException {

    }

    private void addChildren(Collection children)
      throws SubscriptionException {

        Iterator i = children.iterator();
        while (i.hasNext()) {
            addChild((MetricContext)i.next());
        }
    }
    private void addChild(MetricContext childContext)
      throws SubscriptionException {

        // A context equal to one already held is skipped, so repeated notices for the same server
        // give one child. If newMetric throws, neither collection changes.
        if (childContext != null && !children.contains(childContext)) {
            MetricFilter child = childInfo.newMetric(builder, this, childContext);
            metrics.add(child);
            child.setParent(this);
            children.add(childContext);
        }
    }
    public String getXmlString() {
        // count includes every child, available or not; two children give count='2' followed by
        // both child strings.
        String out = "<aggregator context='" + context.toString() + "'" +
                       " count='" + metrics.size() + "'>";
        Iterator i = metrics.iterator();
        while(i.hasNext()) {
            MetricFilter metric = (MetricFilter)i.next();
            out += metric.getXmlString();
        }
        out += "</aggregator>";
        return out;
    }

}
