/*
 * Drives the popup for creating, renaming, copying and deleting virtual server templates as a
 * Struts dispatch action that uses a plain BaseForm. The add, edit and copy handlers fill the
 * form's actionId, id and name and return the input page. The insert, update, paste and delete
 * handlers call UserInterfaceUC and always forward back. Their exceptions are posted to the
 * Location with an extra true argument. The form's id links a display step to its save step: edit
 * and copy store the template id, and update and paste look the template up again by that id.
 */
package com.ibm.tivoli.orchestrator.webui.virtualization.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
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

public class VirtualServerTemplateAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Passed to Location.postException by each handler that saves changes.
     */
    private static TIOLogger log = TIOLogger.getLogger(VirtualServerTemplateAction.class.getName());
    

    
    /**
     * Only sets the action name and leaves the name field as the form currently holds it.
     */
    public ActionForward add(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        BaseForm serverTemplateForm = (BaseForm)form;
        serverTemplateForm.setActionId("insert");
        return mapping.getInputForward();
    }
    
    public ActionForward edit(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        BaseForm serverTemplateForm = (BaseForm)form;
        // The template is the object of the current Location. A different type makes this cast
        // throw before the form is touched.
        VirtualServerTemplate serverTemplate = (VirtualServerTemplate)BaseDispatchAction.getLocation(request).getObject();
        serverTemplateForm.setActionId("update");
        serverTemplateForm.setId(serverTemplate.getId());
        serverTemplateForm.setName(serverTemplate.getName());
        
        return mapping.getInputForward();
    }
    
    /**
     * Prepares a copy. The name becomes the localized prefix, a space and the source name, so a
     * template named "Web" becomes "<prefix> Web". The source id is kept on the form for paste.
     */
    public ActionForward copy(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        BaseForm serverTemplateForm = (BaseForm)form;
        VirtualServerTemplate serverTemplate = (VirtualServerTemplate)BaseDispatchAction.getLocation(request).getObject();
        serverTemplateForm.setActionId("paste");
        serverTemplateForm.setId(serverTemplate.getId());
        Location location = Location.get(request);
        String pretext = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms",location.getRequest(), "servertemplate-popupform.do.copyof");
        serverTemplateForm.setName(pretext+" "+serverTemplate.getName());
        
        return mapping.getInputForward();
    }
    
    
    
    /**
     * Creates a template from the form's name and writes the id returned by
     * createVirtualServerTemplate back onto the form.
     */
    public ActionForward insert(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        BaseForm serverTemplateForm = (BaseForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        try {            
            // The constructor receives -1 as its first argument and the submitted name.
            VirtualServerTemplate serverTemplate = new VirtualServerTemplate(-1, serverTemplateForm.getName());            
            int id = uiUC.createVirtualServerTemplate(serverTemplate);
            serverTemplateForm.setId(id);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }    
    }
    /**
     * Renames the template whose id is on the form. The lookup sits before the try block, so a
     * lookup failure propagates instead of being posted.
     */
    public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        BaseForm serverTemplateForm = (BaseForm)form;
        VirtualServerTemplate serverTemplate = uiUC.findVirtualServerTemplate(serverTemplateForm.getId());
        
        try {
            serverTemplate.setName(serverTemplateForm.getName());
            uiUC.updateVirtualServerTemplate(serverTemplate);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }        
    }
    
    /**
     * Calls cloneVirtualServerTemplate on the template found by the form's id, passing the name
     * prepared by copy or as edited by the user.
     */
    public ActionForward paste(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        BaseForm serverTemplateForm = (BaseForm)form;
        VirtualServerTemplate serverTemplate = uiUC.findVirtualServerTemplate(serverTemplateForm.getId());
        
        try {
            uiUC.cloneVirtualServerTemplate(serverTemplate, serverTemplateForm.getName());
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }    
    }
    
    /**
     * Deletes the template at the current Location by its id, not by the id on the form.
     */
    public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
       
        VirtualServerTemplate serverTemplate = (VirtualServerTemplate)BaseDispatchAction.getLocation(request).getObject();
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteVirtualServerTemplate(serverTemplate.getId());
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(request);
        }
        
    }
}
