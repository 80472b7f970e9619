/*
 * Fills a form with the discoveries that have a workflow and, on a run-discovery request, launches
 * the chosen discovery. Each call to execute first loads every discovery through getAllDiscovery,
 * which asks WorkflowResolver about each one and drops those with no workflow. It opens a
 * read-write connection for this and closes it in a finally block. When actionId is run-discovery,
 * execute checks the form's discoveryId, starts the discovery through a DiscoveryComponentProxy
 * and posts either the request id or an error to the Location. It then redirects to the referring
 * page. Other requests return the "form" forward.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DiscoveryComponentProxy;
import com.quasavio.ejb.dcm.interaction.IDiscoveryComponentProxy;
import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.WorkflowResolver;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIException;

import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The DiscoveredDevicesAction is called when the user wants to run discovery.
 * We first get a list of discoveryIds, then we use getWorkflowName to get
 * the name of the corresponding workflow. If there is not a corresponding
 * workflow, that discoveryId is removed from the list. The user then has the
 * option of selecting a discoveryId from the list and running that discovery.
 */

public class DiscoveredDevicesAction extends Action {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Set from the request's data center on each execute call. getAllDiscovery looks up its own
     * local copy instead.
     */
    private UserInterfaceUC uiUC = null;

    private int discoveryId;

    private static TIOLogger log =
        TIOLogger.getLogger(DiscoveredDevicesAction.class.getName());

