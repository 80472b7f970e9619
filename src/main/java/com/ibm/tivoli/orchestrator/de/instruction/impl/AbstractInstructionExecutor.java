package com.ibm.tivoli.orchestrator.de.instruction.impl;

import com.ibm.tivoli.orchestrator.de.dao.CallStackDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.InstructionDAOBean;
import com.ibm.tivoli.orchestrator.de.dao.PersistentStateException;
import com.ibm.tivoli.orchestrator.de.dto.CallStackFrame;
import com.ibm.tivoli.orchestrator.de.dto.DTOFactory;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.ibm.tivoli.orchestrator.de.dto.WorkflowExecutionThread;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.engine.CallStack;
import com.ibm.tivoli.orchestrator.de.instruction.InstructionExecutor;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class is the parent class for all concrete executor instructions. This implements
 * the template method for instruction execution.
 */
public abstract class AbstractInstructionExecutor implements InstructionExecutor {

    /** The IBM copyright statement */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger log = Logger.getLogger(AbstractInstructionExecutor.class.getName());
    
    protected DTOFactory dtos = new DTOFactoryImpl();

    /**
     * This is one connection per executor instance. It is opened on the first conn() call and
     * shared by every call until closeConnection.
     */
    private Connection aconn = null;
    /**
     * Holds the top call stack frame only while the concrete execute runs. It is reset only on a
     * normal return.
     */
    protected CallStackFrame frame = null;
    /**
     * The thread's call stack, for the executors that work on its frames and their values; set
     * with frame.
     */
    protected CallStack stack = null;

    protected Connection conn() {
        if (aconn == null) {
            aconn = ConnectionManager.getConnection();
        }
        return aconn;
    }

    protected void closeConnection() {
        // The field is cleared before closing so that the next conn() call opens a new connection.
        Connection _conn = aconn;
        aconn = null;
        ConnectionManager.closeConnection(_conn);
    }

    /**
     * Template method to execute an instruction. Note that this code is executed within
     * a tranaction context.
     *
     * @param workflowExecutionThreadId
     *          The execution thread identifier
     * @param retry
     *          If >0 number of retries of a previous attempt
     * @return
     *          Updated thread state
     *
     * @throws DeploymentException
     *          Any deployment exception
     */
    public final int execute(long workflowExecutionThreadId, int retry) throws DeploymentException {
        // Template step: loads the thread and its current frame, then runs the subclass logic. If
        // a next instruction is returned, it advances the thread and commits. Returns 3 when
        // execution ends and 1 after advancing. The connection is always closed, and SQLException
        // is rethrown as PersistentStateException.
        long startTime = System.currentTimeMillis();

        WorkflowExecutionThread weThread = null;
        try {
            weThread = this.dtos.getWorkflowExecutionThreadDto().findByPrimaryKey(this.conn(), workflowExecutionThreadId);
            // Subclasses read this frame during execute(thread, retry), so it must be set first.
            this.frame = this.getStackDAO().peek(this.conn(), weThread.getId());
            this.stack = new CallStack(this.conn(), weThread.getId());

            Long newInstructionPointer = null;

            //Business logic and execution duration metrics
            long concreteExecutionDuration = 0;
            long concreteExecutionStartTime = System.currentTimeMillis();
            newInstructionPointer = this.execute(weThread, retry);
            this.frame = null;
            concreteExecutionDuration = System.currentTimeMillis()-concreteExecutionStartTime;
            AbstractInstructionExecutor.log.debug("\t"+this.getOpcode() + ".execute() duration: " + concreteExecutionDuration + " ms");
            //End business logic and execution duration metrics

            long duration = System.currentTimeMillis() - startTime;
            AbstractInstructionExecutor.log.debug("\tAbstractInstructionExecutor.execute() duration: " + duration + " ms (delta=" + (duration-concreteExecutionDuration) + ")");

            if (newInstructionPointer == null) {
                //Break out. This is the last executed instruction
                return 3;
            }

            //Fetch AGAIN and don't mess around with unused connections
            weThread = this.dtos.getWorkflowExecutionThreadDto().findByPrimaryKey(this.conn(), workflowExecutionThreadId);

            //Set current instruction to next
            weThread.setInstructionId(newInstructionPointer);

            //Update
            this.dtos.getWorkflowExecutionThreadDto().update(this.conn(), weThread);

            // One commit covers both the instruction's own changes and the new instruction
            // pointer, because both use this connection.
            this.conn().commit();

            return 1;
        } catch (SQLException e) {
            throw new PersistentStateException(e);
        } finally {
            this.closeConnection();
        }
    }

    /**
     * This method defines if execution must continue with the next instruction
     * or if execution must jump to another point. Default implementation returns
     * the identifier of the next instruction. A non-null value will specify the
     * next instruction to jump to; null ends the execution.
     *
     * @param  thread
     *          The instruction execution thread
     * @param  retry
     *          If >0 number of retries of a previous attempt
     * @return
     *          The next instruction identifier
     * @throws SQLException
     *          In case of general database exceptions
     * @throws DeploymentException
     *          In case of deployment exceptions
     */
    protected Long execute(WorkflowExecutionThread thread, int retry) throws DeploymentException, SQLException {
        // By default, continues with the next instruction in sequence.
        return new InstructionDAOBean().getNextInstructionId(this.conn(), thread.getInstructionId());
    }


    /**
     * Gets an access object for the instruction table
     * @return
     *          An instruction table access object
     */
    protected InstructionDAOBean getInstructionDAO() {
        return new InstructionDAOBean();
    }

    /**
     * Gets an access object for the call stack tables
     * @return
     *          Access object for the call stack
     */
    protected CallStackDAOBean getStackDAO() {
        return new CallStackDAOBean();
    }

    /**
     * @param values
     * @return
     *          An array of string variables
     */
    protected String[] toStringArray(Collection values) {
        // The collection must contain exactly one marker element, whose index is
        // Integer.MAX_VALUE. For example, four values including the marker give a three-element
        // array in iteration order.
        String[] result = new String[values.size() - 1]; //Exclude the array marker element
        Iterator valuesIter = values.iterator();
        int i = 0;
        while (valuesIter.hasNext()) {
            StringVariable variable = (StringVariable) valuesIter.next();
            if (variable.getIndex() == Integer.MAX_VALUE) continue;
            result[i++] = variable.getValue();
        }

        return result;
    }
}
