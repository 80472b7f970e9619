package com.quasavio.kanaha.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.TimeOutException;

import org.junit.Test;

public class ShellCommandHelperTest {

    @Test
    public void runsALocalCommandWithItsInputAndKeepsItsOutputsAndExitValue() throws Exception {
        ShellCommandHelper shell = new ShellCommandHelper("read line; echo \"got $line\"; echo warn 1>&2", 10000);
        shell.setInput("hello\n");
        assertEquals("got hello\n", shell.execute());
        assertEquals("warn\n", shell.getErrorStreamContent());
        assertEquals(0, shell.getExitValue());
    }

    @Test
    public void aCommandThatRunsTooLongIsStoppedAndTheTimeoutTreatedAsAsked() throws Exception {
        long start = System.currentTimeMillis();
        ShellCommandHelper shell = new ShellCommandHelper("echo begun; sleep 20; echo done", 3000);
        try {
            shell.execute();
            fail();
        } catch (TimeOutException e) {
            assertEquals(ErrorCode.COPCOM116EoperationTimedOut, e.getErrorCode());
        }
        shell.setTreatTimeoutAs("ignore");
        assertEquals("begun\n", shell.execute());
        assertTrue(System.currentTimeMillis() - start < 10000);
    }
}
