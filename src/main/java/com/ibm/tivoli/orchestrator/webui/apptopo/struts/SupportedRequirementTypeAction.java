/*
 * Struts dispatch action that lets the user attach requirement types to an infrastructure software
 * module. The add step fills a SupportedRequirementTypeForm with the parent module's id and every
 * known requirement type, then redisplays the input page. The create step turns the form's module
 * id and chosen type id into a SupportedRequirementType and registers it. The delete step
 * deregisters the type found at the request's location. The form therefore carries the module id
 * from add to create, and both create and delete return through forwardBack even when the registry
 * fails.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This action manages supported requirement types of modules.
 */

public class SupportedRequirementTypeAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" // $NON-NLS-1$
            + "5724-F75\n" // $NON-NLS-1$
            + "(C) Copyright IBM Corp.  2003, 2004\n" // $NON-NLS-1$
            + "All Rights Reserved\n" // $NON-NLS-1$
            + "US Government Users Restricted Rights -Use, duplication or \n" // $NON-NLS-1$
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; // $NON-NLS-1$

    private static Logger log = Logger.getLogger(SupportedRequirementTypeAction.class.getName());

    /** Constructor. */
    public SupportedRequirementTypeAction() {
    }
    
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // The form is filled only when the location's parent is an InfrastructureSoftwareModule;
        // otherwise it is left as it is and the input page is still shown.
        Object module = getLocation(request).getParentObject();
        if (module != null && module instanceof InfrastructureSoftwareModule) {
            final InfrastructureSoftwareModule m = (InfrastructureSoftwareModule)module;
            SupportedRequirementTypeForm sroForm = (SupportedRequirementTypeForm)form;
            sroForm.setModuleId(m.getId());
            try {
                // If the registry lookup fails, the error is only logged, so the page gets the
                // module id but keeps its previous type list, which is null on a new form.
                sroForm.setAllTypes(ApplicationRegistry.getAllRequirementTypeList());
            } catch (SoftwareRegistryException e) {
                log.error(e);
            }
        }
        return new ActionForward(mapping.getInput());        
    }
    
    public ActionForward create(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // The module id comes from the add step and the type id from the submitted page; a value
        // never set arrives as the form's default of -1.
        SupportedRequirementTypeForm sroForm = (SupportedRequirementTypeForm)form;
        SupportedRequirementType st = new SupportedRequirementType();
        st.setModuleId(sroForm.getModuleId());
        try {
            // The type id is turned into the registry's type object first, so a failed lookup
            // skips the registration.
            st.setValue(ApplicationRegistry.getRequirementType(sroForm.getTypeId()));
            ApplicationRegistry.registerSupportedRequirementType(st);
        } catch (SoftwareRegistryException e) {
            // A failure here is logged and posted to the page the user is sent back to.
            log(request, e);
        }
        return forwardBack(request);
    }

    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        
        Location l = getLocation(request);
        // The object at the current location must be a SupportedRequirementType, and only its type
        // id is passed on; the module id is not sent to deregistration.
        SupportedRequirementType rType = (SupportedRequirementType) l.getObject();
        try {
            ApplicationRegistry.deregisterSupportedRequirementType(rType.getTypeId());
        } catch (SoftwareRegistryException e) {
            log(request, e);
        }
        return forwardBack(request);
    }

}
