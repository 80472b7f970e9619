package com.ibm.tivoli.orchestrator.de.engine;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.de.DeploymentException;

/**
 * Exception with position information about the workflow that throws it.
 */
public class WorkflowThrownException extends DeploymentException
{

    /**
     * IBM copyright.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Exception type */
    private String exceptionType;

    /** Exception message */
    private String exceptionMessage;

    /**
     * Constructor.
     * @param exceptionType Exception type
     * @param exceptionMessage Exception message
     * @param sourceCodePosition Source code position in the workflow
     *        definition.
     */
    public WorkflowThrownException(String exceptionType,
        String exceptionMessage, WorkflowSourceCodePosition sourceCodePosition)
    {
        // Type and message become the two message arguments of the error code and are also kept in
        // fields.
        super(DEErrorCode.COPDEX123EworkflowThrownException,
            new String[] {exceptionType, exceptionMessage});
        this.exceptionType = exceptionType;
        this.exceptionMessage = exceptionMessage;
        // sourceCodePosition must not be null; its line and column are read directly.
        setSourcePosition(sourceCodePosition.line, sourceCodePosition.column);
    }

    /**
     * Constructor without position.
     * @param exceptionType Exception type
     * @param exceptionMessage Exception message
     */
    public WorkflowThrownException(String exceptionType,
        String exceptionMessage)
    {
        // Position 0,0 is used when no source position is given.
        this(exceptionType, exceptionMessage,new WorkflowSourceCodePosition(0,0));
    }

    public String getExceptionType()
    {
        return exceptionType;
    }

    /**
     * Setters change only the fields; the message arguments given to the superclass keep their
     * original values.
     */
    public void setExceptionType(String exceptionType)
    {
        this.exceptionType = exceptionType;
    }

    public String getExceptionMessage()
    {
        return exceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage)
    {
        this.exceptionMessage = exceptionMessage;
    }

}
