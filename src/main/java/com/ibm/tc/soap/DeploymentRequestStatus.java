package com.ibm.tc.soap;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Use this class to get the status of the deployment request
 * 
 */
public class DeploymentRequestStatus {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    // The DAO to query the database to get the details of the deployment
    // request
    private DeploymentRequestDAO deploymentRequestDao = null;

    /**
     * This connection is held for the current lookup and closed when it ends. getDaoConnection
     * replaces it only when it is null or already closed.
     */
    private Connection conn = null;

    /**
     * The array index is the status code that findDeploymentStatus returns, so the order must not
     * change. Index 0 is the fallback for any unmatched string. isInProgress, isCancelled and
     * isSuccessful read entries 1, 2 and 3 by position.
     */
    private String[] status_code = {
            "unknown", "in-progress", "cancelled", "success", "failed",
            "created"
    };

    private Logger log = Logger.getLogger(ResourceInformation.class);

    /**
     * Constructor
     * 
     */
    public DeploymentRequestStatus() {
        deploymentRequestDao = (new DTOFactoryImpl()).getDeploymentRequestDto();
    }

    /**
     * findDeploymentStatus returns the deployment status of a workflow. The
     * status is returned as an integer value and the values are: 0 - "unknown"
     * 1 - "in-progress" 2 - "cancelled" 3 - "success" 4 - "failed" 5 -
     * "created"
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return int The status
     */
    public int findDeploymentStatus(int deploymentRequestID)
            throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        // A request that is not found yields "unknown", so it maps to code 0, the same as an
        // unrecognised status string.
        String status = getStatusString(deploymentRequestID);
        int statusCode = getStatusCode(status);
        log.debug("status code for " + status + " is " + statusCode);
        return statusCode;
    }

    /**
     * isInProgress checks if the deployment is in progress
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return boolean true if the deployment request status is "in-progress"
     */
    public boolean isInProgress(int deploymentRequestID) throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        String status = getStatusString(deploymentRequestID);
        // The comparison uses the array entry, so renaming entry 1 changes which status counts as
        // in progress.
        return status.equals(status_code[1]);
    }

    /**
     * isSuccessful checks if the deployment is successful
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return boolean true if the deployment request status is "success"
     */
    public boolean isSuccessful(int deploymentRequestID) throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        String status = getStatusString(deploymentRequestID);
        return status.equals(status_code[3]);
    }

    /**
     * Find Workflow Name for a given deployment request
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return workflow name
     */
    public String findWorkflowName(int deploymentRequestID)
            throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        DeploymentRequest deploymentRequest = null;

        try {
            deploymentRequest = getDeploymentRequest(deploymentRequestID);
        } catch (SQLException e) {
            throw new RemoteException(e.toString());
        }

        // Unlike the status methods, a missing request gives null here rather than "unknown".
        if (deploymentRequest == null) {
            return null;
        } else {
            return deploymentRequest.getWorkflowName();
        }
    }

    /**
     * isCancelled checks if the deployment request is cancelled
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return boolean is true if the deployment is cancelled
     */
    public boolean isCancelled(int deploymentRequestID) throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        String status = getStatusString(deploymentRequestID);
        return status.equals(status_code[2]);
    }

    /**
     * findErrorMessage returns the cause of failure for a deployment request.
     * 
     * @param deploymentRequestID
     *            The deployment request id
     * @return java.lang.String The error message
     */
    public String findErrorMessage(int deploymentRequestID)
            throws RemoteException {
        log.debug("deploymentRequestID: " + deploymentRequestID);
        DeploymentRequest deploymentRequest = null;

        try {
            deploymentRequest = getDeploymentRequest(deploymentRequestID);
        } catch (SQLException e) {
            throw new RemoteException(e.toString());
        }

        if (deploymentRequest == null) {
            return null;
        } else {
            return deploymentRequest.getErrorDetail();
        }
    }

    private Connection getDaoConnection() throws SQLException {
        log.debug("getting DAO connection for accessing the resource...");
        // The isClosed check means a connection closed elsewhere is replaced instead of reused.
        if ((conn == null) || (conn.isClosed())) {
            log
                    .debug("Connection is null or connection is closed. Creating a new DB connection.");
            conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        }
        log.debug("Connection Obtained.");
        return conn;
    }

    /**
     * A null or unmatched string returns 0. For example, "failed" gives 4, and any string not in
     * the array gives 0.
     */
    private int getStatusCode(String status) {
        for (int i = 0; i < status_code.length; i++) {
            if (status_code[i].equals(status)) {
                return i;
            }
        }
        return 0; // unknown status code, so "unknown" status is returned
    }

    /**
     * getDeploymentRequest gets the DeploymentRequest object
     * 
     * @param deploymentRequestID
     *            The request Id
     * @return The DeploymentRequest object
     */
    private DeploymentRequest getDeploymentRequest(int deploymentRequestID)
            throws SQLException {
        // The connection comes from getDaoConnection and is closed once the lookup is done.
        Connection lookupConn = getDaoConnection();
        try {
            return deploymentRequestDao.findByPrimaryKey(lookupConn,
                                                         deploymentRequestID);
        } finally {
            try {
                lookupConn.close();
            } catch (SQLException e) {
                log.debug("Could not close DB connection: " + e.toString());
            }
        }
    }

    /**
     * getStatusString gets the deployment status string for a deployment
     * request
     * 
     * @param deploymentRequestID
     *            The request Id
     * @return The deployment request status string
     */
    private String getStatusString(int deploymentRequestID)
            throws RemoteException {
        DeploymentRequest deploymentRequest = null;

        try {
            deploymentRequest = getDeploymentRequest(deploymentRequestID);
        } catch (SQLException e) {
            // Only the SQLException text is carried over, not the exception itself.
            throw new RemoteException(e.toString());
        }
        if (deploymentRequest == null) {
            // This string matches status_code[0], so it maps to code 0.
            return "unknown"; // for unknown status
        }
        String status = deploymentRequest.getStatus();
        log.debug("Deployment request status for the request "
                + deploymentRequestID + " is " + status);
        return status;
    }
}
