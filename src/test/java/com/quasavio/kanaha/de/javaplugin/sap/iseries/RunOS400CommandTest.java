package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * RunOS400Command's parameter checks, run through doIt: with no host here, a step missing its
 * system name and command is refused before any connection is tried.
 */
public class RunOS400CommandTest {

    @Test
    public void aMissingSystemNameAndCommandAreRefusedWithoutConnecting() throws Exception {
        File log = new File(Files.createTempDirectory(new File("target").toPath(), "os400").toFile(), "run.log");
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(RunOS400Command.LOG_FILE_PATH, log.getPath());
        stack.setVariableNewValue(RunOS400Command.USER_NAME, "qsecofr");
        stack.setVariableNewValue(RunOS400Command.PASSWORD, "secret");
        stack.setVariableNewValue(RunOS400Command.TOLERATED_MSGS, "CPF0000");
        new RunOS400Command().doIt(stack);
        assertEquals("-1", stack.getVariableNewValue(RunOS400Command.RETURN_CODE));
        String messages = stack.getVariableNewValue(RunOS400Command.RETURN_MSG_STRING);
        assertTrue(messages, messages.contains("No system name specified."));
        assertTrue(messages, messages.contains("No command specified."));
    }
}
