/*
 * Struts dispatch action for SAN records. add and edit prepare the form and set its actionId to
 * "insert" or "update", so the page submits to the matching method. insert and update copy the
 * name into a San and persist it through UserInterfaceUC, and delete removes the SAN held by the
 * current Location. Data-layer exceptions are logged and every write returns through forwardBack,
 * so failures do not reach the page as errors.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.San;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SanAction extends BaseDispatchAction {
	public static final String IBM_COPYRIGHT =
	  "Licensed Materials - Property of IBM" + 
	  "\n5724-F75" +  
	  "\n(C) Copyright IBM Corp.  2003, 2004" + 
	  "\nAll Rights Reserved" + 
	  "\nUS Government Users Restricted Rights -Use, duplication or " + 
	  "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private Object parentObject; 

	/**
	 * Only sets the action id; the other form fields stay as the request populated them.
	 */
	public ActionForward add(ActionMapping mapping, ActionForm form, 
							 HttpServletRequest request, 
							 HttpServletResponse response)
	throws IOException, ServletException {
        
        Location location = Location.get(request);
        parentObject = location.getParentObject();
        BaseForm sanForm = (BaseForm)form;
        sanForm.setActionId("insert");
        return mapping.getInputForward();   
	}
    
	public ActionForward edit(ActionMapping mapping, ActionForm form, 
							  HttpServletRequest request, 
							  HttpServletResponse response)
	throws IOException, ServletException {
		Location location = Location.get(request);
		parentObject = location.getParentObject();
        BaseForm sanForm = (BaseForm)form;
        // The SAN to edit comes from the Location object, not from a form id.
        San san = (San)getLocation(request).getObject();
        sanForm.setId(san.getId());
        sanForm.setName(san.getName());
        sanForm.setActionId("update");
        return mapping.getInputForward();        
	}

	public ActionForward insert(ActionMapping mapping, ActionForm form,
												  HttpServletRequest request, 
												  HttpServletResponse response)
	throws IOException, ServletException {
        
    	San san = new San();
    	// The object type is set explicitly before the San is passed to createSan.
    	san.setObjectType(DcmObjectType.SAN);
        formToObject((BaseForm)form, san);
        
        try {
            UCFactory.newUserInterfaceUC().createSan(san);
        } catch (DataCenterException dce) {
		    log(request, dce);
        } catch (KanahaSystemException kse) {
			log(request, kse);
        }

		return forwardBack(request);	
    }

    public ActionForward update(ActionMapping mapping, ActionForm form, 
												   HttpServletRequest request, 
												   HttpServletResponse response)
	throws IOException, ServletException {

    	BaseForm baseForm = (BaseForm)form;

    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    	// The SAN is reloaded by the form id, so only the fields formToObject copies are changed.
    	San san = uiUC.findSan(baseForm.getId());
        
        // Resetting the action id keeps a redisplayed form submitting to update.
        baseForm.setActionId("update");       
        formToObject(baseForm, san);
        
        try {
            UCFactory.newUserInterfaceUC().updateSan(san);
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        
        return forwardBack(request);
	}
    
	/**
	 * A null or blank name is ignored and the existing name is kept; for example, "  " leaves an
	 * edited SAN's name unchanged and leaves a new San without a name from here.
	 */
	protected void formToObject(BaseForm baseForm, San san) {
       
		if (baseForm.getName() != null && baseForm.getName().trim().length() > 0) {
			san.setName(baseForm.getName());
		}
    }	
	
	public ActionForward delete(ActionMapping mapping, ActionForm form, 
												  HttpServletRequest request, 
												  HttpServletResponse response)
		  throws IOException, ServletException {
    
		// The target comes from the Location object rather than the form; a delete failure is only
		// logged.
		San san = (San)getLocation(request).getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
			uiUC.deleteSan(san.getId());
		} catch (DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		} 
        
		return forwardBack(request);
	}
}
