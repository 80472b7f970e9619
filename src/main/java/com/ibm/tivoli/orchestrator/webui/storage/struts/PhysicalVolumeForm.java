/*
 * Struts form bean carrying one physical volume's editable fields between the pages and
 * PhysicalVolumeAction. Sizes and the LUN are held as text that the action formats and parses. Ids
 * are held as ints, with NULL_ID standing for no value. The variable name and value carry a single
 * property for saveProperty, and the id and name the action reads are inherited.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.datacenter.struts.ResourceForm;

public class PhysicalVolumeForm extends ResourceForm {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    public static final String PHYSICAL_VOLUME_FORM = "physicalVolumeForm";
    /**
     * Sentinel for an absent storage volume or container id, which the action maps to and from
     * null.
     */
    public static final int NULL_ID = -1;
    
    private int volumeContainerId;
    private int storageVolumeId;
    /**
     * Formatted size text; it must parse with StringOperations.parseUnitValue or insert and update
     * post an invalid size message.
     */
    private String totalSize;
    /**
     * LUN as the hex text written by edit.
     */
    private String hostLunNumber;
    private String groupName;
    private String variableName;
    private int variableComponent;
    private String variableValue;
    /**
     * Compared with each volume's system id in the duplicate name check.
     */
    private int serverId;
    
    public int getStorageVolumeId() {
        return storageVolumeId;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setStorageVolumeId(int id) {
        storageVolumeId = id;
    }

    public void setTotalSize(String size) {
        totalSize = size;
    }
    
    public int getVolumeContainerId() {
        return volumeContainerId;
    }

    public void setVolumeContainerId(int id) {
        volumeContainerId = id;
    }

    public String getHostLunNumber() {
        return hostLunNumber;
    }

    public void setHostLunNumber(String lunNumber) {
        hostLunNumber = lunNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String name) {
        groupName = name;
    }
    
    public int getServerId() {
        return serverId;
    }

    public void setServerId(int id) {
        serverId = id;
    }

    public int getVariableComponent() {
        return variableComponent;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableComponent(int component) {
        variableComponent = component;
    }

    public void setVariableName(String name) {
        variableName = name;
    }

    public void setVariableValue(String value) {
        variableValue = value;
    }

}
