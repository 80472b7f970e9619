/*
 * Holds one operand of a workflow instruction: the id of its instruction, its name, its position,
 * a type tag, and the source line and column it came from. Concrete subclasses pass a type tag to
 * the protected constructor. They override insert and update to hand themselves to a type-specific
 * DTO from the shared factory, while the base versions refuse to persist. An id equal to
 * NEW_OBJECT_ID marks an operand that has not been stored yet.
 */
package com.ibm.tivoli.orchestrator.de.dto;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

public class InstructionOperand implements Serializable {
    
    /**
     * One factory instance is created when the class loads and is shared by every subclass. It
     * supplies the per-type DTOs that the subclasses' insert and update delegate to.
     */
    protected static DTOFactory dtos = new DTOFactoryImpl();

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004, 2005\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \ndisclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final long NEW_OBJECT_ID = -1;

    protected static final String BOOLEAN_OPERAND_TYPE = "boolean";
    protected static final String INTEGER_OPERAND_TYPE = "integer";
    protected static final String INVOCATION_PARAMETER_OPERAND_TYPE =
        "invocation-parameter";
    protected static final String SCRIPT_OPERAND_TYPE = "script";
    protected static final String STRING_OPERAND_TYPE = "string";
    protected static final String ARRAY_OPERAND_TYPE = "array";

    /**
     * Zero stands for an unknown source position. The no-argument subclass constructors pass these
     * values when no location is given.
     */
    protected static final int UNKNOWN_SOURCE_LINE = 0;
    protected static final int UNKNOWN_SOURCE_COLUMN = 0;

    public static final String WORKFLOW_REFERENCE_OPERAND_TYPE =
        "workflow-reference";
    public static final String JAVA_REFERENCE_OPERAND_TYPE = "java-reference";

    /**
     * Leaves operandType null and the source position at the unknown values, so the object has no
     * type tag until setOperandType is called.
     */
    public InstructionOperand() {
    }

    protected InstructionOperand(
        String operandType,
        int sourceLine,
        int sourceColumn) {
        this.operandType = operandType;
        this.sourceLine = sourceLine;
        this.sourceColumn = sourceColumn;
    }

    protected String operandType;
    public String getOperandType() {
        return operandType;
    }
    public void setOperandType(String operandType) {
        this.operandType = operandType;
    }

    /**
     * Starts at NEW_OBJECT_ID (-1) until an id is assigned with setId.
     */
    private long operandId = NEW_OBJECT_ID;
    private long instructionId;
    private String name;
    public long getId() {
        return operandId;
    }
    public void setId(long id) {
        operandId = id;
    }
    public long getInstructionId() {
        return instructionId;
    }
    public void setInstructionId(long instructionId) {
        this.instructionId = instructionId;
    }
    public String getName() {
        return name;
    }
    public void setName(String string) {
        name = string;
    }

    private int index = 0;
    public int getIndex() {
        return index;
    }
    public void setIndex(int i) {
        index = i;
    }

    // an operand without a concrete type cannot be persisted
    public long insert(Connection conn) throws SQLException {
        // Reached when the runtime object is a plain InstructionOperand, or a subclass without its
        // own insert.
        throw new PersistentStateException(DEErrorCode.COPDEX056EwlcTyplessInstructionOperand);
    }

    public void update(Connection conn) throws SQLException {
        // Same refusal as insert, so an untyped operand can be neither created nor changed in
        // storage.
        throw new PersistentStateException(DEErrorCode.COPDEX056EwlcTyplessInstructionOperand);
    }

    private int sourceLine = UNKNOWN_SOURCE_LINE;
    public int getSourceLine() {
        return sourceLine;
    }
    public void setSourceLine(int sourceLine) {
        this.sourceLine = sourceLine;
    }

    private int sourceColumn = UNKNOWN_SOURCE_COLUMN;
    public int getSourceColumn() {
        return sourceColumn;
    }
    public void setSourceColumn(int sourceColumn) {
        this.sourceColumn = sourceColumn;
    }

}
