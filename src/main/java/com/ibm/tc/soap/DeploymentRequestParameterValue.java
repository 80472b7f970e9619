package com.ibm.tc.soap;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequestParameter;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Looks up one deployment request parameter by request id and name. Each lookup opens its own
 * read-only connection and closes it before returning.
 */
public class DeploymentRequestParameterValue {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" +
                                               "5724-F75\n" +
                                               "(C) Copyright IBM Corp.  2003, 2004\n" +
                                               "All Rights Reserved\n" +
                                               "US Government Users Restricted Rights -" +
                                               "Use, duplication or \n" +
                                               "disclosure restricted by GSA ADP Schedule " +
                                               "Contract with IBM Corp.";

    private Logger log = Logger.getLogger(DeploymentRequestParameterValue.class);

    // The DAO to query the database to find the deployment request parameter
    // information
    private DeploymentRequestParameterDAO deploymentRequestParameterDao = null;

    public DeploymentRequestParameterValue() {
        // The DAO is created once per instance and reused for every lookup. No connection is held
        // between calls.
        deploymentRequestParameterDao = (new DTOFactoryImpl()).getDeploymentRequestParameterDto();
    }

    /**
     * findParameterValue returns the final value of the parameter. If the
     * parameter value is stored as output, it returns the output value, else it
     * returns the input value. If the parameter value is stored in an encrypted
     * form, an exception is thrown.
     * 
     * @param requestId
     *            The deployment request id
     * @param parameterName
     *            The parameter name
     * @return java.lang.String The parameter value
     */
    public String findParameterValue(long requestId, String parameterName)
            throws SQLException, RemoteException {

        DeploymentRequestParameter reqParam = findRequestParameter(requestId,
                                                                   parameterName);
        String value = null;

        // A missing parameter is reported as a RemoteException naming the parameter, never as a
        // null return.
        if (reqParam == null) {
            throw new RemoteException("no parameter " + parameterName);
        }

        // The output flag decides which value counts. An output parameter returns its output value
        // even when an input value is also stored.
        if (reqParam.isOutput()) {
            value = reqParam.getOutputValue();
        } else {
            value = reqParam.getInputValue();
        }

        // The encryption check runs after the value is chosen, so an encrypted parameter returns
        // neither its input nor its output value.
        if (reqParam.isEncrypted()) {
            // if the value is encrypted, the parameter value cannot be
            // returned.
            throw new RemoteException("Parameter value is encrypted.");
        } else {
            return value;
        }
    }

    /**
     * findRequestParameter returns the deployment request parameter.
     * 
     * @param requestId
     *            The deployment request id
     * @param name
     *            The parameter name
     * @return DeploymentRequestParameter The deployment request parameter
     * @throws SQLException
     */
    private DeploymentRequestParameter findRequestParameter(long requestId,
                                                            String name)
            throws SQLException {
        Connection conn = getDaoConnection();
        // The finally block closes the connection whether the lookup returns or throws. An
        // exception thrown by close replaces one thrown by the lookup.
        try {
            // The DAO gives every element stored under the name; the first one is the value.
            java.util.Collection params = deploymentRequestParameterDao.findByDeploymentRequestIdAndName(
                                                                                  conn,
                                                                                  requestId,
                                                                                  name);
            return params.isEmpty() ? null : (DeploymentRequestParameter) params.iterator().next();
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * getDaoConnection is used to get a database connection.
     * 
     * @return Connection The database connection
     * @throws SQLException
     */
    private Connection getDaoConnection() throws SQLException {
        return ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
    }

    /**
     * closeConnection is used to close a database connection.
     * 
     * @param conn
     *            The database connection
     * @throws SQLException
     */
    private void closeConnection(Connection conn) throws SQLException {
        // The null check lets the finally block run even when no connection was obtained.
        if (conn != null) {
            conn.close();
            log.debug("Connection is closed.");
        }
    }
}
