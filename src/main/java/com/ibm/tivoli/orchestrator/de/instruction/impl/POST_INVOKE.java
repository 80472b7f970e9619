/*
 * Returns from a called workflow by popping back to the callee's own frame and copying each output
 * formal parameter's value into the caller's frame. The value goes under the local name given by
 * the matching INVOKE argument, and array outputs also have their elements copied. The callee
 * frame is then discarded and the work committed before the base executor chooses the next
 * instruction.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

public class POST_INVOKE extends AbstractInstructionExecutor {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String OPCODE = "POST_INVOKE";
    public static final boolean XA = true;

    protected Long execute(WorkflowExecutionThread workflowExecutionThread, int retry)
        throws DeploymentException, SQLException {

        /* Come back from a workflow. The top frame is going to be discarded */
        CallStackFrame topFrame = null;
        // Frames that carry a parent frame id are discarded one at a time, so topFrame ends up as
        // the first frame whose parent id is null.
        while (true) {
            topFrame = getStackDAO().peek(conn(), workflowExecutionThread.getId());
            if (topFrame.getParentFrameId() == null) {
                break;
            }
            getStackDAO().discard(conn(), workflowExecutionThread.getId());
	}

        // The caller's frame receives the output values.
        CallStackFrame previousFrame = dtos.getCallStackFrameDto().findPrevious(conn(), new Long(topFrame.getId()));
	
	Long workflowId = topFrame.getWorkflowId();

	/* The previous instruction id is a INVOKE that points to a workflow starting with the given instruction id */
	Long previousInstructionId = getInstructionDAO().getPreviousInstructionId(conn(), workflowExecutionThread.getInstructionId());
    // The actual arguments of that INVOKE, which are paired by position with the called workflow's
    // formal parameters.
    Collection params = getInstructionDAO().getInvocationParameters(conn(), previousInstructionId);
	
	Collection workflowFormalParams = dtos.getFormalParameterDto().findByWorkflowId(conn(), workflowId.longValue());

	/* Pair actual and formal parameters in order, stopping at the shorter list */
	Iterator iterParam = params.iterator();
	Iterator iterFormalParam = workflowFormalParams.iterator();
	while (iterParam.hasNext() && iterFormalParam.hasNext()) {
	    InvocationParameterOperand param = (InvocationParameterOperand)iterParam.next();
	    FormalParameter formalParam = (FormalParameter)iterFormalParam.next();

	    if (formalParam.isOutput()) {
		StringVariable wfParam = getStackDAO().getPublicVariable(conn(), topFrame.getId(), formalParam.getName());
		// An output argument with no local name has nowhere to go in the caller, so its value is
		// dropped.
		if (param.getLocalName() != null) {
		    /* Return value for a previous frame */
		    getStackDAO().setPublicVariableValue(conn(), previousFrame.getId(), param.getLocalName(), wfParam.getValue(), wfParam.isEncrypted(), wfParam.getIndex());


		    // For an array variable, its element values are copied in addition to the scalar value
		    // set above.
		    if (wfParam.isArrayVariable()) {
			Collection values = getStackDAO().getArrayVariableValues(conn(), topFrame.getId(), formalParam.getName(), false);
			getStackDAO().addArrayVariable(conn(), previousFrame.getId(), param.getLocalName(), toStringArray(values), formalParam.isEncrypted(), false, false);
		    }

		}
	    }
	}

	// The callee frame is popped only after its variables have been read, and the commit then
	// makes the copies and the pop durable together.
	getStackDAO().discard(conn(), workflowExecutionThread.getId());
	conn().commit();
	return super.execute(workflowExecutionThread, retry);
    }

    public String getOpcode() {
	return OPCODE;
    }
}
