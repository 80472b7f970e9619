/*
 * Backs a page that links a logical group to a monitoring application, a resource type and a
 * monitoring configuration, and that adds or removes such links. Each execute call resolves the
 * group id, loads every device model and monitoring application, and picks defaults when no model
 * is chosen. It keeps only the config-type associations whose configuration belongs to the chosen
 * application, then copies lists and ids to the form through objectToForm. If addAssociation is 1
 * or actionId is delete-association, it creates or deletes the association and redirects to a
 * same-host referer; otherwise the "form" forward is shown. The working values are held in
 * instance fields shared by execute, setGroupAssociationValues and objectToForm, so calls must run
 * one at a time.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringApplication;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
* Links a Logical Group to a Monitor Application, a Resource Type, and a Monitor Configuration,
* This allows for example, configuring any resource type, for any monitor application, to include
* monitoring of all resources of that type in a logical group.
* 
* Other classes: 
*   AddMonitorConfigToGroupForm.java
* 
*   To manage the Logical Groups which have been linked to Monitor Applications.
*     Resource types are linked to Monitor Applications through the association of a 
*     Monitoring Configuration type to the monitoring application configuration, 
*     and a Logical Group is linked to the resource type manually here, by defining
*     a group and a monitoring configuration for a particular resource type and
*     monitoring application.
*   
*/
public class AddMonitorConfigToGroupAction extends Action
{
    public static final String IBM_COPYRIGHT =
                "Licensed Materials - Property of IBM\n" +
                "5724-F75\n" +
                "(C) Copyright IBM Corp.  2003, 2004\n" +
                "All Rights Reserved\n" +
                "US Government Users Restricted Rights -" +
                "Use, duplication or \n" +
                "disclosure restricted by GSA ADP Schedule" +
                " Contract with IBM Corp.";

    /**
     * These fields hold one request's working state. execute writes them and the helper methods
     * read them, so they stay valid only while that execute call runs.
     */
    private Collection deviceModelList = null;
    private Collection monitorConfigList  = null;
    private Collection monitorAppList  = null;
    private UserInterfaceUC uiUC = null;
    private AddMonitorConfigToGroupForm theForm = null;

    private int groupId;
    private int resourceTypeId;
    private int monitorAppId;
    private int monitorConfigId;

    private static TIOLogger log = TIOLogger.getLogger(AddMonitorConfigToGroupAction.class.getName());

