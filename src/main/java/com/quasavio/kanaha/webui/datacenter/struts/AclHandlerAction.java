/*
 * Handles the web UI's create, edit, update and delete requests for ACLs and keeps firewall
 * devices in step with those changes. The insert, update and delete actions persist through the
 * data center use-case object, post any failure to the request's Location and always return
 * forwardBack. Removing an ACL from firewalls goes through its interface mappings: each mapped
 * network interface gives a system id, and each distinct system is sent one removeACL request
 * whose deployment result is awaited. updateObject reads the mappings, removes the ACL from the
 * firewalls, updates the ACL in the DCM, and then re-adds it once per firewall and enables it on
 * each mapped interface.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.ibm.tivoli.orchestrator.de.engine.TimeoutException;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.FirewallComponentProxy;
import com.quasavio.ejb.dcm.interaction.IFirewallComponentProxy;
import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.de.workflow.Request;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.datacenter.InteractionCallHandlerServlet;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AclHandlerAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" + 
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule" +
        " Contract with IBM Corp.";

    private static TIOLogger log = TIOLogger.getLogger(AclHandlerAction.class.getName());


    /**
     * Supplies the DCM object type name for ACLs.
     */
    protected String getType() {
        return DcmObjectType.ACL.getName();
    }

    protected String getDefaultName() {
        return "[new ACL]";
    }

    /**
     * Shows the input page with the form unchanged, so a new ACL starts from whatever values the
     * form already holds.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {

        return mapping.getInputForward();
    }

    /**
     * Fills the form from the ACL held at the request's location; that object must be an Acl, or
     * the cast throws ClassCastException.
     */
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        BaseForm aclForm = (BaseForm) form;
        Acl acl = (Acl) BaseDispatchAction.getLocation(request).getObject();
        aclForm.setId(acl.getId());
        aclForm.setName(acl.getName());
        return mapping.getInputForward();
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        Location location = Location.get(request);
        // The ACL is built with -1 because it has no id yet; the id returned by createAcl is then
        // written back to the form.
        int id = -1;
        BaseForm aclForm = (BaseForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        try {
            Acl acl = new Acl(id, aclForm.getName());
            id = uiUC.createAcl(acl);
            aclForm.setId(id);
            return forwardBack(request);
        }
        catch (Exception e) {
            // Any failure, including one thrown by createAcl, is posted to the location, and the
            // user is still sent back; the form id then keeps its earlier value.
            location.postException(log, DEErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        BaseForm aclForm = (BaseForm) form;
        Acl acl = uiUC.findAcl(aclForm.getId());

        try {
            // Only the name is copied from the form; all other ACL fields keep the values returned
            // by findAcl.
            acl.setName(aclForm.getName());
            uiUC.updateAcl(acl);

            return forwardBack(request);
        }
        catch (Exception e) {
            location.postException(log, DEErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
        Location location = Location.get(request);
        // The ACL to delete comes from the request's location, not from the form id.
        Acl acl = (Acl) location.getObject();
        try {
            // deleteObject posts its own UIException and DataCenterException failures, so this
            // catch only sees other exceptions, such as a failed cast above.
            deleteObject(location, acl.getId());
            return forwardBack(request);
        }
        catch (Exception e) {
            location.postException(log, DEErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
    } // delete

    protected void updateObject(Location location, Object object) throws DataCenterException {
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        int aclId = ((Acl) object).getId();
        // The mappings are read before the firewalls are changed, so the same interface list can
        // be used to re-apply the ACL afterwards.
        Collection aclMappings = uiUC.findAclMappingsByAclId(aclId);

        try
        {
            deleteAclFromFirewalls(aclId, location);
        }
        catch (UIException uiEx)
        {
            // A failed removal is only posted; the DCM update and the re-apply below still run.
            location.postException(log, uiEx.getErrorCode(), uiEx);
        }
        // update the entry in DCM now
        location.getContext().getDataCenter().updateAcl((Acl) object);
        reapplyAclToFirewalls(aclId, aclMappings, location);
    }

    /**
     * A UIException from the firewall removal skips deleteAcl, so the ACL stays in the DCM.
     * Timeouts and interaction errors are posted inside deleteAclFromFirewalls and do not stop the
     * DCM delete.
     */
    protected void deleteObject(Location location, int id) {
        try
        {
            // Remove the ACL from all firewalls first, then delete it from the DCM.
            deleteAclFromFirewalls(id, location);
            location.getContext().getDataCenter().deleteAcl(id);
        }
        catch (UIException uiEx)
        {
            location.postException(log, uiEx.getErrorCode(), uiEx);
        }
        catch (DataCenterException e)
        {
            // A DCM delete failure is wrapped in a UIException so it is posted the same way as the
            // other errors.
            UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError,e.getMessage(), e);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
        }
    }

    // IMPORTANT - this method needs to be called BEFORE the acl_network_interface entries are deleted
    public static void deleteAclFromFirewalls(int aclId, Location location) throws UIException {
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        NetworkInterface netInterface;
        IFirewallComponentProxy firewallProxy;
        Collection aclMappings;
        DeploymentResultWaiter waiter;
        Integer requestId;
        Request request;
        // Holds the ids of firewalls already handled, so the ACL is removed once per firewall. For
        // example, mappings on interfaces of systems 7, 7 and 9 produce two removeACL requests,
        // one for 7 and one for 9.
        ArrayList firewallsUsingAcl = new ArrayList();

        try
        {
            aclMappings = uiUC.findAclMappingsByAclId(aclId);
            for (Iterator aclMappingsIter=aclMappings.iterator();aclMappingsIter.hasNext();)
            {
                AclNetworkInterface aclNetworkInterface = (AclNetworkInterface)aclMappingsIter.next();
                netInterface = uiUC.findNetworkInterface(aclNetworkInterface.getNetworkInterfaceId());
                Integer firewallId = new Integer(netInterface.getSystemId());
                if (!firewallsUsingAcl.contains(firewallId))
                {
                    firewallProxy = new FirewallComponentProxy();
                    waiter = new DeploymentResultWaiter();
                    // The waiter is started before the request is submitted, and
                    // waitForRequestResult blocks until that request id has a result or a
                    // TimeoutException is thrown.
                    waiter.start();
                    requestId = firewallProxy.removeACL(firewallId, aclId);
                    waiter.waitForRequestResult(requestId);
                    request = Request.retrieve(requestId.intValue());
                    if (!request.isSuccessful())
                    {
                        // The first failed request stops the loop. Firewalls handled before it
                        // have already lost the ACL, and none of the catches below handle this
                        // exception, so it reaches the caller.
                        throw new UIException(DEErrorCode.COPDEX041EunexpectedDeploymentError, request.getErrorMessage());
                    }
                    firewallsUsingAcl.add(firewallId);
                }
            }
        }
        catch (TimeoutException e)
        {
            // A timeout or interaction error is posted rather than rethrown, so later firewalls
            // are left untouched and the method returns normally.
            UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
        }
        catch (DcmInteractionException e)
        {
            UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
        }
        catch (EJBException e)
        {
            // EJB failures are handed to checkSecurityAssociation instead of being posted here.
            InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
        }
    }

    public static void reapplyAclToFirewalls(int aclId, Collection aclMappings, Location location)
    {
        // A null or empty mapping collection does nothing, so an ACL with no interfaces makes no
        // firewall requests.
        if(aclMappings != null && aclMappings.size() > 0)
        {
            NetworkInterface netInterface = null;
            IFirewallComponentProxy firewallProxy = null;
            DeploymentResultWaiter waiter = null;
            Integer requestId = null;
            // Tracks the firewalls that already have the ACL, so addACL runs once per firewall
            // while enableACL runs once per mapping. For example, two interfaces on system 7 give
            // one addACL(7) and two enableACL calls.
            ArrayList firewallsUsingAcl = new ArrayList();
            UserInterfaceUC uiUC = location.getContext().getDataCenter();
            try
            {
                for (Iterator aclMappingsIter=aclMappings.iterator();aclMappingsIter.hasNext();)
                {
                    AclNetworkInterface aclNetworkInterface = (AclNetworkInterface)aclMappingsIter.next();
                    netInterface = uiUC.findNetworkInterface(aclNetworkInterface.getNetworkInterfaceId());
                    Integer firewallId = new Integer(netInterface.getSystemId());
                    firewallProxy = new FirewallComponentProxy();
                	// add ACL to resource
                	if (!firewallsUsingAcl.contains(firewallId))
                    {
                        waiter = new DeploymentResultWaiter();
                        waiter.start();
                        requestId = firewallProxy.addACL(firewallId, aclId);
                        waiter.waitForRequestResult(requestId);
                        Request request = Request.retrieve(requestId.intValue());
                        if (!request.isSuccessful())
                        {
                            UIException uiEx = new UIException(DEErrorCode.COPDEX041EunexpectedDeploymentError, request.getErrorMessage());
                            location.postException(log, uiEx.getErrorCode(), uiEx, true);
                            // A failed add ends the method at once; this interface and all later
                            // mappings are not enabled.
                            return;
                        }
                        firewallsUsingAcl.add(firewallId);
                    }
                    // enable ACL at interface
                    firewallProxy.enableACL(firewallId, netInterface.getId(), aclId, 1);
                }
            }
            catch (TimeoutException e)
            {
                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                location.postException(log, uiEx.getErrorCode(), uiEx, true);
            }
            catch (DcmInteractionException e)
            {
                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                location.postException(log, uiEx.getErrorCode(), uiEx, true);
            }
            catch (EJBException e)
            {
                InteractionCallHandlerServlet.checkSecurityAssociation(e, location);
            }
        }
    }
}
