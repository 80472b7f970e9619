/*
 * Starts a call to another workflow: it picks the target workflow, pushes a new call-stack frame
 * whose return point is the instruction after this one, copies the call's arguments into that
 * frame as public variables, and returns the target's first instruction id so execution continues
 * there. When the referenced name is "invokeimplementation", the caller must itself be a logical
 * operation. In that case the first argument's variable must hold a numeric DCM object id, which
 * WorkflowResolver combines with the caller's workflow name to find the implementing workflow.
 * Arguments are paired with formal parameters by position, and their counts must be equal.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowReferenceOperand;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.InvalidNumberOfParametersException;
import com.ibm.tivoli.orchestrator.de.engine.MisuseOfInvokeImplementationException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchVariableException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchWorkflowException;
import com.ibm.tivoli.orchestrator.de.engine.NoWorkflowForLogicalDeviceOperationException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowExecutionLogger;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluationException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluator;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class implements the INVOKE instruction.
 *
 */
public class INVOKE extends AbstractInstructionExecutor {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" +
	"(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * This operation's opcode.
     */
    public static final String OPCODE = "INVOKE";
    
    /**
     * Whether we should participate in the global transaction
     */
	public static final boolean XA = true;

    /**
     * An operand holding the parameters to be passed to the workflow being invoked.
     */
    public static final String PARAMS_OPERAND = "params";

    /**
     * {@inheritDoc}
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#execute()
     */
    protected Long execute(WorkflowExecutionThread workflowExecutionThread, int retry) 
    throws
            NoSuchWorkflowException, 
            NoSuchVariableException,
            DuplicatedVariableException, 
            SQLException, 
            ExpressionEvaluationException, 
            DeploymentException
    {
        Long instructionId = workflowExecutionThread.getInstructionId();
        
        Collection params = getInstructionDAO().getInvocationParameters(conn(), instructionId);
        WorkflowReferenceOperand workflowReference = getInstructionDAO().getWorkflowReferenceOperand(conn(), instructionId);
        String operationName = workflowReference.getWorkflowName();
        String workflowName;
        // "invokeimplementation" is a reserved name: the workflow to run comes from the device
        // bound to the first argument, not from the reference itself.
        if ("invokeimplementation".equals(operationName)) {
            Workflow workflow = getStackDAO().getWorkflow(conn(), frame.getId());
            if (!workflow.isLogicalOperation())
                throw new MisuseOfInvokeImplementationException();
            // At least one argument is needed to supply the device id; for example, a call with no
            // arguments fails with expected 1, actual 0.
            if (params.size() == 0)
                throw new InvalidNumberOfParametersException(operationName, 1, params.size());
            Iterator iterParams = params.iterator();
            InvocationParameterOperand param 
                = (InvocationParameterOperand) iterParams.next();
            StringVariable dcmObjectIdVariable 
                = getStackDAO().getPublicVariable(conn(), frame.getId(), param.getLocalName());
            // The variable must hold a decimal integer; a value such as "abc" makes the Integer
            // constructor throw NumberFormatException.
            int dcmObjectId = new Integer(dcmObjectIdVariable.getValue()).intValue();
            // The logical operation name is the name of the workflow that owns the current frame,
            // that is, the caller.
            String logicalOperationName = getStackDAO().getWorkflowName(conn(), frame.getId());
            workflowName = WorkflowResolver.getWorkflowName(conn(), dcmObjectId, logicalOperationName);
            // No implementation is registered for this device and operation. The error names the
            // device, or uses "id=42" when object 42 is missing or has no name.
            if (workflowName == null) {
                String deviceName = null;
                DcmObject dcmObject = DcmObject.findDcmObjectById(conn(), true, dcmObjectId);
                if (dcmObject != null)
                    deviceName = dcmObject.getName();
                if (deviceName == null)
                    deviceName = new StringBuffer().append("id=").append(dcmObjectId).toString();
                throw new NoWorkflowForLogicalDeviceOperationException(logicalOperationName, deviceName);
            }
        } else {
            // In every other case the referenced name is used directly as the workflow name.
            workflowName = operationName;
        }
        Workflow workflow = dtos.getWorkflowDto().findByName(conn(), workflowName);
        if (workflow == null)
            throw new NoSuchWorkflowException(workflowName, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId.longValue()));
        long workflowId = workflow.getId();
        Collection workflowFormalParams = dtos.getFormalParameterDto().findByWorkflowId(conn(), workflowId);
        
