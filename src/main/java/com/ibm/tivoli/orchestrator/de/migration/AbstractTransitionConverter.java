/*
 * Turns a workflow transition's command parameters into positional bindings on an invocation node,
 * for converters that subclass this one. Each subclass says through accepts which commands it
 * handles and fills the node in convert, usually by setting type and operation and then calling
 * convertInvocationParams. That method sorts the command's parameter descriptors and adds one
 * expression per published or required parameter. Where the transition maps a stack variable onto
 * that parameter, the expression refers to it.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

abstract class AbstractTransitionConverter {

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
    abstract void convert(
            WorkflowTransition step, InvokeNode invoke)
            throws ConversionException;

    /**
     * Checks whether given command is accepted by this converter
     */
    abstract boolean accepts(Command command) throws ConversionException;

    /**
     * Converts invocation params
     */
    protected void convertInvocationParams(
            WorkflowTransition step, InvokeNode invoke)
            throws SQLException, ObjectViewApplicationException {

        Command command = step.getCommand();

        Vector targetParams = command.getCommandVariableDescriptors();

        // Workflows pass their triggering request domain to the comparator; every other command
        // sorts with a null domain.
        if (command instanceof Workflow) {
            Collections.sort(targetParams, new ParameterComparator(((Workflow) command).getTriggeredByRequestDomain()));
        } else {
            Collections.sort(targetParams, new ParameterComparator(null));
        }

        Iterator paramIter = targetParams.iterator();
        // Each call adds a new bindings node, so convert should run it at most once per invoke
        // node.
        ParameterBindingsNode bindings = invoke.addParameterBindingsNode();

        while (paramIter.hasNext()) {
            CommandVariableDescriptor param = (CommandVariableDescriptor) paramIter.next();
            // Parameters that are neither published nor required get no binding at all, so they do
            // not take a position.
            if (param.isPublished() || param.isRequired()) {
                VariableMap varmap =
                        step.getVariableMapByMappedVariableName(
                                param.getName());
                // The expression is added before the mapping is checked, so an unmapped parameter
                // still gets an empty binding at its sorted position. If parameters P1 and P2 are
                // both published and only P2 is mapped, the result is two bindings, and only the
                // second has text.
                ExpressionNode binding = bindings.addExpressionNode();
                if (varmap != null) {
                    binding.setLanguage("Variable");
                    // The stack variable's name goes through the same parameter-name conversion as
                    // declared parameters, so both sides of the binding use the converted
                    // spelling.
                    binding.setText(
                            NameConverter.convertParameterName(
                                    varmap.getStackVariableDescriptor().getVariableName()));
                }
            }
        }
    }
}
