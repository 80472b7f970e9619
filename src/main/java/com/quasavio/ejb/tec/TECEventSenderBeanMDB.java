/*
 * Receives JMS messages about deployment results and, for each failed "DEPLOY RESULT" message,
 * sends a TIO_WORKFLOW_EXCEPTION event to TEC, but only when the deployment-engine property that
 * enables these events is "true". onMessage filters the message, checks the property, loads the
 * deployment request, its logical operation and its parameters through the DTO factory, and builds
 * a map of event attributes. setErrorInfo and setParameters add to that map, and doubleQuote wraps
 * most values. ejbCreate must run before onMessage, because it creates dcm and resolves hostName.
 * The connection comes from the inherited makeConnection and is closed in the finally block of
 * onMessage.
 */
package com.quasavio.ejb.tec;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.tec.InvalidTecClassNameException;
import com.ibm.tivoli.orchestrator.tec.TECEventSender;
import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.MessageCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.tivoli.tec.event_delivery.EDException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Message-driven bean that sends TEC events for failed deployment requests.
 */
public class TECEventSenderBeanMDB extends KanahaEJBHelper implements MessageDrivenBean, MessageListener {

    /**
     * Maximum number of characters kept from the trimmed error message and from the trimmed error
     * details; for example, a 300-character message keeps only its first 255 characters.
     */
    private static final int MAX_EXCEPTION_ERROR_MSG = 255;
    private TIOLogger log = TIOLogger.getTIOLogger(TECEventSenderBeanMDB.class);
    private DTOFactory dtos = new DTOFactoryImpl();
    /**
     * Set in ejbCreate and read by sendTecEvents, so it is null until the container has called
     * ejbCreate.
     */
    private CommonUC dcm;
    /**
     * Holds the textual IP address from setHostName, not a resolved name. It stays null if the
     * local host lookup fails, and onMessage then leaves out the source attribute.
     */
    private String hostName;
    private MessageDrivenContext fMessageDrivenCtx;

    // name constants for the tec event
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String NULL = "null";
    public static final String TRUE = "true";
    /**
     * Name of the deployment-engine property that sendTecEvents reads. Only the value "true", in
     * any case and ignoring surrounding spaces, enables events.
     */
    public static final String SEND_TEC_EVENTS_ON_WF_EXCEPTION = "Send TEC Events on workflow failures";
    /**
     * TEC event class handed to the TECEventSender constructor in onMessage.
     */
    public static final String TIO_WORKFLOW_EXCEPTION = "TIO_WORKFLOW_EXCEPTION";
    public static final String WORKFLOW_EXCEPTION = "workflow_exception";
    public static final String WORKFLOW_EXCEPTION_MESSAGE = "workflow_exception_message";
    public static final String WORKFLOW_REQUEST_ID = "workflow_request_id";
    public static final String WORKFLOW_NAME = "workflow_name";
    public static final String SOURCE = "source";

    public static final String LOGICAL_OP_NAME = "logical_operation_name";

    /**
     * Attribute names for at most four request parameters. setParameters pairs index i here with
     * index i of INPUT_PARAMETER_VALUES, so both arrays must keep the same length and order.
     */
    public static String[] INPUT_PARAMETER_NAMES = { "first_parameter_name", "second_parameter_name", "third_parameter_name",
            "fourth_parameter_name" };

    public static String[] INPUT_PARAMETER_VALUES = { "first_parameter_value", "second_parameter_value",
            "third_parameter_value", "fourth_parameter_value" };

