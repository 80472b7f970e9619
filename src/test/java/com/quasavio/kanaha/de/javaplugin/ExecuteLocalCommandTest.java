package com.quasavio.kanaha.de.javaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * ExecuteLocalCommand run through doIt as INVOKE_JAVA runs it: the command's output, error text
 * and exit value come back in the stack, also when the command fails.
 */
public class ExecuteLocalCommandTest {

    @Test
    public void runsTheCommandInTheStartDirectoryAndReturnsItsOutput() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "start dir").toFile();
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(ExecuteLocalCommand.START_DIRECTORY, dir.getPath());
        stack.setVariableNewValue(ExecuteLocalCommand.COMMAND_STRING, "pwd");
        stack.setVariableNewValue(ExecuteLocalCommand.TIME_OUT, "10000");
        new ExecuteLocalCommand().doIt(stack);
        assertEquals(dir.getCanonicalPath() + "\n", stack.getVariableNewValue(ExecuteLocalCommand.RETURN_RESULT));
        assertEquals("0", stack.getVariableNewValue(ExecuteLocalCommand.RETURN_CODE));
    }

    @Test
    public void aFailingCommandFailsTheStepWithItsExitValueAndErrorText() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(ExecuteLocalCommand.COMMAND_STRING, "echo partial; echo broken 1>&2; exit 3");
        try {
            new ExecuteLocalCommand().doIt(stack);
            fail("a failing command passed");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPCOM123EshellCommandError, expected.getErrorCode());
        }
        assertEquals("3", stack.getVariableNewValue(ExecuteLocalCommand.RETURN_CODE));
        assertEquals("partial\n", stack.getVariableNewValue(ExecuteLocalCommand.RETURN_RESULT));
        assertEquals("broken", stack.getVariableNewValue(ExecuteLocalCommand.RETURN_ERROR_STRING));
    }
}
