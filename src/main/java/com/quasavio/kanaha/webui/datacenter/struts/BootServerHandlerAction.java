/*
 * Handles the add, edit, insert, update and delete pages for a boot server in a Struts web UI. add
 * and edit fill a BootServerHandlerForm and return the mapping's input page. insert, update and
 * delete write through a UserInterfaceUC obtained from UCFactory, then return
 * forwardBack(request). edit, update and delete all act on the BootServer held as the current
 * object of the request's Location, so that Location must already point at a boot server. A
 * DataCenterException is wrapped in a UIException and posted to the Location instead of being
 * thrown, so the user is still forwarded back.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.BootServer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for Boot Server CRUD operations.
 */
public class BootServerHandlerAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Shared logger handed to postException, so a caught data center error is logged as well as
     * shown.
     */
    private static TIOLogger log = TIOLogger.getLogger(BootServerHandlerAction.class.getName());
    /**
     * add
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Object parent = BaseDispatchAction.getLocation(request).getParentObject();
        BootServerHandlerForm bootForm = (BootServerHandlerForm)form;

        // When the add page is opened under a managed system, its id is recorded as the form's
        // parent id; any other parent, or none, leaves the parent id untouched.
        if (parent != null && parent instanceof ManagedSystem) 
            bootForm.setParentId(((ManagedSystem)parent).getId());

        // Both add and edit reload the locale choices into the form before showing the input page.
        bootForm.setLocales(loadLocales(request));

        return new ActionForward(mapping.getInput());
    }

    /**
     * edit
     */
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        Location location = BaseDispatchAction.getLocation(request);
        BootServer bootServer = (BootServer)location.getObject();

        BootServerHandlerForm bootForm = (BootServerHandlerForm)form;
        bootForm.setBootServerName(bootServer.getName());
        bootForm.setLocales(loadLocales(request));
        // The form uses '-1' for no locale: a boot server with a null locale is shown as '-1', and
        // insert and update turn '-1' back into null, so a round trip of null to '-1' to null
        // keeps the value unset.
        if(bootServer.getLocale()!= null)     
           bootForm.setLocale(bootServer.getLocale());
        else 
           bootForm.setLocale("-1");
           

        return new ActionForward(mapping.getInput());
    }

    /**
     * insert
     */
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        BootServerHandlerForm bootForm = (BootServerHandlerForm)form;
        // NULL_ID is passed as the id of a server that does not exist yet; the name comes from the
        // form, and the locale is set only when one was chosen.
        BootServer bootServer = new BootServer(BootServerHandlerForm.NULL_ID, null, bootForm.getBootServerName());
         if(bootForm.getLocale()!= null && !bootForm.getLocale().equals("-1"))
              bootServer.setLocale(bootForm.getLocale());
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.createBootServer(bootServer);
        }
        catch (DataCenterException ex) {
            // The failure is posted with the unexpected-error code and the original message and
            // cause, then control falls through to forwardBack just as on success.
            UIException kEx = new UIException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
            BaseDispatchAction.getLocation(request).postException(log, kEx.getErrorCode(), kEx, true);
        }

        return forwardBack(request);
    }

    /**
     * update
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = BaseDispatchAction.getLocation(request);
        BootServerHandlerForm bootForm = (BootServerHandlerForm)form;

        BootServer bootServer = (BootServer)location.getObject();

        // The name and locale are written onto the object held by the Location before
        // updateBootServer runs, so that object carries the new values even if the update fails.
        bootServer.setName(bootForm.getBootServerName());
        if(bootForm.getLocale().equals("-1"))
            bootServer.setLocale(null);
        else   
            bootServer.setLocale(bootForm.getLocale());

        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.updateBootServer(bootServer);
        }
        catch (DataCenterException ex) {
            UIException kEx = new UIException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
            location.postException(log, kEx.getErrorCode(), kEx, true);
        }

        return forwardBack(request);
    }

    /**
     * delete
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        Location location = BaseDispatchAction.getLocation(request);
        BootServer bootServer = (BootServer)location.getObject();

        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // Deletion is refused while protocol end points still reference this device: a
            // non-empty collection posts the COPJEE118ESAPsConflict message, logs it and returns
            // without calling deleteBootServer, while a null or empty result lets the delete
            // proceed.
            Collection saps = uiUC.findProtocolEndPointsByDevice(bootServer.getId());

            if (saps != null && saps.size() > 0) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE118ESAPsConflict"));
                log.errorMessage("COPJEE118ESAPsConflict");

                return forwardBack(request);
            }
            uiUC.deleteBootServer(bootServer.getId());
        }
        catch (DataCenterException ex) {
            UIException kEx = new UIException(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
            location.postException(log, kEx.getErrorCode(), kEx, true);
        }

        return forwardBack(request);
    }
}
