/*
 * Serves a configuration drift page that lists drift records for devices within a chosen time
 * window and lets the user change how each record is handled. execute first folds the form's
 * separate start and end date and time fields into two Timestamps, then branches on the actionId
 * request parameter. Listing, ignore, fix and drift are handled inside execute. Maintenance and
 * rebuild go to private helpers that act on one device and then mark each of that device's drift
 * records. Every handled branch reloads the list through setConfigDriftList using the new
 * timestamps, and errors are posted to the request's Location rather than thrown.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.IDeviceComponentProxy;
import com.quasavio.kanaha.datacentermodel.ConfigDrift;
import com.quasavio.kanaha.datacentermodel.ConfigDriftList;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DiscoveryDriftAction;
import com.quasavio.kanaha.datacentermodel.DiscoveryState;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.datacenter.DcmInteractionHandler;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;

import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ChangeDiscoveryAction  extends Action {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log = TIOLogger.getLogger(ChangeDiscoveryAction.class.getName());
   
    /**
     * Process the specified HTTP request, and create the corresponding HTTP
     * response (or forward to another web component that will create it).
     * Return an <code>ActionForward</code> instance describing where and how
     * control should be forwarded, or <code>null</code> if the response has
     * already been completed.
     *
     * @param mapping   The ActionMapping used to select this instance.
     * @param actionForm   The optional ActionForm bean for this request (if any).
     * @param request   The HTTP request we are processing.
     * @param response   The HTTP response we are creating.
     *
     * @exception IOException   if an input/output error occurs
     * @exception ServletException   if a servlet exception occurs
     */
    public ActionForward execute(
        ActionMapping mapping,
        ActionForm actionForm,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ChangeDiscoveryForm myForm = (ChangeDiscoveryForm)actionForm;
        Location location = Location.get(request);
        // This UserInterfaceUC comes from the Location's context rather than from a factory, and
        // the helpers fetch theirs the same way.
        TCContext tcContext = location.getContext();
        UserInterfaceUC uiUC = tcContext.getDataCenter(); 
        ArrayList dcmList;
      
        String action = request.getParameter("actionId");
        ActionForward fwd = new ActionForward(mapping.getInput());
                  
            // Convert the Start Date Time Fields to a single Timestamp
            Calendar startCal = Calendar.getInstance();
            // Calendar.set takes a zero-based month, so a form month of 0 means January; fields
            // not set here, such as milliseconds, keep the current time's values from getInstance.
            startCal.set(myForm.getStartYear(),myForm.getStartMonth(),myForm.getStartDay(),
            myForm.getStartHour(),myForm.getStartMinute(),myForm.getStartSecond());
            // Both timestamps are stored on the form before any branch runs, so every list reload,
            // including those inside the helpers, filters on the same window.
            myForm.setStartDateTime(new Timestamp(startCal.getTime().getTime()));
            // Convert the End Date Time Fields to a single Timestamp
            Calendar endCal = Calendar.getInstance();
            endCal.set(myForm.getEndYear(),myForm.getEndMonth(),myForm.getEndDay(),
            myForm.getEndHour(),myForm.getEndMinute(),myForm.getEndSecond());
            myForm.setEndDateTime(new Timestamp(endCal.getTime().getTime()));
          
        // A missing actionId, or 'view' or 'Search' in any case, only loads the list.
        if ((action == null) || (action.equalsIgnoreCase("view") || action.equalsIgnoreCase("Search"))) { 
            dcmList = setConfigDriftList(myForm,uiUC); 
            myForm.setDcmList(dcmList);
            return fwd; 
        } else if (action.equalsIgnoreCase("maintenance")) {
            // move the device to maintenance
             return executeMaintenance(mapping,actionForm,request,response);
        } else if (action.equalsIgnoreCase("rebuild")) {
            // launch the rebuild of the device
             return executeRebuild(mapping,actionForm,request,response);
        } else if (action.equalsIgnoreCase("ignore")) {
            try {
                  // The drift record id comes from the 'param' parameter; a missing or non-numeric
                  // value throws inside the try, is posted as an unexpected UI error, and the list
                  // is still reloaded below.
                  String cd = location.getRequest().getParameter("param").toString();
                  int configId = (new Integer(cd)).intValue();
                  uiUC.setConfigDriftStateIgnore(configId);
            }catch (Exception e) {
                  location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError,e, true );
            }
            dcmList = setConfigDriftList(myForm,uiUC); 
            myForm.setDcmList(dcmList);
            return fwd;        
        } else if (action.equalsIgnoreCase("fix")) {
            try {
                  String cd = location.getRequest().getParameter("param").toString();
                  int configId = (new Integer(cd)).intValue();
                  uiUC.setConfigDriftStateManual(configId);
            }catch (Exception e) {
                  location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError,e, true );
            }
            dcmList = setConfigDriftList(myForm,uiUC); 
            myForm.setDcmList(dcmList);
            return fwd;
        } else if (action.equalsIgnoreCase("drift")) {
            try {
                  String cd = location.getRequest().getParameter("param").toString();
                  int configId = (new Integer(cd)).intValue();
                  // Unlike ignore and fix, which have dedicated calls, this branch sets the drift
                  // action to DRIFT and the state to OPEN by their ids.
                  uiUC.setConfigDriftState(configId,DiscoveryDriftAction.DRIFT.getId(),DiscoveryState.OPEN.getId());
            }catch (Exception e) {
                  location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError,e, true );
            }
            dcmList = setConfigDriftList(myForm,uiUC); 
            myForm.setDcmList(dcmList);
            return fwd;
        }  
        // Reached only when actionId matches none of the branches above, so the input page is
        // returned without setting dcmList.
        return fwd;
       
    }
    
    /**
     * Picks the query by the form's sort key: 'latestDrift', in any case, orders by latest drift,
     * and any other value orders by status; both filter by the form's status and its start and end
     * timestamps.
     */
    private ArrayList setConfigDriftList(ChangeDiscoveryForm form, UserInterfaceUC uiUC){
        ArrayList dcmList = new ArrayList();
        if (form.getSortby().equalsIgnoreCase("latestDrift"))
           dcmList = uiUC.findAllConfigDriftObjectsByLatestDrift(form.getStatus(),form.getStartDateTime(),form.getEndDateTime());
        else 
           dcmList = uiUC.findAllConfigDriftObjectsByStatus(form.getStatus(),form.getStartDateTime(),form.getEndDateTime());
    
        return dcmList;
    }
    
    /**
     * Moves one device to maintenance and marks its drift records to match; the device id is the
     * first 'param' value, and if no object has that id nothing is changed.
     */
    private ActionForward executeMaintenance(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
throws IOException, ServletException {
   
     ChangeDiscoveryForm myForm = (ChangeDiscoveryForm)form;

    // Extract attributes we will need 
    Location location = Location.get(request);
    TCContext tcContext = location.getContext();
    UserInterfaceUC uiUC = tcContext.getDataCenter();
    DcmObject dcmo = null;
    ArrayList dcmList, attrList = new ArrayList();
    try {
        // Need to move the Device to Maintenance
        boolean found = false;

        String[] params = location.getRequest().getParameterValues("param");
        dcmo = uiUC.findDcmObject(new Integer(params[0]));
        if (dcmo != null) {

            // The whole 'param' array, not just the device id, goes to the maintenance handler
            // with 'toMaintenance'; the drift records are updated only after this call returns.
            DcmInteractionHandler.invokeMaintenanceHandler("toMaintenance", params, request);

            Object[] messageObjectArray1 = { dcmo.getName() };
            location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE142IMoveToMaintenance", messageObjectArray1));
            log.infoMessage("COPJEE142IMoveToMaintenance", messageObjectArray1);
            
            // The list is fetched to find this device's drift records: the first entry whose
            // object id equals the device id supplies attrList, and the found flag skips all later
            // entries. With no match, attrList stays empty and no record changes.
            dcmList = setConfigDriftList(myForm,uiUC); 
            if (!dcmList.isEmpty()) {
                for (int j = 0; j < dcmList.size(); j++) {
                    if (!found) {
                        ConfigDriftList cdList = (ConfigDriftList)dcmList.get(j);
                        DcmObject driftObj = cdList.getDcmObject();
                        if (driftObj.getId() == dcmo.getId()) {
                            attrList = cdList.getConfigList();
                            found = true;
                        }
                    }
                }
            }
            // Records are set to maintenance one at a time; an exception partway stops the loop,
            // leaving the earlier records updated, and is posted by the catch below.
            for (int k = 0; k <  attrList.size(); k++) {
                ConfigDrift cd = (ConfigDrift)attrList.get(k);
                int configId = cd.getConfigDriftId();
                uiUC.setConfigDriftStateMaintenance(configId);
            }
        }
    } catch (Exception e) {
        location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, e, true);
    }

   // This runs after the try, including when an error was posted, so the page shows whatever
   // states are now stored.
   dcmList = setConfigDriftList(myForm,uiUC); 
   
    myForm.setDcmList(dcmList);
    return new ActionForward(mapping.getInput());
}

 /**
  * Launches a rebuild for one device, identified by the first 'param' value, and marks its drift
  * records for rebuild. An unknown id posts an IllegalArgumentException as a UI error and skips
  * the rebuild, but the list is still reloaded at the end.
  */
 private ActionForward executeRebuild(ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)
