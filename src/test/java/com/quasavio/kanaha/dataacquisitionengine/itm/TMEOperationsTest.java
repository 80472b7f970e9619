package com.quasavio.kanaha.dataacquisitionengine.itm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.dataacquisitionengine.DriverException;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.tivoli.framework.runtime.Orb;

import java.util.HashMap;

import org.junit.Test;

import org.omg.CORBA.BAD_INV_ORDER;

/** TMEOperations on the stand-in management framework, whose task libraries hold no tasks. */
public class TMEOperationsTest {

    @Test
    public void aTaskThatFailsGivesUpTheThreadsAccessToTheOrb() throws Exception {
        TMEOperations tme = new TMEOperations(new ITMServerProps("cpu"));
        tme.initOrb("localhost", "operator", "secret");
        tme.initTaskLibrary("monitoring", "cpu");
        try {
            tme.getCpuUtilization(new EPGroup(new HashMap()), 10);
            fail("a task the library does not hold ran");
        } catch (DriverException expected) {
            assertEquals(ErrorCode.COPPEZ112EtmeExecuteTaskError, expected.getErrorCode());
        }
        try {
            Orb.current();
            fail("the thread kept its access to the ORB");
        } catch (BAD_INV_ORDER expected) {
        }
    }
}
