/*
 * Handles switch fabric commands from the web UI. add and edit fill the form and return to the
 * input page, while insert, update and delete write through a new UserInterfaceUC and then forward
 * back. edit, update and delete take the fabric from the request's Location, so they expect its
 * object to be a SwitchFabric. Data-center and system exceptions are caught and handed to the base
 * class's log method, not rethrown, so those requests still end on the forward-back page. delete
 * refuses to remove a fabric that still has switches or linked data center fragments and posts an
 * error message instead.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *  Action implementation for Switch Fabric commands as Add, Edit, Delete, etc.
 *  <p>
 */
public class SwitchFabricAction extends BaseDispatchAction {

    //Copyright header.
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + 
        "5724-F75\n" + 
        "(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" + 
        "US Government Users Restricted Rights -" + 
        "Use, duplication or \ndisclosure restricted by GSA ADP" + 
        " Schedule Contract with IBM Corp.";

    /**
     * Shared by every instance; only delete writes to it, logging the message key of the refusal
     * it posted.
     */
    private static TIOLogger log = TIOLogger.getLogger(SwitchFabricAction.class.getName());

    /**
     * Add new Switch Fabric
     *
     * @return  ActionForwward
     * @exception   IOException, ServletException.
     *
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = getLocation(request);
        // The parent comes from the page's Location, not from the form, so add depends on how the
        // user navigated to the page.
        Object parent = location.getParentObject();

        // instanceof is false for null, so any parent that is not a ManagedSystem leaves the
        // form's parent id unchanged.
        if ((parent != null) && (parent instanceof ManagedSystem)) {
            SwitchFabricForm switchFabricForm = (SwitchFabricForm) form;
            switchFabricForm.setParentId(((ManagedSystem) parent).getId());
        }

        // Returns to the mapping's input page so the form can be filled in; nothing is stored yet.
        return new ActionForward(mapping.getInput());
    }

    /**
     * Edit Switch Fabric
     *
     * @return  ActionForwward
     * @exception   IOException, ServletException.
     *
     */
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        Location location = getLocation(request);
        // The cast throws ClassCastException if the Location holds anything other than a
        // SwitchFabric.
        SwitchFabric switchFabric = (SwitchFabric) location.getObject();
        SwitchFabricForm switchFabricForm = (SwitchFabricForm) form;
        // Only the name is copied into the form because it is the only field the form carries.
        switchFabricForm.setSwitchFabricName(switchFabric.getName());
        return new ActionForward(mapping.getInput());
    }

    /**
     * Insert the new Switch Fabric
     *
     * @return  ActionForwward
     * @exception   IOException, ServletException.
     *
     */
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        SwitchFabricForm switchFabricForm = (SwitchFabricForm) form;
        // The new fabric gets NULL_ID (-1) as its id and null as its third argument; only the name
        // comes from the form.
        SwitchFabric switchFabric =
            new SwitchFabric(
                SwitchFabricForm.NULL_ID,
                DcmObjectType.SWITCH_FABRIC,
                null,
                switchFabricForm.getSwitchFabricName());
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.createSwitchFabric(switchFabric);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        // Reached after success and after a logged failure alike, so the user is sent back either
        // way.
        return forwardBack(request);
    }

    /**
     * Update Switch Fabric
     *
     * @return  ActionForwward
     * @exception   IOException, ServletException.
     *
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        Location location = getLocation(request);
        SwitchFabricForm switchFabricForm = (SwitchFabricForm) form;
        SwitchFabric switchFabric = (SwitchFabric) location.getObject();
        // The name is set on the object held by the Location before the store call, so it keeps
        // the new name even if updateSwitchFabric fails.
        switchFabric.setName(switchFabricForm.getSwitchFabricName());
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.updateSwitchFabric(switchFabric);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    /**
     * Delete the Switch Fabric
     *
     * @return  ActionForwward
     * @exception   IOException, ServletException.
     *
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        Location location = getLocation(request);
        SwitchFabric switchFabric = (SwitchFabric) location.getObject();
        try {
            int id = switchFabric.getId();
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

            // Both lookups use the fabric id and run before any check, so a lookup failure skips
            // the delete and is only logged.
            Collection switches = uiUC.findSwitchesByFabricId(id);
            Collection col = uiUC.findDataCenterFragmentsByDcmId(id);

            // Switches are checked first: with both switches and fragments present, only the
            // switch-conflict message is posted, and a null or empty collection counts as no
            // dependents.
            if ((switches != null) && (switches.size() > 0)) {
                location.postErrorMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE161ESwitchFabricConflict"));
                log.errorMessage("COPJEE161ESwitchFabricConflict");
            } else if ((col != null) && (col.size() > 0)) {
                //this Switch Fabric cannot be deleted.
                //There are Datacenter Fragments that are 
                //linked with this Switch Fabric.
                Iterator iter = col.iterator();
                String tempString = "";
                while (iter.hasNext()) {
                    // Each fragment's toString is appended after a space, so fragments A and B
                    // give " A B", which fills the message's second argument after the fabric id.
                    tempString =
                        new StringBuffer().append(tempString).append(" ").append(
                            iter.next().toString()).toString();
                }
                //here I have to create a message that contains
                //a list of DCF that are linked with this Switch Fabric
                location.postErrorMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE279ECannotDeleteSwitchFabricDCFAssoc",
                                                    new String[] {
                            new Integer(id).toString(),
                        tempString }));
                log.errorMessage("COPJEE279ECannotDeleteSwitchFabricDCFAssoc");
                return forwardBack(request);
            } else {
                // Reached only when both collections are null or empty.
                uiUC.deleteSwitchFabric(switchFabric.getId());
            }
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        // A conflict on switches also ends here, after the message is posted, so nothing is
        // deleted.
        return forwardBack(request);
    }

}
