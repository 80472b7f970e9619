/*
 * Handles a port page by storing its PortForm in the request under "PortForm" and forwarding to
 * the "vip-form" mapping.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.RequestHelper;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PortAction extends Action {
    public PortAction() {
        super();
    }

    public ActionForward perform(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
    	PortForm myForm = (PortForm)form;
    	
    	//store the form in the request
    	request.setAttribute("PortForm", myForm);
    	
        String action = RequestHelper.getRequestAttributeOrParam("action", request);
        // Whether or not the action attribute or parameter equals movePortToVlan (case ignored),
        // the method returns the same vip-form forward, so no port change happens here.
        if (action== null||!action.equalsIgnoreCase("movePortToVlan"))  {
        	return mapping.findForward("vip-form");
        }

        return mapping.findForward("vip-form");
    }
}
