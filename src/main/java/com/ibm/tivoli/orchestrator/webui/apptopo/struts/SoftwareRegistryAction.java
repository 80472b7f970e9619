/*
 * Struts dispatch action for the software registry page. The edit method returns the mapping's
 * "edit" forward, and register redirects to the init action of /choose-software.do. The deregister
 * method removes the InfrastructureSoftwareModule held by the Location from ApplicationRegistry,
 * posts the outcome to the Location, and forwards back.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.ibm.tivoli.orchestrator.apptopo.registry.ApplicationRegistry;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SoftwareRegistryAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
        + "5724-F75\n" //$NON-NLS-1$
        + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
        + "All Rights Reserved\n" //$NON-NLS-1$
        + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static Logger log = Logger.getLogger(SoftwareRegistryAction.class.getName());
    
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {
        return mapping.findForward("edit");
    }
    
    public ActionForward register(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {    	
		// The second argument true makes this a client redirect, so the chooser is reached through
		// a new request carrying actionId=init.
		return new ActionForward("/choose-software.do?actionId=init",true);
    }

    public ActionForward deregister(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response) {
    	Location location = Location.get(request);
    	InfrastructureSoftwareModule softwareModule = (InfrastructureSoftwareModule)location.getObject();
    	// With no module at the Location, an error message is posted and nothing is deregistered.
    	if (softwareModule != null){
    		int moduleId = softwareModule.getId();
	    	Connection c = null;   	
	        try {     
	        	// Deregistration is by id. On success a message naming the module is posted; a
	        	// SoftwareRegistryException logs its message and posts a failure message naming
	        	// the module instead.
	        	ApplicationRegistry.deregisterSoftwareModule(moduleId);
	        	location.postMessage("Deregister software: "+softwareModule.getName()+ " sucessfully");
		    }
	        catch (SoftwareRegistryException e) {
	        	log.error(e.getMessage());
	        	location.postErrorMessage("Deregister software: "+ softwareModule.getName()+" failed");       
	        }
    	}
    	else
    	{
    		location.postErrorMessage("No software module found to be deregistered");
    	}    	
        // Reached on success, on failure and when no module was found.
        return forwardBack(request);
    }    
}
