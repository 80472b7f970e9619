package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectProperty;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts dispatch action for monitoring configurations. Besides add, edit, insert, update and
 * delete, it clones a configuration together with its properties and resource type associations.
 * Through other it adds or removes those associations.
 */
public class MonitoringConfigurationAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n"
            + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * This method prepares for the addition of a Monitoring Configuration.
     *
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     *
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
            
            MonitoringConfigurationForm mcForm = (MonitoringConfigurationForm) form;
            // When the parent at the current location is a monitoring application, the new
            // configuration belongs to it. Otherwise monitorAppId stays 0 and the full application
            // list is put on the form so one can be chosen. The list is set only on that path.
            MonitoringApplication ma = (MonitoringApplication) BaseDispatchAction.getLocation(request).getParentObject();
            int monitorAppId =0;
    		if(ma != null)
    		{
    		    monitorAppId = ma.getId();
    		}
    		else
    		{
    		    UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
    		    Collection monitorAppList = uiUC.findAllMonitoringApplications();
        		mcForm.setMonitorAppList(monitorAppList);
    		}
    		mcForm.setMonitorAppId(monitorAppId);
            return new ActionForward(mapping.getInput());
    }

    /**
     * This method gets the current information for the Monitoring Configuration and makes it 
     * available for editing. 
     *
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     *
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        
        // clone fills the form exactly as edit does. update then chooses between copying and
        // overwriting from the isClone request parameter.
        Object object = BaseDispatchAction.getLocation(request).getObject();
        objectToForm(object, form);
        return new ActionForward(mapping.getInput());
    }

    /**
     * This method prepares for the insertion of the Monitoring Configuration.
     *
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     *
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
    	    
            MonitoringConfiguration mc = new MonitoringConfiguration();
            // The object type is set here because formToObject does not set it.
            mc.setObjectType(DcmObjectType.MONITORING_CONFIGURATION);
            // copy fields from the form to the MonitoringConfiguration bean
            formToObject(form, mc);
        
            try {
                UCFactory.newUserInterfaceUC().createMonitoringConfiguration(mc);
            } catch (DataCenterException dce) {
                log(request, dce);
            }   

            return forwardBack(request);
    }
    
    /**
     * This method prepares for the clone of the Monitoring Configuration.
     *
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     *
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward clone(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
            Object object = BaseDispatchAction.getLocation(request).getObject();
            objectToForm(object, form);
            return new ActionForward(mapping.getInput());
    }
    
    /**
     * This method updates the Monitoring Configuration.
     *
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     *
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
            
            MonitoringConfigurationForm mcForm = (MonitoringConfigurationForm) form;
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
         // Only "true", in any case, takes the clone path; any other value overwrites the stored
         // configuration. The parameter has to be present, because getParameter returns null for a
         // missing one.
         if(request.getParameter("isClone").equalsIgnoreCase("true"))
         {
             //  Retrieve the old Monitoring Configuration and clone it
             int oldId = mcForm.getId();
             // The old configuration is loaded before anything is created, since its object id and
             // id are needed to copy its properties and associations.
             MonitoringConfiguration oldmc = uiUC.findMonitoringConfiguration(oldId);
             MonitoringConfiguration newmc = new MonitoringConfiguration();
             newmc.setObjectType(DcmObjectType.MONITORING_CONFIGURATION);
             formToObject(form, newmc);
             // formToObject copied the form's id, which is the old configuration's id. Setting -1
             // keeps the new bean from carrying it, and the id returned by create replaces it.
             newmc.setId(-1);
             
             try {
                 newmc.setId(uiUC.createMonitoringConfiguration(newmc));
                 //get the corresponding ObjectId for the MonitoringConfiguration
                 newmc = uiUC.findMonitoringConfiguration(newmc.getId());
                 //Clone the properties from the old Monitoring Configuration to
                 //  the new Monitoring Configuration.
                 Iterator props = uiUC.getProperties(oldmc.getObjectId()).iterator();
                     // Each property keeps its component id, key and value, and is written under
                     // the new configuration's object id.
                     while (props.hasNext()) {
                         DcmObjectProperty prop = (DcmObjectProperty) props.next();
                         uiUC.setProperty(newmc.getObjectId(), prop.getComponent().getId(), prop.getKey(), prop.getValue()); 
                  }
                 // Clone the Association from the old Monitoring Configuration to
                 //  the new Monitoring Configuration.
                 Iterator mctas = uiUC.findAllResourceTypesForMonitoringConfig(oldmc.getId()).iterator();
                     // Associations are read and written by configuration id, not object id. Each
                     // resource type object id is linked to the new configuration.
                     while (mctas.hasNext()) {
                         MonConfigTypeAssociation mcta = (MonConfigTypeAssociation) mctas.next();
                         uiUC.associateResourceTypeForMonitoringConfig(newmc.getId(), mcta.getResTypeDcmObjectId());
                 }    
             } catch (DataCenterException dce) {
                 // A failure after create leaves the new configuration with whatever was copied up
                 // to that point. The error is only logged.
                 log(request, dce);
             }   
         }
         else
         {
             // Overwrite path: load the stored configuration, copy the name, description and
             // monitorAppId from the form, and write it back.
             MonitoringConfiguration mc = uiUC.findMonitoringConfiguration(mcForm.getId());
             formToObject(mcForm, mc);
         
             try {
                 uiUC.updateMonitoringConfiguration(mc);
             } catch (DataCenterException dce) {
                 log(request, dce);
             }       
         }
            return forwardBack(request);
    } 

    /**
     * Deletes the monitoring configuration
     * 
     * @param mapping      ActionMapping for this request
     * @param form         ActionForm for this request
     * @param request      The HTTP request we are processing
     * @param response     The HTTP response we are creating
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        MonitoringConfiguration mc = 
            (MonitoringConfiguration) BaseDispatchAction.getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteMonitoringConfiguration(mc.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }

    
    /**
     * 
     * This method handles the "other" operations. Without an operation it
     * shows the Monitoring Configuration; otherwise it determines if the
     * user wants to delete existing association or add new association given a
     * monitoring Configuration and Resource Type.
     * 
     * @param mapping
     *            ActionMapping for this request
     * @param form
     *            ActionForm for this request
     * @param request
     *            The HTTP request we are processing
     * @param response
     *            The HTTP response we are creating
     * @exception IOException
     * @exception ServletException
     */
    public ActionForward other(
    		ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
            throws IOException, ServletException {
    	
    	// Without other_operation this behaves like edit. An unrecognised value changes nothing
    	// and still forwards back.
    	String actionId = request.getParameter("other_operation");
    	
    	if (actionId == null) {
    		Object object = BaseDispatchAction.getLocation(request).getObject();
            objectToForm(object, form);
            return new ActionForward(mapping.getInput());
    	}
    	
        MonitoringConfigurationForm mcForm = (MonitoringConfigurationForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
			// delAssoc takes the configuration from the current location, while addAssoc uses the
			// id held in the form.
			if ("delAssoc".equals(actionId)) {
//			    Retrieve Monitoring Configuration selected
	            MonitoringConfiguration mc = (MonitoringConfiguration) BaseDispatchAction.getLocation(request).getObject();
				String resourceTypeIdString = request
						.getParameter("resourceTypeId");
				if (resourceTypeIdString != null) {
					// resourceTypeId must be a decimal integer string, or the Integer constructor
					// throws NumberFormatException, which the handler below does not catch. A
					// missing parameter skips the change without any message.
					int resourceTypeId = (new Integer(resourceTypeIdString));
					uiUC.deleteResourceTypeForMonitoringConfig(mc.getId(), resourceTypeId);
				}
			} else if ("addAssoc".equals(actionId)) {
//			    Monitoring Configuration is taken from the ActionForm
				String resourceTypeIdString = request
						.getParameter("resourceTypeId");
				if (resourceTypeIdString != null) {
					int resourceTypeId = (new Integer(resourceTypeIdString));
					uiUC.associateResourceTypeForMonitoringConfig(mcForm.getId(),
							resourceTypeId);
				}
			}
		} catch (DataCenterException dce) {
			log(request, dce);
		}
		
        return forwardBack(request);
    }
    
    /** copy fields from the MonitoringConfiguration bean to the MonitoringConfigurationForm
     *
     *  @param object       The MonitoringConfiguration this MonitoringConfigurationForm represents
     *  @param form         The MonitoringConfigurationForm representing the MonitoringConfiguration
     */
    protected void objectToForm(Object object, ActionForm form) {
        MonitoringConfigurationForm mcForm = (MonitoringConfigurationForm) form;
        MonitoringConfiguration mc = (MonitoringConfiguration) object;
        // Only the id, name, monitorAppId and description are copied; monitorAppList is left as it
        // is.
        mcForm.setId(mc.getId());
        mcForm.setName(mc.getName());
        mcForm.setMonitorAppId(mc.getMonitorAppId());
        mcForm.setDescription(mc.getDescription());
    }
    
    /** copy fields from the MonitoringConfigurationForm to the MonitoringConfiguration bean
     *
     * @param form         The MonitoringConfigurationForm we are copying from
     * @param object       The MonitoringConfiguration we are copying to
     */
    protected void formToObject(ActionForm form, Object object) {
        MonitoringConfiguration mc = (MonitoringConfiguration) object;
        MonitoringConfigurationForm mcForm = (MonitoringConfigurationForm) form;
        mc.setId(mcForm.getId());
        mc.setName(mcForm.getName());
        mc.setDescription(mcForm.getDescription());
        mc.setMonitorAppId(mcForm.getMonitorAppId());
    }

}
