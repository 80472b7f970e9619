package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * This is a value object representing a snapshot of the last collected
 * metric value for a single system.
 */
public class MetricSnapshot {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
    
    /**
     * SystemId of the system associated with the value contained in this object.
     */
    private int systemId = 0;
    
    /**
     * Timestamp associated with the last collected metric value.
     */
    private Date timestamp = null;
    
    /**
     * The metric value last collected for the system identified by systemId.
     */
    private double value = Double.NaN;
    
    /**
     * Default empty constructor.
     */
    public MetricSnapshot() {
        
    }
    
    /**
     * Generic constructor for setting the values of the class.
     */
    public MetricSnapshot(int systemId, Date timestamp, double value) {
        this.systemId = systemId;
        this.timestamp = timestamp;
        this.value = value;
    }
    
    
    
    

    /**
     * @return
     */
    public int getSystemId() {
        return systemId;
    }
    
    /**
     * @return
     */
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * @return
     */
    public double getValue() {
        // This is NaN until a value is set, so callers can test it with Double.isNaN.
        return value;
    }

    /**
     * @param systemIdValue
     */
    public void setSystemId(int systemIdValue) {
        systemId = systemIdValue;
    }

    /**
     * @param date
     */
    public void setTimestamp(Date date) {
        timestamp = date;
    }

    /**
     * @param doubleValue
     */
    public void setValue(double doubleValue) {
        value = doubleValue;
    }

    /**
     * Returns Long.MAX_VALUE if never collected.  Returns the milliseconds since collection otherwise.
     * @return
     */
    public long getAge() {
        // A null timestamp means nothing was collected, and Long.MAX_VALUE makes such a snapshot
        // older than any real one. Example: a timestamp 5000 ms before now gives 5000.
        return (timestamp == null) ? Long.MAX_VALUE
                : (System.currentTimeMillis() - timestamp.getTime());
    }

}
