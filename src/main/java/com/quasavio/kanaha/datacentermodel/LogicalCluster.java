package com.quasavio.kanaha.datacentermodel;

/**
* A cluster related to the IP group
*/
public class LogicalCluster {

    /**
     * Unique identifier for table row.
     */
    private int logicalClusterId;

    /**
     * Reference to VIP ManagedResource
     */
    private Integer vipId;

    /**
     * Reference to the module.
     */
    private Integer moduleId;

    /**
     * logicalClusterId starts at 0, and vipId and moduleId start null.
     */
    public LogicalCluster() {
    }

    /**
     * vipId and moduleId are wrappers, so either can be null when the cluster has no VIP or
     * module.
     */
    public LogicalCluster(int logicalClusterId, Integer vipId, Integer moduleId) {
        this.logicalClusterId = logicalClusterId;
        this.vipId = vipId;
        this.moduleId = moduleId;
    }

    /**
     * @return Returns the logicalClusterId.
     */
    public int getLogicalClusterId() {
        return logicalClusterId;
    }

    /**
     * @return Returns the moduleId.
     */
    public Integer getModuleId() {
        return moduleId;
    }

    /**
     * @return Returns the vipId.
     */
    public Integer getVipId() {
        // Null when no VIP is referenced.
        return vipId;
    }

    public void setLogicalClusterId(int logicalClusterId) {
        this.logicalClusterId = logicalClusterId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setVipId(Integer vipId) {
        this.vipId = vipId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
