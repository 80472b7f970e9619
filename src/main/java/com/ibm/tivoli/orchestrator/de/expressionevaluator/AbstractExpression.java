package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;

import java.sql.Connection;

/**
 * AbstractExpression represents a variable or an constant in the workflow.
 *  
 */
public abstract class AbstractExpression implements Expression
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

    /** Connection to the database. */
    protected Connection conn;

    /** The stack frame id. */
    protected long stackFrameId;

    /** The instruction id. */
    protected long instructionId;

    /** The value of the item. */
    protected Object value;

    /**
     * This must be called before subclasses use conn, stackFrameId or instructionId; until then
     * they hold null or 0.
     */
    public void setContext(Connection conn, long stackFrameId,
        long instructionId)
    {
        this.conn = conn;
        this.stackFrameId = stackFrameId;
        this.instructionId = instructionId;
    }

    /**
     * Gets the stack DAO.
     * 
     * @return The stack DAO.
     */
    protected CallStackDAOBean getStackDAO()
    {
        // A new DAO is created on each call; none is kept on the expression.
        return new CallStackDAOBean();
    }

    /**
     * Sets the value.
     * 
     * @param value
     *            The value of the item.
     * @see com.ibm.tivoli.orchestrator.de.expressionevaluator.Expression#setValue(java.lang.Object)
     */
    public void setValue(Object value)
    {
        this.value = value;
    }

    /**
     * Returns the value.
     * 
     * @return The value of the item.
     */
    public Object evalueate()
    {
        // Returns the stored value unchanged. This is a separate method from evaluate(), which
        // Expression declares and subclasses must provide.
        return value;
    }
}
