package com.ibm.tivoli.orchestrator.de.dao;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The call stack of a workflow execution thread and the variables of its frames, kept in
 * CALL_STACK_FRAME and LOCAL_VARIABLE. Frames are chained through next_frame_id; the top frame has
 * none. A frame opened for a block of the same workflow has a parent frame, and a variable not
 * found in a frame is looked up in its parent, and so on; a frame opened by an invocation has no
 * parent, so the caller's variables stay hidden. A plain variable has index -1; an array variable
 * is a marker row at index Integer.MAX_VALUE plus one row per element. Encrypted values are stored
 * encrypted and handed out in clear. Every SQLException is rethrown as PersistentStateException.
 */
public class CallStackDAOBean extends BaseDAO {

	private static final int SIMPLE = StringVariable.SIMPLE_VARIABLE_INDEX;
	private static final int ARRAY = StringVariable.ARRAY_VARIABLE_INDICATOR;

	/**
	 * The top frame of the thread, or null if its stack is empty.
	 */
	public CallStackFrame peek(Connection conn, long workflowExecutionThreadId) {
		try {
			return dtos.getCallStackFrameDto().findTopFrameByWorkflowExecutionThreadId(conn, workflowExecutionThreadId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Puts the frame on top of its thread's stack and returns its id. A frame without a workflow
	 * runs the workflow of the frame below. A frame without a parent (an invocation) is one call
	 * level deeper than the frame below; a block frame stays on its level.
	 */
	public long push(Connection conn, CallStackFrame frame) {
		try {
			CallStackFrame top = peek(conn, frame.getWorkflowExecutionThreadId());
			frame.setNextFrameId(null);
			if (top != null) {
				if (frame.getWorkflowId() == null) {
					frame.setWorkflowId(top.getWorkflowId());
				}
				frame.setCallLevel(frame.getParentFrameId() == null ? top.getCallLevel() + 1 : top.getCallLevel());
			}
			long id = dtos.getCallStackFrameDto().insert(conn, frame);
			if (top != null) {
				top.setNextFrameId(new Long(id));
				dtos.getCallStackFrameDto().update(conn, top);
			}
			return id;
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Removes the top frame of the thread with its variables and returns its id, or null if the
	 * stack was already empty.
	 */
	public Long discard(Connection conn, long workflowExecutionThreadId) {
		try {
			CallStackFrame top = peek(conn, workflowExecutionThreadId);
			if (top == null) return null;
			Iterator variables = dtos.getStringVariableDto().findByStackFrameId(conn, top.getId()).iterator();
			while (variables.hasNext()) {
				dtos.getStringVariableDto().delete(conn, ((StringVariable) variables.next()).getId());
			}
			CallStackFrame previous = dtos.getCallStackFrameDto().findPrevious(conn, new Long(top.getId()));
			if (previous != null) {
				previous.setNextFrameId(null);
				dtos.getCallStackFrameDto().update(conn, previous);
			}
			dtos.getCallStackFrameDto().delete(conn, top.getId());
			return new Long(top.getId());
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public long getWorkflowId(Connection conn, long stackFrameId) {
		return getFrame(conn, stackFrameId).getWorkflowId().longValue();
	}

	public Workflow getWorkflow(Connection conn, long stackFrameId) {
		try {
			return dtos.getWorkflowDto().findByPrimaryKey(conn, getWorkflowId(conn, stackFrameId));
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	public String getWorkflowName(Connection conn, long stackFrameId) {
		Workflow workflow = getWorkflow(conn, stackFrameId);
		return workflow == null ? null : workflow.getName();
	}

	/**
	 * Adds a public variable (or, with index 0 and up, an array element) to the frame and returns
	 * it. A variable of that name and index already in the frame is refused.
	 */
	public StringVariable addPublicVariable(Connection conn, long stackFrameId, String name, String value, boolean encrypted, int index) throws DuplicatedVariableException {
		if (find(conn, stackFrameId, name, index, false) != null) {
			throw new DuplicatedVariableException(name);
		}
		return insert(conn, stackFrameId, name, value, encrypted, false, index);
	}

	/**
	 * Adds an internal variable to the frame. With replace an existing one of that name takes the
	 * new value; without it an existing one is refused.
	 */
	public StringVariable addInternalVariable(Connection conn, long stackFrameId, String name, String value, boolean encrypted, boolean replace) throws DuplicatedVariableException {
		StringVariable existing = find(conn, stackFrameId, name, SIMPLE, true);
		if (existing == null) {
			return insert(conn, stackFrameId, name, value, encrypted, true, SIMPLE);
		}
		if (!replace) {
			throw new DuplicatedVariableException(name);
		}
		existing.setEncrypted(encrypted);
		existing.setValue(value);
		return update(conn, existing);
	}

	/**
	 * With create, adds a new array variable to the frame: its marker and one element per value.
	 * Without it, replaces the elements of the array visible from the frame, or adds the array to
	 * the frame if it sees none of that name.
	 */
	public void addArrayVariable(Connection conn, long stackFrameId, String name, String[] values, boolean encrypted, boolean internal, boolean create) throws DuplicatedVariableException {
		long frameId = stackFrameId;
		StringVariable marker = create ? null : lookup(conn, stackFrameId, name, ARRAY, internal);
		if (marker == null) {
			if (find(conn, stackFrameId, name, ARRAY, internal) != null) {
				throw new DuplicatedVariableException(name);
			}
			insert(conn, stackFrameId, name, name, encrypted, internal, ARRAY);
		} else {
			frameId = marker.getStackFrameId();
			Iterator elements = findAll(conn, frameId, name, internal).iterator();
			try {
				while (elements.hasNext()) {
					StringVariable element = (StringVariable) elements.next();
					if (element.getIndex() != ARRAY) {
						dtos.getStringVariableDto().delete(conn, element.getId());
					}
				}
			} catch (SQLException ex) {
				throw new PersistentStateException(ex);
			}
		}
		for (int i = 0; values != null && i < values.length; i++) {
			insert(conn, frameId, name, values[i], encrypted, internal, i);
		}
	}

	/**
	 * The marker of the public array visible from the frame, or null if there is none.
	 */
	public StringVariable getArrayVariable(Connection conn, long stackFrameId, String name) {
		return lookup(conn, stackFrameId, name, ARRAY, false);
	}

	/**
	 * The marker and the elements of the array visible from the frame, in index order with the
	 * marker last; empty if there is no such array.
	 */
	public Collection getArrayVariableValues(Connection conn, long stackFrameId, String name, boolean internal) {
		StringVariable marker = lookup(conn, stackFrameId, name, ARRAY, internal);
		if (marker == null) return new ArrayList();
		return findAll(conn, marker.getStackFrameId(), name, internal);
	}

	/**
	 * The value of one element of the array visible from the frame.
	 */
	public String getArrayVariableValue(Connection conn, long stackFrameId, String name, int index, boolean internal) throws NoSuchVariableException {
		StringVariable marker = lookup(conn, stackFrameId, name, ARRAY, internal);
		StringVariable element = marker == null ? null : find(conn, marker.getStackFrameId(), name, index, internal);
		if (element == null) {
			throw new NoSuchVariableException(name + "[" + index + "]");
		}
		return element.getValue();
	}

	public String getInternalVariableValue(Connection conn, long stackFrameId, String name) throws NoSuchVariableException {
		StringVariable variable = lookup(conn, stackFrameId, name, SIMPLE, true);
		if (variable == null) {
			throw new NoSuchVariableException(name);
		}
		return variable.getValue();
	}

	/**
	 * The public variable visible from the frame: a plain one, or else the marker of an array.
	 */
	public StringVariable getPublicVariable(Connection conn, long stackFrameId, String name) throws NoSuchVariableException {
		StringVariable variable = lookup(conn, stackFrameId, name, SIMPLE, false);
		if (variable == null) {
			variable = lookup(conn, stackFrameId, name, ARRAY, false);
		}
		if (variable == null) {
			throw new NoSuchVariableException(name);
		}
		return variable;
	}

	public String getPublicVariableValue(Connection conn, long stackFrameId, String name) throws NoSuchVariableException {
		return getPublicVariable(conn, stackFrameId, name).getValue();
	}

	/**
	 * Every public variable visible from the frame; a variable of an inner frame hides one of the
	 * same name and index further out.
	 */
	public Collection getPublicVariables(Connection conn, long stackFrameId) {
		Map visible = new LinkedHashMap();
		Long frameId = new Long(stackFrameId);
		try {
			while (frameId != null) {
				Iterator variables = dtos.getStringVariableDto().findByStackFrameIdAndIsInternal(conn, frameId.longValue(), false).iterator();
				while (variables.hasNext()) {
					StringVariable variable = (StringVariable) variables.next();
					String key = variable.getName() + "\u0000" + variable.getIndex();
					if (!visible.containsKey(key)) {
						variable.decrypt();
						visible.put(key, variable);
					}
				}
				frameId = getFrame(conn, frameId.longValue()).getParentFrameId();
			}
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
		return new ArrayList(visible.values());
	}

	/**
	 * The visible public values by name, for the DCM query engine: a plain variable under its
	 * name, an array element under name[index].
	 */
	public Map getPublicVariablesMap(Connection conn, long stackFrameId) {
		HashMap map = new HashMap();
		Iterator variables = getPublicVariables(conn, stackFrameId).iterator();
		while (variables.hasNext()) {
			StringVariable variable = (StringVariable) variables.next();
			if (variable.getIndex() == SIMPLE) {
				map.put(variable.getName(), variable.getValue());
			} else if (variable.getIndex() != ARRAY) {
				map.put(variable.getName() + "[" + variable.getIndex() + "]", variable.getValue());
			}
		}
		return map;
	}

	/**
	 * Gives the public variable visible from the frame (index -1), array marker or element a new
	 * value. A missing element of an existing array is added to it.
	 */
	public void setPublicVariableValue(Connection conn, long stackFrameId, String name, String value, boolean encrypted, int index) throws NoSuchVariableException {
		setVariableValue(conn, stackFrameId, name, value, encrypted, false, index);
	}

	public void setVariableValue(Connection conn, long stackFrameId, String name, String value, boolean encrypted, boolean internal, int index) throws NoSuchVariableException {
		StringVariable variable = lookup(conn, stackFrameId, name, index, internal);
		if (variable == null && index != SIMPLE && index != ARRAY) {
			StringVariable marker = lookup(conn, stackFrameId, name, ARRAY, internal);
			if (marker != null) {
				insert(conn, marker.getStackFrameId(), name, value, encrypted || marker.isEncrypted(), internal, index);
				return;
			}
		}
		if (variable == null) {
			throw new NoSuchVariableException(name);
		}
		variable.setEncrypted(encrypted || variable.isEncrypted());
		variable.setEmptyString(false);
		variable.setValue(value);
		update(conn, variable);
	}

	private CallStackFrame getFrame(Connection conn, long stackFrameId) {
		try {
			return dtos.getCallStackFrameDto().findByPrimaryKey(conn, stackFrameId);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * The variable of that name and index in the frame itself, decrypted, or null.
	 */
	private StringVariable find(Connection conn, long stackFrameId, String name, int index, boolean internal) {
		try {
			StringVariable variable = dtos.getStringVariableDto().findByStackFrameIdNameIndexAndIsInternal(conn, stackFrameId, name, index, internal);
			if (variable != null) variable.decrypt();
			return variable;
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	/**
	 * Looks in the frame, then in its parent frames.
	 */
	private StringVariable lookup(Connection conn, long stackFrameId, String name, int index, boolean internal) {
		Long frameId = new Long(stackFrameId);
		while (frameId != null) {
			StringVariable variable = find(conn, frameId.longValue(), name, index, internal);
			if (variable != null) return variable;
			frameId = getFrame(conn, frameId.longValue()).getParentFrameId();
		}
		return null;
	}

	/**
	 * All rows of the name in the frame, decrypted, by index: elements first, the marker last.
	 */
	private List findAll(Connection conn, long stackFrameId, String name, boolean internal) {
		try {
			List result = new ArrayList(dtos.getStringVariableDto().findByStackFrameIdNameAndIsInternal(conn, stackFrameId, name, internal));
			Collections.sort(result, new Comparator() {
				public int compare(Object a, Object b) {
					int ia = ((StringVariable) a).getIndex();
					int ib = ((StringVariable) b).getIndex();
					return ia < ib ? -1 : (ia == ib ? 0 : 1);
				}
			});
			for (Iterator it = result.iterator(); it.hasNext();) {
				((StringVariable) it.next()).decrypt();
			}
			return result;
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
	}

	private StringVariable insert(Connection conn, long stackFrameId, String name, String value, boolean encrypted, boolean internal, int index) {
		StringVariable variable = new StringVariable(stackFrameId, name, value, encrypted, internal);
		variable.setIndex(index);
		variable.encrypt();
		try {
			dtos.getStringVariableDto().insert(conn, variable);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
		variable.decrypt();
		return variable;
	}

	private StringVariable update(Connection conn, StringVariable variable) {
		variable.encrypt();
		try {
			dtos.getStringVariableDto().update(conn, variable);
		} catch (SQLException ex) {
			throw new PersistentStateException(ex);
		}
		variable.decrypt();
		return variable;
	}
}
