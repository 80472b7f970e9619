/*
 * Command-line maintenance for deployment requests, plus a helper that deletes one request with
 * its dependent rows. cancelAllInProgress and cleanUp both load the requests flagged in progress.
 * For each request that still qualifies, they run a privileged action through JaasClientProxy that
 * asks a MessageTranslatorProxy to cancel or clean up that request by id, optionally logging each
 * request and a final success message. main opens a connection, dispatches on its first argument,
 * closes the connection and exits the JVM. deleteDeploymentRequest removes execution logs with
 * their details, then parameters, then the scheduled task entry, before the request itself.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DeploymentRequestDAO;
import com.quasavio.kanaha.datacentermodel.ScheduledTaskDeployment;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.IMessageTranslatorProxy;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorProxy;
import com.quasavio.kanaha.util.exception.MessageCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.users.JaasClientProxy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.security.auth.login.LoginException;

public class DeploymentRequestDAOBean extends BaseDAO {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    private static TIOLogger log = TIOLogger.getTIOLogger(DeploymentRequestDAOBean.class);

    /**
     * Requests already cancelled are skipped, so a second run sends no repeat cancel; the success
     * message is logged after the loop even when no request was found.
     */
    public void cancelAllInProgress(Connection conn, final boolean printToConsole) throws DeploymentException, LoginException, PrivilegedActionException {
        try {
            Collection inProgressRequests = dtos.getDeploymentRequestDto().findByInProgress(conn, true);
            for (Iterator iterInProgressRequests = inProgressRequests.iterator(); iterInProgressRequests.hasNext();) {
                final DeploymentRequest request = (DeploymentRequest)iterInProgressRequests.next();
                // The query already filters on in-progress, but each row's flag is checked again
                // before acting.
                if (!request.isInProgress()) continue;
                if (request.isCancelled()) continue;
                JaasClientProxy jaasClientProxy = new JaasClientProxy();
                // request and printToConsole are final because the anonymous action reads them;
                // the action returns null since its result is not used.
                jaasClientProxy.run(new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        IMessageTranslatorProxy messageTranslator = new MessageTranslatorProxy();
                        messageTranslator.cancelDeploymentRequest(request.getId());
                        if (printToConsole) {
                            // Concatenating with "" turns the numeric id into a String so both
                            // message inserts are Strings.
                            log.infoMessage(MessageCode.COPDEX177IDeploymentRequestCancelled, new String[] {""+request.getId(), request.getWorkflowName()});
                        }
                        return null;
                    }
                });
            }
            if (printToConsole) log.infoMessage(MessageCode.COPDEX179IDeploymentReqCancelledSuccessfully, null);
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }

    /**
     * Unlike cancelAllInProgress, cancelled requests are not skipped: every row still flagged in
     * progress gets a clean-up call.
     */
    public void cleanUp(Connection conn, final boolean printToConsole) throws DeploymentException, LoginException, PrivilegedActionException {
        try {
            Collection inProgressRequests = dtos.getDeploymentRequestDto().findByInProgress(conn, true);
            for (Iterator iterInProgressRequests = inProgressRequests.iterator(); iterInProgressRequests.hasNext();) {
                final DeploymentRequest request = (DeploymentRequest)iterInProgressRequests.next();
                if (!request.isInProgress()) continue;

                JaasClientProxy jaasClientProxy = new JaasClientProxy();
                jaasClientProxy.run(new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        IMessageTranslatorProxy messageTranslator = new MessageTranslatorProxy();
                        messageTranslator.cleanUpDeploymentRequest(request.getId());
                        if (printToConsole) {
                            log.infoMessage(MessageCode.COPDEX178IDeploymentRequestCleanedUp, new String[] {""+request.getId(), request.getWorkflowName()});
                        }                          
                        return null;
                    }
                });
            }

            if (printToConsole) log.infoMessage(MessageCode.COPDEX180IDeploymentReqCleanedUpSuccessfully, null);
        } catch (SQLException ex) {
            throw new PersistentStateException(ex);
        }
    }

    /**
     * "cancel" or "cleanup" selects the action, and any other value does nothing and exits with 0.
     * Any exception is logged and gives exit code 1. The connection is closed in finally, before
     * System.exit ends the JVM.
     */
    public static void main(String[] args) {
        int exitCode = 0;
        Connection conn = getConnection();
        try {
            if (args[0].equals("cancel")) {
                (new DeploymentRequestDAOBean()).cancelAllInProgress(conn, true);
            } else if (args[0].equals("cleanup")) {
                (new DeploymentRequestDAOBean()).cleanUp(conn, true);
            }
        } catch (Exception ex) {
            log.errorMessage(ex);
            exitCode = 1;
        } finally {
            closeConnection(conn);
        }
        System.exit(exitCode);
    }

    private static Connection getConnection() {
        return ConnectionManager.getConnection();
    }

    /**
     * Null is tolerated so main's finally block can call this whatever getConnection returned.
     */
    private static void closeConnection(Connection connection) {
        if (connection == null) return;
        ConnectionManager.closeConnection(connection);
    }

	/**
	 * Static, and SQLException reaches the caller unwrapped. Deletion runs from the innermost rows
	 * outward: each log's detail rows, then that log, then the request's parameters, then its
	 * scheduled task entry, and the request row last.
	 */
	public static void deleteDeploymentRequest(Connection connection, long requestId) throws SQLException {
		
		com.ibm.tivoli.orchestrator.de.dto.oracle.WorkflowExecutionLogDAO wfLogDao = new com.ibm.tivoli.orchestrator.de.dto.oracle.WorkflowExecutionLogDAO();
		Collection executionLogs = wfLogDao.findByDeploymentRequestId(connection,requestId);
		// A null collection from a finder is treated as nothing to delete.
		if(executionLogs != null){
			Iterator wfExecutionLogs = executionLogs.iterator(); 
			while(wfExecutionLogs.hasNext()){
				WorkflowExecutionLog executionLog = (WorkflowExecutionLog)wfExecutionLogs.next();
				
				com.ibm.tivoli.orchestrator.de.dto.oracle.WorkflowExecutionLogDetailDAO wfLogDetails = new com.ibm.tivoli.orchestrator.de.dto.oracle.WorkflowExecutionLogDetailDAO();
				Collection details = wfLogDetails.findByWorkflowExecutionLogId(connection,executionLog.getId());
				if(details != null){
					Iterator logDetails = details.iterator();
					while(logDetails.hasNext()){
						WorkflowExecutionLogDetail detail = (WorkflowExecutionLogDetail)logDetails.next();
						// A detail row is addressed by the combination of log id, position and
						// index rather than by a single id.
						wfLogDetails.delete(connection,detail.getLogId(),detail.getPosition(),detail.getIndex());
					}
				}
				wfLogDao.delete(connection,executionLog.getId());
			}
		}

		com.ibm.tivoli.orchestrator.de.dto.oracle.DeploymentRequestParameterDAO drpDao = new com.ibm.tivoli.orchestrator.de.dto.oracle.DeploymentRequestParameterDAO();
		Collection params = drpDao.findByDeploymentRequestId(connection,requestId);
		if(params != null){
			Iterator iterator = params.iterator();
			while(iterator.hasNext()){
				DeploymentRequestParameter parameter = (DeploymentRequestParameter)iterator.next();
				drpDao.delete(connection,parameter.getId());
			}
		}
		
		ScheduledTaskDeployment.delete(connection, requestId);
		
		DeploymentRequestDAO deploymentRequestDAO = new DeploymentRequestDAO();
		deploymentRequestDAO.delete(connection, requestId);
	}
}
