package com.quasavio.kanaha.datacentermodel;

/**
 * Associates a monitoring application and monitoring configuration with a group and a
 * resource type.
 *
 */
public class MonAppConfigGroupAssociation {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // Fields    
    
    /**
     * The dcmobjectid of the resource type (e.g. MANAGED_SYSTEM, STORAGE_LUN, etc.).
     */
    private int resTypeDcmObjectId;
    
    /**
     * The dcmobjectid of the group.
     */
    private int groupDcmObjectId;

    /**
     * The unique id of the monitoring application used to run the <code>monConfigId</code> monitor
     * configuration.
     */
    private int monitorAppId;
    
    /**
     * The unique identifier of the monitoring configuration.
     */
    private int monConfigId;
    
    /**
     * Default no-arg constructor.
     */
    public MonAppConfigGroupAssociation() {

    }

    /**
     * Primary constructor using the following fields:
     * @param monitorAppId
     * @param groupDcmObjectId
     * @param resTypeDcmObjectId
     * @param monConfigId
     */
    public MonAppConfigGroupAssociation(int monitorAppId, int groupDcmObjectId, int resTypeDcmObjectId, int monConfigId) {
        // The parameter order is not the field order: monitorAppId, groupDcmObjectId,
        // resTypeDcmObjectId, monConfigId. All four are int, so swapped arguments compile and are
        // stored silently.
        this.monitorAppId = monitorAppId;
        this.monConfigId = monConfigId;
        this.resTypeDcmObjectId = resTypeDcmObjectId;
        this.groupDcmObjectId = groupDcmObjectId;
    }

    /**
     * @return Returns the resTypeDcmObjectId.
     */
    public int getResTypeDcmObjectId() {
        return resTypeDcmObjectId;
    }

    /**
     * @return Returns the monitorAppId.
     */
    public int getMonitorAppId() {
        return monitorAppId;
    }

    /**
     * @return Returns the groupDcmObjectId.
     */
    public int getGroupDcmObjectId() {
        return groupDcmObjectId;
    }

    /**
     * @return Returns the monConfigId.
     */
    public int getMonConfigId() {
        return monConfigId;
    }

    /**
     * @param resTypeDcmObjectId The resTypeDcmObjectId to set.
     */
    public void setResTypeDcmObjectId(int resTypeDcmObjectId) {
        // Any int is stored; nothing checks that it names an existing resource type. With the
        // no-arg constructor all four ids stay 0 until set.
        this.resTypeDcmObjectId = resTypeDcmObjectId;
    }

    /**
     * @param monitorAppId The monitorAppId to set.
     */
    public void setMonitorAppId(int monitorAppId) {
        this.monitorAppId = monitorAppId;
    }

    /**
     * @param groupDcmObjectId The groupDcmObjectId to set.
     */
    public void setGroupDcmObjectId(int groupDcmObjectId) {
        this.groupDcmObjectId = groupDcmObjectId;
    }

    /**
     * @param monConfigId The monConfigId to set.
     */
    public void setMonConfigId(int monConfigId) {
        this.monConfigId = monConfigId;
    }
    
}
