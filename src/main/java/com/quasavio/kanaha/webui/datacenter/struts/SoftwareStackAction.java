/*
 * Handles the Struts dispatch calls for software stack pages. add and edit fill the
 * SoftwareStackForm and return to the input page with an actionId ("insert" or "update") that
 * selects the method the next submit dispatches to. insert, update, delete, clone and
 * saveStackConfiguration write through UserInterfaceUC. Each of them ends in forwardBack, and a
 * failure is posted on the request's Location. Within the form, locale "-1" means no locale, and
 * category 1 means an image stack. Only image stacks keep the repository host and directory
 * properties under the deployment-engine component.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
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

public class SoftwareStackAction extends BaseDispatchAction
{
    private static TIOLogger log = TIOLogger.getLogger(SoftwareStackAction.class.getName());

    static final public String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Prepares an empty form: loads the locale choices and sets actionId to "insert", so the
     * page's submit dispatches to insert. It does not touch the data center.
     */
    public ActionForward add(ActionMapping m, ActionForm f, HttpServletRequest rq,
    		                    HttpServletResponse rp) throws IOException, ServletException {

        // get the form object from request
        SoftwareStackForm ssForm = (SoftwareStackForm) f;
        ssForm.setLocales(loadLocales(rq));
        ssForm.setActionId("insert");
        // return the InputForward, e.g. showing the software stacks
        return m.getInputForward();
    }

    public ActionForward edit(ActionMapping mapping, ActionForm form,
          HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {

    	SoftwareStackForm sStackForm = (SoftwareStackForm) form;
    	// The stack being edited comes from the request's Location, not from a form field. Its id
    	// is copied into the form so that update can load the same stack again.
    	SoftwareStack sStack = (SoftwareStack) BaseDispatchAction.getLocation(request).getObject();
    	sStackForm.setId(sStack.getId());
    	sStackForm.setName(sStack.getName());
    	sStackForm.setDescription(sStack.getDescription());
    	sStackForm.setLocales(loadLocales(request));
    	sStackForm.setActionId("update");
    	// A stored null locale is shown as the "-1" sentinel. insert and update turn "-1" back
    	// into no locale, so null becomes "-1" on the page and null again when saved.
    	if(sStack.getLocale() != null) {
    	  sStackForm.setLocale(sStack.getLocale());
    	}else {
    		sStackForm.setLocale("-1");
    	}
    	return mapping.getInputForward();
    }

    public ActionForward insert(ActionMapping mapping, ActionForm f, HttpServletRequest rq,
					HttpServletResponse rp) throws IOException, ServletException {

        // Taken before the try so that the catch can post the failure on it.
        Location location = Location.get(rq);

        // get the form object from request
        SoftwareStackForm sStackForm = (SoftwareStackForm) f;

        // create a new stack object and set the properties
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
	        // -1 is the placeholder id for an unsaved stack. New stacks are created with type
	        // DECLARED.
	        SoftwareStack sStack = new SoftwareStack(
			                            -1,
			                            sStackForm.getName(),
			                            SoftwareStackType.DECLARED.getId(),
			                            false);
	        sStack.setDescription(sStackForm.getDescription());
	        // The locale is copied only when it is set and not "-1". For example, "-1" leaves the
	        // new stack without a locale.
	        if(sStackForm.getLocale() != null && !(sStackForm.getLocale().equals("-1")))
	          sStack.setLocale(sStackForm.getLocale());

	        // if OK, create a new software stack
	        int id = uiUC.createSoftwareStack(sStack);
	        // The id returned by createSoftwareStack is written back into the form, so later steps
	        // in this request can see it.
	        sStackForm.setId(id);

	        return forwardBack(rq);
        } catch(Exception e) {
            // Any exception from building or creating the stack is posted on the Location with
            // COPJEE079EuiDataCenterError and logged through log. The user then goes back just as
            // on success.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(rq);
        }
    }

    public ActionForward update(ActionMapping mapping, ActionForm f, HttpServletRequest rq,
    			HttpServletResponse rp) throws IOException, ServletException {

        Location location = Location.get(rq);

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        // get the form object from request
        SoftwareStackForm sStackForm = (SoftwareStackForm) f;

        // The stack is reloaded by the id that edit put in the form. Only name, description and
        // locale are overwritten, so fields not shown on the page keep their stored values.
        SoftwareStack sStack = uiUC.findSoftwareStack(sStackForm.getId());
        try {
	        sStack.setName(sStackForm.getName());
	        sStack.setDescription(sStackForm.getDescription());
	        sStack.setLocale(sStackForm.getLocale());
	        // After the if/else, "-1" clears any stored locale, and any other value replaces it.
	        if(sStackForm.getLocale().equals("-1"))
	        	sStack.setLocale(null);
	        else
	        	sStack.setLocale(sStackForm.getLocale());

	        // if OK, update this software stack
	        uiUC.updateSoftwareStack(sStack);
	        return forwardBack(rq);

        } catch(Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(rq);
        }
    }

    public ActionForward delete(ActionMapping mapping, ActionForm f,
            HttpServletRequest rq, HttpServletResponse rp)
            throws IOException, ServletException {

        Location location = Location.get(rq);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // delete acts on the stack held by the Location, not on a form field. Only
        // DataCenterException is caught and posted.
        SoftwareStack sStack = (SoftwareStack) location.getObject();
        try {
            uiUC.deleteSoftwareStack(sStack.getId());
        } catch (DataCenterException e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(rq);
        }

        return forwardBack(rq);
    }
    
    /**
     * @see com.quasavio.kanaha.webui.struts.BaseDispatchAction#initForm(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void initForm(Location location, BaseForm form)
    {
        // Uses the request context's data center instead of a new UserInterfaceUC from UCFactory.
        UserInterfaceUC uiUC = location.getContext().getDataCenter();

        SoftwareStackForm configForm = (SoftwareStackForm) form;
        SoftwareStack stack = (SoftwareStack) location.getObject();
        // get stack object and set parameters from the form
        SoftwareStackForm sStackForm = (SoftwareStackForm) form;

        // Copies name and description from the form onto the Location's stack object. The form is
        // then filled with the stack's stored repository host and directory, so the configuration
        // page shows the current values.
        stack.setName(sStackForm.getName());
        stack.setDescription(sStackForm.getDescription());
	    
        configForm.setImageHost(uiUC.getProperty(stack.getId(), 
	        KanahaComponent.DEPLOYMENT_ENGINE.getId(),
	        SoftwareStack.SOFTWARE_REPOSITORY_HOST));
	    
	    configForm.setImagePath(uiUC.getProperty(stack.getId(), 
	        KanahaComponent.DEPLOYMENT_ENGINE.getId(),
	        SoftwareStack.SOFTWARE_REPOSITORY_DIR));
    }
    
    public ActionForward clone(ActionMapping mapping, ActionForm f,
                              HttpServletRequest rq, HttpServletResponse rp)
            throws IOException, ServletException {

        Location location = Location.get(rq);
        SoftwareStack oldStack = (SoftwareStack) location.getObject();
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        // The clone's name comes from key "cloned-stack" in the Forms resource bundle, resolved
        // for this request. Every clone made from the same locale therefore gets the same name.
        String name = Bundles.getString("com.ibm.tivoli.orchestrator.webui.resources.Forms", rq, "cloned-stack");
        try {
            
            // Only the source stack id and the new name are passed. The new stack's id is not used
            // here.
            uiUC.cloneSoftwareStack(oldStack.getId(), name);
        } catch (DataCenterException e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            return forwardBack(rq);
        }

        return forwardBack(rq);
    }

    public ActionForward saveStackConfiguration(ActionMapping mapping, ActionForm f,
      HttpServletRequest rq, HttpServletResponse rp) throws IOException, ServletException {

        Location location = Location.get(rq);
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        SoftwareStackForm configForm = (SoftwareStackForm) f;
        // The stack comes from the Location, and its id is copied into the form before the
        // configuration fields are applied.
        SoftwareStack stack = (SoftwareStack) BaseDispatchAction.getLocation(rq).getObject();
        
                configForm.setId(stack.getId());
        // -1 from the form means none and becomes null; for example, 7 becomes Integer 7. The boot
        // server id below follows the same rule.
        if (configForm.getDeviceDriverId() != -1)
          stack.setDeviceModelId(new Integer(configForm.getDeviceDriverId()));
        else
          stack.setDeviceModelId(null);
          
        // category 1 marks an image stack
        if (configForm.getCategoryId() == 1)
          stack.setImageStack(true);
        else
          stack.setImageStack(false);
          
        Integer bootServerId = ((configForm.getBootServerId() == -1) ? null : new Integer(configForm.getBootServerId()));
        stack.setBootServerId(bootServerId);
        
        try {
          // The stack is saved before its properties change. If this update throws, the catch is
          // reached and no property is set or deleted.
          UCFactory.newUserInterfaceUC().updateSoftwareStack(stack);
  
          int categoryId = configForm.getCategoryId();
          if(categoryId == 1) {
              // For an image stack, host and directory are stored from the form under the
              // deployment-engine component, keyed by stack.getObjectId().
              uiUC.setProperty(stack.getObjectId(),
                             KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                             SoftwareStack.SOFTWARE_REPOSITORY_HOST,
                             configForm.getImageHost());
                             
              uiUC.setProperty(stack.getObjectId(),
                             KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                             SoftwareStack.SOFTWARE_REPOSITORY_DIR,
                             configForm.getImagePath());
          } else {
              
              // For any other category, each repository property is deleted only if getProperty
              // finds it. Switching a stack away from image stack therefore clears both host and
              // directory.
              if(uiUC.getProperty(stack.getId(), 
                  KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                  SoftwareStack.SOFTWARE_REPOSITORY_HOST) != null) {
                  uiUC.deleteProperty(stack.getId(),
                             KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                             SoftwareStack.SOFTWARE_REPOSITORY_HOST);
              }
              
              if(uiUC.getProperty(stack.getId(), 
                  KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                  SoftwareStack.SOFTWARE_REPOSITORY_DIR) != null) {
                  uiUC.deleteProperty(stack.getId(),
                             KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                             SoftwareStack.SOFTWARE_REPOSITORY_DIR);
              }
          }
        } catch (DataCenterException e) {
          // A data-center failure during save or property changes is posted on the Location, and
          // the user is sent back.
          location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
          return forwardBack(rq);
        }
        return forwardBack(rq);
    }

}
