/*
 * Converts a transition whose command is a single-use simple command into a "java" invocation of
 * that command's driver class. Parameters come from the driver type's descriptors rather than the
 * command's own descriptors. An unmapped required parameter with a default value is bound to that
 * default as an explicit value.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

public class JavaPluginInvocationConverter extends AbstractTransitionConverter {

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

            invoke.setType("java");
            // The cast holds only for commands that passed accepts; convert itself does not check
            // the type.
            invoke.setOperation(
                    ((SimpleCommand)command).getDriverType().getDriverJavaClassName());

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

        // Only single-use simple commands qualify; DBConverter's convertSimpleCommands skips these
        // same commands when it converts reusable ones.
        return (command instanceof SimpleCommand) &&
               (command.isSingleUse());
    }

    /**
     * Converts invocation params
     */
    protected void convertInvocationParams(
            WorkflowTransition step, InvokeNode invoke)
            throws SQLException, ObjectViewApplicationException {

        SimpleCommand command = (SimpleCommand)step.getCommand();

        // The descriptor vector is sorted in place with a null request domain, the same order the
        // base class uses for commands that are not workflows.
        Vector targetParams = command.getDriverType().getDriverVariableDescriptors();

        Collections.sort(targetParams, new ParameterComparator(null));

        Iterator paramIter = targetParams.iterator();
        ParameterBindingsNode bindings = invoke.addParameterBindingsNode();

        while (paramIter.hasNext()) {
            DriverVariableDescriptor param = (DriverVariableDescriptor) paramIter.next();
            if (param.isPublished() || param.isRequired()) {
                VariableMap varmap =
                        step.getVariableMapByMappedVariableName(
                                param.getName());
                // As in the base routine, the expression is added first, so every published or
                // required driver parameter keeps a position even when it gets no text.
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
