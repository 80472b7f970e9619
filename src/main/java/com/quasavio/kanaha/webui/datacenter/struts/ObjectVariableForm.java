/*
 * Carries one object variable between the edit page and ObjectVariableAction: the component id
 * that scopes it and its value, while the name comes from BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class ObjectVariableForm extends BaseForm
{
    public static final String OBJECT_VARIABLE_FORM = "objectVariableForm";

    /**
     * Defaults to 0 and is passed unchanged as the component argument of each property call.
     */
    protected int componentId = 0;

    protected String value = null;

    public ObjectVariableForm()
    {
        super();
    }

    public int getComponentId()
    {
        return componentId;
    }

    public String getValue()
    {
        return value;
    }

    public void setComponentId(int id)
    {
        this.componentId = id;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
