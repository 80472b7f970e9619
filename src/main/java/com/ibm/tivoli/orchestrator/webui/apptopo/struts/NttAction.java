/*
 * Struts dispatch action whose only method, delete, removes the template held by the request's
 * Location through a UserInterfaceUC from UCFactory. A DataCenterException from the UC is passed
 * to the inherited log helper instead of being thrown, and the request then returns through
 * forwardBack.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.NetworkTopologyTemplate;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * NTT action class to actually do the work of each method filled in with a corresponding method in the UC 
 */
public class NttAction extends BaseDispatchAction
{
	
public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
        + "5724-F75\n" //$NON-NLS-1$
        + "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
        + "All Rights Reserved\n" //$NON-NLS-1$
        + "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static TIOLogger log = TIOLogger.getLogger(NttAction.class.getName());
    
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        
        Location location = Location.get(request);
        // The Location's current object must be a data-model NetworkTopologyTemplate; an object of
        // any other type fails this cast with ClassCastException.
        NetworkTopologyTemplate ntt = (NetworkTopologyTemplate) location.getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
			// Deletion is by id, so only getId is read from the template.
			uiUC.deleteNetworkTopologyTemplate(ntt.getId()); 
		} catch (DataCenterException e) {
		    // A failed delete is reported through log(request, e) and does not stop the forward
		    // back.
		    log(request, e);
		}
        return forwardBack(request);
    }



}
