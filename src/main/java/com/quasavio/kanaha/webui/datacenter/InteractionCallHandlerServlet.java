package com.quasavio.kanaha.webui.datacenter;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.util.Evaluator;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.ejb.dcm.interaction.DcmInteractionException;
import com.quasavio.ejb.dcm.interaction.DeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.IDeviceComponentProxy;
import com.quasavio.ejb.dcm.interaction.ISwitchComponentProxy;
import com.quasavio.ejb.dcm.interaction.SwitchComponentProxy;
import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.URL;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class InteractionCallHandlerServlet extends HttpServlet {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-F75\n"
            + "(C) Copyright Example Corp.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static TIOLogger log = TIOLogger.getLogger(InteractionCallHandlerServlet.class.getName());

    /** Request parameter holding the name of the request domain to execute */
    public static final String LOGICAL_OPERATION = "logicalOperation";

    /** Prefix of parameter names for "params" of a logical operation */
    public static final String PARAM = "param";

    /**
     * GET services servlet request by dispatching on the "actionId" request
     * parameter: "view" opens a view for a node, "maintenance" switches the
     * maintenance mode of a node, "interaction" executes a request domain,
     * "batch" handles a collection of VLAN moves and "interact" runs a device
     * operation.
     * 
     * @param req
     *            HTTP servlet request
     * @param res
     *            HTTP servlet response
     * @throws ServletException
     * @throws IOException
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        Location location = Location.get(req);

        String destination = null;
        // result of requested operation that should be posted in the UI
        String message = "";

        String action = req.getParameter("actionId");
        if ("view".equals(action)) {
            destination = view(location);
        } else if ("maintenance".equals(action)) {
            if (maintenance(location)) {
                String inMaintenance = req.getParameter("maintenance");
                if (inMaintenance != null) {
                    if (Boolean.valueOf(inMaintenance).booleanValue()) {
                        Object[] maintenanceOnArgs = { location.getDataSource().getName(location.getObject()) };
                        message = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE142IMoveToMaintenance", maintenanceOnArgs);
                        log.infoMessage("COPJEE142IMoveToMaintenance", maintenanceOnArgs);
                    } else {
                        Object[] maintenanceOffArgs = { location.getDataSource().getName(location.getObject()) };
                        message = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE143IMoveOutOfMaintenance", maintenanceOffArgs);
                        log.infoMessage("COPJEE143IMoveOutOfMaintenance", maintenanceOffArgs);
                    }
                }
            }
        } else if ("interaction".equals(action)) {
            message = interaction(location);
        } else if ("batch".equals(action)) {
            message = batch(location);
        } else if ("interact".equals(action) && req.getParameter("operation") != null) {
            try {
                Integer reqId = handleInteraction(req.getParameter("operation"), req.getParameter("component"), location);
                Object[] requestArgs = { reqId, DcmInteractionHandler.getLinkForExecution(reqId, location) };
                String messageToPost = Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE141IProcessRequest", requestArgs);
                log.infoMessage("COPJEE141IProcessRequest", requestArgs);
                location.postMessage(messageToPost);
                DcmInteractionHandler.checkInteraction(req, reqId);
            } catch (DcmInteractionException ex) {
                location.postException(log, ex);
            } catch (EJBException e) {
                checkSecurityAssociation(e, location);
            }

        }

        // Without a destination, post the message and go back to the referring page
        if (destination == null) {
            if (message != null) {
                location.postMessage(message);
            }
            destination = req.getHeader("referer");
        }

        // Redirect to the destination URL, or return the message as plain
        // text when there is none
        if(destination != null) {
        	res.sendRedirect(destination);
        }else{
        	res.setContentType("text/plain");
        	res.getWriter().print(message);
        }
    }

    private boolean maintenance(Location location) {

        Object object = location.getObject();
        if (object instanceof DcmObject) {
            try {
                DcmObject dcmObject = (DcmObject) object;
                new EffectiveModeProxy().setMaintenanceMode(dcmObject.getId(), Boolean.valueOf(location.getRequest().getParameter("maintenance"))
                        .booleanValue());
                location.getContext().setTreeUpdated(true);
                return true;
            } catch (EJBException e) {
                checkSecurityAssociation(e, location);
            } catch (Exception e) {
                location.postException(log, ErrorCode.COPJEE101EuiUnexpectedUIError, e, true);
            }
        } else {
            location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE144ENotDCMObject"));
            log.infoMessage("COPJEE144ENotDCMObject");
        }
        return false;
    }

    /**
     * Determine the view URL for the current node. For a workflow transition
     * the view targets its command, or the driver type of a single-use simple
     * command. If no view is requested, "view" is used. On errors the
     * exception is posted and the URL is left null.
     */
    private String view(Location location) {
        String view = location.getRequest().getParameter("view");
        if (view == null) {
            view = "view";
        }
        URL url = null;
        if (location.getObject() != null && location.getObject() instanceof WorkflowTransition) {
            try {
                Command command = ((WorkflowTransition) location.getObject()).getCommandSubType();
                Object target = command;
                if (command instanceof SimpleCommand) {
                    SimpleCommand simpleCommand = (SimpleCommand) command;
                    if (simpleCommand.isSingleUse()) {
                        target = simpleCommand.getDriverType();
                    }
                }
                url = location.getActionURL(view, target);
            } catch (ObjectViewApplicationException oaeException) {
                location.postException(log, oaeException);
            } catch (SQLException sqlException) {
                location.postException(log, sqlException);
            }
        } else {
            url = location.getActionURL(view);
        }

        return url == null ? null : String.valueOf(url);
    }

    /**
     * Handle the processing of simple interactions with a datacenter. Execute
     * the interaction method of the request domain named by the request.
     * 
     * @return User readable success or failure message
     */
    private String interaction(Location location) {
        String rdName = location.getRequest().getParameter(LOGICAL_OPERATION);
        try {
            // Retrieve description of requested datacenter interaction
            RequestDomain rd = RequestDomain.retrieveByName(rdName);
            if (rd == null) {
                throw new UIException(ErrorCode.COPJEE087EuiNoRequestDomain, rdName);
            }

            // Construct parameter list for specified interaction RequestDomain
            // from current
            // node (the first parameter) and those provided as request
            // parameters
            // in the appropriate order
            Vector v = rd.getCommandVariableDescriptors("ARGUMENT_POSITION");
            Object[] args = new Object[v.size()];
            for (int i = args.length - 1; i >= 0; i--) {
                CommandVariableDescriptor cvd = (CommandVariableDescriptor) v.get(i);
                String s = (i == 0 && location.getObject() != null) ? (location.getDataSource().getId(location.getObject())).toString() : location
                        .getRequest().getParameter(PARAM + (i + 1));
                if (s == null || s.length() == 0) {
                    s = null;
                }
                args[i] = cvd.getObjectValueFromString(s);
            }
            // Execute specified interaction with provided parameter set and
            // return
            // logical success
            String requestId = String.valueOf(Evaluator.eval((Class.forName(rd.getEjbInteractionProxy())).newInstance(), rd.getEjbInteractionMethod(),
                    args, null));
            Object[] interactionArgs = { requestId };
            return Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE145IDatacentreInteractionSuccessful", interactionArgs);
        } catch (ClassNotFoundException classNotFoundException) {
            location.postException(log, classNotFoundException);
        } catch (IllegalAccessException illegalAccessException) {
            location.postException(log, illegalAccessException);
        } catch (InstantiationException instantiationException) {
            location.postException(log, instantiationException);
        } catch (InvocationTargetException invocationTargetException) {
            Throwable targetException = invocationTargetException.getTargetException();
            if (targetException != null) {
                log.error(invocationTargetException, invocationTargetException);
                location.postException(log, targetException);
            } else {
                location.postException(log, invocationTargetException);
            }
        } catch (NoSuchMethodException noSuchMethodException) {
            location.postException(log, noSuchMethodException);
        } catch (DeploymentException deploymentException) {
            location.postException(log, deploymentException);
        } catch (ObjectViewApplicationException ovException) {
            location.postException(log, ovException);
        } catch (SQLException sqlException) {
            location.postException(log, sqlException);
        } catch (UIException uiException) {
            location.postException(log, uiException);
        }
        HttpSession session = location.getRequest().getSession();
        String message = (String) session.getAttribute("tcErrorMessage");
        session.removeAttribute("tcErrorMessage");

        //Strip bold tags from the message and turn BR tags into '\n'
        if (message != null) {
            StringTokenizer st = new StringTokenizer(message, "<>", true);
            StringBuffer sb = new StringBuffer();
            boolean tag = false;
            while (st.hasMoreTokens()) {
                String s = st.nextToken();

                if ("<".equals(s) && !tag) {
                    tag = true;
                    continue;
                } else if (">".equals(s) && tag) {
                    tag = false;
                    continue;
                } else if (tag) {
                    if ("BR".equals(s)) {
                        sb.append('\n');
                    } else if (!"B".equals(s) && !"/B".equals(s)) {
                        // any other tag is kept as text
                        sb.append("<").append(s);
                        tag = false;
                    }
                } else {
                    sb.append(s);
                }
            }
            return sb.toString();
        }
        return message;
    }

    /**
     * Handle a batch of moves of switch ports or systems onto VLANs, given as
     * "from"/"to" node parameter pairs
     */
    private String batch(Location location) {
        StringBuffer errors = new StringBuffer();
        String node1 = null;
        String node2 = null;
        int i = 0;
        int succeded = 0;
        for (; (node1 = location.getRequest().getParameter("from" + i)) != null
                && (node2 = location.getRequest().getParameter("to" + i++)) != null;) {
            String[] node1Data = Location.splitNodeId(node1);
            String[] node2Data = Location.splitNodeId(node2);

            try {
                // Only moves onto a VLAN node are handled
                int id1 = Integer.parseInt(node1Data[1]);
                int id2 = Integer.parseInt(node2Data[1]);
                if (DcmObjectType.VLAN.getName().equals(node2Data[0])) {
                    if (DcmObjectType.SWITCH_PORT.getName().equals(node1Data[0])) {
                        if (movePortToVlan(location, id2, location.getContext().getDataCenter().findSwitchPort(id1), errors)) {
                            succeded++;
                        }
                    } else {
                        // Move the switch port of the ManagedSystem to this
                        // VLAN; only possible if the system is connected to
                        // exactly one port
                        if (moveSystemToVlan(location, id2, id1, node1Data, errors)) {
                            succeded++;
                        }
                    }
                }
            } catch (NumberFormatException numberFormatException) {
                log.debug("Ignored exception", numberFormatException);
            }
        }

        if (errors.length() == 0) {
            errors.append(succeded).append(" of ").append(i).append(" requests processed successfully.");
        } else {
            errors.insert(0, "\nErrors occured:\n");
        }
        return errors.toString();
    }

    private boolean moveSystemToVlan(Location location, int vlanId, int id, String[] nodeIdParts, StringBuffer errors) {
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        Collection ports = uiUC.findPortsByConnectedSystemId(id);
        if (ports.size() == 1) {
            return movePortToVlan(location, vlanId, (SwitchPort) ports.iterator().next(), errors);
        }
        UIException uiException = null;
        ManagedSystem ms = uiUC.findManagedSystem(id);
        if (ms == null) {
            String type = nodeIdParts[0];
            uiException = new UIException(ErrorCode.COPJEE085EuiManagedSystemNotFound, new String[] {
                    new StringBuffer().append(Character.toUpperCase(type.charAt(0))).append(type.substring(1)).toString(), nodeIdParts[1] });
        } else if (ports.size() == 0) {
            uiException = new UIException(ErrorCode.COPJEE090EuiNotConnectedToAnyPorts, new String[] { ms.getObjectType().getDescription(), ms.getName() });
        } else {
            uiException = new UIException(ErrorCode.COPJEE089EuiNotClearWhichPort, new String[] { ms.getObjectType().getDescription(), ms.getName(),
                    String.valueOf(ports.size()) });
        }
        errors.append(uiException.getMessage()).append('\n');
        return false;
    }

    /**
     * Move the switch port to the specified VLAN by calling movePortToVLAN on
     * its switch with the port's current VLAN and port data
     * 
     * @param vlanId
     *            the desired new VLAN for the port
     * @param port
     *            the port being moved
     * @param errors
     *            collects the error message if the move fails
     * @return true if no error occured
     */
    private boolean movePortToVlan(Location location, int vlanId, SwitchPort port, StringBuffer errors) {

        ISwitchComponentProxy scp = new SwitchComponentProxy();
        try {
            // Perform the move
            scp.movePortToVLAN(port.getSystemId(), ((port.getVlanId() == null) ? -1 : port.getVlanId().intValue()), vlanId, port.getModuleName(), port
                    .getPortNumber());
            return true;
        } catch (DcmInteractionException dcmInteractionException) {
            errors.append(dcmInteractionException.getMessage()).append('\n');
            log.error(dcmInteractionException.getLogString());
        }
        return false;
    }

    public Integer handleInteraction(String operation, String component, Location location) throws DcmInteractionException {
        Object o = location.getObject();
        Integer requestId = null;
        if (o != null && o instanceof DcmObject) {
            int dcmObjectId = ((DcmObject) o).getId();
            if (component != null && component.equals("Device")) {
                IDeviceComponentProxy deviceProxy = new DeviceComponentProxy();
                if (operation.equals("hardwareReboot")) {
                    requestId = deviceProxy.hardwareReboot(dcmObjectId);
                } else if (operation.equals("softwareReboot")) {
                    requestId = deviceProxy.softwareRebootSync(dcmObjectId);
                } else if (operation.equals("initialize")) {
                    requestId = deviceProxy.initialize(dcmObjectId);
                } else if (operation.equals("turnOutletOff")) {
                    requestId = deviceProxy.powerOff(dcmObjectId);
                } else if (operation.equals("turnOutletOn")) {
                    requestId = deviceProxy.powerOn(dcmObjectId);
                }
            }
        }
        return requestId;
    }

    /**
     * Posts the cause of an EJB failure, or an unexpected UI error when the
     * failure has no cause.
     */
    public static void checkSecurityAssociation(EJBException e, Location location) {
        if (e.getCausedByException() != null) {
            location.postErrorMessage(e.getCausedByException().getLocalizedMessage());
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            log.error(uiEx.getLogString());
        } else {
            UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e);
            location.postException(log, uiEx.getErrorCode(), uiEx, true);
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
