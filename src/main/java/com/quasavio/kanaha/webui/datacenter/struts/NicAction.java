package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts dispatch action for NICs and the switch port each NIC is attached to.
 */
public class NicAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "5724-F75\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp.  2003, 2004\n" + //$NON-NLS-1$
        "All Rights Reserved\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$
    
    /**
     * Handle the add dispatch.  Places the parent system if applicable on the
     * form and loads the locales.
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm    form,
        HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Object parent = BaseDispatchAction.getLocation(request).getParentObject();
        NicForm nicForm = (NicForm)form;
        if (parent != null && parent instanceof ManagedSystem) {
			nicForm.setParentId(((ManagedSystem)parent).getId());
        }
        
        //
        // Load the locales and initialize the forwarding.
        //
        nicForm.setLocales( loadLocales(request));
        // "insert" and "update" match the names of this class's dispatch methods.
        nicForm.setActionId("insert");
        return new ActionForward( mapping.getInput() );
    }
    
    /**
     * Handle the edit dispatch.  Places the values of the selected NIC and its
     * switch port on the form and loads the locales.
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
        
        Nic nic = (Nic)location.getObject();
        NicForm nicForm = (NicForm)form;        
        
        //
        // Place the values on the form.
        //
        nicForm.setFailed(nic.isFailed());
        nicForm.setMacaddress(nic.getMacaddress());
        nicForm.setManaged(nic.isManaged());
        nicForm.setNetbootEnabled(nic.isNetbootEnabled());
        nicForm.setName(nic.getName());
        nicForm.setResourceGroup(nic.getGroupName());    
        
        //
        // Load the locales and initialize the forwarding.
        //
        nicForm.setLocales( loadLocales( request ) );
        nicForm.setActionId("update"); 
        if( nic.getLocale() != null ) {
            nicForm.setLocale( nic.getLocale() );
        }
        else {
            nicForm.setLocale( "-1" );
        }
        
        // Port fields are filled only when a switch port references this NIC; a null VLAN leaves
        // the form's VLAN default unchanged.
        SwitchPort switchPort = UCFactory.newUserInterfaceUC().findSwitchPortByNic(nic.getId());
        if(switchPort !=null){
		    nicForm.setPortNumber(switchPort.getPortNumber());
		    nicForm.setPortModule(switchPort.getModuleName());
		    nicForm.setSwitchId(switchPort.getSystemId());
		    Integer	vlanId = switchPort.getVlanId();
		    if(vlanId != null)
		    	nicForm.setVlanId(vlanId.intValue());
	    }        

        return new ActionForward( mapping.getInput() );
    }

    /**
     * Handle the editSwitchPort dispatch.  Places the values of the NIC found
     * for the selected switch port on the form.
     */
    public ActionForward editSwitchPort(
        ActionMapping mapping,
        ActionForm    form,
        HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Location location = getLocation(request);        
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SwitchPort port = (SwitchPort)location.getObject();
        Nic nic = uiUC.findNic(port.getNicId().intValue());
        
        NicForm nicForm = (NicForm)form;
        
        //
        // Place the values on the form.
        //
        nicForm.setFailed(nic.isFailed());
        nicForm.setMacaddress(nic.getMacaddress());
        nicForm.setManaged(nic.isManaged());
        nicForm.setNetbootEnabled(nic.isNetbootEnabled());
        nicForm.setName(nic.getName());
        nicForm.setResourceGroup(nic.getGroupName());
        
        SwitchPort switchPort = UCFactory.newUserInterfaceUC().findSwitchPortByNic(nic.getId());
        if(switchPort !=null){
		    nicForm.setPortNumber(switchPort.getPortNumber());
		    nicForm.setPortModule(switchPort.getModuleName());
		    nicForm.setSwitchId(switchPort.getSystemId());
		    Integer	vlanId = switchPort.getVlanId();
		    if(vlanId != null)
		    	nicForm.setVlanId(vlanId.intValue());
	    }
        return new ActionForward( mapping.getInput() );
    }
	
    /**
     * Handle the insert dispatch.  Creates a new NIC with the form data.
     */
    public ActionForward insert(
            ActionMapping mapping,
            ActionForm    form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
            //
            // Get the variables from the request.
            //

            NicForm nicForm = (NicForm)form;
            
            //
            // Process the information from the form  and create the object to be stored
            //
            
            Nic nic = new Nic();
            nic.setObjectType(DcmObjectType.NIC);
            nic.setSystemId(nicForm.getParentId());            
            formToNic( nicForm, nic );

            if( nicForm.getLocale() != null && !nicForm.getLocale().equals( "-1" ) ) {
                nic.setLocale( nicForm.getLocale() );
             }

            try {
                UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
                // The NIC is created before the port work because the port needs its new id. If
                // updateSwitchPort throws, for example when the port is occupied, the NIC stays
                // created and the error is only logged.
                int nicId = uiUC.createNic( nic );
                updateSwitchPort(nicId, nicForm, uiUC);
            }
            catch (DataCenterException dce) {
                log(request, dce);
            }
            catch (UIException uie) {
                log(request, uie);
            }
            catch (KanahaSystemException kse) {
                log(request, kse);
            }
            //return back
            return forwardBack( request );
    }
 
    public ActionForward update(
    ActionMapping mapping,
    ActionForm    form,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException, ServletException {
        //
        // Get the variables from the request.
        //
        Location location = getLocation(request);        
        NicForm nicForm = (NicForm)form;
        Nic nic = (Nic)location.getObject();
        
        //
        // Process the information from the form
        // and update the object.
        //
        
        formToNic( nicForm, nic );

         if( nicForm.getLocale().equals( "-1") ) {
             nic.setLocale( null );
         }
         else {
             nic.setLocale( nicForm.getLocale() );
         }
        try {
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.updateNic(nic);
            // The NIC is stored before its port is reconciled, so a port error leaves the NIC
            // changes saved.
            updateSwitchPort(nic.getId(), nicForm, uiUC);            
        }
        catch (DataCenterException dce) {
            log(request, dce);
        }
        catch (UIException uie) {
            log(request, uie);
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
     * Handle the delete dispatch.  Deletes the selected NIC.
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
        Nic nic = (Nic)location.getObject();
        
        //
        // Delete the object
        //
        try {
            UCFactory.newUserInterfaceUC().deleteNic(nic.getId());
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
 
    private void formToNic( NicForm nicForm, Nic nic ) {
        nic.setFailed( nicForm.isFailed() );
        nic.setMacaddress( nicForm.getMacaddress() );
        nic.setManaged( nicForm.isManaged() );
        nic.setNetbootEnabled( nicForm.isNetbootEnabled() );
        nic.setName( nicForm.getName() );
        nic.setGroupName( nicForm.getResourceGroup() );
    }
 
	/**
	 * Reconciles the switch port of a NIC with the form. A switchId of -1 detaches the NIC from
	 * its current port and stops there. Otherwise the NIC leaves its old port if the switch, port
	 * number or module differ, and the VLAN is updated if the port matches. The target port is
	 * then created, or the NIC is attached to it.
	 */
	public void updateSwitchPort(int nicId, NicForm nicForm, UserInterfaceUC uiUC) throws DataCenterException, UIException {
        int switchId           = nicForm.getSwitchId();
        int portNumber         = nicForm.getPortNumber();
        String module          = nicForm.getPortModule();
        // A VLAN of -1 is stored as null.
        Integer vlanId         = nicForm.getVlanId() == -1 ? null : new Integer(nicForm.getVlanId());
        Integer integerNicId   = new Integer(nicId);
        
        SwitchPort switchPort  = uiUC.findSwitchPortByNic(nicId);
        
        if (switchId == -1) {
            if (switchPort != null){
                switchPort.setNicId(null);
                uiUC.updateSwitchPort(switchPort);
            }
            return;
        }
        
        SwitchPort targetPort = (module != null && module.length() > 0) ?
            uiUC.findBySwitchAndModuleAndPort(switchId, module, portNumber) :
            uiUC.findBySwitchAndPort(switchId,portNumber);
        if(targetPort != null && targetPort.getNicId() != null && !integerNicId.equals(targetPort.getNicId()))
            throw new UIException(ErrorCode.COPJEE100EuiSwitchPortAlreadyOccupied, String.valueOf(portNumber));
        
        if (switchPort != null) {
            String oldModule      = switchPort.getModuleName();
            // Modules count as equal when both references are the same, including both null, or
            // when equals holds. For example, old "A" and new null differ, and so do old null and
            // new "A".
            if (switchPort.getSystemId() != switchId || switchPort.getPortNumber() != portNumber || 
                               ( oldModule != module && (module == null || !module.equals(oldModule)))) {
                 switchPort.setNicId(null);
                 uiUC.updateSwitchPort(switchPort);
            }
            else { // switchPort matched
            	Integer oldVlanId  = switchPort.getVlanId();
            	// A change from null to a value, or back, counts as a change.
            	if(vlanId != oldVlanId || ( vlanId != null && !vlanId.equals(oldVlanId))) {
            		switchPort.setVlanId(vlanId);
            		uiUC.updateSwitchPort(switchPort);
            	}
            }
        }
        // look up the target port; create it or attach the NIC to it unless another NIC occupies it
        switchPort = (module != null && module.length() > 0) ?
            uiUC.findBySwitchAndModuleAndPort(switchId, module, portNumber) :
            uiUC.findBySwitchAndPort(switchId,portNumber);
        if(switchPort == null){
            // A new port takes the managed and failed flags of the NIC form.
            SwitchPort newSwitchPort = new SwitchPort(-1, null, switchId, null, nicForm.isManaged(), nicForm.isFailed(),module, portNumber, vlanId, integerNicId);
        	uiUC.createSwitchPort(newSwitchPort);
        }else{
            // Re-attaching the same NIC is allowed. Another NIC on the port raises an error; this
            // is also checked before the NIC leaves its old port earlier in this call.
            if(switchPort.getNicId() != null && !integerNicId.equals(switchPort.getNicId()))
                throw new UIException(ErrorCode.COPJEE100EuiSwitchPortAlreadyOccupied, String.valueOf(portNumber));
            switchPort.setNicId(integerNicId);
            switchPort.setVlanId(vlanId);
            uiUC.updateSwitchPort(switchPort);
        }
        
	}
}
