package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form for one module type: its type id (the record's key) and its value.
 */
public class ModuleTypeForm extends BaseForm {

    public static final String MODULE_TYPE_FORM = "moduleTypeForm";

    protected int typeId = -1;
    protected String value = null;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
