package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for user supplied configuration parameters.
 * 
 */
public class AccessRuleForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
                                               + "5724-F75\n" + "(C) Copyright Examplesoft  2003, 2004\n"
                                               + "All Rights Reserved\n"
                                               + "US Government Users Restricted Rights -Use, duplication or \n"
                                               + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

    public static final String ACCESS_RULE_FORM = "accessRuleForm";
    /**
     * -1 matches the id AccessRuleAction gives a new rule before storing it.
     */
    public static final int NULL_ID = -1;
    /**
     * parentId is the ACL id. AccessRuleAction uses it both as the new rule's ACL and to find the
     * existing rules that set its position.
     */
    protected int parentId;
    /**
     * Ports are Integer, so an unset range end can stay null. The subnet ids below are int and
     * default to 0 instead.
     */
    protected Integer sourceFirstPort;
    protected Integer destinationFirstPort;
    protected Integer sourceLastPort;
    protected Integer destinationLastPort;
    /**
     * AccessRuleAction computes a new rule's position from the existing rules rather than taking
     * it from this field, and formToObject never copies it.
     */
    protected int position;
    protected String target;
    protected String protocol;
    protected int sourceSubnetId;
    protected int destinationSubnetId;
    protected String options;
    /**
     * interfaceForMapping is carried here as in AclForm, but AccessRuleAction never reads it.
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

    /**
     * @return Returns the source first port.
     */
    public Integer getSourceFirstPort() {
        return sourceFirstPort;
    }

    /**
     * @param value The source first port to set.
     */
    public void setSourceFirstPort(Integer value) {
        this.sourceFirstPort = value;
    }

    /**
     * @return Returns the destination first port.
     */
    public Integer getDestinationFirstPort() {
        return destinationFirstPort;
    }

    /**
     * @param value The destination first port to set.
     */
    public void setDestinationFirstPort(Integer value) {
        this.destinationFirstPort = value;
    }

    /**
     * @return Returns the source last port.
     */
    public Integer getSourceLastPort() {
        return sourceLastPort;
    }

    /**
     * @param value The source last port to set.
     */
    public void setSourceLastPort(Integer value) {
        this.sourceLastPort = value;
    }

    /**
     * @return Returns the destination last port.
     */
    public Integer getDestinationLastPort() {
        return destinationLastPort;
    }

    /**
     * @param value The destination last port to set.
     */
    public void setDestinationLastPort(Integer value) {
        this.destinationLastPort = value;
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
