package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LicenseKey;
import com.quasavio.kanaha.datacentermodel.LicensePool;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class is used to add, modify, or delete the rules of License Key object
 */
public class LicenseKeyAction extends BaseDispatchAction {
    /**
     * @uml.property  name="iBM_COPYRIGHT" readOnly="true"
     */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // TIOLogger is used for logging. 
    private static TIOLogger log = (TIOLogger) TIOLogger.getLogger(LicenseKeyAction.class.getName());

    /**
     * Show the License Key form for adding a new License Key object
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        // When the parent object is a license pool, its id goes into the form so insert creates
        // the key in that pool. Any other parent leaves the pool id as it was.
        Location location = Location.get(request);
        Object o = location.getParentObject();

        LicenseKeyForm lKeyForm = (LicenseKeyForm) form;
        if (o instanceof LicensePool) {
            LicensePool lPool = (LicensePool) o;
            lKeyForm.setLicensePoolId(lPool.getId());
        }
        return mapping.getInputForward();
    }

    /**
     * Show the License Key form for editing
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        LicenseKeyForm lKeyForm = (LicenseKeyForm) form;

        // The location's current object must be a LicenseKey, or the cast fails.
        LicenseKey lKey = (LicenseKey) (BaseDispatchAction.getLocation(request).getObject());

        lKeyForm.setId(lKey.getId());
        lKeyForm.setName(lKey.getName());

        return mapping.getInputForward();
    }

    /**
     * Insert License Key into the database
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        LicenseKeyForm lKeyForm = (LicenseKeyForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            // A new key is built with id -1, and the id from createLicenseKey is written back to
            // the form.
            LicenseKey lKey = new LicenseKey(-1, null, lKeyForm.getName());
            lKey.setLicensePoolId(new Integer(lKeyForm.getLicensePoolId()));
            int id = uiUC.createLicenseKey(lKey);

            lKeyForm.setId(id);

            return forwardBack(request);

        } catch (Exception e) {
            // Any failure is posted and the user is still sent back. Nothing is rethrown to
            // Struts.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }

    }

    /**
     * Update the License Key into DB
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        LicenseKeyForm lKeyForm = (LicenseKeyForm) form;

        try {
            // A null result would throw on the next line. That exception is caught below and
            // posted like any other failure.
            LicenseKey lKey = uiUC.findLicenseKey(lKeyForm.getId());
            // The name is the only field changed on update.
            lKey.setName(lKeyForm.getName());
            uiUC.updateLicenseKey(lKey);

            return forwardBack(request);

        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    }

    /**
     * Delete the License Key from DB
     * 
     * @param mapping The ActionMapping used to select this instance.
     * @param form The optional ActionForm bean for this request (if any).
     * @param request The HTTP request we are processing.
     * @param response The HTTP response we are creating.
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The key to delete comes from the location, not from the form.
        LicenseKey lKey = (LicenseKey) location.getObject();

        try {
            uiUC.deleteLicenseKey(lKey.getId());
        } catch (DataCenterException e) {
            // Only DataCenterException is caught here, so other exceptions propagate. Both
            // outcomes return to the previous page.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }

        return forwardBack(request);
    }
}
