package com.ibm.tivoli.orchestrator.apptopo.deployment;

import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.apptopo.ld.SoftwareHostingChain;
import com.ibm.tivoli.orchestrator.apptopo.template.DataCentreFragment;
import com.ibm.tivoli.orchestrator.apptopo.template.HardwareSetOffer;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;

import org.junit.Test;

public class DpXmlAdapterTest {

    /** A cluster on an existing pool that has no name: the plan is written without dcm-pool-name. */
    @Test
    public void writesAClusterOnAPoolWithoutName() {
        DeploymentPlan plan = new DeploymentPlan(new HardwareSetOffer(new DataCentreFragment(new DataCentreFragmentData())));
        DpServerTemplate web = new DpServerTemplate("web");
        web.setHostingChain(new SoftwareHostingChain());
        DpCluster cluster = new DpCluster(web);
        cluster.setPool(new DpPool(Integer.valueOf(7)));
        plan.addCluster(cluster);

        String xml = new DpXmlAdapter(plan).asXmlString();

        assertTrue(xml, xml.contains("pool-type=\"existing\" pool=\"7\""));
    }
}
