/*
 * Dispatch handlers for an application protocol. addApplicationProtocol only shows the input page,
 * and editApplicationProtocol loads the protocol by the form id into the form. insert, update and
 * deleteApplicationProtocol write through a new user-interface use-case object and then forward
 * back. formToObject copies the shared fields from form to protocol, so insert and update store
 * the same set. DataCenterException and KanahaSystemException from the write calls are logged, and
 * the user is forwarded back either way.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.ApplicationProtocol;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ApplicationProtocolAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    public ActionForward addApplicationProtocol(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) 
        throws IOException, ServletException {
        	
        // Nothing is loaded, so the input page opens with the form as it was submitted.
        return new ActionForward(mapping.getInput());
     }
    
    public ActionForward editApplicationProtocol(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
            throws IOException, ServletException {
            	ApplicationProtocolForm apForm = (ApplicationProtocolForm) form;
            	
            	// Only ports, description and name are copied. The form keeps its own id, which
            	// update later uses to fetch the stored protocol.
            	ApplicationProtocol ap = UCFactory.newUserInterfaceUC().findApplicationProtocol(apForm.getId());
            	
            	apForm.setDefaultClientPort(ap.getDefaultClientPort());
            	apForm.setDefaultHostPort(ap.getDefaultHostPort());
            	apForm.setDescription(ap.getDescription());
            	apForm.setName(ap.getName());
            	
                return new ActionForward(mapping.getInput());
            }
    
    public ActionForward insert(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
            throws IOException, ServletException {
            	ApplicationProtocolForm apForm = (ApplicationProtocolForm) form;
            	
            	ApplicationProtocol ap = new ApplicationProtocol();
            	
            	formToObject(apForm,ap);
            	
            	// The protocol's type id is taken from the form's parent id. update leaves the
            	// stored type id as it is.
            	ap.setTypeId(apForm.getParentId());

            	try {
            		UCFactory.newUserInterfaceUC().createApplicationProtocol(ap);
    			} catch (DataCenterException dce) {
    				log(request,dce);
    			} catch (KanahaSystemException kse) {
    				log(request,kse);
    			}
    			
    			return forwardBack(request);
            }

    
    /**
     * Only the two ports, description and name are copied. The id and type id are left unchanged,
     * so an update keeps the stored type.
     */
    private void formToObject(ApplicationProtocolForm apForm, ApplicationProtocol ap) {
		ap.setDefaultClientPort(apForm.getDefaultClientPort());
		ap.setDefaultHostPort(apForm.getDefaultHostPort());
		ap.setDescription(apForm.getDescription());
		ap.setName(apForm.getName());
	}
    
    
    public ActionForward update(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
            throws IOException, ServletException {
            	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            	ApplicationProtocolForm apForm = (ApplicationProtocolForm) form;
            	
            	// The stored protocol is fetched first, so fields that the form doesn't carry keep
            	// their stored values.
            	ApplicationProtocol ap = uiUC.findApplicationProtocol(apForm.getId());
            	
            	formToObject(apForm,ap);
            	
            	try {
            		uiUC.updateApplicationProtocol(ap);
    			} catch (DataCenterException dce) {
    				log(request,dce);
    			} catch (KanahaSystemException kse) {
    				log(request,kse);
    			}
    			
    			return forwardBack(request);
            }

    public ActionForward deleteApplicationProtocol(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) 
            throws IOException, ServletException {
            	ApplicationProtocolForm apForm = (ApplicationProtocolForm) form;
            	
            	try {
            		// The id to delete comes from the submitted form.
            		UCFactory.newUserInterfaceUC().deleteApplicationProtocol(apForm.getId());
    			} catch (DataCenterException dce) {
    				log(request,dce);
    			} catch (KanahaSystemException kse) {
    				log(request,kse);
    			}
    			
    			return forwardBack(request);
            }
}
