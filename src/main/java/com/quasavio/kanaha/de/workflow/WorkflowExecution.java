package com.quasavio.kanaha.de.workflow;

import com.objectview.jdb.JDBPersistentObject;
import com.objectview.jdb.JDBSession;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.Vector;

/**
 * Persistent record of one run of a workflow (table WORKFLOW_EXECUTION): the workflow's name and
 * description, the execution mode, the progress and success flags, the error of a failed run and
 * the request that triggered it.
 */
public class WorkflowExecution extends JDBPersistentObject {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	// data definition for class: com.quasavio.kanaha.de.workflow.WorkflowExecution
	private Integer workflowExecutionId = null;
	private String errorCode = null;
	private String errorDetail = null;
	private String errorMessage = null;
	private String executionMode = null;
	private boolean inProgressB = false;
	private java.util.Date insertDatetime = null;
	private boolean successFlagB = false;
	private Integer triggeredByRequestId = null;
	private java.util.Date updateDatetime = null;
	private String workflowDescription = null;
	private String workflowName = null;

	public static final String FLD_WORKFLOW_EXECUTION_ID = "WORKFLOW_EXECUTION_ID";
	public static final String ATTR_workflowExecutionId = "workflowExecutionId";

	public Integer getWorkflowExecutionId() {
		return workflowExecutionId;
	}
	public String getWorkflowName() {
		return workflowName;
	}

	public static Vector retrieveAll(String customWhereClause) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
		Vector collection = JDBPersistentObject.retrieveAll("com.quasavio.kanaha.de.workflow.WorkflowExecution", customWhereClause);
		return collection;
	}

	/**
	 * Returns the next primary key value from the WORKFLOW_EXECUTION_ID sequence.
	 */
	public static Object getNewObjectId(String javaClassName, JDBSession session) throws SQLException {
		return new Integer(DatabaseHelper.getNextId(session.getConnection(), FLD_WORKFLOW_EXECUTION_ID));
	}

	public String toString() {
		return "WorkflowExecution: id=" + getWorkflowExecutionId() + ", workflow=" + getWorkflowName();
	}
}
