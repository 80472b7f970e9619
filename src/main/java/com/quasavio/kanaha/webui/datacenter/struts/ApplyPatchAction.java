/*
 * Struts action that applies the chosen patch and then redirects. When the request carries
 * "apply", each selected server gets the patch installed, or, with no servers selected, the
 * cluster or application at the current location is upgraded in the way the form's upgrade type
 * names. Each failure posts its own error on the location and marks the run as failed. A run with
 * no failure posts an in-progress message instead. The redirect target is the current URL with the
 * context path cut off after server installs; otherwise it is the current URL, or, when "goback"
 * is sent, a referer that points back to this server.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.ApplicationComponentProxy;
import com.quasavio.ejb.dcm.interaction.ClusterComponentProxy;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IApplicationComponentProxy;
import com.quasavio.ejb.dcm.interaction.IClusterComponentProxy;
import com.quasavio.ejb.dcm.interaction.ISoftwareComponentProxy;
import com.quasavio.ejb.dcm.interaction.SoftwareComponentProxy;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Applies a patch to the selected servers, a cluster or an application.
 */
public class ApplyPatchAction extends Action {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";

    /**
     * Request parameter whose presence makes the redirect go to the referer instead of the current
     * URL.
     */
    public static final String GO_BACK = "goback";

    private static TIOLogger log = TIOLogger.getLogger(ApplyPatchAction.class.getName());

    /**
     * Name of the multi-valued request parameter holding the IDs of the servers to patch.
     */
    private static final String SELECTED_SERVERS = "selectedServer";

    private static final String SERVER_IDS = "ServerIDs";

    private static final String PATCH_ID = "PatchID";

    private static final String APPLY = "apply";

    private static final String LIVE = "live";

    private static final String DISRUPTIVE = "disruptive";

    private static final String NONDISRUPTIVE = "nondisruptive";

    private static final String ROLLING = "rolling";

    private static final String UPGRADE_TYPE = "upgradeType";

    /**
     * Process form submission
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) {
        // Set by any branch that posts an error; it stops the in-progress message from being
        // posted.
        boolean isError = false;
        Location location = Location.get(request);
        // The object being viewed; only the cluster and application branches read it.
        DcmObject obj = (DcmObject) location.getObject();

        // Stays null unless servers were patched, which leaves the choice of target to the
        // fallback logic after the apply block.
        String origURL = null;
        ApplyPatchForm myForm = (ApplyPatchForm) form;
        // get the patch ID
        Integer patchID = new Integer(myForm.getPatchID());
        String upgradeType = myForm.getUpgradeTypeID();

        // Without "apply" nothing is changed and the request only redirects.
        if (request.getParameter(APPLY) != null) {

            String[] serverIDs = request.getParameterValues(SELECTED_SERVERS);
            // Selected servers take precedence, so the location's object is ignored whenever at
            // least one server ID is sent.
            if (serverIDs != null && serverIDs.length > 0) {

                ISoftwareComponentProxy softwareProxy = new SoftwareComponentProxy();

                // Servers are handled one at a time, so a failed install posts its exception and
                // the loop still goes on to the rest. A non-numeric ID makes parseInt throw
                // NumberFormatException, which this catch does not handle.
                for (int i = 0; i < serverIDs.length; i++) {

                    try {
                        softwareProxy.install(patchID, Integer.parseInt(serverIDs[i]));
                    } catch (DcmInteractionException e) {
                        location.postException(e);
                        isError = true;
                    }
                }
                // Drops as many leading characters as the context path has, e.g. context "/tio"
                // and URL "/tio/x" give "/x".
                origURL = location.getCurrentURL().toString().substring(
                        request.getContextPath().length());
            } else if (obj instanceof Cluster) {

                IClusterComponentProxy cluster = new ClusterComponentProxy();

                try {
                    // Calling equalsIgnoreCase on the constant means a null upgrade type reaches
                    // the error branch and raises no exception.
                    if (LIVE.equalsIgnoreCase(upgradeType)) {
                        cluster.liveUpgrade(obj.getId(), patchID);
                    } else if (ROLLING.equalsIgnoreCase(upgradeType)) {
                        cluster.rollingUpgrade(obj.getId(), patchID);
                    } else {
                        location.postErrorMessage(Bundles.getString(
                                "com.quasavio.kanaha.util.exception.LocalStrings",
                                location.getRequest(), "COPJEE106EInvalidClusterUpgrade"));
                        log.errorMessage("COPJEE106EInvalidClusterUpgrade");
                        isError = true;
                    }
                } catch (DcmInteractionException e) {
                    location.postException(e);
                    isError = true;
                }
            } else if ((Object) obj instanceof Application) {

                IApplicationComponentProxy application = new ApplicationComponentProxy();

                try {
                    // Same matching as for clusters, but the accepted types are disruptive and
                    // nondisruptive.
                    if (DISRUPTIVE.equalsIgnoreCase(upgradeType)) {
                        application.disruptiveUpgrade(obj.getId(), patchID);
                    } else if (NONDISRUPTIVE.equalsIgnoreCase(upgradeType)) {
                        application.nonDisruptiveUpgrade(obj.getId(), patchID);
                    } else {
                        location.postErrorMessage(Bundles.getString(
                                "com.quasavio.kanaha.util.exception.LocalStrings",
                                location.getRequest(), "COPJEE199EInvalidApplicationUpgrade"));
                        log.errorMessage("COPJEE199EInvalidApplicationUpgrade");
                        isError = true;
                    }

                } catch (DcmInteractionException e) {
                    location.postException(e);
                    isError = true;
                }
            } else {
                // Reached when no server is selected and the object is neither a cluster nor an
                // application.
                location.postErrorMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(), "COPJEE107EInvalidObject"));
                isError = true;
            }
            // Posts the message only after every step succeeded; the upgrades are not awaited
            // here.
            if (!isError) {
                location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),
                        "COPJEE117IPatchApplyInProgress"));
                log.infoMessage("COPJEE117IPatchApplyInProgress");
            }
        }
        // Null here when "apply" was absent or a cluster or application was upgraded.
        if (origURL == null) {
            if (request.getParameter(GO_BACK) == null) {
                origURL = location.getCurrentURL().toString();
            } else {
                // Falls back to the current URL when the request has no referer header.
                origURL = localReferer(request, location.getCurrentURL().toString());

            }
        }

        // The final argument asks for a client redirect rather than a forward.
        return new ActionForward(origURL, true);
    }

    /**
     * Returns the referer only when it is relative or names this server's host, ignoring case; a
     * missing or unparseable header yields the fallback.
     */
    private static String localReferer(HttpServletRequest request, String fallback) {
        String referer = request.getHeader("referer");
        if (referer == null) {
            return fallback;
        }
        try {
            URI uri = new URI(referer);
            String host = uri.getHost();
            if (host == null ? (uri.getScheme() == null && !referer.startsWith("//"))
                    : host.equalsIgnoreCase(request.getServerName())) {
                return referer;
            }
        } catch (URISyntaxException e) {
            // fall through to the default target
        }
        return fallback;
    }
}
