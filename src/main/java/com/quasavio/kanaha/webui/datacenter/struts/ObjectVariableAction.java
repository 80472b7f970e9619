/*
 * Edits named variables attached to a data center object through the BaseChildAction create,
 * update, delete and load hooks. Each hook resolves the target id from the location's object and
 * then calls the data center with the form's component id and variable name. Update reuses create,
 * so both writes go through setNullableProperty.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.de.UtilDisplay;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

public class ObjectVariableAction extends BaseChildAction
{
    protected static TIOLogger log = TIOLogger.getLogger(ObjectVariableAction.class.getName());

    /**
     * Add a variable.
     * @throws DataCenterException
     */
    protected void createObject(Location location, BaseForm baseForm) throws DataCenterException
    {
        DcmObject o = (DcmObject) location.getObject();
        // With no location object the variable belongs to the KANAHA object with id 0;
        // deleteObject and objectToForm resolve the id the same way, so all hooks address the same
        // target.
        DcmObjectId oId = (o == null ? new DcmObjectId(DcmObjectType.KANAHA, 0) : o.getObjectId());
        ObjectVariableForm form = (ObjectVariableForm) baseForm;
        String name = form.getName();
        // The name is passed through modifyValue for '+' and then for '#', each paired with a
        // space, before it is matched against existing keys.
        name = UtilDisplay.modifyValue(name, "+", " ");
        name = UtilDisplay.modifyValue(name, "#", " ");

        // reuse an existing property key whose utf-8 decoded form matches the submitted name
        try
        {
            UserInterfaceUC uiUC = location.getContext().getDataCenter();
            Iterator props = uiUC.getProperties(oId).iterator();
            while (props.hasNext())
            {
                String aKey = ((DcmObjectProperty) props.next()).getKey();
                // Compares each existing key with the submitted name after a UTF-8 encode and
                // decode; on a match the stored key replaces the name, and because the loop does
                // not stop early the last matching key wins.
                if ((new String(name.getBytes("utf-8"), "utf-8")).equals((new String(aKey.getBytes("utf-8"), "utf-8"))))
                    name = aKey;
            }
        }
        catch (UnsupportedEncodingException e)
        {
            // If UTF-8 were unsupported, the failure is only logged and the submitted name is used
            // as it stands.
            log.infoMessage("COPCOM140EunexpectedKanahaException", e);
        }

        String value = form.getValue();
        // An empty string becomes null, so a blank field reaches setNullableProperty as null; a
        // null value passes through unchanged.
        if (value != null && value.length() == 0)
            value = null;
        location.getContext().getDataCenter().setNullableProperty(oId, form.getComponentId(), name, value);
    }

    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException
    {
        createObject(location, baseForm);
    }

    protected void deleteObject(Location location, BaseForm baseForm) throws DataCenterException
    {
        DcmObject o = (DcmObject) location.getObject();
        DcmObjectId oId = (o == null ? new DcmObjectId(DcmObjectType.KANAHA, 0) : o.getObjectId());
        ObjectVariableForm form = (ObjectVariableForm) baseForm;
        String name = form.getName();
        location.getContext().getDataCenter().deleteNullableProperty(oId, form.getComponentId(), name);
    }

    protected void objectToForm(Location location, BaseForm baseForm)
    {
        DcmObject o = (DcmObject) location.getObject();
        DcmObjectId oId = (o == null ? new DcmObjectId(DcmObjectType.KANAHA, 0) : o.getObjectId());
        ObjectVariableForm form = (ObjectVariableForm) baseForm;
        // Loads the stored value into the form, passing an empty string as the default value
        // argument.
        form
            .setValue(location.getContext().getDataCenter().getProperty(oId, form.getComponentId(), form.getName(), ""));
    }

    protected String getActionName()
    {
        return "edit-variables";
    }
}
