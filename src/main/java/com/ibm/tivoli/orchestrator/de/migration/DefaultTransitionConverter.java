/*
 * Fills an invocation node for any command as a "workflow" call whose operation is the converted
 * command name, with parameters bound through the shared routine in the base class. accepts
 * returns true for every command, and lookup or database errors are wrapped in
 * ConversionException.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;

class DefaultTransitionConverter extends AbstractTransitionConverter {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * This is the "main" method of this class.
     * Fills the given invocation node from the workflow transition.
     */
    void convert(WorkflowTransition step, InvokeNode invoke) throws ConversionException {

        try {
            Command command = step.getCommand();

            invoke.setType("workflow");
            // The operation uses NameConverter.convertWorkflowName, the same conversion
            // DBConverter applies to workflow names, so the call names the converted workflow.
            invoke.setOperation(NameConverter.convertWorkflowName(command.getName()));

            convertInvocationParams(step, invoke);

        } catch (ObjectViewApplicationException e) {

            // Both checked failure kinds are wrapped so that callers need to handle only
            // ConversionException.
            throw new ConversionException(e);
        } catch (SQLException e) {

            throw new ConversionException(e);
        }

    }

    /**
     * Checks whether given command is accepted by this converter
     */
    boolean accepts(Command command) {

        return true;
    }

}