    public MessageDrivenContext getMessageDrivenContext() {
        return fMessageDrivenCtx;
    }

    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        fMessageDrivenCtx = ctx;
    }

    /**
     * Prepares the state that onMessage relies on: the property accessor and the source address.
     */
    public void ejbCreate() {
        dcm = UCFactory.newCommonUC();
        setHostName();
    }

    /**
     * Sends a TEC event when a deployment request has failed and sending TEC events is enabled.
     */
    public void onMessage(Message message) {
        // A null message is ignored before any property or database access.
        if (message == null) {
            return;
        }
        // Declared outside the try block so the database lookups can use it. It stays 0 if reading
        // a property throws JMSException before it is assigned.
        int requestId = 0;
        try {

            String type = message.getStringProperty("MessageType");
            // Boolean.valueOf gives true only for "true", in any case, so a missing or different
            // SuccessStatus is treated as a failure.
            boolean successful = Boolean.valueOf(
                    message.getStringProperty("SuccessStatus")).booleanValue();
            // A missing or non-numeric OriginalRequestID makes parseInt throw
            // NumberFormatException, which this try does not catch.
            requestId = Integer.parseInt(message.getStringProperty("OriginalRequestID"));
            log.debug("Processing message. Details [requestId=" + requestId + " successful=" + successful + "]");
            // Only failed results of type "DEPLOY RESULT" continue; for example, a DEPLOY RESULT
            // with SuccessStatus "true" returns here.
            if (!"DEPLOY RESULT".equals(type) || successful) {
                log.debug("Message is of Type = " + type + " and SUCCESS_STATUS = " + successful);
                return;
            }
        } catch (JMSException jmse) {
            log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, jmse.getMessage(), jmse);
        }
        // Checked after the message filter, so the property is queried only for failed
        // deployments, and it is queried again on each such message.
        if (!sendTecEvents()) {
            return;
        }
        // Opened before the try block; if makeConnection throws EJBException, the finally block
        // that closes the connection is never reached.
        Connection conn = makeConnection();

        try {

            DeploymentRequest deploymentRequest = dtos.getDeploymentRequestDto()
                    .findByPrimaryKey(conn, requestId);
            // With no matching request, an error is logged and the method returns; the finally
            // block still closes the connection.
            if (deploymentRequest == null) {
                log
                        .debug("Deployment Request is null. Cannot send TEC events on workflow failures");
                DeploymentException e = new DeploymentException(
                        ErrorCode.COPCOM261EFailedToSendTECEvents);
                log.error(e);
                return;
            }
            String errorMessage = message.getStringProperty("ErrorMessage");
            String errorDetails = message.getStringProperty("ErrorDetails");
            String workflowName = deploymentRequest.getWorkflowName();
            String logicalOpInfoId = deploymentRequest.getLogicalOperationInfoId();
            // An empty name stands for "no logical operation"; the check below then leaves out the
            // logical_operation_name attribute.
            String logicalOpName = "";
            if (logicalOpInfoId != null) {

                LogicalOperationInfo logicalOpInfo = dtos
                        .getLogicalOperationInfoDto().findByPrimaryKey(conn, logicalOpInfoId);

                logicalOpName = logicalOpInfo.getName();
            }
            // Keys are the name constants above. Values are quoted strings, except the request ID
            // and the source address, which go in unquoted.
            HashMap map = new HashMap();
            map.put(WORKFLOW_NAME, doubleQuote(workflowName));
            if (logicalOpName != null && !"".equals(logicalOpName)) {
                map.put(LOGICAL_OP_NAME, doubleQuote(logicalOpName));
            }
            map.put(WORKFLOW_REQUEST_ID, "" + requestId);
            // Adds the exception attributes, cut to MAX_EXCEPTION_ERROR_MSG characters; a null
            // error property adds no key.
            setErrorInfo(map, errorMessage, errorDetails);
            Collection collection = dtos.getDeploymentRequestParameterDto()
                    .findByDeploymentRequestId(conn, requestId);
            // Adds up to four name/value pairs, in the order the parameter collection returns
            // them.
            setParameters(map, collection);
            // A blank or unresolved address leaves out the source attribute.
            if (hostName != null && hostName.trim().length() != 0) {
                map.put(SOURCE, hostName);
            }
            TECEventSender eventSender = new TECEventSender(TIO_WORKFLOW_EXCEPTION);
            try {
                boolean sendEvent = eventSender.sendEvent(map);
                // A false result is logged at error level with the failed-to-send error code;
                // nothing is retried.
                if (sendEvent) {
                    log.debug("TEC Succesfully Send the Event" + map);
                } else {
                    log.debug("Failed to send the workflow failure events to TEC");

                    DeploymentException e = new DeploymentException(
                            ErrorCode.COPCOM261EFailedToSendTECEvents);
                    log.error(e);
                }

            } catch (FileNotFoundException fnfe) {
                // Each delivery failure is logged and not rethrown, so onMessage returns normally
                // and the message is not redelivered because of it.
                log.error(fnfe);
            } catch (MalformedURLException mfue) {
                log.error(mfue);
            } catch (EDException ede) {
                log.error(ede);
            } catch (IOException ioe) {
                log.error(ioe);
            } catch (InvalidTecClassNameException cnfe) {
                log.error(cnfe);
            }
        } catch (JMSException ex) {
            log.error(ex);

        } catch (SQLException sqle) {
            log.error(sqle);

        } finally {

            try {
                // closeConnection wraps SQLException in EJBException; catching it here keeps a
                // close failure from escaping onMessage.
                closeConnection(conn);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
    }

    /**
     * This method returns true, if 'Send Tec-Events on workflow failure' flag is true else false.
     * 
     * @return if Send Tec-Events on workflow failure is true.
     */
    private boolean sendTecEvents() {

        // Passes null as the default, so a missing property yields null and the method returns
        // false.
        String flag = dcm.getProperty(DcmObjectId.KANAHA, KanahaComponent.DEPLOYMENT_ENGINE.getId(),
                TECEventSenderBeanMDB.SEND_TEC_EVENTS_ON_WF_EXCEPTION, null);
        if (flag != null && TRUE.equalsIgnoreCase(flag.trim())) {
            String value = MessageCode.COPCOM260ISendTECEventsIsTrue.getMessage();
            log.info(value);
            return true;
        } else {
            log.debug("Send TEC Events is false");
            return false;
        }
    }

    /**
     * This method sets the input parameters into the hashmap.
     * 
     * @param map -
     *            the hashmap to which the parameter values are set.
     * @param collection -
     *            the collection object containing the parameters of the deploymentRequest.
     */
    private void setParameters(HashMap map, Collection collection) {
        log.debug("There are " + collection.size() + " parameters for this Request");
        if (collection != null && !collection.isEmpty()) {
            // The collection's iteration order decides which parameter goes into which slot; only
            // the first four elements are read.
            Object[] array = collection.toArray();
            // Object array values
            int size = array.length;
            // Place the parameters from this array into the map
            for (int inx = 0; inx < size && inx < INPUT_PARAMETER_NAMES.length; inx++) {
                DeploymentRequestParameter deploymentRequestParam = (DeploymentRequestParameter) array[inx];
                String name = deploymentRequestParam.getName();
                // Starts as the "value is encrypted" message and is replaced by the real input
                // only when the parameter is not encrypted, so encrypted values never reach the
                // event.
                String value = MessageCode.COPCOM259IValueIsEncrypted.getMessage();
                // A parameter with a null name is skipped, but its slot index is still used up.
                // For example, if the second parameter has no name, the map gets the first and
                // third slots and no second.
                if (name != null) {
                    if (!deploymentRequestParam.isEncrypted()) {
                        value = deploymentRequestParam.getInputValue();
                    }
                    // A missing input value is sent as the text "null", quoted like any other
                    // value.
                    if (value == null) {
                        value = TECEventSenderBeanMDB.NULL;
                    }
                    map.put(INPUT_PARAMETER_NAMES[inx], doubleQuote(name));
                    map.put(INPUT_PARAMETER_VALUES[inx], doubleQuote(value));
                }
            }
        }
    }

    /**
     * This method sets the exception details such as name of the exception and exception message.
     * If the exception name or exception message length is greater than 255 characters, they are
     * truncated and set.
     * 
     * @param map -
     *            the map into which the exceptions are set.
     * @param errorMessage -
     *            the error message.
     * @param errorDetails -
     *            the details of the exceptions.
     */
    private void setErrorInfo(HashMap map, String errorMessage, String errorDetails) {
        // The text is trimmed before it is measured and cut, so surrounding whitespace doesn't
        // count toward the limit. For example, 260 characters plus padding keeps the first 255
        // characters of the trimmed text.
        if (errorMessage != null && errorMessage.trim().length() > MAX_EXCEPTION_ERROR_MSG) {
            map.put(WORKFLOW_EXCEPTION, doubleQuote(errorMessage.trim().substring(0,
                    MAX_EXCEPTION_ERROR_MSG)));
        } else if (errorMessage != null) {
            map.put(WORKFLOW_EXCEPTION, doubleQuote(errorMessage.trim()));
        }
        // The same rule applies to the details text, which is stored under
        // workflow_exception_message.
        if (errorDetails != null && errorDetails.trim().length() > MAX_EXCEPTION_ERROR_MSG) {
            map.put(WORKFLOW_EXCEPTION_MESSAGE, doubleQuote(errorDetails.trim().substring(0,
                    MAX_EXCEPTION_ERROR_MSG)));
        } else if (errorDetails != null) {
            map.put(WORKFLOW_EXCEPTION_MESSAGE, doubleQuote(errorDetails.trim()));
        }
    }
    /**
     * This Method sets the host address to the instance variable.
     */
    public void setHostName() {
        try {
            // On failure the error is only logged and hostName keeps its earlier value, which is
            // null on first use.
            InetAddress inet = InetAddress.getLocalHost();
            hostName = inet.getHostAddress();
        } catch (UnknownHostException uhe) {
            log.error(uhe);
        }
    }
    
    /**
     * This method replaces any double quotes in the input string with spaces and encloses
     * the result in double quotes.
     * @param inputString the value to which double quotes are to be added.
     * @return if the value is null ,it returns null. else quoted input string.
     */
    public String doubleQuote(String inputString){
        if (inputString != null){
            // Each double quote becomes a space, so the wrapping quotes stay balanced; for
            // example, a"b becomes "a b".
            String stringWithoutDQuotes = inputString.replace('"', ' ');
            return "\"" + stringWithoutDQuotes + "\"";
        }
        // A null input stays null, and the callers' HashMap then stores a null attribute value.
        return inputString;
    }
    /**
     * No resources are released; the connection opened in onMessage is already closed by the end
     * of each call.
     */
    public void ejbRemove() {
    }
    
    
}
