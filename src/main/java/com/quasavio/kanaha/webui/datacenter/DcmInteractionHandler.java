/*
 * Routes web UI requests for data-center device operations to the matching component proxy and
 * reports the outcome. callDcmInteraction splits an underscore-delimited parameter string into an
 * array, then picks a handler by the deviceModel string. Each handler picks the proxy call by the
 * operation string and turns array entries into Integer or String arguments by position. On
 * success a handler builds a message, logs it, posts it through the request's Location in most
 * cases, and returns it as the only element of a list; on a proxy exception it posts the exception
 * instead and the element is an empty string. Handlers whose proxy call yields a request id pass
 * it to checkInteraction, which keeps the latest id in the HTTP session or clears it when no id
 * came back.
 */
package com.quasavio.kanaha.webui.datacenter;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.FirewallComponentProxy;
import com.quasavio.ejb.dcm.interaction.IDeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.IFirewallComponentProxy;
import com.quasavio.ejb.dcm.interaction.ILoadBalancerComponentProxy;
import com.quasavio.ejb.dcm.interaction.IRouterComponentProxy;
import com.quasavio.ejb.dcm.interaction.ISwitchComponentProxy;
import com.quasavio.ejb.dcm.interaction.ISwitchFabricComponentProxy;
import com.quasavio.ejb.dcm.interaction.LoadBalancerComponentProxy;
import com.quasavio.ejb.dcm.interaction.RouterComponentProxy;
import com.quasavio.ejb.dcm.interaction.SwitchComponentProxy;
import com.quasavio.ejb.dcm.interaction.SwitchFabricComponentProxy;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * This class contains all methods handle the interaction between the GUI 
 * and DCM Controller.
 */
public class DcmInteractionHandler {

    public static final String IBM_COPYRIGHT = 
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Separator for the parameter string. StringTokenizer treats a run of separators as one and
     * drops empty tokens, so a parameter value can neither contain an underscore nor be empty; a
     * null value is sent as the marker text nullParam instead.
     */
    public static final String DELIMITER = "_";
    
    /**
     * Session attribute name under which checkInteraction keeps the id of the latest request
     * returned by a proxy.
     */
    public static final String DCM_REQUEST = "dcmRequest";
    
    private static TIOLogger log = TIOLogger.getLogger(DcmInteractionHandler.class.getName());


    /**
     * Entry point for a UI action: converts params once, then hands the array, the operation name
     * and the request to the handler for deviceModel. For example deviceModel router, operation
     * removeRoute and params 4_9 call invokeWorkflowForRouter with {"4", "9"}. The returned object
     * is the handler's one-element list, or an empty list for an unmatched model.
     */
    public static Object callDcmInteraction(String deviceModel, String operation, String params, HttpServletRequest request) {
        // Default result, returned unchanged when deviceModel matches none of the names below.
        Object o = new ArrayList();
        
        String[] paramArray = convertToArray(params);
        if (deviceModel.equals("switch")) {
          o = invokeWorkflowForSwitch(operation, paramArray, request);
        } else if (deviceModel.equals("loadBalancer")) {
          o = invokeWorkflowForLoadBalancer(operation, paramArray, request);
        } else if (deviceModel.equals("switchFabric")) {
          o = invokeWorkflowForSwitchFabric(operation, paramArray, request);
        } else if (deviceModel.equals("router")) {
          o = invokeWorkflowForRouter(operation, paramArray, request);
        } else if (deviceModel.equals("firewall")) {
          o = invokeWorkflowForFirewall(operation, paramArray, request);
        } else if (deviceModel.equals("device")) {
          o = invokeWorkflowForDevice(operation, paramArray, request);
        } else if (deviceModel.equals("maintenance")) {
          o = invokeMaintenanceHandler(operation, paramArray, request);
        }
        
        return o;
    }

    /**
     * Splits params on underscores into an array in their order and turns each token equal to
     * nullParam into a null element; for example 12_nullParam_7 gives {"12", null, "7"}. Empty
     * tokens are skipped, so 12__7 gives only {"12", "7"}. When params has no tokens, as with an
     * empty string or only underscores, the result is null rather than an empty array.
     */
    public static String[] convertToArray(String params) {
        String[] paramsArray = null;
        String token = null;
        StringTokenizer st = new StringTokenizer(params, DELIMITER);
        if ( st != null && st.countTokens() > 0 ) {
          // countTokens is read before any nextToken call, so it still counts every token and the
          // array size matches the loop exactly.
          paramsArray = new String[st.countTokens()];
          int i = 0;
          while ( st.hasMoreTokens() ) {
            token = st.nextToken();
            if (token.equals("nullParam") ) {
              token = null;
            }
            paramsArray[i] = token;          
            i++;
          }
        } else {
          return paramsArray;
        }
        return paramsArray;
    }

