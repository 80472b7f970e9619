package com.ibm.tivoli.orchestrator.apptopo.ld;

import static org.junit.Assert.assertArrayEquals;

import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;

import org.junit.BeforeClass;
import org.junit.Test;

/** RequirementType reads its rows from the DCM when it loads. */
public class LogicalDeploymentNodeTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    /** A node's own requirements: only its hardware ones, each once. */
    @Test
    public void rollsUpEachHardwareRequirementOnce() {
        Requirement memory = new Requirement();
        memory.setType(RequirementType.HARDWARE);
        Requirement os = new Requirement();
        os.setType(RequirementType.OS);
        LDServer server = new LDServer();
        server.addLdRequirement(memory);
        server.addLdRequirement(os);

        assertArrayEquals(new Requirement[] {memory}, server.getHardwareRequirements());
    }
}
