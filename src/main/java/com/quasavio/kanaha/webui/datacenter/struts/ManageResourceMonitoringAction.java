/*
 * Struts action for the page that manages monitoring on a resource. execute takes the resource and
 * device model ids from the current Location object, or from the form when there is no object. It
 * fills the form with every monitoring application, choosing the first as default, and with the
 * device model's configuration associations that belong to the chosen application. For an actionId
 * of configure-, remove-, start- or stop-monitoring it then calls a
 * MonitoringApplicationComponentProxy and posts a message carrying the returned request id. The
 * form holds state between requests: a monitorAppId of -1, its initial value, marks a first visit,
 * which only initialises the form.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.IMonitoringApplicationComponentProxy;
import com.quasavio.ejb.dcm.interaction.MonitoringApplicationComponentProxy;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action to manage the monitoring on Fabrics and other Resources.
 *
 */
public class ManageResourceMonitoringAction extends Action 
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";
    
    private static TIOLogger log =
        TIOLogger.getLogger(
            ManageResourceMonitoringAction.class.getName());
    
    /**
     * Filters the associations for deviceModelId down to those whose MonitoringConfiguration
     * belongs to the form's application and stores them in the form. The current selection is kept
     * only if it is among them; otherwise it becomes the first match's id, or 0. It depends on
     * monitorAppId being set, which is why setMonitoringApps runs first. Example: app 3,
     * associations to configs 10 (app 3), 11 (app 5) and 12 (app 3), selected 11: the list becomes
     * [10, 12] and the selection becomes 10.
     */
    void setMonitorConfigs(
                int deviceModelId, 
                ManageResourceMonitoringForm theForm, 
                UserInterfaceUC uiUC) 
    {
        int monitorAppId = theForm.getMonitorAppId();
        // With no application chosen, the form's configuration list and selection are left exactly
        // as they were.
        if (monitorAppId <= 0) 
        {
            log.debug("setMonitorConfigs: monitorAppId = 0");
            return;
        }

        ArrayList mcList = null;
        int selectedMCId = theForm.getMonitorConfigId();
        log.debug("setMonitorConfigs: app id = " + monitorAppId);
        log.debug("listMonitorConfigs: resourceTypeId"+deviceModelId);          

        Collection col = 
            uiUC.findAllMonConfigTypeAssociationByResourceTypeId(deviceModelId);            
        // Returning here skips setAllMonitorConfigs and the selection reset, so the form keeps
        // whatever list and selection it already held.
        if ((col == null) || (col.size() <= 0)) 
        {
            return;
        }          
        log.debug("Number of matching monitoring configs = "+col.size());
        mcList = new ArrayList();

        
        // selectedMCOK records whether the current selection survives the filter. desiredMCId
        // holds the first matching id, with 0 meaning none found yet.
        boolean selectedMCOK = false;
        int desiredMCId = 0;
        
        // keep only the monitor configs that belong to the monitoring app
        
        Iterator fullMonitorConfigList = col.iterator();
        while (fullMonitorConfigList.hasNext()) 
        {
            MonConfigTypeAssociation mcta = 
                (MonConfigTypeAssociation) fullMonitorConfigList.next();      
            // One configuration lookup is made per association, to learn which application owns
            // it.
            MonitoringConfiguration mc = 
                uiUC.findMonitoringConfiguration(mcta.getMonitorConfigId());
        
            if (mc.getMonitorAppId() == monitorAppId) 
            {
                mcList.add(mcta);
                if (selectedMCId == mc.getId())
                {
                    selectedMCOK = true;                      
                }
                if (desiredMCId == 0)
                {
                    desiredMCId = mc.getId();  
                }
            }
        }
        // Replaces any earlier list, even when nothing matched and mcList is empty.
        theForm.setAllMonitorConfigs(mcList);

        // if the currently selected monitoring config id is not in this
        // list, then "reset" it to the first matching one (or 0)
        
        if (! selectedMCOK) 
        {
           theForm.setMonitorConfigId(desiredMCId);
        }
    }    
    
    
    
    /**
     * Sets the list of monitoring apps in the action form.
     * 
     * @param theForm    The form to update
     */
    void setMonitoringApps(
            ManageResourceMonitoringForm theForm,
            UserInterfaceUC uiUC) 
    {
        // The full application list is always stored, even when null. A default is chosen only
        // when no positive id is selected. An existing positive id is kept without checking that
        // it is in the list.
        log.debug("setMonitoringApps");
        
        log.debug("setting the list of monitoring Apps");
        Collection allMonApps = 
            uiUC.findAllMonitoringApplications();
        theForm.setAllMonitorApps(allMonApps);
        
        int monitorAppId = theForm.getMonitorAppId();
        if (monitorAppId <= 0) 
        {
            log.debug("setting a new default monitoring app");
            // With no applications, monitorAppId keeps its old value. If that value is -1, the
            // next execute again takes the initialise-only path.
            if (allMonApps == null || allMonApps.size() <= 0) 
            {
                return;
            }
            Iterator iter = allMonApps.iterator();
            MonitoringApplication monitorApp = 
                (MonitoringApplication) iter.next();
            // The first element in the collection's iteration order becomes the default.
            theForm.setMonitorAppId(monitorApp.getId());
        }
    }        
    
    /**
     * Initializes the form.
     * @param theForm
     * @param uiUC
     */
    void initForm(
            ManageResourceMonitoringForm theForm, 
            UserInterfaceUC uiUC,
            int resourceId,
            int deviceModelId) 
    {
        log.debug("initForm");
        
        // Copies the resource id into the BaseForm id. Applications must be set before
        // configurations, because the configuration filter reads the chosen application id.
        theForm.setId(resourceId);
        setMonitoringApps(theForm, uiUC);
        setMonitorConfigs(deviceModelId, theForm, uiUC);
    }

    /**
     * Updates the form.
     * @param theForm
     * @param uiUC
     */

    void updateForm(
            ManageResourceMonitoringForm theForm, 
            UserInterfaceUC uiUC,
            int resourceId,
            int deviceModelId) 
    {
        log.debug("updateForm");
        
        // Same steps as initForm. Running them before the operation refreshes the lists and may
        // reset the form's configuration selection.
        theForm.setId(resourceId);
        setMonitoringApps(theForm, uiUC);
        setMonitorConfigs(deviceModelId, theForm, uiUC);
    }
     
    /**
     * Executes the business logic specified by this action.
     * @param mapping      The ActionMapping used to select this
     *                     instance
     * @param form         The ActionForm for this request
     * @param request      The HTTP request being processed.
     * @param response     The reponse being generated.
     * 
     * @return ActionForward The forward action to be processed
     */
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) 
    {
        boolean configureMonitoring = false;
        boolean removeMonitoring = false;
        boolean startMonitoring = false;
        boolean stopMonitoring = false;
        
        // Location supplies both the data-center use case and the object the page is showing.
        Location location = Location.get(request);
        UserInterfaceUC uiUC = 
            location.getContext().getDataCenter();
        ManageResourceMonitoringForm theForm = (ManageResourceMonitoringForm )form;

        // actionId chooses the operation; when it is null the page is only redisplayed.
        String actionId = RequestHelper.getRequestAttributeOrParam("actionId", request);
        
        // The default is the form page. It is replaced by the referring page only when a
        // monitoring operation is attempted.
        ActionForward fwd = mapping.findForward("form");
        
        log.debug("theForm.applicationId = " + theForm.getMonitorAppId());
        log.debug("actionId = "+ actionId);
        log.debug("theForm.monitorConfigId = " + theForm.getMonitorConfigId());
        
        // When present, this object's ids take priority and are saved into the form, so a later
        // request without an object can fall back on them.
        DcmObject o = (DcmObject) location.getObject();
        
        int resourceId;
        int deviceModelId;

        if (o != null) 
        {
            resourceId = o.getId();
            // -1 marks a resource with no device model. That value is stored in the form and
            // passed to the configuration lookup.
            deviceModelId = -1;
            Integer id = o.getDeviceModelId();
            if (id != null) 
            {
                deviceModelId = id.intValue();
            }
            // set the resource id in the form just in case
            theForm.setResourceId(resourceId);
            theForm.setDeviceModelId(deviceModelId);
        } 
        else 
        {
            deviceModelId = theForm.getDeviceModelId();
            resourceId = theForm.getResourceId();
        }
        
        if (o != null)
        {
            log.debug("monitoring status action for resource = " + 
                    o.getName());  
        }        
        log.debug("mapping info: Path = " + mapping.getPath());
        
        //monitor app is invalid -- have to go do other stuff first
        int monitorAppId = theForm.getMonitorAppId(); 
        // -1 is the form's initial application id. The first visit only fills the form and shows
        // it, and any actionId is ignored.
        if (monitorAppId == -1) 
        {
            initForm(theForm, uiUC, resourceId, deviceModelId);
            return fwd;
        }
        
        // Read before updateForm so that the check below and the proxy call use the submitted
        // selection, not one setMonitorConfigs may have reset.
        int monitorConfigId = theForm.getMonitorConfigId();    
        if (actionId != null) 
        {
            // Matching ignores case. An unrecognised actionId sets no flag, so only the form
            // refresh below takes place.
            if (actionId.equalsIgnoreCase("configure-monitoring")) 
            {
                configureMonitoring = true;
                log.debug(new String("configureMonitoring = true"));                    
            } 
            else if (actionId.equalsIgnoreCase("remove-monitoring")) 
            {
                removeMonitoring = true;
                log.debug(new String("removeMonitoring = true"));                    
            }
            else if (actionId.equalsIgnoreCase("start-monitoring")) 
            {
                startMonitoring = true;
                log.debug(new String("startMonitoring = true"));                    
            } 
            else if (actionId.equalsIgnoreCase("stop-monitoring")) 
            {
                stopMonitoring = true;
                log.debug(new String("stopMonitoring = true"));                    
            } 
            
            // define it if not defined
            updateForm(theForm, uiUC, resourceId, deviceModelId);
            
            // Configure with no configuration selected (id below 1) posts a localised error and
            // stays on the form page without calling the proxy.
            if ((configureMonitoring == true) && (monitorConfigId < 1)) 
            {
                location.postErrorMessage(
                   ErrorCode.COPJEE086EuiMustSelectMonitorConfig.getMessage(
                            request.getLocale()));
                log.error(ErrorCode.COPJEE086EuiMustSelectMonitorConfig.getMessage());
                log.debug("Selected configure monitoring but no monitoring config selected.");
            }
            else if (configureMonitoring || startMonitoring || stopMonitoring || 
                    removeMonitoring) 
            {               
                // place us back to where we came from
                String referer = request.getHeader("referer");
                // Without a Referer header the forward stays on the form page. With one, the
                // response is a redirect back to it.
                if (referer != null)
                {
                    fwd = new ActionForward(referer, true);
                }
                
                try 
                {
                	// A new proxy is created per request. Exactly one branch below runs, chosen by
                	// the flag that is set.
                	IMonitoringApplicationComponentProxy monAppProxy = 
                		new MonitoringApplicationComponentProxy();
                    Integer requestId = null;
                                        
                    if (configureMonitoring) 
                    {
                        log.debug("calling configureMonitoring.");
                        requestId = 
                        	monAppProxy.configureMonitoring(
                                monitorAppId, resourceId, 
                                monitorConfigId);
                    } 
                    else if (removeMonitoring) 
                    {
                        log.debug("calling removeMonitoring.");
                        requestId = 
                        	monAppProxy.removeMonitoring(
                                monitorAppId, resourceId);
                    } 
                    else if (startMonitoring) 
                    {
                        log.debug("calling startMonitoring.");
                        requestId = 
                        	monAppProxy.startMonitoring(monitorAppId, resourceId);
                    } 
                    else if (stopMonitoring) 
                    {
                        log.debug("calling stopMonitoring.");
                        requestId = 
                        	monAppProxy.stopMonitoring(monitorAppId, resourceId);
                    } 
                    // postMessage
                    
                    Object[] args = { requestId.toString() };
                    // Builds the localised message from a resource bundle, with the workflow
                    // request id as its argument.
                    String message = Bundles.getString(
                                "com.quasavio.kanaha.util.exception.LocalStrings",
                                location.getRequest(),
                                "COPJEE215IMonitoringWorkflowLaunched", args);
                    location.postMessage(message);
                    
                } catch (EJBException ex) {
                   // EJB failures are wrapped as an unexpected UI error and posted, and the chosen
                   // forward is still returned.
                   UIException uiEx =
                        new UIException(
                            ErrorCode.COPJEE101EuiUnexpectedUIError,
                            ex.getMessage(),
                            ex);
                    location.postException(log, uiEx);                    
                } 
                catch (DcmInteractionException ex) {
                   // Failures from the DCM interaction layer are handled the same way as EJB
                   // failures.
                   UIException uiEx =
                        new UIException(
                            ErrorCode.COPJEE101EuiUnexpectedUIError,
                            ex.getMessage(),
                            ex);
                    location.postException(log, uiEx);                    
                } 
            } // end-else if (configureMonitoring || startMonitoring || stopMonitoring || removeMonitoring)
        } // end-if (actionId != null)
        
        // Logging only; the result does not affect the forward.
        if (theForm.getAllMonitorApps() != null)
        {
            log.debug("Size of Monitor Apps = "+theForm.getAllMonitorApps().size());
        }
        else
        {
            log.debug("MonitorApps was null");
        }
        return fwd;
    } // end-public ActionForward execute(...)
}
