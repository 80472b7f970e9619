package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts dispatch action for monitoring applications. add and edit fill the form and return the
 * input page. insert, update and delete write to the data center model and then return through
 * forwardBack.
 */
public class MonitoringApplicationAction extends BaseDispatchAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
		+ "5724-F75\n"
		+ "(C) Copyright Example Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Not read by objectToForm, which keeps the host server name in a local variable for each call.
	 */
	private String serverName = "";
	
    /**
     * This method prepares for the addition of a Monitoring Application.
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
            
            MonitoringApplicationForm applicationForm = (MonitoringApplicationForm) form;
    		applicationForm.setLocales(loadLocales(request));
    		
            // Marks the form for insertion; edit sets "update" instead.
            applicationForm.setActionId("insert");
            return new ActionForward(mapping.getInput());
    }

    /**
     * This method gets the current information for the Monitoring Application and makes it 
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
        
    	MonitoringApplicationForm applicationForm = (MonitoringApplicationForm) form;
    	applicationForm.setLocales(loadLocales(request));
    	
        // The application to edit is the object at the current location, not one looked up by a
        // request parameter.
        Object object = BaseDispatchAction.getLocation(request).getObject();
        objectToForm(object, form);
        applicationForm.setActionId("update");
        return new ActionForward(mapping.getInput());
    }

    /**
     * This method prepares for the insertion of the Monitoring Application.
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
    	    
            MonitoringApplication ma = new MonitoringApplication();
            // The object type is set here because formToObject does not set it.
            ma.setObjectType(DcmObjectType.MONITORING_APPLICATION);
            // copy fields from the form to the MonitoringApplication bean
            formToObject(form, ma);
        
            // A failed create is only logged, and the request still ends in forwardBack.
            try {
                UCFactory.newUserInterfaceUC().createMonitoringApplication(ma);
            } catch (DataCenterException dce) {
                log(request, dce);
            }   

            return forwardBack(request);
    }
    
    /**
     * This method updates the Monitoring Application.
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
            MonitoringApplicationForm maForm = (MonitoringApplicationForm)form;
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            // The stored application is loaded first, so fields the form does not carry keep their
            // stored values. formToObject then overwrites the id, name, description, vendor,
            // version, host server and locale.
            MonitoringApplication ma = uiUC.findMonitoringApplication(maForm.getId());
            formToObject(maForm,ma);
            
            try {
                uiUC.updateMonitoringApplication(ma);
            } catch (DataCenterException dce) {
                log(request, dce);
            }   
        
            return forwardBack(request);
    }
    
    /**
     * copy fields from the MonitoringApplication bean to the MonitoringApplicationForm
     * 
     * @param object       The MonitoringApplication this MonitoringApplicationForm represents
     * @param form         The MonitoringApplicationForm representing the MonitoringApplication
     */
    protected void objectToForm(Object object, ActionForm form) {
        MonitoringApplicationForm applicationForm = (MonitoringApplicationForm) form;
        MonitoringApplication application = (MonitoringApplication) object;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // Both lists are loaded on every call so the edit page can offer server and configuration
        // choices.
        Collection serverList = uiUC.findAllServers();
        Collection configList = uiUC.findAllMonitoringConfigurations();
    	applicationForm.setId(application.getId());
        applicationForm.setName(application.getName());
        applicationForm.setDescription(application.getDescription());
        applicationForm.setVendor(application.getVendor());
        applicationForm.setVersion(application.getVersion());
        applicationForm.setServerList(serverList);
        applicationForm.setConfigList(configList);
        String serverName;
        // A null host server id becomes the form value -1 and an empty server name.
        if(application.getAppHostServerId() == null) {
		    applicationForm.setAppHostServerId(-1);
			serverName = "";
        } else {
            applicationForm.setAppHostServerId(application.getAppHostServerId());
			// The server is looked up by its int id. A null server name is turned into "" below.
			serverName = UCFactory.newUserInterfaceUC().findServer((application.getAppHostServerId()).intValue()).getName();
        }
        // Set app host server name if available
			if (serverName == null) {
				applicationForm.setAppHostServerName("");
			}
			else {
				applicationForm.setAppHostServerName(serverName);
			}
			
		// Set monitoring application locale
		if (application.getLocale() != null) {
			applicationForm.setLocale(application.getLocale());
		}
		else {
			// "-1" is the form value for no locale; formToObject turns it back into null.
			applicationForm.setLocale("-1");
		}
    }
    
    /**
     * copy fields from the MonitoringApplicationForm to the MonitoringApplication bean 
     *
     * @param form         The form we are copying from
     * @param object       The MonitoringApplication we are copying to
     */
    protected void formToObject(ActionForm form, Object object) {
        MonitoringApplication application = (MonitoringApplication) object;
        MonitoringApplicationForm applicationForm = (MonitoringApplicationForm) form;
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // In insert this also copies the form's id onto the new bean.
        application.setId(applicationForm.getId());
        application.setName(applicationForm.getName());
	    application.setDescription(applicationForm.getDescription());
	    application.setVendor(applicationForm.getVendor());
	    application.setVersion(applicationForm.getVersion());

		// "-1" in the host server name field means no host server. Any other value is looked up as
		// a server name and stored as that server's id, so it has to name an existing server.
		if (applicationForm.getAppHostServerName().equals("-1")) {
			application.setAppHostServerId(null);
		}
		else {
			int serverId = uiUC.findServer(applicationForm.getAppHostServerName()).getId();
			application.setAppHostServerId(new Integer(serverId));
		}
		
		// Reverse of the locale mapping in objectToForm: "-1" becomes null, any other value is
		// stored as given.
		if(applicationForm.getLocale().equals("-1"))
			application.setLocale(null);
		else application.setLocale(applicationForm.getLocale());
    }

    /**
     * Deletes the monitoring application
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

        // The application to delete is taken from the current location, not from the form.
        MonitoringApplication ma = 
            (MonitoringApplication) BaseDispatchAction.getLocation(request).getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        try {
            uiUC.deleteMonitoringApplication(ma.getId());
        } catch (DataCenterException dce) {
            log(request, dce);
        } catch (KanahaSystemException kse) {
            log(request, kse);
        }
        return forwardBack(request);
    }
}
