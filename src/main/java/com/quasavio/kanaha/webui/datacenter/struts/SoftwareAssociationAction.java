/*
 * Carries out software actions on the server held by the current Location: installing a patch,
 * software or software stack, recording an association, and uninstalling, starting, stopping or
 * refreshing software. Each action is triggered by its own request parameter and checked in a
 * fixed order, so one request can trigger several. Ids come from the SoftwareAssociationForm, and
 * the work goes through the component proxies or the data center use case. Outcomes are reported
 * as posted Location messages before the request forwards to "form".
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy;
import com.quasavio.ejb.dcm.interaction.SoftwareStackComponentProxy;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.SoftwareAssociation;
import com.quasavio.kanaha.datacentermodel.SoftwareState;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Software Association Action for struts.
 */
public class SoftwareAssociationAction extends Action {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example\n"
        + "5724-F75\n"
        + "(C) Copyright Example Corp.  2003, 2004\n"
        + "All Rights Reserved\n"
        + "US Government Users Restricted Rights -"
        + "Use, duplication or \n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Logger for this class
     */
    private static TIOLogger log =
        TIOLogger.getLogger(SoftwareAssociationAction.class.getName());
                
    /**
     * <p>
     * Handles the install, associate, uninstall, start, stop and refresh
     * requests for the software on the current server.
     * </p>
     * @param mapping 
     *          Action java bean class
     * @param form
     *          Action java form
     * @param request 
     *          HttpServletRequest request
     * @param response
     *          HttpServletResponse response    
     * @return the "form" ActionForward
     */
    public ActionForward perform(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) {

        // Any other form type skips all processing and goes straight to the "form" forward.
        if (form instanceof SoftwareAssociationForm) {

            Location location = Location.get(request);
            
            SoftwareAssociationForm theForm =
                (SoftwareAssociationForm) form;
            // The server is whatever object the Location currently points at; its id is the
            // managed system id for every proxy call below.
            DcmObject server =
                (DcmObject) location.getObject();

            boolean install = true;
            // One try covers all branches. The first exception is posted as
            // COPJEE079EuiDataCenterError, and the branches after it, in the order install,
            // associate, uninstall, start, stop, refresh, do not run.
            try {
                // process install request
                if (request.getParameter("install_software") != null
                    && install
                    && (RequestHelper.getRequestAttributeOrParam(
                        "installSoftware",
                        request)) != null) {

                    // Install needs both the install_software parameter and an installSoftware
                    // attribute or parameter; the install parameter then picks the kind, matched
                    // without regard to case.
                    String installType =
                        request.getParameter("install");

                    // install the patch, software or software stack
                    if (installType == null) {
                        // do nothing
                    } else if (installType.equalsIgnoreCase("patch")) {
                        // Patches and plain software both install through SoftwareComponentProxy
                        // and differ only in which form id is passed; stacks use
                        // SoftwareStackComponentProxy with the stack id.
                        new SoftwareComponentProxy().install(
                            theForm.getPatchId(),
                            server.getId());
                    }

                    else if (installType.equalsIgnoreCase("software")) {
                        // call processor to install the software
                        new SoftwareComponentProxy().install(
                            theForm.getSoftwareId(),
                            server.getId());
                    }

                    else if (installType
                        .equalsIgnoreCase("softwareStack")) {
                        // call processor to install the software
                        // stack
                        new SoftwareStackComponentProxy().install(
                            theForm.getSoftwareStackId(),
                            server.getId());

                    }

                    // The in-progress message is posted even when install is missing or names no
                    // known kind, in which case nothing was installed.
                    location.postMessage(
                        Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings",
                            location.getRequest(),
                            "COPJEE168IInstallationInProgress"));                
                    log.infoMessage("COPJEE168IInstallationInProgress");

                }

                // process associate request
                if ((RequestHelper.getRequestAttributeOrParam("associate", request))  != null) {
                    // Association runs whenever an associate attribute or parameter is present,
                    // independent of the install branch above, and reads the same install
                    // parameter.
                    associate(request, theForm, server);
                }

                // process uninstall request
                if (request.getParameter("uninstall_software")
                    != null) {

                    // call processor to uninstall the
                    // software
                    SoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();
                    // Uninstall, start, stop and refresh all act on the form's softwareId, never
                    // on the patch or stack id.
                    softwareProxy.uninstall(
                        theForm.getSoftwareId(),
                        server.getId());
                    location.postMessage(
                        Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings",
                            location.getRequest(),
                            "COPJEE169IUninstallInProgress"));                
                    log.infoMessage("COPJEE169IUninstallInProgress");

                }

                // process start software
                if (request.getParameter("start_software")
                    != null) {

                    // call processor to start the
                    // software
                    SoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();
                    softwareProxy.start(
                        theForm.getSoftwareId(),
                        server.getId());

                    location.postMessage(
                        Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings",
                            location.getRequest(),
                            "COPJEE170IStartingSoftware"));                
                    log.infoMessage("COPJEE170IStartingSoftware");
                }

