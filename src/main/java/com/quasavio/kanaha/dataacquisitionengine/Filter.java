package com.quasavio.kanaha.dataacquisitionengine;

/**
 * Base class for filters in the DataAcquisitionEngine filter network.
 */
abstract class Filter extends MetricFilter {
 
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    /**
     * The child stays null until setChild() is called; removeDown() and available() need it set.
     */
    protected MetricFilter child = null; // Child in the filter network
    
    public Filter(MetricContext context, MetricFilter parent) {
        super(context, parent);
    }

    /**
     * Default implementation just cascades the call on to the
     * child filters; override to do the real work.
     */
    public void removeDown() {
        child.removeDown();
    }
    
    /**
     * Default implementation just cascades the call on to the
     * child filters; override to do the real work.
     */
    public boolean available() {
        return child.available();
    }
    
    public MetricFilter getChild() {
        return child;
    }
    /**
     * Also points the child's parent back at this filter, so links go both ways.
     */
    public void setChild(MetricFilter child) {
        this.child = child;
        child.setParent(this);
    }
}
