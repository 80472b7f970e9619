/*
 * Pairs one DcmObject with a list of its configuration drift entries and a latest-drift date, and
 * orders such pairs by that date. Sorting relies on compareTo, so each instance being compared
 * must have its latest drift set through setLatestDrift first, since neither constructor sets it.
 */
package com.quasavio.kanaha.datacentermodel;

import java.util.ArrayList;
import java.util.Date;

public class ConfigDriftList implements java.lang.Comparable {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
    
    private DcmObject dcmObj;
    private ArrayList configList;
    private Date latestDrift;
    
    public ConfigDriftList(){
        
    }
    
    /**
     * The list is stored as given, not copied, so later changes made by the caller show through
     * getConfigList.
     */
    public ConfigDriftList(DcmObject object, ArrayList configList){
        this.dcmObj = object;
        this.configList = configList;
    }

    public DcmObject getDcmObject() {
        return dcmObj;
    }

    public void setDcmObject(DcmObject object) {
        this.dcmObj = object;
    }

    /**
     * @return the list
     */
    public ArrayList getConfigList() {
        return configList;
    }
    
    
    /**
     * @param list the list to set
     */
    public void setConfigList(ArrayList list) {
        this.configList = list;
    }
    
    
    /**
     * @param latestDrift the latestDrift to set
     */
    public void setLatestDrift(Date latestDrift) {
        this.latestDrift = latestDrift;
    }
    
    
    /**
     * @return the latestDrift
     */
    public Date getLatestDrift() {
        return latestDrift;
    }
    
    
    /**
     * Orders by latestDrift ascending, so a list whose latest drift is earlier sorts first. The
     * argument must be a ConfigDriftList or the cast throws ClassCastException, and a null
     * latestDrift on this object throws NullPointerException.
     */
    public int compareTo(Object list) {
        //compare the last drift with the new one.
        Date newDate = ((ConfigDriftList) list).getLatestDrift();
        return this.latestDrift.compareTo(newDate);
    }
   
}
