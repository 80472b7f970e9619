/*
 * Manages the outlets of the power unit that the current location points at, through the
 * BaseChildAction create, update, delete and load hooks. Each hook casts the location object to
 * PowerUnit and addresses an outlet by that unit's id plus a string. That string is the form's
 * name on create and the form's string id in the other hooks.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.PowerOutlet;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

public class PowerOutletAction extends BaseChildAction
{
    /**
     * Add the specified power outlet:
     */
    protected void createObject(Location location, BaseForm baseForm) throws DataCenterException
    {
        PowerUnit pu = (PowerUnit) location.getObject();
        PowerOutletForm form = (PowerOutletForm) baseForm;

        // Error if a power outlet with that name already exists.
        if (location.getContext().getDataCenter().findPowerOutlet(pu.getId(), form.getName()) != null)
        {
            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                    "COPJEE112EPowerOutletExists"));
            // Returning right after posting the message leaves the data center unchanged, so a
            // duplicate name never reaches createPowerOutlet.
            return;
        }

        // Add the new power outlet.
        location.getContext().getDataCenter().createPowerOutlet(
                new PowerOutlet((form.getDeviceId() > 0 ? new Integer(form.getDeviceId()) : null), pu.getId(), form
                        .getName()));

    }

    /**
     * Update the specified power outlet:
     */
    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException
    {
        PowerUnit pu = (PowerUnit) location.getObject();
        PowerOutletForm form = (PowerOutletForm) baseForm;

        // Update power outlet:
        location.getContext().getDataCenter().updatePowerOutlet(
                new PowerOutlet((form.getDeviceId() > 0 ? new Integer(form.getDeviceId()) : null), pu.getId(), form
                        .getStringId()));

    }

    /**
     * Delete the specified power outlet.
     */
    protected void deleteObject(Location location, BaseForm form) throws DataCenterException
    {
        PowerUnit pu = (PowerUnit) location.getObject();
        location.getContext().getDataCenter().deletePowerOutlet(pu.getId(), form.getStringId());

    }

    /**
     * Initialize the form with attributes of the specified power outlet.
     */
    protected void objectToForm(Location location, BaseForm baseForm) throws DataCenterException
    {
        PowerUnit pu = (PowerUnit) location.getObject();
        PowerOutletForm form = (PowerOutletForm) baseForm;

        PowerOutlet po = location.getContext().getDataCenter().findPowerOutlet(pu.getId(), form.getStringId());
        // Maps a null device back to -1, the same value the form starts with, which create and
        // update turn back into null.
        form.setName(po.getOutletNumber());
        form.setDeviceId((po.getDeviceId() == null ? -1 : po.getDeviceId().intValue()));
    }

    protected String getActionName()
    {
        return "edit-power-outlets";
    }
}
