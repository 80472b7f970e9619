package com.ibm.tivoli.orchestrator.de.expressionevaluator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineCommandTest;
import com.ibm.tivoli.orchestrator.dcmqueryengine.DcmQueryEngineFactory;
import com.ibm.tivoli.orchestrator.de.dto.StringVariable;
import com.quasavio.kanaha.de.DeploymentException;

import java.util.Collection;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A workflow's DCMQuery expression, on the in-memory DCM of DcmQueryEngineCommandTest. */
public class DCMQueryExpressionEvaluatorTest {

    @BeforeClass
    public static void database() throws Exception {
        DcmQueryEngineCommandTest.database();
    }

    @AfterClass
    public static void drop() throws Exception {
        DcmQueryEngineCommandTest.drop();
    }

    @Test
    public void aQueryOfTheWorkflowsVariablesGivesOneValue() throws Exception {
        DcmQueryEngineCommandTest.cluster("ev", 4);
        DcmQueryEngineFactory.getInstance().insert("/Cluster[@name=\"ev-cluster\"]", "<server name=\"ev-s1\" tcp-port=\"22\"/>", null);
        Collection vars = Collections.singletonList(new StringVariable(1, "c", "ev-cluster"));
        assertEquals("ev-s1", ExpressionEvaluator.evaluateString("DCMQuery", "/Cluster[@name=$c]/Server/@name", vars, -1));
        assertNull(ExpressionEvaluator.evaluateString("DCMQuery", "/Cluster[@name=$c]/Server[@name=\"none\"]/@name", vars, -1));

        DcmQueryEngineFactory.getInstance().insert("/Cluster[@name=\"ev-cluster\"]", "<server name=\"ev-s2\" tcp-port=\"22\"/>", null);
        try {
            ExpressionEvaluator.evaluateString("DCMQuery", "/Cluster[@name=$c]/Server/@name", vars, -1);
            fail();
        } catch (ExpressionEvaluationException e) {
            assertEquals("COPDEX061EwiSingleValueExpected", ((DeploymentException) e.getCause()).getErrorCode().getName());
        }
    }
}
