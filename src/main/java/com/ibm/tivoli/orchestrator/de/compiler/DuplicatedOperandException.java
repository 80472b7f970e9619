/*
 * Compile error for an operand name given twice on one instruction; CompiledInstruction.setOperand
 * throws it with the operand name and the source line and column.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class DuplicatedOperandException extends WorkflowCompilationException {

    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems\n"
            + "5724-F75\n"
            + "(C) Copyright Acme Systems  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA "
            + "ADP Schedule Contract with Acme Systems";

    public DuplicatedOperandException(String operandName, int sourceLine, int sourceColumn) {
        // Uses the duplicated-operand error code, with the name and position as its details.
        super(DEErrorCode.COPDEX054EwlcDuplicatedOperand, operandName, sourceLine, sourceColumn);
    }

}
