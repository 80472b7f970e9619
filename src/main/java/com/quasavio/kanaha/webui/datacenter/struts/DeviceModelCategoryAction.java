/*
 * Handles the create, edit, update and delete requests for device model categories, each as a
 * separate dispatch method. add builds a new category from the form, and update changes the
 * category held by the request's Location. edit fills the form from that same Location object and
 * shows the input page. delete refuses to remove a category that still has child categories or
 * device models. add, update and delete log any data-center or system failure and then return the
 * page given by forwardBack, so they do not end by throwing these exceptions.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeviceModelCategory;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles the add, edit, update and delete actions for device model
 * categories.
 */
public class DeviceModelCategoryAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public DeviceModelCategoryAction() {
        super();
    }

    public ActionForward add(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        try {
            BaseForm baseForm = (BaseForm) form;

            // The category is built with an id of -1 and only the form's name and description; the
            // data-center call receives it in that state.
            DeviceModelCategory dmc = new DeviceModelCategory(
                    -1,
                    baseForm.getName(),
                    baseForm.getDescription());
            // The form id is used as the parent category. For example, id 7 makes category 7 the
            // parent, while any negative id leaves the parent unset.
            if (baseForm.getId() >= 0) {
                dmc.setParentCategoryId(new Integer(baseForm.getId()));
            }

            // If creation fails, the catch blocks below only log the exception, and the request
            // still ends at forwardBack.
            UCFactory.newUserInterfaceUC().createDeviceModelCategory(dmc);

        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }

    public ActionForward delete(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        try {
            // The category to delete is the object held by the request's Location, not a value
            // from the form.
            Location location = BaseDispatchAction.getLocation(request);
            DeviceModelCategory dmc =
                    (DeviceModelCategory) location.getObject();
            int id = dmc.getId();
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // Child categories are checked before models. A category that has both therefore
            // reports the children error, and nothing is deleted.
            if (uiUC.findDeviceModelCategoriesByParentId(id).size() > 0) {
                // This exception is caught by the UIException handler in this same method. It is
                // logged and the request still goes back through forwardBack.
                throw new UIException(
                        ErrorCode.COPJEE074EuiCantDeleteCategoryChildrenExist,
                dmc.getName());
            }
            if (uiUC.findDeviceModelsByCategoryId(id).size() > 0) {
                throw new UIException(
                        ErrorCode.COPJEE075EuiCantDeleteCategoryModelsExist,
                        dmc.getName());
            }
            // Reached only when both lookups return empty collections.
            uiUC.deleteDeviceModelCategory(id);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (UIException uie) {
            log(request, uie);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    public ActionForward edit(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        // This method has no try block, so a failure in the Location lookup or the cast reaches
        // the caller.
        Location location = BaseDispatchAction.getLocation(request);
        DeviceModelCategory dmc = (DeviceModelCategory) location.getObject();

        BaseForm baseForm = (BaseForm) form;
        baseForm.setName(dmc.getName());
        baseForm.setDescription(dmc.getDescription());

        // The method returns the mapping's input page so the filled form is shown, instead of
        // going back through forwardBack.
        return new ActionForward(mapping.getInput());
    }

    public ActionForward update(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        try {
            Location location = BaseDispatchAction.getLocation(request);
            // The Location object itself is changed and passed to the update. If the update fails,
            // its name and description still hold the form values.
            DeviceModelCategory dmc =
                    (DeviceModelCategory) location.getObject();

            BaseForm baseForm = (BaseForm) form;
            dmc.setName(baseForm.getName());
            dmc.setDescription(baseForm.getDescription());

            UCFactory.newUserInterfaceUC().updateDeviceModelCategory(dmc);

        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }

        return forwardBack(request);
    }
}
