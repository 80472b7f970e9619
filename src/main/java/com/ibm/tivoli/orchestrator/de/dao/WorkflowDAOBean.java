/*
 * Deletes stored workflows and looks up their formal parameters, always on the caller's
 * Connection, wrapping SQLException in PersistentStateException. Deleting by name resolves the id
 * and hands off to deleting by id. Deleting by id first clears the dependent objects and then
 * removes the workflow row. The clearing step is public, so a workflow can be emptied while its
 * row stays.
 */
package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.quasavio.kanaha.util.exception.IntegrityConstraintException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class WorkflowDAOBean extends BaseDAO {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	/**
	 * An unknown name is a no-op rather than an error.
	 */
	public void deleteWorkflow(Connection conn, String workflowName) throws PersistentStateException, IntegrityConstraintException {
		try {
			Workflow workflow = dtos.getWorkflowDto().findByName(conn,workflowName);
			if (workflow == null) return;
			deleteWorkflow(conn, workflow.getId());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public void deleteWorkflow(Connection conn, long workflowId) throws PersistentStateException, IntegrityConstraintException {
		try {
			deleteWorkflowObjectsKeepWorkflow(conn, workflowId);
			dtos.getWorkflowDto().delete(conn,workflowId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
	
	/**
	 * The instruction rows go last, after the permissions, parameters, operands and exception
	 * handlers recorded for the same workflow id.
	 */
	public void deleteWorkflowObjectsKeepWorkflow(Connection conn, long workflowId) throws PersistentStateException, IntegrityConstraintException{
		try {
			dtos.getFormalParameterPermissionDto().deleteByWorkflowId(conn, workflowId);
			dtos.getFormalParameterDto().deleteByWorkflowId(conn,workflowId);
			dtos.getInstructionOperandDto().deleteByWorkflowId(conn,workflowId);
			dtos.getExceptionHandlerDto().deleteByWorkflowId(conn,workflowId);
			dtos.getInstructionDto().deleteByWorkflowId(conn,new Long(workflowId));			
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}


	/**
	 * Scans the workflow's parameters and returns the first whose name matches ignoring case, so
	 * "Host" finds "HOST"; a null name or no match yields null.
	 */
	public FormalParameter getParameterByName(Connection conn, long workflowId, String parameterName) {
		if(parameterName == null) return null;
		try {
			Collection params = dtos.getFormalParameterDto().findByWorkflowId(conn,workflowId);
			for (Iterator iterParams = params.iterator(); iterParams.hasNext();) {
				FormalParameter param = (FormalParameter)iterParams.next();
				if (parameterName.equalsIgnoreCase(param.getName())) return param;
			}
			return null;
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
}
