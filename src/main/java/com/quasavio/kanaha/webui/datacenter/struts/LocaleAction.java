/*
 * Struts dispatch handlers that add and delete locale types in the data center. add only sets the
 * form's action id to "insert" and redisplays the input page, so the next submission of that form
 * carries "insert" as its action. insert builds a LocaleType from the submitted name and
 * description and creates it, and delete removes the locale named by the "localeName" request
 * parameter. Both insert and delete create a fresh UserInterfaceUC per call and always return
 * forwardBack(request). On failure the error is posted to the request's Location under the
 * data-center error code, so it is seen only on the page it returns to.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.LocaleType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class LocaleAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log =
        TIOLogger.getLogger(LocaleAction.class.getName());

    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {
        LocaleForm localeForm = (LocaleForm) form;

        // Makes the redisplayed form carry "insert" as its action id. No data-center call happens
        // on this path.
        localeForm.setActionId("insert");

        return mapping.getInputForward();
    }

    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        Location location = Location.get(request);
        // Only the name and description properties are read, so the form is used as a plain
        // BaseForm here.
        BaseForm localeForm = (BaseForm) form;
        // A new use case object is obtained for every request; nothing is kept between calls.
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            LocaleType locale = new LocaleType();
            locale.setName(localeForm.getName());
            locale.setDescription(localeForm.getDescription());
            uiUC.createLocaleType(locale);
            // Success and failure return the same forwardBack, so the user sees whether the create
            // worked only through what Location has posted.
            return forwardBack(request);

        } catch (Exception e) {
            // Any exception from building or creating the locale is caught, including unchecked
            // ones, and reported under the general data-center error code.
            location.postException(
                log,
                ErrorCode.COPJEE079EuiDataCenterError,
                e,
                true);
            return forwardBack(request);
        } 
    }

    
    /**
     * Deletes the locale type named by the "localeName" request parameter
     * and forwards back to the previous page.
     */
    public ActionForward delete(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {
            
            Location location = Location.get(request);
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // If the parameter is absent, the null is passed through unchanged to
            // deleteLocaleType.
            String tempName = request.getParameter("localeName");
            
            // Only DataCenterException is handled; any other exception leaves this method
            // uncaught.
            try {
                uiUC.deleteLocaleType(tempName);
            } catch (DataCenterException e) {
            	location.postException(
            	        log,
            	        ErrorCode.COPJEE079EuiDataCenterError,
            	        e,
            	        true);
            	return forwardBack(request);

            }
            return forwardBack(request);
        }

}
