/*
 * String-valued instruction operand that persists through the string operand DTO. A separate flag
 * records whether the value is the empty string, so that a null value can be read back as "".
 */
package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

public class StringOperand extends InstructionOperand {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public StringOperand() {
        super(
            InstructionOperand.STRING_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public StringOperand(String stringValue, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.STRING_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        // Goes through the setter so that an empty argument also raises the emptyString flag.
        setStringValue(stringValue);
    }

    private String stringValue;

    public String getStringValue() {
        // When the value is null but the flag is set, the field is replaced by "" and kept. For
        // example, a null value with the flag true returns "", and with the flag false returns
        // null.
        if (stringValue == null && isEmptyString()) {
            stringValue = "";
        }
        return stringValue;
    }
    public void setStringValue(String str) {
        // The flag is only raised here, never cleared. After setStringValue("") and then
        // setStringValue("x"), the flag stays true, but getStringValue still returns "x" because
        // the value is not null.
        if (str != null && str.equals("")) {
            setEmptyString(true);
        }
        stringValue = str;
    }
    
    private boolean emptyString = false;
    
    public boolean isEmptyString() {
        return emptyString;
    }
    
    public void setEmptyString(boolean is) {
        emptyString = is;
    }

    public long insert(Connection conn) throws  SQLException {
        return dtos.getStringOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getStringOperandDto().update(conn, this);
    }

}
