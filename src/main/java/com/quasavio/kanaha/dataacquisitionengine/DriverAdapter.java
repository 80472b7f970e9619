/*
 * Wraps one Driver so the engine can poll it, track cancel and suspend flags on it, and feed the
 * DriverMetric leaves registered against it. In each cycle, preparePoll clears every leaf's
 * availability and then prepares the driver. run() has the driver collect its data; a
 * DriverException is logged as a warning instead of being thrown. pollMetrics then lets each leaf
 * read its value from the driver. Removing the last leaf cancels the adapter, which also
 * unregisters it from the engine. Reading the driver's XML, preparing and cancelling lock the
 * driver instance, and refreshDriver can swap that instance through the volatile field.
 */
package com.quasavio.kanaha.dataacquisitionengine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Wrapper around Driver objects so that the Data Acquisition Engine can identify when a Driver has
 * been cancelled or suspended. It also provides a mechanism so that clients can publish 
 * derivative (or leaf) metrics.
 */
class DriverAdapter implements Runnable {
    
    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor\n5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\nAll Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
    
    protected static Logger log = Logger.getLogger(DriverAdapter.class);
    
    private boolean cancelled;
    private boolean suspended;
    private DataAcquisitionEngineImpl builder;
    /**
     * Volatile so that a driver swapped in by refreshDriver is seen by threads reading the field
     * later; run() reads it only once per poll.
     */
    protected volatile Driver driver;
    /**
     * Leaf metrics fed by this driver; they are added through DriverMetric.newInstance and removed
     * through DriverMetric.removeDown.
     */
    private Collection metrics = new ArrayList();
    
    public DriverAdapter(DataAcquisitionEngineImpl builder, Driver driver) {
        this.builder = builder;
        this.driver = driver;
        log.info("Created " + getXmlString());
    }
    
    public Collection getMetrics() {
        return metrics;
    }
        
    public synchronized void addMetric(DriverMetric metric) {
        metrics.add(metric);
    }
    
    public void removeMetric(DriverMetric metric) {
        metrics.remove(metric);
        // Once the last leaf has been removed, the adapter cancels itself, which also removes it
        // from the engine through removeDriverAdapter.
        if (metrics.size() <= 0) cancel();
    }
    
    public void refreshDriver() {
        // Swaps in a fresh copy of the driver for the same context. A poll already running in
        // run() keeps using the instance it captured.
        Driver fresh = driver.cloneInstance();
        fresh.setContext(driver.getContext());
        driver = fresh;
    }
    
    public void run() {
    	
        Driver lDriver = driver; /* operate on local reference in case driver is replaced */
        
        /*
         * Collect the data
         */
        try {
        	// Only DriverException is caught here; any other exception from poll() leaves run().
        	lDriver.poll();
        } catch (DriverException exc) {
            String message = exc.getMessage();
            if (exc.getCause() != null) {
                // A message "a" with cause message "b" is logged as "a| Nested exception:b".
                message += "| Nested exception:" + exc.getCause().getMessage();
            }
            log.warn(message);
        }
    }
    
    public void preparePoll() {
        
        // Every leaf is marked unavailable before the driver is prepared, so a leaf only reports
        // available after a later pollMetrics call that succeeds for it.
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            DriverMetric metric = (DriverMetric) i.next();
            metric.preparePoll();
        }
        
        synchronized (driver) {
            driver.preparePoll();
        }	
    }
    
    public void pollMetrics() {
        
        /* Cascade the leafs */
        Iterator i = metrics.iterator();
        while (i.hasNext()) {
            DriverMetric metric = (DriverMetric) i.next();
            metric.poll();
        }
    }
    
    public void cancel() {
        log.info("Cancelled " + getXmlString());
        // The driver's own cancel is called only when it is not running; the cancelled flag and
        // the removal from the engine happen in both cases.
        if (!isRunning()) {
            synchronized (driver) {
                driver.cancel();
            }
        }
        cancelled = true;
        builder.removeDriverAdapter(this);
    }
    
    public void suspend() {
        log.info("Suspened " + getXmlString());
        suspended = true;
    }
    
    public void resume() {
        log.info("Resumed " + getXmlString());
        suspended = false;
    }
    
    public boolean isRunning() {
        return driver.isRunning();
    }
    
    public boolean isCancelled() {
        return cancelled;
    }
    
    public boolean isSuspended() {
        return suspended;
    }
    
    public String getName() {
        return driver.getName();
    }
    
    public DriverException getFailure() {
        return driver.getFailure();
    }
    
    public MetricContext getContext() {
        return driver.getContext();
    }
    
    public int getSuccessCount() {
        return driver.getSuccessCount();
    }
    
    private String getXmlString() {
        // Locks the driver so its XML is not built while another thread holds the same driver
        // lock.
        synchronized (driver) {
            return driver.getXmlString();
        }
    }
}
