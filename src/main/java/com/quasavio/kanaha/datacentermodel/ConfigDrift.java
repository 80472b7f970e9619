package com.quasavio.kanaha.datacentermodel;

import java.util.Date;

/**
 * Plain record of one configuration drift entry. Every field is stored as given, with no range or
 * null checks, so any validation must happen in the caller.
 */
public class ConfigDrift {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-F75\n" + "(C) Copyright Examplesoft Ltd.  2003, 2004\n"
            + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";
    
    public ConfigDrift() {
        
        super();
    }
    
    /**
     * Stores each argument unchanged. The two Date arguments are kept by reference, so later
     * changes to those Date objects show through getCreated() and getLastUpdated().
     */
    public ConfigDrift(int configDriftId,   
            int discoveryId,                
            java.util.Date created,         
            Date lastUpdated,
            int driftAction,
            int discoveryState,             
            Integer deviceId,               
            Integer parentObjectId,         
            Integer objectId,               
            String objectType,              
            String attributeName,           
            String attributeType,           
            String newValue) {
        
        super();
        
        this.configDriftId = configDriftId;
        this.discoveryId = discoveryId;
        this.created = created;
        this.lastUpdated = lastUpdated;
        this.driftAction = driftAction; 
        this.discoveryState = discoveryState;
        this.deviceId = deviceId;
        this.parentObjectId = parentObjectId;
        this.objectId = objectId;
        this.objectType = objectType;
        this.attributeName = attributeName;
        this.attributeType = attributeType;
        this.newValue = newValue;
    }
    
    private int configDriftId;
    private int discoveryId;
    /**
     * created and lastUpdated are both java.util.Date; the qualified and the imported name are the
     * same type.
     */
    private java.util.Date created;
    private Date lastUpdated;
    /**
     * driftAction and discoveryState are raw int codes; nothing in this class limits their values.
     */
    private int driftAction;
    private int discoveryState;
    /**
     * The three ids below are Integer rather than int, so each may be null; callers that unbox
     * them must handle that.
     */
    private Integer deviceId;
    private Integer parentObjectId;
    private Integer objectId;
    private String objectType;
    private String attributeName;
    private String attributeType;
    /**
     * newValue is held as a plain String; attributeType has no effect on how it is stored or read
     * here.
     */
    private String newValue;
    
    
    /**
     * @return Returns the attributeName.
     */
    public String getAttributeName() {
        return this.attributeName;
    }
    
    /**
     * @return Returns the attributeType.
     */
    public String getAttributeType() {
        return this.attributeType;
    }
    
    /**
     * @return Returns the configDriftId.
     */
    public int getConfigDriftId() {
        return this.configDriftId;
    }
    
    /**
     * @return Returns the newValue.
     */
    public String getNewValue() {
        return this.newValue;
    }
    
    /**
     * @param attributeName
     *            The attributeName to set.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
    
    /**
     * @param attributeType
     *            The attributeType to set.
     */
    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }
    
    /**
     * @param configDriftId
     *            The configDriftId to set.
     */
    public void setConfigDriftId(int configDriftId) {
        this.configDriftId = configDriftId;
    }
    
    /**
     * @param newValue
     *            The newValue to set.
     */
    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }


    /**
     * @return Returns the created.
     */
    public Date getCreated() {
        // Returns the stored Date itself, so changing it changes this record.
        return this.created;
    }

    /**
     * @return Returns the deviceId.
     */
    public Integer getDeviceId() {
        return this.deviceId;
    }

    /**
     * @return Returns the discoveryId.
     */
    public int getDiscoveryId() {
        return this.discoveryId;
    }

    /**
     * @return Returns the discoveryState.
     */
    public int getDiscoveryState() {
        return this.discoveryState;
    }
    
    /**
     * @return Returns the driftAction.
     */
    public int getDriftAction() {
        return this.driftAction;
    }

    /**
     * @return Returns the lastUpdated.
     */
    public Date getLastUpdated() {
        return this.lastUpdated;
    }

    /**
     * @return Returns the objectId.
     */
    public Integer getObjectId() {
        return this.objectId;
    }

    /**
     * @return Returns the objectType.
     */
    public String getObjectType() {
        return this.objectType;
    }

    /**
     * @return Returns the parentObjectId.
     */
    public Integer getParentObjectId() {
        return this.parentObjectId;
    }

    /**
     * @param created
     *            The created to set.
     */
    public void setCreated(Date created) {
        this.created = created;
    }

    /**
     * @param deviceId
     *            The deviceId to set.
     */
    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @param discoveryId
     *            The discoveryId to set.
     */
    public void setDiscoveryId(int discoveryId) {
        this.discoveryId = discoveryId;
    }

    /**
     * @param discoveryState
     *            The discoveryState to set.
     */
    public void setDiscoveryState(int discoveryState) {
        this.discoveryState = discoveryState;
    }
    
    /**
     * @param driftAction
     *            The driftAction to set.
     */
    public void setDriftAction(int driftAction) {
        this.driftAction = driftAction;
    }

    /**
     * @param lastUpdated
     *            The lastUpdated to set.
     */
    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * @param objectId
     *            The objectId to set.
     */
    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    /**
     * @param objectType
     *            The objectType to set.
     */
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * @param parentObjectId
     *            The parentObjectId to set.
     */
    public void setParentObjectId(Integer parentObjectId) {
        this.parentObjectId = parentObjectId;
    }
    
}
