/*
 * Leaf metric whose value comes from a DriverAdapter's driver. Prototypes are built with only a
 * name and an expected context type. newInstance clones a prototype, fills in the context, parent
 * and adapter, and registers the clone with that adapter. On each cycle preparePoll marks the
 * metric unavailable. poll then calls the subclass's pollDriver and stores the result as
 * available, or leaves the metric unavailable if pollDriver throws NoSuchElementException.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.NoSuchElementException;

import org.apache.log4j.Logger;

/**
 * Published metric that gets its data from a Driver
 */
abstract class DriverMetric extends MetricFilter implements Cloneable {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    private static Logger log = Logger.getLogger(DriverMetric.class);
    
    protected DriverAdapter adapter;
    private String name;
    private double value;
    private boolean available;
    private final int expectedContextType;
    
    /**
     * Construct a DriverMetric without context, parent or adapter
     */
    public DriverMetric(String name, int expectedContextType) {
        super(null, null);
        this.name = name;
        this.expectedContextType = expectedContextType;
    }
    
    public DriverMetric newInstance(MetricContext context, 
                                    MetricFilter parent, 
                                    DriverAdapter adapter)
            throws SubscriptionException {
        DriverMetric metric = null;
    	try {
    		// Object.clone copies fields shallowly, so the copy shares the prototype's name and
    		// expected type, and only the three fields set below differ per instance; if cloning
    		// fails, the error is logged and null is returned.
    		metric = (DriverMetric) clone();
            metric.context = context;
    	    metric.parent = parent;
    	    metric.adapter = adapter;
    	    adapter.addMetric(metric);
    	} catch (CloneNotSupportedException exc) {
    		log.error("Unexpected exception", exc);
    	}
        return metric;
    }
    
    public void removeDown() {
        // Unregisters this leaf from its adapter; if it was the last one, the adapter cancels
        // itself.
        adapter.removeMetric(this);
    }
    
    public void poll() {
        try {
            value = pollDriver();
            available = true;
        } catch (NoSuchElementException exc) {
            // On NoSuchElementException the old value is kept but reported as unavailable.
            available = false;
        }
    }
    
    public void preparePoll() {
        available = false;
    }

    /**
     * Method implemented by subclasses. The poll() method will call pollDriver()
     * and interpret a NoSuchElementException as saying that the value is not available.
     * @return the metric value.
     */
    protected abstract double pollDriver();
    
    public double value() {
        return value;
    }
    
    public boolean available() {
        return available;
    }
    
    public String getXmlString() {
        // A null context gives an empty context attribute; the driver's own XML is nested inside
        // the element.
        String out = "<driver-metric name='" + name + "' context='" +
        		     (context != null ? context.toString() : "") + "'>";
        out += adapter.driver.getXmlString();
        out += "</driver-metric>";
        return out;
    }
}
