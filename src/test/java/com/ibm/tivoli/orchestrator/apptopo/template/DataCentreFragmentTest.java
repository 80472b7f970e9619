package com.ibm.tivoli.orchestrator.apptopo.template;

import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.apptopo.ld.LDServer;
import com.ibm.tivoli.orchestrator.apptopo.ld.LogicalDeployment;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;

import java.util.Collections;

import org.junit.Test;

public class DataCentreFragmentTest {

    /** One logical machine and one server in the fragment: the deployment fits. */
    @Test
    public void oneServerIsEnoughForOneMachine() {
        LogicalDeployment ld = new LogicalDeployment();
        LDServer machine = new LDServer();
        machine.setName("web");
        ld.addMachine(machine);
        DataCentreFragmentData data = new DataCentreFragmentData();
        data.addDcmObjectCollection(DcmObjectType.SERVER, Collections.singletonList(new Server()));

        assertTrue(new DataCentreFragment(data).isLdDeployable(ld));
    }
}