        // create a new call stack frame for this invocation:
        CallStackFrame invokeFrame = new CallStackFrame(workflowExecutionThread.getId());
        // The frame records the instruction after INVOKE as its return point, so the caller
        // resumes there once the called workflow ends.
        Long nextInstructionId = getInstructionDAO().getNextInstructionId(conn(), instructionId);
        invokeFrame.setReturnInstructionId(nextInstructionId);
        invokeFrame.setWorkflowId(workflowId);
        // push stores the frame and returns its new id, and the frame is then reloaded by that
        // key; arguments below are attached to newFrameId.
        long newFrameId = getStackDAO().push(conn(), invokeFrame);
        invokeFrame = dtos.getCallStackFrameDto().findByPrimaryKey(conn(), newFrameId);
        
        // log the invocation:
        long startWorkflowLogId = WorkflowExecutionLogger.log(conn(), workflowExecutionThread.getId(),
                "info", "Workflow Start", 
                new StringBuffer().append("Start ")
                                  .append(workflow.isLogicalOperation() ? "logical operation" : "workflow")
                                  .append(" '")
                                  .append(workflowName)
                                  .append("'")
                                  .toString());

        // evaluate the parameter list and pass the parameters to the invoked workflow's call stack frame:
        int iParameter = 0;
        Iterator iterParam = params.iterator();
        Iterator iterFormalParam = workflowFormalParams.iterator();
        // Because the counts are checked here, the loop below pairs every argument with exactly
        // one formal parameter. For example, 2 arguments against 3 formals fails with expected 3,
        // actual 2.
        if (params.size() != workflowFormalParams.size())
            throw new InvalidNumberOfParametersException(workflowName, workflowFormalParams.size(), params.size());
        while (iterParam.hasNext() && iterFormalParam.hasNext()) {
            InvocationParameterOperand param 
                = (InvocationParameterOperand) iterParam.next();
            FormalParameter formalParam 
                = (FormalParameter) iterFormalParam.next();
            String paramName = formalParam.getName();
            String paramValue = null;
            boolean isParamEncrypted = formalParam.isEncrypted();
            StringVariable variable = null;
            StringVariable newVariable = null;
            // An expression argument is evaluated against the caller's public variables only when
            // the formal is an input. For an output-only formal, the new variable is created with
            // a null value.
            if (param.getExpression() != null) {
                if (formalParam.isInput()) {
                    paramValue = ExpressionEvaluator.evaluateString(
                            param.getLocalName(), 
                            param.getExpression(), 
                            getStackDAO().getPublicVariables(conn(), frame.getId()), -1);
                }
            } else if (param.getLocalName() != null) {
                // A variable argument inherits encryption: the callee's copy is encrypted if
                // either the formal or the caller's variable is encrypted.
                variable = getStackDAO().getPublicVariable(conn(), frame.getId(), param.getLocalName());
                if (formalParam.isInput()) 
                    paramValue = variable.getValue();
                isParamEncrypted = isParamEncrypted || variable.isEncrypted();
                // For an array, the parameter's own value is the array's name (its reference if
                // set, otherwise its name). Each element is then added to the new frame under the
                // parameter name with its original index. Elements whose index is
                // Integer.MAX_VALUE are skipped, and this replaces the input value read above.
                if (variable.isArrayVariable()) {
                    String varName = variable.getReference();
                    if (varName == null)
                        varName = variable.getName();
                    Collection values = getStackDAO().getArrayVariableValues(conn(), frame.getId(), varName, false);
                    paramValue = varName; // the parameter itself holds the array variable's name
                    newVariable = getStackDAO().addPublicVariable(conn(), newFrameId, 
                        paramName, 
                        paramValue, 
                        isParamEncrypted,
                        variable == null ? -1 : variable.getIndex());
                    Iterator valuesIter = values.iterator();
                    while (valuesIter.hasNext()) {
                        StringVariable var = (StringVariable) valuesIter.next();
                        if (var.getIndex() != Integer.MAX_VALUE)
                            getStackDAO().addPublicVariable(conn(), newFrameId, 
                                paramName, 
                                var.getValue(), 
                                isParamEncrypted,
                                var.getIndex());
                                
                    }
                }
            }
            // Covers scalar variables, expressions and arguments with neither an expression nor a
            // local name; the last of these get a null value. The index is copied from the
            // caller's variable, or -1 when there is none.
            if (newVariable == null) {
                newVariable = getStackDAO().addPublicVariable(conn(), newFrameId, 
                    paramName, 
                    paramValue, 
                    isParamEncrypted,
                    variable == null ? -1 : variable.getIndex());
            }
            // Each created variable is logged under the start entry with its zero-based argument
            // position, which advances once per pair.
            WorkflowExecutionLogger.logDetail(conn(), startWorkflowLogId, iParameter++, variable == null ? -1 : variable.getIndex(), newVariable);
        }

        // return the first instruction of the workflow to be invoked:
        return new Long(getInstructionDAO().getFirstWorkflowInstruction(conn(), workflowId).getId());

    }

    /**
     * {@inheritDoc}
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#getOpcode()
     */
    public String getOpcode() {
        return OPCODE;
    }

}
