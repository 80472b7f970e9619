package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/*
 * Holds a total together with the id it belongs to and its entry time.
 */
public class MaintenanceTotal {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The id the total belongs to.
     */
    private int id = -1;
    
    /**
     * The timestamp of the entry.
     */
    private Date entryTime = null;
    
    /**
     * The total the tuple is responsible for.
     */
    private int total = 0;
    
    
    
    /**
     * Leaves id at -1, entryTime null and total 0 until the setters are called.
     */
    public MaintenanceTotal() {

    }
    
    /**
     * The Date is stored as given, not copied, so later changes to that Date object show through
     * getEntryTime.
     */
    public MaintenanceTotal(int id, Date entryTime, int total) {
        this.id = id;
        this.entryTime = entryTime;
        this.total = total;
    }
    
    /**
     * Returns null when the no-arg constructor was used and no time was set.
     */
    public Date getEntryTime() {
        return entryTime;
    }

    /**
     * @return Returns the id.
     */
    public int getId() {
        return id;
    }

    /**
     * @return Returns the total.
     */
    public int getTotal() {
        return total;
    }

    /**
     * @param entryTime The entryTime to set.
     */
    public void setEntryTime(Date entryTime) {
        this.entryTime = entryTime;
    }

    /**
     * @param id The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param total The total to set.
     */
    public void setTotal(int total) {
        this.total = total;
    }

}