    /***************************************************************************
     * Loads all discoveries that have a workflow into the form. For the
     * run-discovery action, launches the selected discovery and redirects
     * back to the referring page.
     * 
     * @param ActionMapping
     *            mapping
     * @param ActionForm
     *            form,
     * @param HttpServletRequest
     *            request,
     * @param HttpServletResponse
     *            response
     * @return ActionForward
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) {
        Location location = Location.get(request);
        String actionId = request.getParameter("actionId");
        log.debug("ActionId:" + actionId);
        // This is the default result. It is replaced only in the run-discovery branch, or when a
        // failure occurs before that point.
        ActionForward fwd = mapping.findForward("form");
        uiUC = location.getContext().getDataCenter();
        DiscoveredDevicesForm theForm = (DiscoveredDevicesForm) form;
        try {
            // The list is loaded for every request, including run-discovery. If it throws
            // DeploymentException, the launch is skipped, the error is posted, and the "form"
            // forward is kept.
            Collection allDiscovery =
                getAllDiscovery(mapping, form, request, response);
            theForm.setAllDiscovery(allDiscovery);
            // actionId is compared without regard to case, so "Run-Discovery" also launches. A
            // missing parameter only loads the list.
            if (actionId != null && actionId.equalsIgnoreCase("run-discovery")) {
                int discoveryId = theForm.getDiscoveryId();
                log.debug("DiscoveryID:" + discoveryId);
                // Any id below 1 counts as no selection. For example, the form's int field stays 0
                // when the user picked nothing, and that gives the not-selected error.
                if (discoveryId < 1) {
                    location.postErrorMessage(
                        ErrorCode
                            .COPJEE207EDiscoveryNotSelected
                            .getMessage(
                                        request
                                            .getLocale()));
                    log.errorMessage(
                        ErrorCode.COPJEE207EDiscoveryNotSelected
                                                .getName());
                } else {
                    try {
                        // A new proxy is made for each launch. discover returns the request id
                        // shown to the user.
                        IDiscoveryComponentProxy discoveryProxy = new DiscoveryComponentProxy();
                        Integer requestId =
                            discoveryProxy.discover(discoveryId);
                        // The request id becomes the single argument of the localized launched
                        // message. That message is posted to the page and also written to the log.
                        Object[] args = {requestId.toString()};
                        location.postMessage(
                            Bundles.getString(
                                    "com.quasavio.kanaha.util.exception.LocalStrings",
                                    location.getRequest(),
                                    "COPJEE216IDiscoveryWorkflowLaunched",
                                    args));

                        log.infoMessage(
                            "COPJEE216IDiscoveryWorkflowLaunched",
                            args);
                    } catch (EJBException ex) {
                        // Container failures from the launch are wrapped in the generic
                        // unexpected-UI error and posted with its error code.
                        UIException uiEx =
                            new UIException(
                                ErrorCode.COPJEE101EuiUnexpectedUIError,
                                ex.getMessage(),
                                ex);
                        location.postException(
                            log,
                            uiEx.getErrorCode(),
                            uiEx,
                            true);
                    } catch (DcmInteractionException ex) {
                        // Failures from the discovery interaction are handled the same way as
                        // container failures, with the same generic error code.
                        UIException uiEx =
                            new UIException(
                                ErrorCode.COPJEE101EuiUnexpectedUIError,
                                ex.getMessage(),
                                ex);
                        location.postException(
                            log,
                            uiEx.getErrorCode(),
                            uiEx,
                            true);
                    }
                }
                // The redirect happens after success, no selection and launch failure alike, so
                // the message posted to the Location is what reports the outcome.
                fwd = refererForward(mapping, request);
            }
        } catch (DeploymentException ex) {
            // This covers DeploymentException from anything in the outer try, such as
            // getAllDiscovery. It is posted with the generic error, and the request falls through
            // to the "form" forward.
            UIException uiEx =
                new UIException(
                    ErrorCode.COPJEE101EuiUnexpectedUIError,
                    ex.getMessage(),
                    ex);
            location.postException(
                            log,
                            uiEx.getErrorCode(),
                            uiEx,
                            true);
        }
        return fwd;
    }

    /***************************************************************************
     * Calls a method to retrieve a list of all discoveryIds and their
     * corresponding workflow If there is no corresponding workflow to a
     * discoveryId, that discoveryId is removed from the list
     * 
     * @param ActionMapping
     *            mapping
     * @param ActionForm
     *            form,
     * @param HttpServletRequest
     *            request,
     * @param HttpServletResponse
     *            response
     * @return Collection containing allDiscovery
     */
    Collection getAllDiscovery(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws DeploymentException {
        // The data center comes from the request's own context, not from the instance field.
        Location location = Location.get(request);
        TCContext tcContext = location.getContext();
        UserInterfaceUC uiUC = tcContext.getDataCenter();
        // The connection is taken before the try block, so the finally block closes it whether the
        // list returns or an exception leaves the loop.
        Connection conn = this.getConnection();
        try {
        // The returned collection is changed in place through its iterator, so it must support
        // remove.
        Collection discoveries = uiUC.findAllDiscovery();
        String workflowName = null;
        // Iterate through all discoveries and remove any discoveryId without
        // workflow
        for (Iterator discoveryIter = discoveries.iterator();
            discoveryIter.hasNext();
            ) {
            Discovery discovery = (Discovery) discoveryIter.next();
            // A fixed identifier string is passed with each discovery id. A null result means that
            // discovery has no workflow.
            workflowName =
                WorkflowResolver.getWorkflowName(
                    conn,
                    discovery.getDiscoveryId(),
                    "d1869ad0-30f5-11d8-a327-00096b6f2fac");
            // For example, if three discoveries are found and one has no workflow, the remaining
            // two are returned.
            if (workflowName == null)
                discoveryIter.remove();
        }
        return discoveries;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * The browser is redirected to the referer only when it parses as a URI whose host matches
     * this request's server name, ignoring case. A relative referer has a null host and gets the
     * "form" forward, and so does one that cannot be parsed.
     */
    private ActionForward refererForward(
            ActionMapping mapping,
            HttpServletRequest request) {
        String referer = request.getHeader("referer");
        if (referer != null) {
            try {
                String host = new URI(referer).getHost();
                if (host != null
                        && host.equalsIgnoreCase(request.getServerName())) {
                    // The true flag makes Struts send a client redirect to the referer.
                    return new ActionForward(referer, true);
                }
            } catch (URISyntaxException e) {
                log.debug("Invalid referer:" + referer);
            }
        }
        return mapping.findForward("form");
    }

    /**
     * The connection is opened with read-write access, although getAllDiscovery only reads through
     * it.
     */
    private Connection getConnection() {
        return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
    }

    private void closeConnection(Connection connection) {
        // Skips the close when no connection was obtained.
        if (connection == null) {
            return;
        }
        ConnectionManager.closeConnection(connection);
    }
}
