package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for user supplied configuration parameters.
 * 
 */
public class AclForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
                                               + "5724-F75\n" + "(C) Copyright Examplesoft  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public static final String ACL_FORM = "aclForm";
    /**
     * parentId is the ACL a new access rule joins when no name is submitted.
     */
    protected int parentId;
    /**
     * AclAction computes positions from existing rules and never reads this field.
     */
    protected int position;
    /**
     * AclForm has no port fields, so rules created or updated through AclAction never get their
     * ports from the form.
     */
    protected String target;
    protected String protocol;
    protected int sourceSubnetId;
    protected int destinationSubnetId;
    protected String options;
    /**
     * interfaceForMapping is the network interface a new ACL is mapped to. AclAction refuses it if
     * the interface already has an ACL mapping.
     */
    protected int interfaceForMapping;

    /**
     * @return Returns the aclId.
     */
    public int getParentId() {
        return parentId;
    }

    /**
     * @param id The aclId to set.
     */
    public void setParentId(int id) {
        this.parentId = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * @return Returns the target.
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param target The target to set.
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return Returns the protocol.
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol The protocol to set.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return Returns the sourceSubnetId.
     */
    public int getSourceSubnetId() {
        return sourceSubnetId;
    }

    /**
     * @param id The sourceSubnetId to set.
     */
    public void setSourceSubnetId(int id) {
        this.sourceSubnetId = id;
    }

    /**
     * @return Returns the destinationSubnetId.
     */
    public int getDestinationSubnetId() {
        return destinationSubnetId;
    }

    /**
     * @param id The destinationSubnetId to set.
     */
    public void setDestinationSubnetId(int id) {
        this.destinationSubnetId = id;
    }

    /**
     * @return Returns the options.
     */
    public String getOptions() {
        return options;
    }

    /**
     * @param options The options to set.
     */
    public void setOptions(String options) {
        this.options = options;
    }

    public void setInterfaceForMapping(int value) {
        this.interfaceForMapping = value;
    }

    public int getInterfaceForMapping() {
        return interfaceForMapping;
    }
}
