package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A frame of a running workflow: its workflow, its variables by name (those of its parent frames
 * included), the exception its catch block handles and the exception table (the id of the
 * PUSH_FRAME that opened a try block) it belongs to. A frame made with a workflow is new until
 * CallStack.push stores it; the frames CallStack.peek gives are stored ones.
 */
public class StackFrame {

	/**
	 * The internal variables in which the engine keeps the exception a catch block handles.
	 */
	static final String THROWN_EXCEPTION_TYPE = "thrown_exception_type";
	static final String THROWN_EXCEPTION_MESSAGE = "thrown_exception_message";

	private static final DTOFactory dtos = new DTOFactoryImpl();
	private final CallStackDAOBean stackDAO = new CallStackDAOBean();

	private Workflow workflow;
	private Long exceptionTableId;
	private Connection conn;
	private CallStackFrame row;

	public StackFrame(Workflow workflow) {
		this.workflow = workflow;
	}

	StackFrame(Connection conn, CallStackFrame row) {
		attach(conn, row);
	}

	void attach(Connection conn, CallStackFrame row) {
		this.conn = conn;
		this.row = row;
		this.exceptionTableId = row.getExceptionTableId();
	}

	public Workflow getWorkflow() {
		if (workflow == null && row != null) {
			workflow = stackDAO.getWorkflow(conn, row.getId());
		}
		return workflow;
	}

	/**
	 * The value of the variable of that name, public or else internal, a StringArrayValue for an
	 * array, or null if the frame sees none.
	 */
	public StringValue getValue(String name) {
		StringVariable variable;
		try {
			variable = stackDAO.getPublicVariable(conn, row.getId(), name);
		} catch (NoSuchVariableException ex) {
			// The compiler's own variables (a foreach loop's index and query array) are internal.
			try {
				return new StringValue(stackDAO.getInternalVariableValue(conn, row.getId(), name), false);
			} catch (NoSuchVariableException notInternal) {
				List rows = new ArrayList(stackDAO.getArrayVariableValues(conn, row.getId(), name, true));
				return rows.isEmpty() ? null : toValue((StringVariable) rows.get(rows.size() - 1));
			}
		}
		return toValue(variable);
	}

	/**
	 * Gives the variable (public, else internal) the value; one the frame does not see yet is added to
	 * it as public.
	 */
	public void setValue(String name, StringValue value) throws DeploymentException {
		if (value instanceof StringArrayValue) {
			String[] values = (String[]) value.getValue();
			boolean exists = stackDAO.getArrayVariable(conn, row.getId(), name) != null;
			stackDAO.addArrayVariable(conn, row.getId(), name, values == null ? new String[0] : values,
				value.isEncrypted(), false, !exists);
			return;
		}
		try {
			stackDAO.setPublicVariableValue(conn, row.getId(), name, (String) value.getValue(), value.isEncrypted(), StringVariable.SIMPLE_VARIABLE_INDEX);
		} catch (NoSuchVariableException ex) {
			try {
				stackDAO.setVariableValue(conn, row.getId(), name, (String) value.getValue(), value.isEncrypted(), true, StringVariable.SIMPLE_VARIABLE_INDEX);
			} catch (NoSuchVariableException notInternal) {
				stackDAO.addPublicVariable(conn, row.getId(), name, (String) value.getValue(), value.isEncrypted(), StringVariable.SIMPLE_VARIABLE_INDEX);
			}
		}
	}

	/**
	 * The values of the public variables the frame sees, by name.
	 */
	public Map getVariableMap() {
		Map result = new HashMap();
		Iterator variables = stackDAO.getPublicVariables(conn, row.getId()).iterator();
		while (variables.hasNext()) {
			StringVariable variable = (StringVariable) variables.next();
			if (variable.getIndex() == StringVariable.SIMPLE_VARIABLE_INDEX || variable.isArrayVariable()) {
				result.put(variable.getName(), toValue(variable));
			}
		}
		return result;
	}

	/**
	 * The exception the engine caught for this frame's catch block, or null if there is none.
	 */
	public DeploymentException getException() {
		try {
			String type = stackDAO.getInternalVariableValue(conn, row.getId(), THROWN_EXCEPTION_TYPE);
			String message = stackDAO.getInternalVariableValue(conn, row.getId(), THROWN_EXCEPTION_MESSAGE);
			return new WorkflowThrownException(type, message);
		} catch (NoSuchVariableException ex) {
			return null;
		}
	}

	/**
	 * Records the exception for the frame's catch block; null forgets the one the frame sees.
	 */
	public void setException(DeploymentException exception) throws DeploymentException {
		if (exception == null) {
			forget(THROWN_EXCEPTION_TYPE);
			forget(THROWN_EXCEPTION_MESSAGE);
			return;
		}
		String type = exception instanceof WorkflowThrownException
			? ((WorkflowThrownException) exception).getExceptionType()
			: exception.getErrorCode().getName();
		String message = exception instanceof WorkflowThrownException
			? ((WorkflowThrownException) exception).getExceptionMessage()
			: exception.getMessage();
		stackDAO.addInternalVariable(conn, row.getId(), THROWN_EXCEPTION_TYPE, type, false, true);
		stackDAO.addInternalVariable(conn, row.getId(), THROWN_EXCEPTION_MESSAGE, message, false, true);
	}

	public Long getExceptionTableId() {
		return exceptionTableId;
	}

	public void setExceptionTableId(Long exceptionTableId) {
		this.exceptionTableId = exceptionTableId;
	}

	private StringValue toValue(StringVariable variable) {
		if (!variable.isArrayVariable()) {
			return new StringValue(variable.getValue(), variable.isEncrypted());
		}
		List values = new ArrayList();
		Collection rows = stackDAO.getArrayVariableValues(conn, row.getId(), variable.getName(), variable.isInternal());
		for (Iterator it = rows.iterator(); it.hasNext();) {
			StringVariable element = (StringVariable) it.next();
			if (!element.isArrayVariable()) {
				values.add(element.getValue());
			}
		}
		return new StringArrayValue((String[]) values.toArray(new String[values.size()]), variable.isEncrypted());
	}

	/**
	 * Deletes the internal variable from the nearest frame, this one or a parent, that has it.
	 */
	private void forget(String name) {
		try {
			Long frameId = new Long(row.getId());
			while (frameId != null) {
				StringVariable variable = dtos.getStringVariableDto().findByStackFrameIdNameIndexAndIsInternal(
					conn, frameId.longValue(), name, StringVariable.SIMPLE_VARIABLE_INDEX, true);
				if (variable != null) {
					dtos.getStringVariableDto().delete(conn, variable.getId());
					return;
				}
				frameId = dtos.getCallStackFrameDto().findByPrimaryKey(conn, frameId.longValue()).getParentFrameId();
			}
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}
}