throws IOException, ServletException {
   
    ChangeDiscoveryForm myForm = (ChangeDiscoveryForm)form;

    // Extract attributes we will need 
    Location location = Location.get(request);
    TCContext tcContext = location.getContext();
    UserInterfaceUC uiUC = tcContext.getDataCenter();
    DcmObject dcmo;
    String[] params = location.getRequest().getParameterValues("param");
    dcmo = uiUC.findDcmObject(new Integer(params[0]));
    if (dcmo == null) {
        location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, new IllegalArgumentException("No device found for id " + params[0]), true);
    } else
    try
    {
        IDeviceComponentProxy deviceProxy = new DeviceComponentProxy();
        // rebuild returns a request id, which is shown to the user in the launch message.
        Integer requestId = deviceProxy.rebuild(dcmo.getId());
        Object[] args = {requestId.toString()};
        location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE219IRebuildWorkflowLaunched", args)); 
        ArrayList dcmList;
        dcmList = setConfigDriftList(myForm,uiUC);
        ArrayList attrList = new ArrayList();
        boolean found = false;
        // Same lookup as in executeMaintenance: the first entry for this device supplies its drift
        // records.
        if (!dcmList.isEmpty()) {
           for (int j = 0; j < dcmList.size(); j++) {
              if (!found) {
                   ConfigDriftList cdList = (ConfigDriftList)dcmList.get(j);
                   DcmObject driftObj = cdList.getDcmObject();
                   if (driftObj.getId() == dcmo.getId()) {
                           attrList = cdList.getConfigList();
                           found = true;
                       }
                    }

            }
        }
        // The state updates have their own catch, so a DataCenterException here is posted after
        // the rebuild has already been launched and announced. Failures from the proxy itself
        // reach the outer EJBException or DcmInteractionException handlers.
        try {
          for (int k = 0; k <  attrList.size(); k++) {
              ConfigDrift cd = (ConfigDrift)attrList.get(k);
              int configId = cd.getConfigDriftId();
              uiUC.setConfigDriftStateRebuild(configId);
          }
      }  catch (DataCenterException ex) {
            location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, ex, true);
        }   
        
        
    }
    catch (EJBException ex) {
        UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
        location.postException(log, uiEx.getErrorCode(), uiEx, true);
        
    }
    catch (DcmInteractionException ex) {
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
         
    }  
    ArrayList dcmList;
    // The list fetched inside the try was only used to find the device's records; this second
    // fetch reflects the rebuild states just set.
    dcmList = setConfigDriftList(myForm,uiUC);  
    myForm.setDcmList(dcmList);
    return new ActionForward(mapping.getInput());
}
}
