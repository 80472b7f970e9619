package com.quasavio.kanaha.de.javaplugin.sap.iseries;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * iSeriesWaitInstall's parameter checks, run through doIt: with no host here, a step missing its
 * wait file is refused before any connection is tried.
 */
public class iSeriesWaitInstallTest {

    @Test
    public void aStepWithoutATimeoutIsCheckedLikeAnyOther() throws Exception {
        File log = new File(Files.createTempDirectory(new File("target").toPath(), "os400").toFile(), "wait.log");
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(iSeriesWaitInstall.LOG_FILE_PATH, log.getPath());
        stack.setVariableNewValue(iSeriesWaitInstall.SYSTEM_NAME, "as400");
        stack.setVariableNewValue(iSeriesWaitInstall.USER_NAME, "qsecofr");
        new iSeriesWaitInstall().doIt(stack);
        assertEquals("-1", stack.getVariableNewValue(iSeriesWaitInstall.RETURN_CODE));
        assertEquals("No wait file specified.\n", stack.getVariableNewValue(iSeriesWaitInstall.RETURN_ERROR_STRING));
    }
}
