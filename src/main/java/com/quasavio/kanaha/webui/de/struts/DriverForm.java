/*
 * Form bean holding one driver type's editable fields for DriverAction, which fills it in
 * objectToForm and reads it in formToObject. Each getter returns what its setter last stored, and
 * every field starts null or false.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class DriverForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String DRIVER_FORM = "DriverForm";

    protected String name = null;
    protected String description = null;
    /**
     * Shown to the user but not copied back; formToObject sets undoable to true on the driver
     * whatever this holds.
     */
    protected boolean undoable = false;
    protected String javaClassName = null;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUndoable() {
        return this.undoable;
    }

    public String getJavaClassName() {
        return javaClassName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUndoable(boolean undoable) {
        this.undoable = undoable;
    }

    public void setJavaClassName(String javaClassName) {
        this.javaClassName = javaClassName;
    }

}
