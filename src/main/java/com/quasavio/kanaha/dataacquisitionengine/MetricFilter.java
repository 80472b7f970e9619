package com.quasavio.kanaha.dataacquisitionengine;

/**
 * A MetricFilter forms the core of the metric subscription tree.
 * Each MetricFilter is associated wih a specific metric. Multiple
 * filters can be chained to create new metrics.
 */
abstract class MetricFilter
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
    
    // parent filter
    protected MetricFilter parent;
    
    // context for this filter
    protected MetricContext context;
    
    /**
     * Creates a filter with the specified context and parent.
     */
    protected MetricFilter(MetricContext context, MetricFilter parent) 
    {
        this.context  = context;
        this.parent   = parent;
    }
    
    /**
     * Creates a filter with the same context and parent
     * as the given filter.
     */
    protected MetricFilter(MetricFilter child) 
    {
        // Copies the given filter's context and parent; the given filter is not itself linked as
        // parent or child of the new one.
        this.context = child.context;
        this.parent = child.parent;
    }

    /**
     * Returns the context of the metric associated with this filter
     */
    public MetricContext getContext()
    {
        return context;
    }
    
    /**
     * Returns the parent of this filter
     */
    public MetricFilter getParent()
    {
        return parent;
    }
    
    /**
     * Sets the parent of this filter
     */
    public void setParent(MetricFilter parent)
    {
        // Only this link changes; the old parent is not notified here.
        this.parent = parent;
    }
    
    /**
     * When invoked by a child, calls removeUp() on the parent
     * of this filter, if there is one.
     *
     * @see #removeDown()
     */
    public void removeUp(MetricFilter child)
    {
        // Passes itself as the child, so the call climbs one parent at a time and stops at the
        // filter with no parent. The child argument is not used here.
        if (parent!=null) parent.removeUp(this);
    }

    /**
     * Invoked to remove this filter from the tree.
     *
     * @see #removeUp(MetricFilter)
     */
    public abstract void removeDown();
    
    /**
     * Determines if the metric associated with this filter is available.
     * The outcome is a function of all the filters up the chain.
     */
    public abstract boolean available();
    
    /**
     * Returns the metric value of this filter.
     */
    public abstract double value();
    
    /**
     * Returns an XML representation of this filter
     */
    public abstract String getXmlString();
}
