/*
 * Struts dispatch handlers for capabilities of a software module, each backed by a CapabilityForm.
 * add and edit fill the form from the current location and registry lookups, then return to the
 * mapping's input page. insert, update and delete write the change through
 * SoftwareCapabilityRegistry and return with forwardBack. update and delete take the capability
 * from the request location rather than from the form's ids. So they expect the location to point
 * at an existing Capability, the object edit also reads.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.ibm.tivoli.orchestrator.apptopo.registry.SoftwareCapabilityRegistry;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Dispatch action for adding, editing and removing capabilities. Registry failures while loading
 * form lists are only logged. Execution then falls through to the normal forward, so the user
 * moves on with no error shown. Failures while saving or removing a capability are logged and
 * posted to the user's next page.
 */
public class CapabilityAction extends BaseDispatchAction {
    
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static Logger log = Logger.getLogger(CapabilityAction.class.getName());


    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        
        // If the parent is null or not an InfrastructureSoftwareModule, the form is left untouched
        // and the input page is still returned.
        Object o = getLocation(request).getParentObject();
        if (o != null && o instanceof InfrastructureSoftwareModule) {
            InfrastructureSoftwareModule isw = (InfrastructureSoftwareModule) o;
            CapabilityForm svf = (CapabilityForm) form;
            // Storing the parent module's id here lets insert attach the new capability to that
            // module.
            svf.setModuleId(isw.getId());

            try {
                // On a registry failure allNameIds keeps its previous value, null on a fresh form.
                svf.setAllNameIds(ApplicationRegistry.getAllRequirementNameList());
            } catch (SoftwareRegistryException e) {
                log.error(e);
            }
        }
        return new ActionForward(mapping.getInput());
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) throws IOException, ServletException {
        
        CapabilityForm svf = (CapabilityForm) form;
        // The cast throws ClassCastException if the location object is not a Capability, and that
        // exception is not caught here.
        Capability capability = (Capability) getLocation(request).getObject();

        // Copying the ids and the value into the form lets the page show the current data and send
        // the ids back on submit.
        svf.setCapabilityId(capability.getCapabilityId());
        svf.setModuleId(capability.getSoftwareModuleId());
        svf.setNameId(capability.getNameId());
        svf.setValue(capability.getValue());
        
        try {
            List values = null;
            // The value choices depend on the capability's name id, so a capability with a
            // different name gets a different list.
            values = SoftwareCapabilityRegistry.getAvailableCapabilityValues(capability.getNameId());
            svf.setAllValues(values);
        } catch (SoftwareRegistryException e) {
            log.error(e);
        }
        return new ActionForward(mapping.getInput());
    }

    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
        HttpServletResponse response) throws IOException, ServletException {
            
        CapabilityForm svf = (CapabilityForm) form;
        // Only name, module and value are taken from the form; no capability id is set on the new
        // object.
        Capability capability = new Capability();
        capability.setNameId(svf.getNameId());
        System.out.println("QQQQQQQQQQQ insert(), nameId=" + svf.getNameId());
        
        // The module id is whatever add stored, or -1 if this form never passed through add.
        capability.setSoftwareModuleId(svf.getModuleId());
        capability.setValue(svf.getValue());
        
        try {
            SoftwareCapabilityRegistry.registerCapability(capability);
        } catch (SoftwareRegistryException e){
            log(request, e);
        }
        // forwardBack is returned whether or not registration succeeded.
        return forwardBack(request);
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
        HttpServletResponse response) throws IOException, ServletException {
            
        CapabilityForm svf = (CapabilityForm) form;
        // Only the value is copied from the form, so this path cannot change the capability's name
        // or module.
        Capability capability = (Capability) getLocation(request).getObject();
        
        capability.setValue(svf.getValue());
        
        try {
            SoftwareCapabilityRegistry.updateCapability(capability);
        } catch (SoftwareRegistryException e){
            log(request, e);
        }
        return forwardBack(request);
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
        HttpServletResponse response) throws IOException, ServletException {
            
        // The form is not read; the id to remove comes from the location object.
        Capability capability = (Capability) getLocation(request).getObject();
        try {
            SoftwareCapabilityRegistry.deregisterCapability(capability.getCapabilityId());
        } catch (SoftwareRegistryException e){
            log(request, e);
        }
        return forwardBack(request);
    }
}