                // process stop software
                if (request.getParameter("stop_software") != null) {

                    // call processor to stop the
                    // software
                    SoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();
                    softwareProxy.stop(
                        theForm.getSoftwareId(),
                        server.getId());
                    location.postMessage(
                        Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings",
                            location.getRequest(),
                            "COPJEE171IStoppingSoftware"));                
                    log.infoMessage("COPJEE171IStoppingSoftware");
                    
                }

                // process refresh software
                if (request.getParameter("refresh") != null) {

                    // call processor to check the status of the
                    // software
                    SoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();
                    // Refresh only asks the proxy to check the status; the resulting state is not
                    // read back here.
                    softwareProxy.checkStatus(
                        theForm.getSoftwareId(),
                        server.getId());
                    location.postMessage(
                        Bundles.getString(
                            "com.quasavio.kanaha.util.exception.LocalStrings",
                            location.getRequest(),
                            "COPJEE172IRefreshingSoftware"));                
                    log.infoMessage("COPJEE172IRefreshingSoftware");
                    
                }

            } catch (Exception e) {
                // Failures from the proxies or the data center are not rethrown. They become a
                // posted error on the page, and the request still forwards to "form".
                location.postException(
                    log,
                    ErrorCode.COPJEE079EuiDataCenterError,
                    e,
                    true);
            }
        }
        // Every path, including a wrong form type or a caught exception, returns the same "form"
        // forward, so results show only through posted messages.
        return mapping.findForward("form");
    }

    /**
     * Records that the chosen patch or software is present on the server without running an
     * install, unless an association already exists. Stacks are refused with an error message, and
     * a missing install parameter does nothing.
     */
    private void associate(
        HttpServletRequest request,
        SoftwareAssociationForm theForm,
        DcmObject server)
        throws DataCenterException {
        Location location = Location.get(request);
        
        // Unlike the inventory search, the use case here is taken from the Location context's data
        // center rather than built by UCFactory.
        UserInterfaceUC uiUC = location.getContext().getDataCenter();

        String installType =
            request.getParameter("install");

        if (installType == null) {
            // do nothing
        } else if (installType.equalsIgnoreCase("softwareStack")) {
            location.postErrorMessage(
                Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE173ECannotAssociateStack"));                
            log.errorMessage("COPJEE173ECannotAssociateStack");       
            
        }

        else {
            // Any install value other than software, such as patch or an unknown word, selects the
            // patch id; with install=Software and softwareId 12, productId is 12.
            int productId =
                installType.equalsIgnoreCase("software")
                    ? theForm.getSoftwareId()
                    : theForm.getPatchId();

            // Looking up by product and server first keeps this path from adding a second
            // association for the same pair; an existing one is reported instead.
            SoftwareAssociation softwareAssoc =
                uiUC.findSoftwareAssocByProductAndManagedSystemId(
                    productId,
                    server.getId());

            // A new association is created directly in the INSTALLED state, marking the product as
            // present without running any install.
            if (softwareAssoc == null) {
                // create the association
                softwareAssoc =
                    new SoftwareAssociation(
                        -1,
                        productId,
                        server.getId(),
                        SoftwareState.INSTALLED.getId());

                uiUC.createSoftwareAssociation(softwareAssoc);
                location.postMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE174IAssociatedStack"));                
                log.infoMessage("COPJEE174IAssociatedStack");            
            } else {
                // already associated with
                // this server
                Object[] messageObjectArray =
                   {server.getName()};
           // The conflict message takes the server name as its single argument, and the same
           // argument array goes to the log.
           location.postMessage(
               Bundles.getString(
                   "com.quasavio.kanaha.util.exception.LocalStrings",
                   location.getRequest(),
                   "COPJEE175IAssociationConflict",
                   messageObjectArray));                
           log.infoMessage("COPJEE175IAssociationConflict", messageObjectArray);                  
                }
        }
    }
}
