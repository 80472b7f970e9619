package com.ibm.tivoli.orchestrator.de.migration;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.de.ast.ASTNode;
import com.ibm.tivoli.orchestrator.de.ast.AssignNode;
import com.ibm.tivoli.orchestrator.de.ast.ScopeNode;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;

import java.util.Arrays;

import org.junit.Test;

public class MacroSubstitutionConverterTest {

    private static CommandVariableDescriptor variable(String name, boolean required, String value) {
        CommandVariableDescriptor variable = new CommandVariableDescriptor();
        variable.setName(name);
        variable.setRequired(required);
        variable.setDefaultValue(value);
        return variable;
    }

    /** The text before an empty %%%% pair stays in the expression built for a later macro. */
    @Test
    public void textBeforeAnEmptyDelimiterPairIsKept() throws Exception {
        ScopeNode scope = new ScopeNode();
        new MacroSubstitutionConverter().convert(Arrays.asList(new CommandVariableDescriptor[] {
            variable("Host", true, null), variable("Url", false, "a%%%%b%%host%%c")}), scope);

        ASTNode[] activities = scope.getActivities();
        AssignNode assign = (AssignNode) activities[activities.length - 1];
        assertEquals("\"a\" + \"b\" + (Host or \"\") + \"c\"", assign.getExpressionNode().getText());
    }
}
