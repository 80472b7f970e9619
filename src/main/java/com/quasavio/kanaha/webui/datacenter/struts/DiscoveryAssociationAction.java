/*
 * Adds or removes the link between a discovery and a resource, choosing the action from the
 * actionId request parameter. execute first works out the resource id from the object in the
 * request's Location, or from the form when that object is null, and copies it into the form.
 * add-discovery-association takes the discovery id from the form and the resource id from the
 * request. It rejects ids below 1 and pairs that already exist before creating the association.
 * delete-discovery-association takes both ids from request parameters. Both actions post any error
 * to the Location and redirect to the referring page through refererForward. Any other actionId
 * returns the "form" forward.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DiscoveryAssociationAction extends Action {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private UserInterfaceUC uiUC = null;

    private DiscoveryAssociationForm theForm = null;

    private int resourceId;

    private int discoveryId;

    /**
     * Shared by every instance, for debug traces and error-code logging.
     */
    private static TIOLogger log =
        TIOLogger.getLogger(DiscoveryAssociationAction.class.getName());

    /***************************************************************************
     * Adds or deletes an association between a discovery and a resource,
     * depending on the actionId request parameter.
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
        // Kept when actionId matches neither action, for example when the page is first shown.
        ActionForward fwd = mapping.findForward("form");
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        DiscoveryAssociationForm theForm = (DiscoveryAssociationForm) form;
        int resourceId;
        int discoveryId;
        // The id from a non-null Location object takes priority and is written back into the form,
        // so the page shows that resource.
        DcmObject o = (DcmObject) location.getObject();
        if (o == null) {
            resourceId = theForm.getResourceId();
        } else {
            resourceId = o.getId();
            theForm.setResourceId(resourceId);
        }
        /* Associating a discoveryId to a resource */
        if (actionId != null
                && actionId.equalsIgnoreCase("add-discovery-association")) {
            discoveryId = theForm.getDiscoveryId();
            // The request parameter replaces the resource id found above. A missing or non-numeric
            // value makes the Integer constructor throw NumberFormatException, which execute does
            // not catch.
            resourceId =
                    new Integer(request.getParameter("resourceId"))
                            .intValue();
            log.debug(
                    "DiscoveryID:"
                            + discoveryId
                            + " ResourceId:"
                            + resourceId);
            // Any id below 1 counts as no selection. The form's int field is 0 when nothing was
            // chosen.
            if (discoveryId < 1) {
                /* Must select a discoveryId */
                location.postErrorMessage(
                        ErrorCode.COPJEE207EDiscoveryNotSelected
                                .getMessage(request.getLocale()));
                log.errorMessage(ErrorCode.COPJEE207EDiscoveryNotSelected
                        .getName());
            } else {
                /* Check for an existing association before creating one */
                DiscoveryAssociation existingAssociation =
                        uiUC.findDiscoveryAssociation(
                                discoveryId,
                                resourceId);
                // Only one association is allowed for each discovery and resource pair. For
                // example, adding discovery 4 to resource 12 a second time posts the
                // already-associated error and creates nothing.
                if (existingAssociation != null) {
                    /* discoveryId must be unique per resourceId */
                    location.postErrorMessage(
                            ErrorCode.COPJEE208EDiscoveryAlreadyAssociated
                                    .getMessage(request.getLocale()));
                    log.errorMessage(
                            ErrorCode.COPJEE208EDiscoveryAlreadyAssociated
                                    .getName());
                } else {
                    try {
                        DiscoveryAssociation da =
                                new DiscoveryAssociation(
                                        discoveryId,
                                        resourceId);
                        uiUC.createDiscoveryAssociation(da);
                    } catch (DataCenterException e) {
                        // A failed create posts two things: the specific cannot-create message and
                        // the generic unexpected error that wraps the cause.
                        location.postErrorMessage(
                                ErrorCode.COPJEE209ECannotCreateDiscoveryAssociation
                                        .getMessage(request.getLocale()));
                        log.errorMessage(
                                ErrorCode.COPJEE209ECannotCreateDiscoveryAssociation
                                        .getName());
                        UIException uiEx =
                                new UIException(
                                        ErrorCode.COPJEE101EuiUnexpectedUIError,
                                        e.getMessage(),
                                        e);
                        location.postException(
                                log,
                                uiEx.getErrorCode(),
                                uiEx,
                                true);
                    }
                }
            }
            /* Redirect back to the referring page */
            fwd = refererForward(mapping, request);
        }
        // This is a separate check, not an else branch, but the same actionId cannot match both
        // names.
        if (actionId != null
                && actionId
                        .equalsIgnoreCase("delete-discovery-association")) {
            // Both ids come only from request parameters, and each parameter must be a valid
            // integer string.
            discoveryId =
                    new Integer(
                            request.getParameter("discoveryId")).intValue();
            resourceId =
                    new Integer(request.getParameter("resourceId"))
                            .intValue();
            log.debug(
                    "DiscoveryId:"
                            + discoveryId
                            + " ResourceId:"
                            + resourceId);
            try {
                // The deletion runs without first checking that the association exists.
                uiUC.deleteDiscoveryAssociation(discoveryId, resourceId);
            } catch (DataCenterException e) {
                // A failed delete is reported like a failed create. It posts the specific message
                // and the wrapped generic error, then still redirects.
                location.postErrorMessage(
                        ErrorCode.COPJEE210ECannotDeleteDiscoveryAssociation
                                .getMessage(request.getLocale()));
                log.errorMessage(
                        ErrorCode.COPJEE210ECannotDeleteDiscoveryAssociation
                                .getName());
                UIException uiEx =
                        new UIException(
                                ErrorCode.COPJEE101EuiUnexpectedUIError,
                                e.getMessage(),
                                e);
                location.postException(
                        log,
                        uiEx.getErrorCode(),
                        uiEx,
                        true);
            }
            /* Redirect back to the referring page */
            fwd = refererForward(mapping, request);
        }
        return fwd;
    }

    /**
     * This method does the same referer host check as the one in DiscoveredDevicesAction. It
     * redirects only when the referer's host matches the server name, and otherwise returns the
     * "form" forward.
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
                    return new ActionForward(referer, true);
                }
            } catch (URISyntaxException e) {
                log.debug("Invalid referer:" + referer);
            }
        }
        return mapping.findForward("form");
    }
}
