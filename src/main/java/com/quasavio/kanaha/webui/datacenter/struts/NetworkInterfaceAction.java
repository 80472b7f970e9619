/*
 * Struts dispatch handlers that prepare, create, edit, update and delete a network interface
 * record in the data center model, using a NetworkInterfaceForm. add and edit fill the form and
 * forward to the mapping's input page, while insert, update and delete write through a
 * UserInterfaceUC and then forward back. insert either builds the record itself or, when the form
 * asks for a DCM interaction, hands the request to an IP system component proxy instead. The
 * interface's ACL lives in a separate mapping, which insert, update and delete keep in step with
 * the record. Model-layer exceptions are logged against the request and never rethrown, so every
 * write path still forwards back.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IIPSystemComponentProxy;
import com.quasavio.ejb.dcm.interaction.IPSystemComponentProxy;
import com.quasavio.kanaha.datacentermodel.AclNetworkInterface;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.logging.TIOLogger;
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

public class NetworkInterfaceAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
            "5724-F75\n" + //$NON-NLS-1$
            "(C) Copyright IBM Corp.  2003, 2004\n" + //$NON-NLS-1$
            "All Rights Reserved\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$
    
    /**
     * Used only by invokeDcmInteraction for the missing-NIC case; other errors go through the
     * inherited log(request, ...).
     */
    private static TIOLogger log = TIOLogger.getLogger(NetworkInterfaceAction.class.getName());

    /**
     * Handle the add dispatch.  Places the parent system if applicable on the
     * form and loads the locales.
     */
    public ActionForward add(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        
        NetworkInterfaceForm niForm = (NetworkInterfaceForm)form;
        Object parent = BaseDispatchAction.getLocation(request).getParentObject();
        // Only a managed system parent sets the form's parent id, which insert later stores as the
        // interface's system id; other parents leave it as it was.
        if (parent != null && parent instanceof ManagedSystem) {
			niForm.setParentId(((ManagedSystem)parent).getId());
        }
        
        // The form's nicId defaults to -1, so a value of zero or more means the interface is added
        // under a NIC. The subnetwork is then preselected from the VLAN of the switch port that
        // NIC is attached to. Without a NIC, the interface starts out unmanaged.
        if (niForm.getNicId() >= 0){
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            SwitchPort switchPort = uiUC.findSwitchPortByNic(niForm.getNicId());
            // A NIC with no switch port, or a port with no VLAN, leaves subnetworkId at its
            // default of -1.
            if (switchPort != null && switchPort.getVlanId()!=null ) {
                Vlan vlan = uiUC.findVlan(switchPort.getVlanId());
                niForm.setSubnetworkId(vlan.getSubnetworkId());
            }
        } else {
            niForm.setManaged(false);
        }
        
        //
        // Load the locales and initialize the forwarding.
        //
        niForm.setLocales(loadLocales(request));
        // Forwards to the input page so the prepared form is shown for editing.
        return new ActionForward( mapping.getInput() );
    }
    
    /**
     * Handle the edit dispatch.  Places the values of the selected network
     * interface on the form and loads the locales.
     */
    public ActionForward edit(
    ActionMapping mapping,
    ActionForm    form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Location location = getLocation(request);        
        // The location must hold the selected interface; any other object fails this cast with a
        // ClassCastException.
        NetworkInterface ni = (NetworkInterface)location.getObject();
        NetworkInterfaceForm niForm = (NetworkInterfaceForm)form;        
        
        //
        // Place the values on the form.
        //
        niForm.setFailed(ni.isFailed());
        niForm.setIpaddress(ni.getIpaddress());
        niForm.setManaged(ni.isManaged());
        niForm.setName(ni.getName());
        
        // Missing NIC or subnetwork ids leave the form fields at their default of -1, so the page
        // shows none selected.
        if (ni.getNicId() != null)
            niForm.setNicId(ni.getNicId().intValue());
            
        if ( ni.getSubnetworkId() != null )
             niForm.setSubnetworkId( ni.getSubnetworkId().intValue() );
             
        // The ACL id is not part of the interface record; it is read from the separate mapping
        // keyed by interface id. With no mapping, aclId keeps its default.
        AclNetworkInterface aclIface = UCFactory.newUserInterfaceUC().findAclMappingByInterfaceId( ni.getId() );
        if (aclIface != null) {
        	niForm.setAclId(aclIface.getAclId());
        }
        
        //
        // Load the locales and initialize the forwarding.
        //
        niForm.setLocales(loadLocales(request));
        // "-1" is the form's marker for "no locale"; insert and update turn it back into null.
        if( ni.getLocale() != null ) {
            niForm.setLocale( ni.getLocale() );
        }
        else {
            niForm.setLocale( "-1" );
        }

        return new ActionForward( mapping.getInput() );
    }

    /**
     * Handle the insert dispatch.  Creates a new network interface with the form data.
     */
    public ActionForward insert(
    ActionMapping mapping,
    ActionForm    form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        NetworkInterfaceForm niForm = (NetworkInterfaceForm)form;
        
        // On the DCM interaction path no record is written here; the proxy call made in
        // invokeDcmInteraction does the work instead.
        if (niForm.isDcmInteraction()) {
            invokeDcmInteraction(niForm, getLocation(request), null);
        }
        else {
            //
            // Process the information from the form  and create the object to be stored
            //
            
            NetworkInterface ni = new NetworkInterface();
            ni.setObjectType(DcmObjectType.NETWORK_INTERFACE);
            // parentId was set by add from a managed system parent.
            ni.setSystemId(niForm.getParentId());
            
            // place the nicId
            if ( niForm.getNicId() >= 0 )
                ni.setNicId(new Integer(niForm.getNicId()));
                
            // place the rest of the information
            formToNetworkInterface( niForm, ni );

            // A null locale or the "-1" marker leaves the new record without a locale.
            if( niForm.getLocale() != null && !niForm.getLocale().equals( "-1" ) ) {
                ni.setLocale( niForm.getLocale() );
            }

           try {
	            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
	            // The interface must be created first, because both the ACL mapping and the
	            // default route need its new id.
	            int id = uiUC.createNetworkInterface( ni );
	            String  defaultGateway = niForm.getDefaultGateway();
	            mapAcl(id, niForm, uiUC);
	            // A null or all-blank gateway (for example "  ") creates no route. Otherwise one
	            // route is created for the new interface, carrying the gateway string as entered.
	            if(defaultGateway!=null && defaultGateway.trim().length()>0){
	                Route defaultRoute = new Route(-1, id, null, defaultGateway);
	                uiUC.createRoute(defaultRoute);
	            }
	        }
	        catch (DataCenterException dce) {
	            // A failure here stops the remaining steps, but steps already done stay. For
	            // example, if the ACL mapping fails, the interface exists but has no route.
	            log(request, dce);
	        }
	        catch (KanahaSystemException kse) {
	            log(request, kse);
	        }
        }
        
        //return back
        return forwardBack( request );
    }
    
    /**
     * Only a positive ACL id creates a mapping; the form default of -1, or 0, means no ACL.
     * Callers must first clear any existing mapping, as update does.
     */
    private void mapAcl(int id, NetworkInterfaceForm form, UserInterfaceUC uiUC) throws DataCenterException {
        	if ( form.getAclId() > 0 ) {
        		AclNetworkInterface aclIface = new AclNetworkInterface();
        		aclIface.setNetworkInterfaceId( id );
        		aclIface.setAclId( form.getAclId() );
        		uiUC.createAclMapping( aclIface );
        	}
        }
    
    /**
     * Handle the delete dispatch.  Deletes the selected network interface.
     */
    public ActionForward delete(
    ActionMapping mapping,
    ActionForm    form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Location location = getLocation(request);        
        NetworkInterface ni = (NetworkInterface)location.getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        //
        // Delete the object
        //
        try {
		    // Deletion is refused while any route or real IP still refers to the interface. The
		    // thrown exception is caught and logged below, so nothing is removed.
		    if (uiUC.findRouteByNetworkInterface(ni.getId()).size() > 0 )
		    	throw new DataCenterException(ErrorCode.COPJEE077EuiCantDeleteIterfaceRoutesExist);
			if (uiUC.findRealIpByNetworkInterface(ni.getId()).size() > 0 )
				throw new DataCenterException(ErrorCode.COPJEE076EuiCantDeleteIterfaceRealIPExists);
			// The ACL mapping is removed before the interface, so no mapping is left referring to
			// a deleted interface id.
			AclNetworkInterface aclIface = uiUC.findAclMappingByInterfaceId(ni.getId());
			if ( aclIface != null ) {
				uiUC.deleteAclMapping( aclIface.getAclId(), aclIface.getNetworkInterfaceId() );
			}
            uiUC.deleteNetworkInterface( ni.getId() );
	    }
	    catch (DataCenterException dce) {
	        log(request, dce);
	    }
	    catch (KanahaSystemException kse) {
	        log(request, kse);
	    }
        
        //
        // Return back to the parent view.
        //
        return forwardBack( request );
    }
    
    /**
     * Handles the update dispatch: copies the form onto the selected interface, saves it, then
     * reconciles its ACL mapping.
     */
    public ActionForward update(
    ActionMapping mapping,
    ActionForm    form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Location location = getLocation(request);        
        NetworkInterfaceForm niForm = (NetworkInterfaceForm)form;
        NetworkInterface ni = (NetworkInterface)location.getObject();
        
        //
        // Process the information from the form
        // and update the object.
        //
        formToNetworkInterface( niForm, ni );

        // "-1" clears the locale; any other value replaces it.
        if( niForm.getLocale().equals( "-1") ) {
            ni.setLocale( null );
        }
        else {
            ni.setLocale( niForm.getLocale() );
        }

        //
        // Update the object
        //
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.updateNetworkInterface( ni );
            
            int id = ni.getId();
            AclNetworkInterface aclIface = uiUC.findAclMappingByInterfaceId( id );
            // Reconciles the ACL mapping with the form. For example, with an existing ACL 3: form
            // 5 deletes 3 and maps 5; form -1 deletes 3 and maps nothing; form 3 keeps it
            // unchanged. With no existing mapping, a positive form ACL is added.
            if ( (aclIface != null)  && (aclIface.getAclId() != niForm.getAclId()) ) {
               	uiUC.deleteAclMapping( aclIface.getAclId(), aclIface.getNetworkInterfaceId() );
               	aclIface = null;
            }
            if (aclIface == null) {
            	mapAcl(id, niForm, uiUC);
            }
        }
        catch (DataCenterException dce) {
            log(request, dce);
        }
        catch (KanahaSystemException kse) {
            log(request, kse);
        }
        
        //
        // Return back to the parent view.
        //
        return forwardBack( request );
    }
    
    /**
     * Shared by insert and update. It leaves out the NIC id, system id and locale, which the
     * callers handle themselves. A subnetwork of -1 becomes null.
     */
    private void formToNetworkInterface( NetworkInterfaceForm niForm, NetworkInterface ni ) {
        ni.setFailed( niForm.isFailed() );
        ni.setIpaddress( niForm.getIpaddress() );
        ni.setManaged( niForm.isManaged() );
        ni.setName( niForm.getName() );
        ni.setSubnetworkId( (niForm.getSubnetworkId() == -1 ? null : new Integer( niForm.getSubnetworkId())));
    }
    
    /**
     * Sends an add-IP-address request for the form's NIC to the IP system proxy, with no operating
     * system id. On success, the returned request id is posted as an informational message. A
     * proxy failure is wrapped in a UIException and logged.
     */
    private void invokeDcmInteraction(BaseForm form, Location location, DcmObject system) {
        NetworkInterfaceForm niForm = (NetworkInterfaceForm)form;
        
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        IIPSystemComponentProxy ipSystemProxy = new IPSystemComponentProxy();
        Integer operatingSystemId = null;
        
        // If no NIC is found, an error message is posted and nothing is sent to the proxy.
        Nic nic = uiUC.findNic(niForm.getNicId());
        if (nic != null) {
            try {
                Integer requestId = ipSystemProxy.addIPAddress(nic.getSystemId(), operatingSystemId, 
                        new Integer(nic.getId()), niForm.getSubnetworkId(), 
                        niForm.getName(), niForm.getIpaddress(), 
                        niForm.getDefaultGateway(), niForm.isManaged());
                
                // The request id is shown to the user through the localized "initiated
                // interaction" message.
                Object[] messageObjectArray1 = new Object[] { requestId.toString() };
                location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", 
                        location.getRequest(), "COPJEE151IInitiatedInteraction", messageObjectArray1));
            }
            catch (DcmInteractionException e) {
                UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                log(location.getRequest(), uiEx);
            }
        }
        else {
            location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), 
                    "COPJEE152ENoNIC"));
            log.errorMessage("COPJEE152ENoNIC");
        }
    }
}
