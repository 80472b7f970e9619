/*
 * Waits for a deployment request to finish, then reloads its stored record to tell success from
 * failure by whether an error code is set. One DTO factory is built per instance and reused, and
 * each lookup borrows a read-write connection from ConnectionManager and gives it back in a
 * finally block.
 */
package com.quasavio.kanaha.de.utilities;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.engine.DeploymentResultWaiter;
import com.ibm.tivoli.orchestrator.de.engine.TimeoutException;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;

public class WorkflowUtility
{

	private DTOFactory dtos = null;

	public WorkflowUtility()
	{
		dtos = new DTOFactoryImpl();
	}

	private Connection getConnection()
	{
		return ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
	}

	private void closeConnection(Connection c)
	{
		// A null connection is simply skipped.
		if (c == null)
			return;
		ConnectionManager.closeConnection(c);
	}

	/**
	 * Returns true only when the reloaded request has a null error code; waiting first makes the
	 * record be read after the result exists, and a TimeoutException leaves before any lookup.
	 */
	public boolean waitForRequestToFinish(DeploymentResultWaiter waiter, int requestId) throws TimeoutException, SQLException
	{
		
		waiter.waitForRequestResult(requestId);
		DeploymentRequest dr = getDeploymentRequest(requestId);
		if (dr.getErrorCode() != null)
		{
			return false;
		}
		return true;

	}

	public DeploymentRequest getDeploymentRequest(int requestId) throws SQLException
	{
		Connection conn = getConnection();
		try
		{
			// The finally block releases the connection whether the lookup returns or throws
			// SQLException.
			return dtos.getDeploymentRequestDto().findByPrimaryKey(conn, requestId);
		} finally
		{
			closeConnection(conn);
		}
	}

	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final int DEFAULT_REPEAT_CHECK_TIME = 10000;	

}