    /**
     * Runs a switch-fabric VLAN operation directly, with no request id coming back. createVlan
     * reads four entries as integer, string, integer, integer; removeVlan reads two integers. The
     * localized text is logged and returned but not posted through Location, and the session
     * request id is not touched. A null or unknown operation returns a list holding an empty
     * string.
     */
    public static Object invokeWorkflowForSwitchFabric(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Location location = Location.get(request);

      try {
        ISwitchFabricComponentProxy switchFabricProxy = new SwitchFabricComponentProxy();
        if (operation != null) {
          if (operation.equals("createVlan")) {
            switchFabricProxy.createVLAN(new Integer(paramArray[0]), 
                                         paramArray[1], 
                                         new Integer(paramArray[2]), 
                                         new Integer(paramArray[3]));            
            // The message takes no arguments, since there is no request id to report for a fabric
            // operation.
            result = Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE119IFabricCreateVlan");
            log.infoMessage("COPJEE119IFabricCreateVlan");                                         
          } else if (operation.equals("removeVlan")) {
            switchFabricProxy.removeVLAN(new Integer(paramArray[0]), new Integer(paramArray[1]));
            result = Bundles.getString(
                    "com.quasavio.kanaha.util.exception.LocalStrings",
                    location.getRequest(),
                    "COPJEE120IFabricRemoveVlan");
            log.infoMessage("COPJEE120IFabricRemoveVlan");                                      
          }
        }
      } catch (DcmInteractionException ex) {
        // On a proxy failure the exception is posted for display and result stays the empty string
        // it started as.
        location.postException(log, ex);
      } 

      o.add(result);
      
      return o; 

    }

