package com.ibm.tivoli.orchestrator.de.jms;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.jms.JMSDestination;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.jms.JMSConnectionBundle;
import com.quasavio.kanaha.util.jms.JMSConnectorException;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * A static class that provides JMS message sending services for the
 * Provisioning Deployment Engine.
 */
public class JMSMessageSender {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004, 2005\n" + "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Our logger instance
    private static TIOLogger log = TIOLogger.getTIOLogger(JMSMessageSender.jmsMessageSenderClass == null ? (JMSMessageSender.jmsMessageSenderClass = loadClass("com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender")) : JMSMessageSender.jmsMessageSenderClass);

    // JMS connection bundle factory
    private static JMSConnectionBundle getConnectionBundle(JMSDestination jmsDestination) throws JMSConnectorException {
		return new JMSConnectionBundle(jmsDestination);
	}
    
    /**
     * Holds messages whose send failed and that still allow another attempt. It is shared by every
     * caller; Vector synchronizes each single call, and the class lock the whole retry loop.
     */
    private static Vector unsentMessages = new Vector();

    /**
     * Default constructor.
     */
    private JMSMessageSender() {
    }

    /**
     * Sends any previously failed messages.
     */
    public static synchronized void sendUnsentMessages() {
        log.info("JMSMessageSender.sendUnsentMessages(" + unsentMessages.size() + " JMS messages)");
        Exception sendException;
        DEJMSMessage deJMSMessage;
        // i only advances when a message stays queued, because a removal shifts the next message
        // into slot i.
        for (int i = 0; i < unsentMessages.size();) {
            sendException = null;
            deJMSMessage = (DEJMSMessage) unsentMessages.get(i);
            try {
                // A failure here adds one attempt inside sendMessage, and its contains check stops
                // the message from being queued twice.
                sendMessage(deJMSMessage);
            } catch (DeploymentException ex) {
                sendException = ex;
                log.errorMessage(ex);
            } catch (RuntimeException ex) {
                sendException = ex;
                log.error(ex);
            }
            // The message is dropped after a success or once it has no attempts left; otherwise it
            // stays queued for a later call.
            if (sendException == null)
                unsentMessages.remove(i);
            else if (!deJMSMessage.toBeResent())
                unsentMessages.remove(i);
            else
                i++;
        }
    }

    private static String sendMessage(DEJMSMessage deJMSMessage) throws DeploymentException {
        // A null message returns null and counts no attempt.
        if (deJMSMessage == null)
            return null;

        javax.jms.Message message;
        Exception sendException = null;
        JMSConnectionBundle jmsBundle = null;
        try {
            jmsBundle = getConnectionBundle(deJMSMessage.getJMSDestination());
            message = jmsBundle.createTextMessage();
            deJMSMessage.toJMSMessage(message);
            jmsBundle.sendMessage(message);
            return message.getJMSMessageID();
        } catch (JMSException ex) {
            DeploymentException dEx = new DeploymentException(DEErrorCode.COPDEX002EcannotUseJMSDestination, deJMSMessage
                            .getJMSDestination().getNameJNDI(), ex);
            sendException = dEx;
            throw dEx;
        } catch (JMSConnectorException ex) {
            DeploymentException dEx = new DeploymentException(DEErrorCode.COPDEX002EcannotUseJMSDestination, deJMSMessage
                            .getJMSDestination().getNameJNDI(), ex);
            sendException = dEx;
            throw dEx;
        } catch (RuntimeException ex) {
            sendException = ex;
            throw ex;
        } finally {
            // The attempt is counted on success and on failure. It must run before toBeResent so
            // that check sees this attempt.
            deJMSMessage.setSendAttempts(deJMSMessage.getSendAttempts() + 1);
            // Only failed messages that still allow another attempt are queued, and each message
            // is queued at most once.
            if (sendException != null && deJMSMessage.toBeResent() && !unsentMessages.contains(deJMSMessage))
                unsentMessages.add(deJMSMessage);
            // The bundle is disconnected on every path, including a failure after the connection
            // was made.
            if (jmsBundle != null) jmsBundle.disconnect();
        }
    }

    /**
     * Publishes a translated deployment request to the private DE request JMS queue.
     * 
     * @param deploymentRequest The deployment request
     * @throws DeploymentException If this operation failed
     */
    public static synchronized String publishTranslatedDeploy(DeploymentRequest deploymentRequest)
            throws DeploymentException {

        log.debug("JMSMessageSender.publishTranslatedDeploy:deploymentRequestId="
                + deploymentRequest.getId());

        // This keeps the default of one attempt, so a failed request notice is never queued for
        // retry.
        DEJMSMessage deJMSMessage = new DEJMSMessage(JMSDestination.DE_PRIVATE_QUEUE);
        deJMSMessage.setProperty("RequestID", "" + deploymentRequest.getId());
        return sendMessage(deJMSMessage);
    }

