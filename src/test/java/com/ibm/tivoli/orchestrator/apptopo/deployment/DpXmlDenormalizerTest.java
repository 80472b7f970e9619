package com.ibm.tivoli.orchestrator.apptopo.deployment;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

/**
 * The wizard's Finish (AllInOneAction.step7) stores the plan by values that denormalizeDpXml makes of
 * the plan step 5 wrote (src/test/resources/apptopo/deployment-plan.xml: a cluster on a new pool, its
 * server template's nic on a subnet of the topology, a switch as a router without route-info-sets).
 */
public class DpXmlDenormalizerTest {

    @Test
    public void decoratesTheWizardsPlanWithVlanAndSubnetValues() throws Exception {
        String dpXml = new String(Files.readAllBytes(Paths.get("src/test/resources/apptopo/deployment-plan.xml")),
            StandardCharsets.UTF_8);

        Element dp = new SAXBuilder().build(new StringReader(DpXmlDenormalizer.denormalizeDpXml(dpXml)))
            .getRootElement();

        assertEquals("true", dp.getAttributeValue("denormalized"));
        Element cluster = dp.getChild("clusters").getChild("cluster");
        assertEquals("3", cluster.getAttributeValue("vlan-no"));
        Element nic = cluster.getChild("server-template").getChild("configured-nics").getChild("nic");
        assertEquals("10.1.1.0", nic.getChild("network-interface").getAttributeValue("subnet-ip"));
        assertEquals("Linux", dp.getChild("pools").getChild("pool").getAttributeValue("os-type"));
        assertEquals(0, dp.getChild("routers").getChildren("router").size());
    }
}