    /**
     * Starts a switch operation and records the returned request id. Unlike the other handlers,
     * result holds the message key, so the returned list carries the key while the posted and
     * logged message is built from that key with the arguments {reqId, link}. Entry layouts:
     * turnPortOn and turnPortOff take integer, string, integer; createVlan integer, string,
     * integer, integer; removeVlan two integers; movePortToVlan integer, integer, integer, string,
     * integer.
     */
    public static Object invokeWorkflowForSwitch(String operation, String[] paramArray, HttpServletRequest request) {
        ArrayList o = new ArrayList();
        String result = "";
        Object[] messageObjectArray = null;
        Integer reqId = null;        
        Location location = Location.get(request);

        try {
          ISwitchComponentProxy switchProxy = new SwitchComponentProxy();
          if (operation != null) {
            if (operation.equals("turnPortOn")) {            
                reqId = switchProxy.turnPortOn(new Integer(paramArray[0]), 
                                               paramArray[1],
                                               new Integer(paramArray[2]));
                // The message arguments are the request id followed by the value from
                // getLinkForExecution, which fill the placeholders of the chosen message key.
                Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};
                messageObjectArray = messageArgs;                                          
                result = "COPJEE121IRequestTurnPortOn";
            } else if(operation.equals("turnPortOff")) {            
                reqId = switchProxy.turnPortOff(new Integer(paramArray[0]), 
                                                paramArray[1],
                                                new Integer(paramArray[2]));
                Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};
                messageObjectArray = messageArgs;                                                                      
                result = "COPJEE122IRequestTurnPortOff";
            } else if(operation.equals("createVlan")) {            
                reqId = switchProxy.createVLAN(new Integer(paramArray[0]), 
                                               paramArray[1], 
                                               new Integer(paramArray[2]), 
                                               new Integer(paramArray[3]));
                Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};
                messageObjectArray = messageArgs;                                              
                result = "COPJEE123IRequestCreateVLAN";
            } else if(operation.equals("removeVlan")) {            
                reqId = switchProxy.removeVLAN(new Integer(paramArray[0]), new Integer(paramArray[1]));                
                Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};
                messageObjectArray = messageArgs;                                                          
                result = "COPJEE124IRequestRemoveVLAN";
            } else if(operation.equals("movePortToVlan")) {            
                reqId = switchProxy.movePortToVLAN(new Integer(paramArray[0]), new Integer(paramArray[1]), 
                                                       new Integer(paramArray[2]), paramArray[3], 
                                                       new Integer(paramArray[4]));
                Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};
                messageObjectArray = messageArgs;                                                         
                result = "COPJEE125IRequestMovePort";
            }
            // Runs for every non-null operation, including one that matched no branch; then reqId
            // is null and any id already stored in the session is removed.
            checkInteraction(request, reqId);
            // Looks up the localized text for the key held in result, fills in the message
            // arguments, and posts it through Location for display.
            location.postMessage(com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), result,  messageObjectArray));            
            log.infoMessage(result, messageObjectArray);
          }
        } catch (DcmInteractionException ex) {
          location.postException(log, ex);
        }

        o.add(result);

        return o; 
    }
    
    /**
     * Starts a load-balancer operation and stores the returned request id in the session. Here
     * result holds the localized text built with {reqId, link}, and that text is what gets posted,
     * logged and returned. Entry layouts: removeVirtualIP takes two integers, removeServer three
     * integers, and createVirtualIP and addNonClusteredServer are described at their calls.
     */
    public static Object invokeWorkflowForLoadBalancer(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Integer reqId = null;
      Object[] messageArgs = null;
      Location location = Location.get(request);

      try {
        ILoadBalancerComponentProxy lbProxy = new LoadBalancerComponentProxy();
        if (operation != null) {
          if (operation.equals("createVirtualIP")) {            
            // The cluster entry -1 stands for no cluster and is passed as null; any other value is
            // parsed as an integer, so 5 gives cluster 5.
            Integer clusterId = paramArray[1].equals("-1") ? null : new Integer(paramArray[1]);
            // Entries 0, 4, 5 and 6 are parsed as integers, and entries 2, 3 and 7 go through as
            // strings, so eight entries are read in all.
            reqId = lbProxy.createVirtualIP(new Integer(paramArray[0]), clusterId, paramArray[2], paramArray[3], 
                                            new Integer(paramArray[4]),new Integer(paramArray[5]), new Integer(paramArray[6]), paramArray[7]);
            messageArgs = new Object[2];
            messageArgs [0] = reqId;
            messageArgs [1] = getLinkForExecution(reqId, location);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(),  "COPJEE126IRequestCreateVIP", messageArgs);
            log.infoMessage("COPJEE126IRequestCreateVIP", messageArgs);
          } else if(operation.equals("removeVirtualIP")) {            
            reqId = lbProxy.removeVirtualIP(new Integer(paramArray[0]), new Integer(paramArray[1]));
            messageArgs = new Object[2];
            messageArgs [0] = reqId;
            messageArgs [1] = getLinkForExecution(reqId, location);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE127IRequestRemoveVIP", messageArgs);            
            log.infoMessage("COPJEE127IRequestRemoveVIP", messageArgs);
          } else if(operation.equals("addNonClusteredServer")) {            
            // The protocol is passed as null when entry 4 is null, as after a nullParam token, or
            // when its text starts with null; any other text is passed as it is.
            String protocol = (paramArray[4] == null || paramArray[4].startsWith("null")) ? null : paramArray[4];
            // Entries 0 to 3 and 6 are integers; entry 5 is parsed as an integer and widened to
            // double, so 3 becomes 3.0 and must be written without a decimal point.
            reqId = lbProxy.addServer(new Integer(paramArray[0]), new Integer(paramArray[1]), 
                                      new Integer(paramArray[2]), new Integer(paramArray[3]), protocol,
                                      new Integer(paramArray[5]).doubleValue(), new Integer(paramArray[6]));
            messageArgs = new Object[2];
            messageArgs [0] = reqId;
            messageArgs [1] = getLinkForExecution(reqId, location);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE128IRequestAddServerVIP", messageArgs);            
            log.infoMessage("COPJEE128IRequestAddServerVIP", messageArgs);
          } else if(operation.equals("removeServer")) {
            reqId = lbProxy.removeServer(new Integer(paramArray[0]), new Integer(paramArray[1]), new Integer(paramArray[2]));
            messageArgs = new Object[2];
            messageArgs [0] = reqId;
            messageArgs [1] = getLinkForExecution(reqId, location);          
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE129IRequestRemoveServerVIP", messageArgs);            
            log.infoMessage("COPJEE129IRequestRemoveServerVIP", messageArgs);
          }
          // Stores reqId in the session, or clears the stored id when no branch ran and reqId is
          // still null.
          checkInteraction(request, reqId);
          // result is already localized here, so the same text is posted for display and logged as
          // plain info.
          location.postMessage(result);
          log.info(result);
        }
      } catch (DcmInteractionException ex) {
        location.postException(log, ex);
      }
        
      o.add(result);

      return o; 
    }

    /**
     * Starts a router route operation and stores the returned request id in the session.
     * createRoute reads three integers and a string; removeRoute reads two integers. The localized
     * text built with {reqId, link} is posted and returned, and the message key is logged with its
     * arguments.
     */
    public static Object invokeWorkflowForRouter(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Integer reqId = null;
      Location location = Location.get(request);
      try {
        IRouterComponentProxy routerProxy = new RouterComponentProxy();
        if (operation != null) {
          if (operation.equals("createRoute")) {            
            reqId = routerProxy.createRoute(new Integer(paramArray[0]), new Integer(paramArray[1]),
                                                   new Integer(paramArray[2]), paramArray[3]);

            Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)}; 
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE130IRequestCreateConnection", 
                                                                                   messageArgs);
            log.infoMessage("COPJEE130IRequestCreateConnection", messageArgs);                                                                                    
          } else if(operation.equals("removeRoute")) {            
            reqId = routerProxy.removeRoute(new Integer(paramArray[0]), new Integer(paramArray[1]));
            Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};          
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE131IRequestRemoveConnection",
                                                                                   messageArgs);
            log.infoMessage("COPJEE131IRequestRemoveConnection", messageArgs);
          }
          // As in the other handlers, an unmatched operation leaves reqId null, which clears any
          // request id already in the session.
          checkInteraction(request, reqId);
          location.postMessage(result);          
        }
      } catch (DcmInteractionException ex) {
        location.postException(log, ex);
      } 

      o.add(result);

      return o; 
    }

    
    
    
    /**
     * Runs a firewall operation and posts a localized confirmation without message arguments. None
     * of these calls return a request id, so checkInteraction is not called and any id already in
     * the session stays as it was. Besides proxy failures, a DataCenterException is also caught
     * and posted, leaving result empty.
     */
    public static Object invokeWorkflowForFirewall(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Location location = Location.get(request);
      try {
        IFirewallComponentProxy firewallProxy = new FirewallComponentProxy();
        if (operation != null) {
          if (operation.equals("createConnection")) {
            // Connection creation is passed to ConnectionHandler with the whole parameter array,
            // the location and this proxy, rather than being unpacked here.
            ConnectionHandler.processCreateVlansConnection(paramArray, location, firewallProxy);

            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE132IRequestCreateSubnetConnection");
            log.infoMessage("COPJEE132IRequestCreateSubnetConnection");             
          } else if(operation.equals("removeACL")) {            
            // removeACL reads entries 0 and 2 only; entry 1 is skipped, so callers can send the
            // same three-entry layout used by enableACL and the disable operation.
            firewallProxy.removeACL(new Integer(paramArray[0]), new Integer(paramArray[2]));
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE133IRequestRemoveACL");
            log.infoMessage("COPJEE133IRequestRemoveACL");                                                                                    
          } else if(operation.equals("enableACL")) {            
            // Three integer entries are passed with the literal 1 as the fourth argument.
            firewallProxy.enableACL(new Integer(paramArray[0]), new Integer(paramArray[1]), new Integer(paramArray[2]), 1);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE134IRequestEnableACL");            
            log.infoMessage("COPJEE134IRequestEnableACL");                                                                                    
          } else if(operation.equals("desableACL")) {            
            firewallProxy.disableACL(new Integer(paramArray[0]), new Integer(paramArray[1]), new Integer(paramArray[2]));
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE135IRequestDisableACL");
            log.infoMessage("COPJEE135IRequestDisableACL");                                                                                    
          }
          // Posted for any non-null operation; when no branch matched, result is still the empty
          // string and that is what gets posted.
          location.postMessage(result);
        }
      } catch (DcmInteractionException ex) {
        location.postException(log, ex);
      } catch (DataCenterException ex) {
        location.postException(log, ex);
      }

      o.add(result);

      return o; 
    }

    /**
     * Starts a device-level operation on the device id in entry 0 and stores the returned request
     * id in the session. The localized text built with {reqId, link} is posted and returned, and
     * the key is logged with its arguments.
     */
    public static Object invokeWorkflowForDevice(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Location location = Location.get(request);
      Integer reqId = null;
      try {
        IDeviceComponentProxy deviceProxy = new DeviceComponentProxy();
        if (operation != null) {
          if (operation.equals("hardwareReboot")) {            
            reqId = deviceProxy.hardwareReboot( new Integer(paramArray[0]));
            Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};          
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", 
                                                                                   location.getRequest(), 
                                                                                   "COPJEE136IRequestHardwareReboot", 
                                                                                   messageArgs);
            log.infoMessage("COPJEE136IRequestHardwareReboot", messageArgs);                                                                   
          } else if(operation.equals("softwareReboot")) {            
            // The softwareReboot operation is carried out through softwareRebootSync, whose return
            // value is used as the request id.
            reqId = deviceProxy.softwareRebootSync( new Integer(paramArray[0]));
            Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};          
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE137IRequestSoftwareReboot", 
                                                                                   messageArgs);
            log.infoMessage("COPJEE137IRequestSoftwareReboot", messageArgs);                                                                   
          } else if(operation.equals("initialize")) {            
            // Device initialization also yields a request id, which is handled the same way as the
            // reboot ids.
            reqId = deviceProxy.initialize(new Integer(paramArray[0]));            
            Object[] messageArgs = {reqId, getLinkForExecution(reqId, location)};          
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", 
                                                                                   location.getRequest(), 
                                                                                   "COPJEE138IRequestDeviceInitialize", 
                                                                                   messageArgs);
            log.infoMessage("COPJEE138IRequestDeviceInitialize", messageArgs);                                                                         
          }
          // Stores the new id, or clears a stored one when the operation matched no branch and
          // reqId stayed null.
          checkInteraction(request, reqId);
          location.postMessage(result);          
        }
      } catch (DcmInteractionException ex) {
        location.postException(log, ex);
      } 
      
      o.add(result);

      return o; 
    }

    /**
     * Switches the maintenance mode of the object whose id is in entry 0, turning it on for
     * toMaintenance and off for outFromMaintenance. The localized text is logged and returned but
     * not posted, and the session request id is left unchanged.
     */
    public static Object invokeMaintenanceHandler(String operation, String[] paramArray, HttpServletRequest request) {
      ArrayList o = new ArrayList();
      String result = "";
      Location location = Location.get(request);

      try {
        if (operation != null) {
          if (operation.equals("toMaintenance")) {            
            // A new EffectiveModeProxy is created in each branch, so nothing is built when the
            // operation matches neither name.
            EffectiveModeProxy proxy = new EffectiveModeProxy();
            proxy.setMaintenanceMode(new Integer(paramArray[0]), true);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE139IRequestToMaintenance");
            log.infoMessage("COPJEE139IRequestToMaintenance");                                                                        
          } else if(operation.equals("outFromMaintenance")) {            
            EffectiveModeProxy proxy = new EffectiveModeProxy();
            proxy.setMaintenanceMode(new Integer(paramArray[0]), false);
            result = com.ibm.tivoli.orchestrator.webui.resources.Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
                                                                                   location.getRequest(), 
                                                                                   "COPJEE140IRequestOutOfMaintenance");            
            log.infoMessage("COPJEE140IRequestOutOfMaintenance");
          }
        }
      } catch (Exception ex) {
        // Catches every Exception, so a failed integer parse of entry 0 is posted the same way as
        // a proxy error and result stays empty.
        location.postException(log, ex);
      }

      o.add(result);

      return o; 
    }
    
    
    
    /**
     * Keeps the session attribute DCM_REQUEST in step with the latest interaction: a non-null id
     * replaces any earlier one, and a null id removes an attribute that is present. For example an
     * id of 42 stores 42, and a later call with null removes it.
     */
    public static void checkInteraction (HttpServletRequest request, Integer reqId) {
      if (reqId != null) {
        request.getSession().setAttribute(DCM_REQUEST, reqId);
      } else if (request.getSession().getAttribute(DCM_REQUEST) != null) {
        request.getSession().removeAttribute(DCM_REQUEST);  
      }     
    }

    // TODO this does not appear to be implemented
    public static String getLinkForExecution(Integer requestId, Location location) {
        // Returns null whatever its arguments, so every caller places null as the second message
        // argument after the request id.
        return null;
    }
}
