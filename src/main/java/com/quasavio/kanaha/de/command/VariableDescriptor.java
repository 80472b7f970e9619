package com.quasavio.kanaha.de.command;

import com.objectview.jdb.JDBPersistentObject;
import com.quasavio.kanaha.de.util.DEHelper;

/**
 * Persistent superclass of the command and driver variable descriptors (table
 * VARIABLE_DESCRIPTOR). It holds the key shared with the subtype row, the description, the
 * encryption flag and the subtype discriminator (1 for CommandVariableDescriptor, 2 for
 * DriverVariableDescriptor). The name is the subtype's variableName.
 */
public abstract class VariableDescriptor extends JDBPersistentObject {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n0000-X00\n(C) Copyright Example Corp.\nAll Rights Reserved";

    // data definition for class: com.quasavio.kanaha.de.command.VariableDescriptor
    private java.lang.String variableDescriptorId = null;
    private java.lang.String description = null;
    private boolean encrypted = false;
    private java.lang.Integer variableDescriptorTypeId = null;

    public static final String FLD_VARIABLE_DESCRIPTOR_ID = "VARIABLE_DESCRIPTOR_ID";
    public static final String ATTR_variableDescriptorId = "variableDescriptorId";
    public static final String FLD_DESCRIPTION = "DESCRIPTION";
    public static final String ATTR_description = "description";
    public static final String FLD_ENCRYPTED_B = "ENCRYPTED_B";
    public static final String ATTR_encrypted = "encrypted";
    public static final String FLD_VARIABLE_DESCRIPTOR_TYPE_ID = "VARIABLE_DESCRIPTOR_TYPE_ID";
    public static final String ATTR_variableDescriptorTypeId = "variableDescriptorTypeId";

    public java.lang.String getVariableDescriptorId() {
        return variableDescriptorId;
    }
    public java.lang.String getDescription() {
        return description;
    }
    public boolean isEncrypted() {
        return encrypted;
    }
    public java.lang.Integer getVariableDescriptorTypeId() {
        return variableDescriptorTypeId;
    }

    /**
     * Like the other key setters, this one never marks the object dirty.
     */
    public void setVariableDescriptorId(java.lang.String value) {
        this.variableDescriptorId = value;
    }
    public void setDescription(java.lang.String value) {
        // Same one-way dirty marking as the setters of the subtypes.
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor")) {
            this.setDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor", (this.description == null && value != null || this.description != null && value == null || this.description != null && value != null && !this.description.equals(value)));
        }
        this.description = value;
    }
    public void setEncrypted(boolean value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor") && this.encrypted != value) {
            this.setDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor", true);
        }
        this.encrypted = value;
    }
    public void setVariableDescriptorTypeId(java.lang.Integer value) {
        if (!isDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor")) {
            this.setDirtyForMap("com.quasavio.kanaha.de.command.VariableDescriptor", (this.variableDescriptorTypeId == null && value != null || this.variableDescriptorTypeId != null && value == null || this.variableDescriptorTypeId != null && value != null && !this.variableDescriptorTypeId.equals(value)));
        }
        this.variableDescriptorTypeId = value;
    }

    public abstract String getVariableName();

    public abstract void setVariableName(String value);

    /**
     * Same as getVariableName().
     */
    public String getName() {
        return getVariableName();
    }

    /**
     * Same as setVariableName(String), so the subtype's dirty marking applies.
     */
    public void setName(String value) {
        setVariableName(value);
    }

    /**
     * Same as getVariableDescriptorId(); the subtype row carries the same value in its own key.
     */
    public String getId() {
        return getVariableDescriptorId();
    }

    /**
     * Delegates to DEHelper, as the commands and drivers do for their names.
     */
    public static String getReasonForInvalidName(String name) {
        return DEHelper.getReasonForInvalidName(name);
    }

    /**
     * Delegates to DEHelper, as the commands and drivers do for their descriptions.
     */
    public static String getReasonForInvalidDescription(String description) {
        return DEHelper.getReasonForInvalidDescription(description);
    }

    /**
     * Copies the name and the description. The subtypes copy their own fields after calling this.
     */
    public void cloneTo(VariableDescriptor toVariableDescriptor) {
        toVariableDescriptor.setName(this.getName());
        toVariableDescriptor.setDescription(this.getDescription());
    }

} // end of VariableDescriptor
