/*
 * Reads a stored script through a database connection and either writes its content to a uniquely
 * named file or builds a shell command line to run it. It also collects the outcome of a
 * deployment request that ran the ExecuteScript workflow. toFile and getCmd open their own
 * connection and close it in a finally block, while getExecutionResult uses the caller's
 * connection and leaves it open.
 */
package com.ibm.tivoli.orchestrator.de.scriptlet;

import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLog;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionLogDetail;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.Script;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.GUIDGenerator;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.NotSupportedScriptTypeException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Utility class for script execution.
 */
public class ScriptExecutionAdapter {
	
	/**
	 * IBM copyright statement.
	 */
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-F75\n" +
		"(C) Copyright IBM Corp.  2003, 2004, 2005\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Workflow name that getExecutionResult uses to pick the stop log of a request.
	 */
	public static final String EXECUTE_SCRIPT_WKF_NAME = "ExecuteScript";
	
	/**
	 * Copies the specified script to the specified path. 
	 * @param scriptId
	 * @param destPath
	 * @return the name of the written file
	 * @throws IOException
	 */
	public static String toFile(long scriptId, String destPath) throws IOException {
		Connection conn = ConnectionManager.getConnection();
		try {
			Script script = Script.findById(conn, scriptId, false);
			// The GUID prefix keeps repeated copies of one script from overwriting each other in
			// destPath, e.g. "<guid>_deploy.sh".
			String filename = GUIDGenerator.getNewGUID() + "_" + script.getName();
			FileWriter writer = new FileWriter(destPath + File.separator + filename);
			try {
				writer.write(script.getContent());
			} finally {
				writer.close();
			}
			return filename;
		} finally {
			// The connection is released even when the lookup or the file write throws.
			ConnectionManager.closeConnection(conn);
		}
	}
	
	/**
	 * Builds the execution command for the specified script.
	 * 
	 * @param scriptName
	 * @param scriptId
	 * @param parameters
	 * @return
	 * @throws NotSupportedScriptTypeException
	 */
	public static String getCmd(String scriptName, long scriptId, String[] parameters) throws NotSupportedScriptTypeException {
		Connection conn = ConnectionManager.getConnection();
		String cmd = null;
		try {
			Script script = Script.findById(conn, scriptId, false);
			// Both sh and bash run through bash with a "./" prefix, so the script is resolved in
			// the current working directory. Any other type than sh, bash or perl throws
			// NotSupportedScriptTypeException.
			if ("sh".equalsIgnoreCase(script.getType()) || "bash".equalsIgnoreCase(script.getType())) {
				cmd = "bash ./" + scriptName;
				// Each parameter is appended after a single space, e.g. "x.sh" with {"a","b"}
				// gives "bash ./x.sh a b". A null array leaves just the invocation.
				for (int i = 0; (parameters != null) && (i < parameters.length); i++) {
					cmd += " " + parameters[i];
				}
			} else if ("perl".equalsIgnoreCase(script.getType())) {
				// Perl scripts get only the bare name followed by parameters, e.g. "p.pl a".
				cmd = scriptName;
				for (int i = 0; (parameters != null) && (i < parameters.length); i++) {
					cmd += " " + parameters[i];
				}
			} else 
				throw new NotSupportedScriptTypeException(ErrorCode.COPCOM429EdcmScriptTypeNotSupported, script.getType()); 
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return cmd;
	}
	
	public static ScriptExecutionResult getExecutionResult(Connection conn, long requestId) {
		ScriptExecutionResult result = new ScriptExecutionResult();
		DTOFactory dtos = new DTOFactoryImpl();
		try {
			DeploymentRequest request = 
				dtos.getDeploymentRequestDto().findByPrimaryKey(conn, requestId);
			result.status = request.getStatus();
			Collection logs = dtos.getWorkflowExecutionLogDto().findByDeploymentRequestIdAndTypeAndWorkflow(
				conn, requestId, "Workflow Stop", EXECUTE_SCRIPT_WKF_NAME);
			// Without a "Workflow Stop" log, only status is filled in, and returnCode, stderr and
			// stdout keep their initial values.
			if ((logs != null) && (logs.size() > 0)) {
				// Only the first stop log is examined.
				WorkflowExecutionLog log = (WorkflowExecutionLog) logs.iterator().next();
				Collection details = 
					dtos.getWorkflowExecutionLogDetailDto().findByWorkflowExecutionLogId(
						conn, log.getId());
				Iterator detailsIter = details.iterator();
				while (detailsIter.hasNext()) {
					WorkflowExecutionLogDetail detail = 
						(WorkflowExecutionLogDetail) detailsIter.next();
					// Names are matched by prefix, and a later matching detail overwrites an
					// earlier value.
					if (detail.getName().startsWith("ReturnCode")) {
						result.returnCode = detail.getValue();
					} else if (detail.getName().startsWith("ReturnErrorString")) {
						result.stderr = detail.getValue();
					} else if (detail.getName().startsWith("ReturnResult")) {
						result.stdout = detail.getValue();
					}
				}
			}
			
		} catch (SQLException e) {
			// SQL failures are rethrown as the unchecked DataCenterSystemException.
			throw new DataCenterSystemException(e);
		}
		return result;
	}
	
	
}
