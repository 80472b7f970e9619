/*
 * Any DcmQueryEngineException raised by the update is rethrown as a DCMAccessException that
 * carries the source position of this instruction, so the workflow error points at the DCMUPDATE
 * line. All operands and variables are read on the engine connection before the transaction
 * starts, and only a successful update reaches the inherited execute step.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineException;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.de.dto.StringOperand;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.engine.DCMAccessException;
import com.quasavio.kanaha.datacentermodel.util.RetriableTransaction;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;
import java.util.Map;

/**
 * The DCMUPDATE instruction implementation. This
 * instruction passes its script, the parent operand and
 * the current frame's public variables to the DCM query
 * engine's update inside a retriable transaction.
 * 
 */
public class DCMUPDATE extends DCMACCESS {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Controls transactional behavior.
     */
    public static boolean XA = true;
    
    /**
     * The opcode
     */
    public static final String OPCODE = "DCMUPDATE";

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#getOpcode()
     */
    public String getOpcode() {
        return OPCODE;
    }

    /* (non-Javadoc)
     * @see com.ibm.tivoli.orchestrator.de.instruction.impl.AbstractInstructionExecutor#execute()
     */
    protected Long execute(WorkflowExecutionThread thread, int retry)
            throws DeploymentException, SQLException {
        long instructionId = thread.getInstructionId();
        
        // These three values are fetched up front and declared final because the anonymous
        // RetriableTransaction below can only capture final locals.
        final StringOperand parent = dtos.getStringOperandDto().findByInstructionIdAndName(conn(), instructionId, "parent");
        final String data = getInstructionDAO().getScriptOperandValue(conn(), instructionId, "script");
        // The whole public-variable map of the current frame is handed to the update.
        final Map vars = getStackDAO().getPublicVariablesMap(conn(), frame.getId());
        
        try {
            new RetriableTransaction() {
                public Object run() {
                    // The parent operand's string value is resolved inside run, so it is read
                    // again on each attempt the transaction makes.
                    DcmQueryEngineFactory.getInstance().update(
                            parent.getStringValue(), data, vars);
                    // RetriableTransaction.run must return an Object; the update has no result to
                    // pass back, so null is returned.
                    return null;
                }
            }.execute();
        } catch (DcmQueryEngineException ex) {
            throw new DCMAccessException(ex, getInstructionDAO().getInstructionSourceCodePosition(conn(), instructionId));
        }
        // Reached only when the update completed; the inherited execute then decides what runs
        // next.
        return super.execute(thread, retry);
    }
}
