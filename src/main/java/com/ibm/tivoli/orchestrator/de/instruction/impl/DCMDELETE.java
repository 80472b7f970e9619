/*
 * Executes a workflow instruction that deletes data through the DCM query engine. The
 * instruction's "parent" string operand is evaluated by the engine against the current stack
 * frame's variables, and the delete runs inside a RetriableTransaction. Engine failures are
 * rethrown tagged with the instruction's source position. Control passes to the inherited execute
 * for the result only after the delete succeeds.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DCMAccessException;
import com.ibm.tivoli.orchestrator.de.expressionevaluator.ExpressionEvaluatorUtil;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Map;

public class DCMDELETE extends DCMACCESS {

    public final static String IBM_COPYRIGHT =
       "Licensed Materials - Property of IBM\n" + 
       "5724-F75\n" + 
       "(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\n" + 
       "All Rights Reserved\n" + 
       "US Government Users Restricted Rights -" + 
       "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static boolean XA = true;

    public static final String OPCODE = "DCMDELETE";

    public String getOpcode() {
        return OPCODE;
    }


    protected Long execute(WorkflowExecutionThread thread, int transactionAttempt)
    throws DeploymentException, SQLException
    {        
        long instructionId = thread.getInstructionId();
        // The "parent" operand is looked up by this instruction's id and name, and its string
        // value is what the query engine deletes.
        final StringOperand parent = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, "parent");
        // Variables come only from the top stack frame, and they are converted to plain strings
        // just before the delete call.
        final Map variableMap = stack.peek().getVariableMap(); 
        // Wrapping the delete in a RetriableTransaction lets it be rerun as a unit; run returns
        // null because only the side effect matters.
        try {
            (new RetriableTransaction() {

                public Object run() {
                    DcmQueryEngineFactory.getInstance().delete(parent.getStringValue(), 
                            ExpressionEvaluatorUtil.toStringVariableMap(variableMap));
                    return null; 
                }}).execute();
        } catch (DcmQueryEngineException ex) {
            // The query engine exception is replaced by a DCMAccessException that carries the
            // instruction's source code position, so the failure points back to the workflow line
            // that caused it.
            throw new DCMAccessException(ex,getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
        }
        return super.execute(thread, transactionAttempt);
    }  

}
