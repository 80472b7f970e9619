package com.quasavio.kanaha.de.javaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.ibm.tivoli.orchestrator.de.DEErrorCode;

import org.junit.Test;

/**
 * The string plug-ins (021, 022) run through doIt, or as a static call, as INVOKE_JAVA runs them.
 */
public class CommandParameterPluginsTest {

    @Test
    public void appendJoinsTheFourParametersAndTrimsTheEnds() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(CommandAppendParameter.INPUT_COMMAND, "cmd");
        stack.setVariableNewValue(CommandAppendParameter.PARAMETER01, "-a");
        stack.setVariableNewValue(CommandAppendParameter.PARAMETER02, "");
        stack.setVariableNewValue(CommandAppendParameter.PARAMETER03, "b");
        stack.setVariableNewValue(CommandAppendParameter.PARAMETER04, "");
        new CommandAppendParameter().doIt(stack);
        assertEquals("cmd -a  b", stack.getVariableNewValue(CommandAppendParameter.OUTPUT_COMMAND));
    }

    @Test
    public void stripSplitsOffTheLastParameter() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(CommandStripLastParameter.INPUT_COMMAND, " run  a\tb ");
        new CommandStripLastParameter().doIt(stack);
        assertEquals("run a", stack.getVariableNewValue(CommandStripLastParameter.OUTPUT_COMMAND));
        assertEquals("b", stack.getVariableNewValue(CommandStripLastParameter.OUTPUT_PARAMETER));

        stack.setVariableNewValue(CommandStripLastParameter.INPUT_COMMAND, "   ");
        try {
            new CommandStripLastParameter().doIt(stack);
            fail("a blank command was stripped");
        } catch (DeploymentException expected) {
            assertEquals(DEErrorCode.COPJEE068EmissingRequestParameter, expected.getErrorCode());
        }
    }
}
