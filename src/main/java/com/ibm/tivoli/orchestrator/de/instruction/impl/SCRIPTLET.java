package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dao.InstructionDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.InvocationParameterOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DuplicatedVariableException;
import com.ibm.tivoli.orchestrator.de.engine.NoSuchWorkflowException;
import com.ibm.tivoli.orchestrator.de.engine.WorkflowExecutionLogger;
import com.ibm.tivoli.orchestrator.de.scriptlet.IScriptlet;
import com.ibm.tivoli.orchestrator.de.util.ReflectionHelper;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Executes a SCRIPTLET instruction. Depending on language and target, it runs the script as
 * expect, as jython (a no-op here), locally, or by calling the ExecuteRemoteScriptlet workflow.
 */
public class SCRIPTLET extends AbstractInstructionExecutor {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String OPCODE = "SCRIPTLET";
	public static boolean XA = true;
	public static final String EXECUTE_REMOTE = "ExecuteRemoteScriptlet";
	public static final String LANGUAGE_OPERAND = "language";
	public static final String TARGET_OPERAND = "target";
	public static final String CREDENTIALSKEY_OPERAND = "credentialskey";
	public static final String SCRIPT_OPERAND = "script";
	public static final String VARIABLES_OPERAND = "variables";
	public static final String TIMEOUT_OPERAND = "timeout";

    public String getOpcode() {
        return OPCODE;
    }

    /**
     * If a scriptlet has to be executed, then this code checks the target operand.
     * "expect" scriptlets are always executed locally.
     * If a target operand does not exist, the scriptlet is executed on the RfD.
     * If the target operand exists, the target is resolved. If the target server
     * is the same as RfD, scriptlet is executed locally on the RfD.
     * If the target is remote server, the scriptlet is sent for execution to
     * that remote server.
     */
    protected Long execute(WorkflowExecutionThread workflowExecutionThread, int retry)
            throws DeploymentException, SQLException {
        Long instructionId = workflowExecutionThread.getInstructionId();
        
        InvocationParameterOperand target = dtos.getInvocationParameterOperandDto().findByInstructionIdAndName(conn(), instructionId.intValue(), TARGET_OPERAND);
        StringOperand lang = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId.intValue(), LANGUAGE_OPERAND);
        IScriptlet scriptlet = (IScriptlet)ReflectionHelper
            .newInstance("com.ibm.tivoli.orchestrator.de.scriptlet.ScriptletImpl");
        // These defaults are overwritten whenever a target operand exists. Without a target they
        // are never compared.
        int targetId = -1;
        int localId = -1;
        
        if (target != null){ 
            localId = scriptlet.getLocalId(); 
            targetId = scriptlet.getTargetId(instructionId, frame.getId());
        }
        
