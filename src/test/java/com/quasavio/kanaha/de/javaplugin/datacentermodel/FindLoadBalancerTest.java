package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.junit.Test;

/** FindLoadBalancer run through doIt as INVOKE_JAVA runs it, on the test DCM database. */
public class FindLoadBalancerTest {

    @Test
    public void anIdOfNoLoadBalancerIsReportedAsNotFound() throws Exception {
        TestDcmDatabase.open();
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(FindLoadBalancer.LOAD_BALANCER_ID_PROPNAME, "4711");
        try {
            new FindLoadBalancer().doIt(stack);
            fail("a load balancer was found for 4711");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPCOM071EdcmLoadBalancer_NotFound, expected.getErrorCode());
        }
    }
}
