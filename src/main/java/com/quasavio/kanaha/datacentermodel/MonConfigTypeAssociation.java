package com.quasavio.kanaha.datacentermodel;

/**
 * Links a monitoring configuration with a logical resource type.
 * This link is used to define which monitoring configurations can be used on which types of
 * resources.
 *
 */
public class MonConfigTypeAssociation {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // Fields    
    private int monitorConfigId;
    
    
    /**
     * The dcmobjectid of the logical resource type that the configuration may be used on.
     */
    private int resTypeDcmObjectId;
    
    /**
     * Leaves both ids at 0 until the setters are called.
     */
    public MonConfigTypeAssociation() {
        
    }
    
    /**
     * Takes monitorConfigId first and resTypeDcmObjectId second. Both are int, so swapped
     * arguments are not caught.
     */
    public MonConfigTypeAssociation(int monitorConfigId, int resTypeDcmObjectId) {
        this.resTypeDcmObjectId = resTypeDcmObjectId;
        this.monitorConfigId = monitorConfigId;
    }
    
    /**
     * @return Returns the resTypeDcmObjectId.
     */
    public int getResTypeDcmObjectId() {
        return resTypeDcmObjectId;
    }
    /**
     * @return Returns the monitorConfigId.
     */
    public int getMonitorConfigId() {
        return monitorConfigId;
    }
    /**
     * @param resTypeDcmObjectId The resTypeDcmObjectId to set.
     */
    public void setResTypeDcmObjectId(int resTypeDcmObjectId) {
        this.resTypeDcmObjectId = resTypeDcmObjectId;
    }
    /**
     * @param monitorConfigId The monitorConfigId to set.
     */
    public void setMonitorConfigId(int monitorConfigId) {
        this.monitorConfigId = monitorConfigId;
    }

}