    /**
     * Publishes a deployment result to the outgoing high-level event JMS topic
     * 
     * @param requestId Unique deployment request ID
     * @param error The deployment error (or null if success)
     * @throws DeploymentException If this operation failed
     */
    public static synchronized String publishDeployResult(long requestId, KanahaException error)
            throws DeploymentException {

        // Get the error code/message, if any
        String errorCode = null;
        String errorMessage = null;
        String errorDetails = null;
        if(error != null) {
            // These fields stay null on success, and setProperty then skips them.
            errorCode = error.getErrorCode().getName();
            errorMessage = error.getMessage();
            errorDetails = error.getStackTraceAsString();
        }

        log.debug("JMSMessageSender.publishDeployResult:requestId=" + requestId + "," + "errorCode=" + errorCode + "," + "errorMessage=" + errorMessage);

        DEJMSMessage deJMSMessage = new DEJMSMessage(JMSDestination.DE_OUTPUT_TOPIC_HIGH_LEVEL);
        // Results are queued after every failure until they are sent.
        deJMSMessage.setUnlimitedSendAttempts(true);
        deJMSMessage.setProperty("MessageType", "DEPLOY RESULT");
        deJMSMessage.setProperty("OriginalRequestID", requestId);
        // The value is "true" exactly when no error was given.
        deJMSMessage.setProperty("SuccessStatus", errorCode == null);
        deJMSMessage.setProperty("ErrorCode", errorCode);
        deJMSMessage.setProperty("ErrorMessage", errorMessage);
        deJMSMessage.setProperty("ErrorDetails", errorDetails);
        return sendMessage(deJMSMessage);
    }
    
    /**
     * Publishes a deployment result, already known as codes and text, to the outgoing high-level
     * event JMS topic, naming the JMS message that asked for the request.
     *
     * @param requestId Unique deployment request ID
     * @param originalMessageId ID of the JMS message that asked for the request
     * @param errorCode The error code name (or null if success)
     * @throws DeploymentException If this operation failed
     */
    public static synchronized String publishDeployResult(long requestId, String originalMessageId,
            String errorCode, String errorMessage, String errorDetails) throws DeploymentException {

        log.debug("JMSMessageSender.publishDeployResult:requestId=" + requestId + "," + "errorCode=" + errorCode + "," + "errorMessage=" + errorMessage);

        DEJMSMessage deJMSMessage = new DEJMSMessage(JMSDestination.DE_OUTPUT_TOPIC_HIGH_LEVEL);
        deJMSMessage.setUnlimitedSendAttempts(true);
        deJMSMessage.setProperty("MessageType", "DEPLOY RESULT");
        deJMSMessage.setProperty("OriginalRequestID", requestId);
        deJMSMessage.setProperty("OriginalMessageID", originalMessageId);
        deJMSMessage.setProperty("SuccessStatus", errorCode == null);
        deJMSMessage.setProperty("ErrorCode", errorCode);
        deJMSMessage.setProperty("ErrorMessage", errorMessage);
        deJMSMessage.setProperty("ErrorDetails", errorDetails);
        return sendMessage(deJMSMessage);
    }

    /**
     * Publishes a deployment result to the private DE JMS queue, where the post DCM interaction
     * step records it on the request and publishes it further.
     *
     * @param requestId Unique deployment request ID
     * @param originalMessageId ID of the JMS message that asked for the request
     * @param error The deployment error (or null if success)
     * @throws DeploymentException If this operation failed
     */
    public static synchronized String publishPrivateDeployResult(long requestId, String originalMessageId,
            KanahaException error) throws DeploymentException {

        String errorCode = null;
        String errorMessage = null;
        String errorDetails = null;
        if(error != null) {
            errorCode = error.getErrorCode().getName();
            errorMessage = error.getMessage();
            errorDetails = error.getStackTraceAsString();
        }

        log.debug("JMSMessageSender.publishPrivateDeployResult:requestId=" + requestId + "," + "errorCode=" + errorCode + "," + "errorMessage=" + errorMessage);

        DEJMSMessage deJMSMessage = new DEJMSMessage(JMSDestination.DE_PRIVATE_QUEUE);
        deJMSMessage.setUnlimitedSendAttempts(true);
        deJMSMessage.setProperty("MessageType", "PRIVATE DEPLOY RESULT");
        deJMSMessage.setProperty("OriginalRequestID", requestId);
        deJMSMessage.setProperty("OriginalMessageID", originalMessageId);
        deJMSMessage.setProperty("SuccessStatus", errorCode == null);
        deJMSMessage.setProperty("ErrorCode", errorCode);
        deJMSMessage.setProperty("ErrorMessage", errorMessage);
        deJMSMessage.setProperty("ErrorDetails", errorDetails);
        return sendMessage(deJMSMessage);
    }

    /* (non-Javadoc)
     * @see java.lang.Class#forName(java.lang.String)
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	// The checked exception is turned into an Error so this method can be called from the
        	// static logger initializer.
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/* (non-Javadoc)
     * Cache field for the class JMSMessageSender.
     */
    static Class jmsMessageSenderClass;
}
