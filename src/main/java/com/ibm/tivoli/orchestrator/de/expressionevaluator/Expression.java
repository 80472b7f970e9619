package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.quasavio.kanaha.de.DeploymentException;

import java.sql.Connection;

/**
 * Entry used in the workflow execution environment.
 */
public interface Expression
{
    /**
     * IBM Copyright.
     */
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004, 2005"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sets the context for the expression.
     * 
     * @param conn
     *            The database connection
     * @param stackFrameId
     *            The stack frame id
     * @param instructionId
     *            The instruction Id
     */
    void setContext(Connection conn, long stackFrameId, long instructionId);

    /**
     * Sets the value of the variable.
     * 
     * @param value
     *            Variable value
     */
    void setValue(Object value);

    /**
     * Get the value of the variable.
     * 
     * @return value Variable value
     */
    Object evaluate() throws DeploymentException;

}
