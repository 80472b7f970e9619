/*
 * Executes the CLEAR_EXCEPTION opcode for a workflow thread. It drops the exception recorded on
 * the top frame of the inherited stack, then lets the base executor's execute produce the returned
 * id.
 */
package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.SQLException;

public class CLEAR_EXCEPTION extends AbstractInstructionExecutor {
    static final public String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    static public final String OPCODE = "CLEAR_EXCEPTION";
    static public final boolean XA = true;
    
    public String getOpcode() {
        return OPCODE;
    }
             
    

    protected Long execute(final WorkflowExecutionThread thread, final int retry) 
    throws SQLException, DeploymentException {
        // Only the top frame is cleared, and frames below it keep any exception they hold. The
        // clearing runs before delegating, so the base step already sees no pending exception.
        stack.peek().setException(null);
         return super.execute(thread, retry);
        
    }
    
    

}
