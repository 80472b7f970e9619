/*
 * Links an interface template to a logical cluster: each instance carries its own row id plus the
 * logical cluster id and the interface template id, with plain accessors and no validation.
 */
package com.quasavio.kanaha.datacentermodel;

/**
* A network interface assiciated with a logical cluster
*/
public class LogicalClusterNWIface {

    /**
     * Unique identifier for this table row.
     */
    private int id;

    /**
     * Reference to the logical cluster row
     */
    private int logicalClusterId;

    /**
     * Reference to a interface template
     */

    private int interfaceTemplateId;

    /**
     * Default constructor.
     */
    public LogicalClusterNWIface() {
    }

    /**
     * Sets all three ids as given; the no-argument constructor leaves each at 0 instead, so
     * callers using it must fill them through the setters.
     */
    public LogicalClusterNWIface(int id, int logicalClusterId,
            int interfaceTemplateId) {
        this.id = id;
        this.logicalClusterId = logicalClusterId;
        this.interfaceTemplateId = interfaceTemplateId;
    }

    /**
     * Row id alone; equals and hashCode are not overridden, so two instances with the same id
     * still differ as objects.
     */
    public int getId() {
        return id;
    }

    public int getInterfaceTemplateId() {
        return interfaceTemplateId;
    }

    public int getLogicalClusterId() {
        return logicalClusterId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterfaceTemplateId(int interfaceTemplateId) {
        this.interfaceTemplateId = interfaceTemplateId;
    }

    public void setLogicalClusterId(int logicalClusterId) {
        this.logicalClusterId = logicalClusterId;
    }

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

}
