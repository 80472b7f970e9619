/*
 * Integer-valued instruction operand that tags itself with the integer type and persists through
 * the integer operand DTO from the shared factory.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

public class IntegerOperand extends InstructionOperand {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Uses the unknown source position, and intValue keeps Java's default of 0 until setIntValue
     * is called.
     */
    public IntegerOperand() {
        super(
            InstructionOperand.INTEGER_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    /**
     * The type tag is fixed; only the value and the source position come from the caller.
     */
    public IntegerOperand(int intValue, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.INTEGER_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.intValue = intValue;
    }

    private int intValue;
    public int getIntValue() {
        return intValue;
    }
    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public long insert(Connection conn) throws SQLException {
        // Returns whatever the DTO's insert returns; this method does not copy that value into the
        // operand's own id.
        return dtos.getIntegerOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getIntegerOperandDto().update(conn, this);
    }

}
