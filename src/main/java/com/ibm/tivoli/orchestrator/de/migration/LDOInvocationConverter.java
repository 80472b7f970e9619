/*
 * Converts a transition whose command is a request domain into a "workflow" invocation named by
 * the command's unconverted name. Its parameter routine matches the base class, except that an
 * unmapped required parameter with a default value is bound to that default as an explicit value.
 * Lookup or database errors are wrapped in ConversionException.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class LDOInvocationConverter extends AbstractTransitionConverter {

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
            // Unlike DefaultTransitionConverter, the name is not passed through NameConverter, so
            // the invocation keeps the request domain's name exactly as stored.
            invoke.setOperation(command.getName());

            convertInvocationParams(step, invoke);

        } catch (ObjectViewApplicationException e) {

            throw new ConversionException(e);
        } catch (SQLException e) {

            throw new ConversionException(e);
        }

    }

    /**
     * Checks whether given command is accepted by this converter
     */
    boolean accepts(Command command) throws ConversionException {

        // Only RequestDomain instances qualify.
        return command instanceof RequestDomain;
    }

    /**
     * Converts invocation params
     */
    protected void convertInvocationParams(
            WorkflowTransition step, InvokeNode invoke)
            throws SQLException, ObjectViewApplicationException {

        Command command = step.getCommand();

        Vector targetParams = command.getCommandVariableDescriptors();

        // Only commands that are also Workflow instances supply a request domain to the
        // comparator; all others sort with null.
        if (command instanceof Workflow) {
            Collections.sort(targetParams, new ParameterComparator(((Workflow) command).getTriggeredByRequestDomain()));
        } else {
            Collections.sort(targetParams, new ParameterComparator(null));
        }

        Iterator paramIter = targetParams.iterator();
        ParameterBindingsNode bindings = invoke.addParameterBindingsNode();

        while (paramIter.hasNext()) {
            CommandVariableDescriptor param = (CommandVariableDescriptor) paramIter.next();
            if (param.isPublished() || param.isRequired()) {
                VariableMap varmap =
                        step.getVariableMapByMappedVariableName(
                                param.getName());
                // The expression is created before the mapping is checked, so unmapped published
                // or required parameters keep their sorted position as empty bindings.
                ExpressionNode binding = bindings.addExpressionNode();
                if (varmap != null) {
                    binding.setLanguage("Variable");
                    binding.setText(
                            NameConverter.convertParameterName(
                                    varmap.getStackVariableDescriptor().getVariableName()));
                }
                else if (param.getDefaultValue() != null && param.isRequired()) {
                    binding.setLanguage("ExplicitValue");
                    binding.setText(param.getDefaultValue());
                }
            }
        }
    }

}