    /**
     * Synchronized because the shared instance fields are rewritten on every request; without it,
     * two concurrent requests on this action could mix each other's ids and lists.
     */
    public synchronized ActionForward execute(ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
    {
        Location location = Location.get(request);
        
        String actionId = request.getParameter("actionId");

        // This forward is used unless an add or delete finds a same-host referer to redirect to.
        ActionForward fwd = mapping.findForward("form");

        uiUC = location.getContext().getDataCenter();

        theForm = (AddMonitorConfigToGroupForm) form;

        DcmObject o = (DcmObject) location.getObject();

        // The object at the request's location is treated as the group when one is present; the
        // form's groupId is used only when there is none.
        if(o == null)
        {
            groupId = theForm.getGroupId();
        }
        else
        {
            groupId = o.getId();
        }
        resourceTypeId = theForm.getDeviceModelId();
        monitorAppId = theForm.getMonitorAppId();
        log.debug("AddMonitorConfigToGroupAction: actionId="+actionId+" groupId:"+groupId+" deviceModelId:"+resourceTypeId+" monitorAppId:"+monitorAppId);

        // The lists are loaded for each request, as the form is the request's. A device model id
        // of 0 means nothing is chosen yet, so the first model and first monitor application
        // become defaults. Either stays 0 if none exist.
        deviceModelList = uiUC.findAllDeviceModels();
        monitorAppList = uiUC.findAllMonitoringApplications();
        if(resourceTypeId == 0)
        {
            if(deviceModelList.isEmpty())
            {
                resourceTypeId = 0;
            }
            else
            {
                DeviceModel dm = (DeviceModel)deviceModelList.iterator().next();
                resourceTypeId = dm.getId();
            }
            if(monitorAppList.isEmpty())
            {
                monitorAppId = 0;
            }
            else
            {
                MonitoringApplication ma = (MonitoringApplication) monitorAppList.iterator().next();
                monitorAppId = ma.getId();
            }
        }
        // Reset on every request so an earlier request's list is never shown. It stays null, not
        // an empty list, when nothing matches.
        monitorConfigList = null;

        // Select those Monitoring Configs that belong to the selected monitor app
        Collection col = uiUC.findAllMonConfigTypeAssociationByResourceTypeId(resourceTypeId);
        if(!col.isEmpty())
        {
            ArrayList mcList = new ArrayList();
            Iterator fullMonitorConfigList = col.iterator();
            while(fullMonitorConfigList.hasNext())
            {
                MonConfigTypeAssociation mcta = (MonConfigTypeAssociation)fullMonitorConfigList.next();
                MonitoringConfiguration mc = null;
                // Each association's configuration is looked up and kept only if it belongs to the
                // chosen application. For example, if resource type 5 links to configs 11
                // (application 2) and 12 (application 3) and monitorAppId is 2, only the
                // association for 11 is kept.
                mc = uiUC.findMonitoringConfiguration(mcta.getMonitorConfigId());
                if(mc.getMonitorAppId() == monitorAppId)
                {
                    mcList.add(mcta);
                }
            }
            if(mcList.size() > 0 ) monitorConfigList = mcList;
        }

        // The form is filled before any add or delete runs. Ids that setGroupAssociationValues
        // changes afterwards are not copied back to the form.
        objectToForm();

        if( RequestHelper.getRequestAttributeOrParam("addAssociation",request) != null &&
              RequestHelper.getRequestAttributeOrParam("addAssociation",request).equalsIgnoreCase("1") )
        {
            // The resource type is reloaded from the form, and when a configuration was chosen,
            // monitorAppId becomes that configuration's application, overriding the default picked
            // above.
            setGroupAssociationValues();

            // An id of 0 or below means no configuration was chosen, so nothing is created.
            if(monitorConfigId < 1)
            {
                location.postErrorMessage(ErrorCode.COPJEE086EuiMustSelectMonitorConfig.getMessage());
                log.errorMessage(ErrorCode.COPJEE086EuiMustSelectMonitorConfig.getName());
            }
            else
            {
                log.debug("AddMonitorConfigToGroupAction: addAssociation monitorAppId:"+monitorAppId+" groupId:"+groupId+" resourceTypeId:"+resourceTypeId+" monitorConfigId:"+monitorConfigId);
                MonAppConfigGroupAssociation fmacga = null;
                // Only one association may exist for the same application, resource type and
                // group; a second one is rejected with an error message.
                fmacga = uiUC.findMonAppConfigGroupAssociationsByMonitorAppResTypeGroupId(monitorAppId,resourceTypeId,groupId);
                if(fmacga != null)
                {
                    location.postErrorMessage(ErrorCode.COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup.getMessage());
                    log.errorMessage(ErrorCode.COPJEE094EuiResTypeMonAppAlreadyAssociatedToGroup.getMessage());
                }
                else
                {
                    try
                    {
                        // The constructor takes application, group, resource type and
                        // configuration in that order, which differs from the lookup call above.
                        MonAppConfigGroupAssociation macga = new MonAppConfigGroupAssociation(monitorAppId,groupId,resourceTypeId,monitorConfigId);
                        uiUC.createMonAppConfigGroupAssociation(macga);
                    }
                    catch (DataCenterException e) 
                    {
                        location.postErrorMessage(ErrorCode.COPJEE072EuiCannotCreateMonAppConfigGroupAssociation.getMessage());
                        log.errorMessage(ErrorCode.COPJEE072EuiCannotCreateMonAppConfigGroupAssociation.getName());
                        UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                        location.postException( log, uiEx.getErrorCode(), uiEx, true );
                    }
                }
            }
            // The redirect happens whether the add succeeded or failed; the posted message is the
            // only sign of the outcome.
            String referer = request.getHeader("referer");
            if(isSameHostReferer(referer, request))
            {
                fwd = new ActionForward(referer, true);
            }
        }
        else
            if(RequestHelper.getRequestAttributeOrParam("actionId",request) != null &&
                RequestHelper.getRequestAttributeOrParam("actionId",request).equalsIgnoreCase("delete-association"))
        {
            // The delete uses the application of the form's configuration when one is chosen;
            // otherwise it uses the application resolved earlier in execute.
            setGroupAssociationValues();
            log.debug("AddMonitorConfigToGroupAction: delete-association monitorAppId:"+monitorAppId+" groupId:"+groupId+" resourceTypeId:"+resourceTypeId);
            try
            {
                uiUC.deleteMonAppConfigGroupAssociation(monitorAppId,groupId,resourceTypeId);
            }
            catch (DataCenterException e) 
            {
                location.postErrorMessage(ErrorCode.COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation.getMessage());
                log.errorMessage(ErrorCode.COPJEE073EuiCannotDeleteMonAppConfigGroupAssociation.getName());
                UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
                location.postException( log, uiEx.getErrorCode(), uiEx, true );
            }
            String referer = request.getHeader("referer");
            if(isSameHostReferer(referer, request))
            {
                fwd = new ActionForward(referer, true);
            }
        }

        log.debug("AddMonitorConfigToGroupAction: fwd:"+fwd.getPath()+" name:"+fwd.getName());
        return fwd;
    }

    /**
     * Returns true only when the referer parses as a URI with a host equal, ignoring case, to the
     * request's server name. A null referer, an unparsable one, or a relative one without a host
     * gives false, and the port is not compared.
     */
    private static boolean isSameHostReferer(String referer, HttpServletRequest request)
    {
        if(referer == null)
        {
            return false;
        }
        try
        {
            String host = new URI(referer).getHost();
            return host != null && host.equalsIgnoreCase(request.getServerName());
        }
        catch (URISyntaxException e)
        {
            return false;
        }
    }

    private void setGroupAssociationValues()
    {
        resourceTypeId = theForm.getDeviceModelId();
        monitorConfigId = theForm.getMonitorConfigId();
        // A config id of 0 leaves monitorAppId as execute resolved it.
        if(monitorConfigId != 0)
        {
            MonitoringConfiguration mc = null;
            mc = uiUC.findMonitoringConfiguration(monitorConfigId);
            monitorAppId = mc.getMonitorAppId();
        }
    }

    /**
     * Copies the loaded lists and the chosen ids into the form; monitorConfigId is not copied, so
     * the form keeps the value that was submitted.
     */
    protected void objectToForm()
    {
        theForm.setAllDeviceModels(deviceModelList);
        theForm.setAllMonitorApps(monitorAppList);
        theForm.setAllMonitorConfigs(monitorConfigList);
        theForm.setDeviceModelId(resourceTypeId);
        theForm.setMonitorAppId(monitorAppId);
        theForm.setGroupId(groupId);
    }
}
