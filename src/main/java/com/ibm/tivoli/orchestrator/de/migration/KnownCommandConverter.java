/*
 * Base for converters that handle one specific command, chosen by exact id. Subclasses pass the id
 * to the constructor and bind parameters one at a time by name through convertParam. That method
 * appends to an existing bindings node and does not create one.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.ExpressionNode;
import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.ibm.tivoli.orchestrator.de.ast.ParameterBindingsNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;

abstract class KnownCommandConverter extends AbstractTransitionConverter {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n"
            + "5724-F75\n"
            + "(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -"
            + "Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Compared against Command.getId in accepts; a null value here would make accepts throw
     * NullPointerException.
     */
    private final String commandId;

    protected KnownCommandConverter(String commandId) {
        this.commandId = commandId;
    }

    boolean accepts(Command command) throws ConversionException {

        return commandId.equals(command.getId());
    }

    protected void convertParam(
            WorkflowTransition step, InvokeNode invoke, String paramName)
            throws SQLException, ObjectViewApplicationException {
        // Uses getParameterBindingsNode rather than adding a node, so a bindings node must already
        // exist on the invoke. Each call appends one binding, so the order of the calls sets the
        // order of the arguments.
        ParameterBindingsNode bindings = invoke.getParameterBindingsNode();
        ExpressionNode binding = bindings.addExpressionNode();
        VariableMap varmap = step.getVariableMapByMappedVariableName(paramName);
        // An unmapped name still leaves an empty expression, so its position is kept.
        if (varmap != null) {
            binding.setLanguage("Variable");
            binding.setText(
                    NameConverter.convertParameterName(
                            varmap.getStackVariableDescriptor().getVariableName()));
        }
    }

}
