package com.ibm.tivoli.orchestrator.de.dto;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Operand naming a Java plug-in or a Java method (pkg.Class#method), typed "java-reference".
 */
public class JavaReferenceOperand extends InstructionOperand {

    public JavaReferenceOperand() {
        super(
            InstructionOperand.JAVA_REFERENCE_OPERAND_TYPE,
            InstructionOperand.UNKNOWN_SOURCE_LINE,
            InstructionOperand.UNKNOWN_SOURCE_COLUMN);
    }

    public JavaReferenceOperand(String javaName, int sourceLine, int sourceColumn) {
        super(
            InstructionOperand.JAVA_REFERENCE_OPERAND_TYPE,
            sourceLine,
            sourceColumn);
        this.javaName = javaName;
    }

    private String javaName;
    public String getJavaName() {
        return javaName;
    }
    public void setJavaName(String javaName) {
        this.javaName = javaName;
    }

    public long insert(Connection conn) throws SQLException {
        return dtos.getJavaReferenceOperandDto().insert(conn, this);
    }

    public void update(Connection conn) throws SQLException {
        dtos.getJavaReferenceOperandDto().update(conn, this);
    }

}
