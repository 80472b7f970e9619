package com.ibm.tivoli.orchestrator.apptopo.ld;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.apptopo.ApplicationModule;

import org.junit.Test;

public class LogicalDeploymentTest {

    /** A cluster of size three gets three machines, each hosting the module. */
    @Test
    public void aClusterGetsOneMachinePerMember() throws Exception {
        LogicalDeployment ld = new LogicalDeployment();
        LDCluster cluster = new LDCluster();
        HostedModule module = new HostedModule(new ApplicationModule());
        ld.hostModuleInCluster(cluster, module, 3, 5, "web");

        LDServer[] members = cluster.getPhysicalMachines();
        assertEquals(3, members.length);
        assertEquals(3, ld.getMachines().length);
        assertEquals(module, members[2].getHostedApplicationModules()[0]);
    }
}
