/*
 * Consumes deployment-result messages from JMS and finishes the matching deployment request.
 * onMessage drops any message whose MessageType property is not "PRIVATE DEPLOY RESULT". It reads
 * the request id, the success flag and the error fields from string properties, then runs a
 * post-interaction action through PostDCMInteractionRequestProxy. It then loads the request row
 * over a connection from makeConnection, updates it, clears its in-progress flag and publishes the
 * result through JMSMessageSender. Failures after the type check mark the container transaction
 * for rollback and are logged rather than rethrown.
 */
package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.jms.JMSMessageSender;
import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaException;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.jms.JMSUtil;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Message driven bean used to process the PRIVATE DEPLOY RESULT message of a deployment request.
 */
public class PostDCMInteractionRequestMDB extends KanahaEJBHelper implements MessageDrivenBean, MessageListener {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n(C) Copyright Example Corp.\nAll Rights Reserved";

    /** The log */
    private TIOLogger log = TIOLogger.getTIOLogger(PostDCMInteractionRequestMDB.class);

    /** The message driven context */
    private MessageDrivenContext context = null;

    /**
     * Creates a new <code>PostDCMInteractionRequestMDB</code> instance.
     */
    public PostDCMInteractionRequestMDB() {
        super();
    }

    /**
     * @see javax.ejb.MessageDrivenBean#setMessageDrivenContext(javax.ejb.MessageDrivenContext)
     */
    public void setMessageDrivenContext(MessageDrivenContext ctx) throws EJBException {
        this.context = ctx;
    }

    /**
     * Processes PRIVATE DEPLOY RESULT messages; other message types are ignored.
     * The post DCM interaction request action is dispatched, then the deployment request is searched by its id,
     * updated and its result is published.
     * The necessary deployment request information is passed using the following properties: OriginalRequestID,
     * SuccessStatus, OriginalMessageID, ErrorCode, ErrorMessage and ErrorDetails.
     * 
     * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
     */
    public void onMessage(Message message) {
        if (log.isDebugEnabled()) {
            log.debug("message=" + JMSUtil.toString(message));
        }

        String messageType;
        try {
            messageType = message.getStringProperty("MessageType");
            // A missing MessageType property yields null, which fails the equals check, so untyped
            // messages are ignored too.
            if (! "PRIVATE DEPLOY RESULT".equals(messageType)) {
                return;
            }
        } catch (JMSException e1) {
            // A failure reading the type is rethrown as EJBException, unlike later failures, which
            // are only logged.
            throw new EJBException(e1);
        }

        Integer requestId = null;
        boolean successful = false;
        String originalMessageId = null;
        String errorCode = null;
        String errorMessage = null;
        String errorDetails = null;

        try {
            // new Integer throws NumberFormatException on a null or non-numeric id; the final
            // generic catch turns that into a rollback.
            requestId = new Integer(message.getStringProperty("OriginalRequestID"));
            // Boolean.valueOf is true only for "true" in any letter case, so a missing or
            // different value counts as failure.
            successful = Boolean.valueOf(message.getStringProperty("SuccessStatus")).booleanValue();
            // Keeps the outcome the message reported, because successful may be overwritten below
            // when the post action fails.
            boolean wasSuccessfulBeforePostAction = successful;
            log.debug("Processing PRIVATE_DEPLOY_RESULT message. Details [requestId=" + requestId + " successful="
                    + successful + "]");
            originalMessageId = message.getStringProperty("OriginalMessageID");
            errorCode = message.getStringProperty("ErrorCode");
            errorMessage = message.getStringProperty("ErrorMessage");
            errorDetails = message.getStringProperty("ErrorDetails");

            // A failing post action does not stop processing: its error replaces the error fields,
            // so the request is still closed and a result is published.
            try {
                IPostDCMInteractionRequestProxy proxy = new PostDCMInteractionRequestProxy();
                proxy.dispatch(requestId.intValue(), wasSuccessfulBeforePostAction);
            } catch (Exception e) {
                KanahaException kEx = null;
                if (e instanceof KanahaException) {
                    kEx = (KanahaException) e;
                } else {
                    // Non-Kanaha exceptions are wrapped so that they carry an error code whose
                    // name can be stored and published.
                    kEx = new KanahaSystemException(ErrorCode.COPJEE104EunexpectedDeploymentError, e.getMessage(), e);
                }
                log.errorMessage(kEx);
                successful = false;
                errorCode = kEx.getErrorCode().getName();
                errorMessage = kEx.getMessage();
                errorDetails = kEx.getLogString();
            }

            // Opened outside the inner try, so a failure here skips closeConnection and goes to
            // the outer catches.
            Connection conn = makeConnection();
            try {
                DeploymentRequest deploymentRequest = dtos.getDeploymentRequestDto().findByPrimaryKey(conn, requestId.intValue());
                // When the message reported failure, the stored success and error fields stay as
                // loaded; only a reported success is overwritten. Example: SuccessStatus "true"
                // and dispatch throws, so the request is saved as failed with the dispatch error
                // code.
                if (wasSuccessfulBeforePostAction) {
                	deploymentRequest.setSuccessful(successful);
                	deploymentRequest.setErrorCode(errorCode);
                	deploymentRequest.setErrorMessage(errorMessage);
                	deploymentRequest.setErrorDetail(errorDetails);
                }
                deploymentRequest.setInProgress(false);
                dtos.getDeploymentRequestDto().update(conn, deploymentRequest);

                // Publishes the local error fields, taken from the message or from the post action
                // failure, even when the stored record kept its loaded values.
                JMSMessageSender.publishDeployResult(requestId, originalMessageId, errorCode, errorMessage, errorDetails);
            } finally {
                closeConnection(conn);
            }
        } catch (DeploymentException deEx) {
            // Each handler marks the transaction rollback-only and logs; none rethrows, so
            // onMessage itself returns normally.
            context.setRollbackOnly();
            log.errorMessage(deEx);
        } catch (KanahaSystemException sysEx) {
            context.setRollbackOnly();
            log.errorMessage(sysEx);
        } catch (Exception ex) {
            context.setRollbackOnly();
            log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, ex.getMessage(), ex);
        }
    }

    /**
     * Lifecycle callbacks with nothing to set up or release.
     */
    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

}
