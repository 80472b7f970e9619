package com.quasavio.kanaha.datacentermodel;

/**
 * Links the interfaceTemplateId with a particular nic template and the subnet in
 * which it is connected.
 *
 */
public class NetworkInterfaceTemplate {

    public static final String IBM_COPYRIGHT = "" //$NON-NLS-1$
            + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * The network interface template this row references.
     */
    private int interfaceTemplateId;

    /**
     * The referenced nic template associated with the specified interface template.
     */
    private int nicTemplateId;

    /**
     * The subnetwork this interface template is attached to.
     */
    private int subnetId;

    /**
     * The no-arg constructor.
     */
    public NetworkInterfaceTemplate() {

    }

    /**
     * The primary constructor that allows settings for all the fields of this table.
     * @param interfaceTemplateId
     * @param nicTemplateId
     * @param subnetId
     */
    public NetworkInterfaceTemplate(int interfaceTemplateId, int nicTemplateId,
            int subnetId) {
        // The parameters follow the field order. All three are int, so swapped arguments compile
        // without error.
        this.interfaceTemplateId = interfaceTemplateId;
        this.nicTemplateId = nicTemplateId;
        this.subnetId = subnetId;
    }

    /**
     * @return Returns the interfaceTemplateId.
     */
    public int getInterfaceTemplateId() {
        // Returns 0 when the no-arg constructor was used and no value was set; the same holds for
        // nicTemplateId and subnetId.
        return interfaceTemplateId;
    }

    /**
     * @param interfaceTemplateId The interfaceTemplateId to set.
     */
    public void setInterfaceTemplateId(int interfaceTemplateId) {
        this.interfaceTemplateId = interfaceTemplateId;
    }

    /**
     * @return Returns the nicTemplateId.
     */
    public int getNicTemplateId() {
        return nicTemplateId;
    }

    /**
     * @param nicTemplateId The nicTemplateId to set.
     */
    public void setNicTemplateId(int nicTemplateId) {
        this.nicTemplateId = nicTemplateId;
    }

    /**
     * @return Returns the subnetId.
     */
    public int getSubnetId() {
        return subnetId;
    }

    /**
     * @param subnetId The subnetId to set.
     */
    public void setSubnetId(int subnetId) {
        this.subnetId = subnetId;
    }

}
