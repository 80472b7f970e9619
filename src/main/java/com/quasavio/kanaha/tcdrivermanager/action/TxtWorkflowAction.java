/*
 * Installs and removes workflows given as plain-text source rather than XML. Install reads the
 * stream as UTF-8, parses and compiles it on the DatabaseHelper session's connection, then reloads
 * the compiled workflow by name to store its source text, the optional editable flag and its
 * owning driver id. installAllowed guards install so a workflow name can be reused only by the
 * driver that already owns it, with a null driver counted as driver 1. Uninstall parses the text
 * only to learn the workflow name, deletes by that name on a separately obtained read-write
 * connection, commits, and closes the connection in a finally block.
 */
package com.quasavio.kanaha.tcdrivermanager.action;

import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.compiler.WorkflowCompiler;
import com.ibm.tivoli.orchestrator.de.dao.WorkflowDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParserException;
import com.quasavio.kanaha.datacentermodel.TCDriver;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.tcdrivermanager.DatabaseHelper;
import com.quasavio.kanaha.tcdrivermanager.TCDriverManagerException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

public class TxtWorkflowAction extends AbstractDriverItemActions {

	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5724-F75\n"
			+ "(C) Copyright Examplesoft Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";

	public String getType() {
		return "_txt_workflow_";
	}

	public String install(DatabaseHelper dbHelper, InputStream itemDefinition,
			Properties parameters, TCDriver tcdriver)
			throws TCDriverManagerException {

		// Collects the value returned by WorkflowCompiler.compile, which becomes the install
		// result.
		String result = "";

		try {
            // The text is buffered because it is needed twice, once for parsing and once as the
            // stored source code, and the input stream can be consumed only once.
            StringBuffer input = new StringBuffer();

			InputStreamReader reader = new InputStreamReader(itemDefinition, "UTF-8");
            int ch = 0;
        	while((ch=reader.read()) != -1) {
        		input.append((char)ch);
            }

        	// The buffered text is re-encoded to UTF-8 bytes and wrapped in a fresh reader, so the
        	// parser gets its own stream while input keeps the full text.
        	InputStreamReader workflowReader = new InputStreamReader(new ByteArrayInputStream(input.toString().getBytes("UTF-8")), "UTF-8");
			WorkflowFileNode workflowNode = WorkflowCompiler.parse(workflowReader);

			DTOFactoryImpl dtos = new DTOFactoryImpl();
			DAOFactory daos = new DAOFactory();
			
            /* check if a workflow with the same name exists on the current driver */
			if (installAllowed(workflowNode.getWorkflow().getName(), tcdriver, dbHelper.getSession().connection)) {
				// Compile writes through the same session connection that is used below to reload
				// and update the workflow.
				result += WorkflowCompiler.compile(dbHelper.getSession().connection, workflowNode);
			} else {
				String wkfName = workflowNode.getWorkflow().getName();
	            // Used only for the error message; a null driver is reported as the default
	            // driver.
	            String driverName = (tcdriver == null ? "default tcdriver" : tcdriver.getName());
	            throw new TCDriverManagerException(ErrorCode.COPTDM181EDuplicateWorkflowNames, new String[] { wkfName, driverName });
			}

			/* set the source code and default values */
			Workflow workflow = dtos.getWorkflowDto().findByName(dbHelper.getSession().connection, workflowNode.getWorkflow().getName());
			// Stores the exact text that was read, not the parsed form.
			workflow.setSourceCode(input.toString());
		    if (parameters != null) {
		        // The editable flag changes only when the parameter is present, and only the exact
		        // lowercase "true" sets it; "TRUE" or "yes" set it to false.
		        String editable = parameters.getProperty("editable");
		        if (editable != null) {
	                workflow.setEditable(editable.equals("true"));
		        }
		    }		
			// without a driver the workflow belongs to the default driver (id 1)
			workflow.setTcDriverId(new Integer(tcdriver == null ? 1 : tcdriver.getId()));
			dtos.getWorkflowDto().update(dbHelper.getSession().connection, workflow);
			
			return result;
		} catch (WorkflowTXTParserException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		} catch (IOException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		} catch (SQLException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		}
	}

	/**
	 * Returns true when no workflow has this name, or when the existing one already belongs to the
	 * target driver, so reinstalling on the same driver proceeds. Example: with tcdriver id 5, an
	 * existing workflow on driver 5 gives true, one on driver 1 gives false, and one with a null
	 * driver id gives false for any driver.
	 */
	private boolean installAllowed(String name, TCDriver tcdriver, Connection conn) throws TCDriverManagerException {
		DTOFactoryImpl dtos = new DTOFactoryImpl();

		try {
			Workflow workflow = dtos.getWorkflowDto().findByName(conn, name);
			//there is not a workflow with this name
			if (workflow == null) {
				return true;
			}
			
			//the drivers are same
			if ((tcdriver == null) && (workflow.getTcDriverId() != null && workflow.getTcDriverId().intValue() == 1)) {
				return true;
			} else if ((tcdriver != null) && (workflow.getTcDriverId() != null && workflow.getTcDriverId().intValue() == tcdriver.getId())) {
				return true;
			} else {
				return false;
			}
		} catch (SQLException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		}
		
	}

	public void uninstall(DatabaseHelper dbHelper, InputStream itemDefinition,
			Properties parameters) throws TCDriverManagerException {
		// Uninstall does not use dbHelper or parameters; it opens its own read-write connection,
		// so the delete is committed on that connection rather than on the install session.
		WorkflowDAOBean wfBean = new WorkflowDAOBean();
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_WRITE);
		try {
			InputStreamReader reader = new InputStreamReader(itemDefinition, "UTF-8");
			// Only the workflow name is taken from the parsed text, and the delete is by name
			// whatever driver owns the stored workflow.
			WorkflowFileNode workflowFile = WorkflowCompiler.parse(reader);
			String workflowName = workflowFile.getWorkflow().getName();

			wfBean.deleteWorkflow(conn, workflowName);
			// The explicit commit makes the delete durable before the finally block closes the
			// connection.
			conn.commit();
		} catch (WorkflowTXTParserException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		} catch (SQLException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		} catch (UnsupportedEncodingException e) {
			throw new TCDriverManagerException(
					ErrorCode.COPCOM140EunexpectedKanahaException, e
							.getMessage(), e);
		} finally {
			// Runs on success and on every exception path, so the connection obtained above is
			// released even when parsing fails.
			ConnectionManager.closeConnection(conn);
		}

	}

	public void compile(String itemId) throws TCDriverManagerException {

	}

	private boolean exists(String workflowName) {
		return false;
	}

}