        // Expect is checked before the target comparison, so it always runs locally even when the
        // target is remote.
        if ("expect".equals(lang.getStringValue())) {
            executeExpectScriptlet(scriptlet, workflowExecutionThread);
            return skipPostInvoke(instructionId);
        }
        // The remote path keeps the connection open because it pushes a frame and writes log rows
        // through conn().
        if (target != null && targetId != localId) {                
            return executeRemoteScriptlet(workflowExecutionThread);
        } else { 
            /* Close connection to improve sharing */ 
            conn().commit();
            closeConnection();
        
            if ("jython".equals(lang.getStringValue())) {
                executeJythonScriptlet(workflowExecutionThread);
            } else {
                executeLocalScriptlet(scriptlet, workflowExecutionThread);
            }
            // Both local paths and expect return the instruction after the following POST_INVOKE.
            // The remote path does not skip it.
            return skipPostInvoke(instructionId);
        }
    }
    
    /**
     * If the instruction sequence looks like
     *  1) SCRIPTLET 	-> 2
     *  2) POST_INVOKE 	-> 3
     * then register "3" (again) as the next instruction 
     * (remove the POST_INVOKE step since there are no variables 
     * to be copied)
     */
    private Long skipPostInvoke(Long instructionId) {
        // The instruction right after instructionId is skipped whatever its type. For 1) SCRIPTLET
        // -> 2, 2) POST_INVOKE -> 3, the result is 3.
        Connection connection = conn();
        InstructionDAOBean instrDAO = new InstructionDAOBean();
        Long postInvokeId = instrDAO.getNextInstructionId(connection, instructionId);
        return instrDAO.getNextInstructionId(connection, postInvokeId);
    }
    
    /**
     * This method executes a scriptlet locally.
     * @param scriptlet Instance of the Scriptlet implementation
     * @param workflowExecutionThread Instance of workflow execution thread
     * @throws DeploymentException if an error occurs
     */
    private void executeLocalScriptlet(IScriptlet scriptlet,
            WorkflowExecutionThread workflowExecutionThread)
                throws DeploymentException {
        Long instructionId = workflowExecutionThread.getInstructionId();      
        /* Execute a local script */
        scriptlet.executeLocal(instructionId, frame.getId());
    }
    
    /**
     * This method executes an "expect" scriptlet locally.
     * @param scriptlet Instance of the expect scriptlet implementation
     * @param workflowExecutionThread Instance of workflow execution thread
     * @throws DeploymentException if an error occurs
     */
    private void executeExpectScriptlet(IScriptlet scriptlet,
            WorkflowExecutionThread workflowExecutionThread)
                throws DeploymentException {
        Long instructionId = workflowExecutionThread.getInstructionId();      
        /* Execute a local script */
        scriptlet.executeExpect(instructionId, frame.getId());
    }
    
    /* Jython scriptlets are not executed */
    private void executeJythonScriptlet(WorkflowExecutionThread workflowExecutionThread) {
    }
    
    /**
     * This helper method invokes a workflow on the RfD and then passes the
     * execution to that workflow.
     * 
     * @param workflowExecutionThread Instance of workflow execution thread
     * @return Next instruction id
     * @throws NoSuchWorkflowException if th ExecuteRemoteScriptlet workflow not found
     * @throws DuplicatedVariableException if parameters to the ExecuteRemoteScriptlet
     *         workflow have duplicate names
     * @throws SQLException to propagate DB-related exception
     */
    private Long executeRemoteScriptlet(WorkflowExecutionThread workflowExecutionThread)
        throws NoSuchWorkflowException, DuplicatedVariableException, SQLException {
        
        Long instructionId = workflowExecutionThread.getInstructionId();
        
        /* Resolve the startup workflow name: look for an ExecuteRemoteScriptlet workflow */

        Workflow workflow = dtos.getWorkflowDto().findByName(conn(), EXECUTE_REMOTE);

        if (workflow == null) {
            throw new NoSuchWorkflowException(EXECUTE_REMOTE, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId.longValue()));
        }
        
        long workflowId = workflow.getId();
        
        /* Initialize a new frame */
        CallStackFrame invokeFrame = new CallStackFrame(workflowExecutionThread.getId());

        // The return point is the instruction after the SCRIPTLET, so the POST_INVOKE runs when
        // ExecuteRemoteScriptlet returns and copies its outputs back.
        Long nextInstructionId = getInstructionDAO().getNextInstructionId(conn(), instructionId);
        invokeFrame.setReturnInstructionId(nextInstructionId);

        invokeFrame.setWorkflowId(workflowId); /* Workflow Type */
        long newFrameId = getStackDAO().push(conn(), invokeFrame);
        invokeFrame = dtos.getCallStackFrameDto().findByPrimaryKey(conn(), newFrameId);

        /* Init a log table registration */
        long startWorkflowLogId =
            WorkflowExecutionLogger.log(conn(), workflowExecutionThread.getId(), "info",
                                "Workflow Start", "Start workflow '"+EXECUTE_REMOTE+"' (id="+workflowId+")");
        
                                    /* Declare parameters */
        Collection formalParamsCollection = dtos.getFormalParameterDto().findByWorkflowId(conn(), workflowId);
        // Formal parameters are filled by position: the first gets the SCRIPTLET instruction id
        // and the second the calling frame id. With fewer than two declared, indexing throws
        // ArrayIndexOutOfBoundsException.
        FormalParameter[] formalParam = (FormalParameter[])formalParamsCollection.toArray(new FormalParameter[formalParamsCollection.size()]);
        StringVariable newVariable = null;
        
        String paramName = formalParam[0].getName();
        String paramValue = instructionId.toString();
        newVariable = getStackDAO().
            addPublicVariable(conn(), newFrameId, paramName,
                paramValue, false/*isEncrypted*/, -1/*index*/);
        //logs
        WorkflowExecutionLogger.logDetail(conn(), startWorkflowLogId, 0, newVariable); 
        paramName = formalParam[1].getName();
        paramValue = Long.toString(frame.getId());
        newVariable = getStackDAO().
            addPublicVariable(conn(), newFrameId, paramName,
                paramValue, false/*isEncrypted*/, -1/*index*/);
        //logs
        WorkflowExecutionLogger.logDetail(conn(), startWorkflowLogId, 1, newVariable); 
        
        // Execution continues at the first instruction of ExecuteRemoteScriptlet, inside the newly
        // pushed frame.
        return new Long(
            getInstructionDAO().getFirstWorkflowInstruction(conn(), workflowId).getId());
    }
}
