package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * One audit entry for a drift record, linked to it through configDriftId. Values are held exactly
 * as given; no field is checked.
 */
public class ConfigDriftAuditLog {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
    
    public ConfigDriftAuditLog() {
        super();
    }
    
    /**
     * The timestamp Date is kept by reference, so later changes the caller makes to it are visible
     * through getTimestamp().
     */
    public ConfigDriftAuditLog(int auditLogId,
            int discoveryState,
            int driftAction,
            java.util.Date timestamp,
            int configDriftId) {
        
        super();
        
        this.auditLogId = auditLogId;
        this.discoveryState = discoveryState;
        this.driftAction = driftAction;
        this.timestamp = timestamp;
        this.configDriftId = configDriftId;
    }
    
    private int auditLogId;
    /**
     * discoveryState and driftAction are raw int codes with no range limit in this class.
     */
    private int discoveryState;
    private int driftAction;
    private java.util.Date timestamp;
    private int configDriftId;
    
    /**
     * @return Returns the auditLogId.
     */
    public int getAuditLogId() {
        return this.auditLogId;
    }
    
    /**
     * @return Returns the configDriftId.
     */
    public int getConfigDriftId() {
        return this.configDriftId;
    }
    
    /**
     * @return Returns the discoveryState.
     */
    public int getDiscoveryState() {
        return this.discoveryState;
    }
    
    /**
     * @return Returns the timestamp.
     */
    public java.util.Date getTimestamp() {
        return this.timestamp;
    }
    
    /**
     * @param auditLogId
     *            The auditLogId to set.
     */
    public void setAuditLogId(int auditLogId) {
        this.auditLogId = auditLogId;
    }
    
    /**
     * @param configDriftId
     *            The configDriftId to set.
     */
    public void setConfigDriftId(int configDriftId) {
        this.configDriftId = configDriftId;
    }
    
    /**
     * @param discoveryState
     *            The discoveryState to set.
     */
    public void setDiscoveryState(int discoveryState) {
        this.discoveryState = discoveryState;
    }
    
    /**
     * @param timestamp
     *            The timestamp to set.
     */
    public void setTimestamp(java.util.Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @return Returns the driftAction.
     */
    public int getDriftAction() {
        return this.driftAction;
    }
    /**
     * @param driftAction The driftAction to set.
     */
    public void setDriftAction(int driftAction) {
        this.driftAction = driftAction;
    }
}
