package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.MonitoringConfiguration;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.webui.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This class searches monitor configurations by device model and/or monitoring application.
 */
public class SearchMonitorConfigsAction extends Action {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(SearchMonitorConfigsAction.class.getName());

    /**
     * Process the request to search monitoring configurations.
     * @param mapping   The ActionMapping used to select this instance.
     * @param form      The optional ActionForm bean for this request (if any).
     * @param request   HTTP request we are processing.
     * @param response  HTTP response we are creating.
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {

        Location location = Location.get(request);
        // The model is reached through the location's context, not through UCFactory.
        UserInterfaceUC uiUC = location.getContext().getDataCenter();

        // populate form and determine if a search is required
        SearchMonitorConfigsForm theForm = (SearchMonitorConfigsForm)form;

        // A "search" parameter equal to "true" in any case turns the search on. Any other value,
        // or no parameter, leaves the form's flag as it was.
        if (request.getParameter("search") != null) {
            if (request.getParameter("search").equalsIgnoreCase("true")) {
                theForm.setMCSearch("true");
            }
        }

        int deviceModelId   = theForm.getDeviceModelId();
        int monitorAppId    = theForm.getMonitorAppId();

        log.debug("Search: "+theForm.getMCSearch());
        log.debug("deviceModelId:"+deviceModelId+" monitorAppId:"+monitorAppId);

        ArrayList monitorConfigList = new ArrayList();

        // Without the flag, the list stays empty and the page shows no results.
        if (theForm.getMCSearch().equalsIgnoreCase("true")) {

           // if both deviceModel and monitoring application are unspecified, fetch all the available
           // monitoring configurations in the system.
           if (deviceModelId == -1 && monitorAppId == -1) {
               // The cast requires the finder to return an ArrayList, or ClassCastException is
               // thrown.
               monitorConfigList =
               (ArrayList) uiUC.findAllMonitoringConfigurations();

           // if deviceModel is unspecified and monitoring application specified, display all the monitoring
           // configurations for that monitoring application.
           } else if (deviceModelId == -1 && monitorAppId != -1) {
               monitorConfigList =
               (ArrayList) uiUC.findAllMonitoringConfigurationsByMonitoringApplicationId(monitorAppId);

           // when the deviceModel is specified and monitoring application is not specified, all the monitoring
           // configurations associated with it are displayed.
           } else if (deviceModelId != -1 && monitorAppId == -1) {
               // Adds one entry per association, so a configuration linked twice to the device
               // model appears twice.
               Collection mblist = uiUC.findAllMonConfigTypeAssociationByResourceTypeId(deviceModelId);
               Iterator iter = mblist.iterator();

               while (iter.hasNext()) {
                  MonConfigTypeAssociation mcta = (MonConfigTypeAssociation) iter.next();
                  int id = mcta.getMonitorConfigId();
                  MonitoringConfiguration mc = uiUC.findMonitoringConfiguration(id);
                  monitorConfigList.add(mc);
               }

           // when both monitoring application and device model are specified, all the monitoring configurations
           // associated with a specific monitoring application filered for a particular device model are
           // displayed.
           } else {

                    // fetch the list of monitor configurations for the specified resource type
                    Collection col = uiUC.findAllMonConfigTypeAssociationByResourceTypeId(deviceModelId);

                    ArrayList mcList = new ArrayList();

                    // filter the list above for monitoring application and populate the mcList list with the result
                    Iterator fullMonitorConfigList = col.iterator();
                    while (fullMonitorConfigList.hasNext()) {
                        MonConfigTypeAssociation mcta =
                                    (MonConfigTypeAssociation) fullMonitorConfigList.next();
                        MonitoringConfiguration mc =
                                    uiUC.findMonitoringConfiguration(mcta.getMonitorConfigId());

                        // Keeps only the configurations that belong to the chosen monitoring
                        // application.
                        if (mc.getMonitorAppId() ==  monitorAppId){
                            mcList.add(mc);
                        }
                    }

                    // With no matches, monitorConfigList stays the empty list from above, so the
                    // result is empty either way.
                    if (mcList.size() > 0) {
                        monitorConfigList = mcList;
                    }

           }

        }
        
        // set the form object
        theForm.setAllMonitorConfigs(monitorConfigList);
        // The ids are written back so the JSP shows the current selection.
        theForm.setDeviceModelId(deviceModelId);
        theForm.setMonitorAppId(monitorAppId);

        return new ActionForward(mapping.getInput());

    }
}

// SearchMonitorConfigsAction
