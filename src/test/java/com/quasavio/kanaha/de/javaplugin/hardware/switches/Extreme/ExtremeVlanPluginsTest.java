package com.quasavio.kanaha.de.javaplugin.hardware.switches.Extreme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.javaplugin.hardware.switches.TestSwitches;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;

/**
 * IsPortOnVlan and MovePort run through doIt as INVOKE_JAVA runs them, against the SNMP agent of
 * {@link TestSwitches} holding an Extreme switch's tables: VLAN tag 20 has tag index 7, which
 * belongs to the switch's internal VLAN 4, whose port map has port 2 on it. Switch 5 reads with
 * "public" and writes with "private".
 */
public class ExtremeVlanPluginsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestSwitches.start("extreme_vlan");
        TestSwitches.addSwitch(5);
        TestSwitches.addAccessPoint(5, 25, "read", "public");
        TestSwitches.addAccessPoint(5, 26, "write", "private");
        TestSwitches.mib.put(new OID("1.3.6.1.4.1.1916.1.2.3.1.1.3.5"), new Integer32(10));
        TestSwitches.mib.put(new OID("1.3.6.1.4.1.1916.1.2.3.1.1.3.7"), new Integer32(20));
        TestSwitches.mib.put(new OID("1.3.6.1.4.1.1916.1.2.7.1.1.2.4.7"), new Integer32(7));
        TestSwitches.mib.put(new OID("1.3.6.1.4.1.1916.1.2.6.1.1.2.4.1"), new OctetString(new byte[] { 0x40, 0 }));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        TestSwitches.stop();
    }

    private static JavaPluginParameterStack port(String port, String accessContext) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(IsPortOnVlan.DEVICE_ID_PROPNAME, "5");
        stack.setVariableNewValue(IsPortOnVlan.ACCESS_CONTEXT_PROPNAME, accessContext);
        stack.setVariableNewValue(IsPortOnVlan.PORT_NUMBER_PROPNAME, port);
        return stack;
    }

    @Test
    public void isPortOnVlanReadsThePortsBitInTheVlansPortMap() throws Exception {
        JavaPluginParameterStack stack = port("2", "read");
        stack.setVariableNewValue(IsPortOnVlan.VLAN_NUMBER_PROPNAME, "20");
        new IsPortOnVlan().doIt(stack);
        assertEquals(IsPortOnVlan.TRUE, stack.getVariableNewValue(IsPortOnVlan.RESULT_PROPNAME));
        stack = port("3", "read");
        stack.setVariableNewValue(IsPortOnVlan.VLAN_NUMBER_PROPNAME, "20");
        new IsPortOnVlan().doIt(stack);
        assertEquals(IsPortOnVlan.FALSE, stack.getVariableNewValue(IsPortOnVlan.RESULT_PROPNAME));
    }

    @Test
    public void movePortAddsThePortToTheInternalVlanAndSavesTheConfiguration() throws Exception {
        JavaPluginParameterStack stack = port("3", "write");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "20");
        new MovePort().doIt(stack);
        assertEquals(new Integer32(1), TestSwitches.mib.get(new OID("1.3.6.1.2.1.31.1.2.1.3.4.3")));
        assertEquals(new Integer32(1), TestSwitches.mib.get(new OID("1.3.6.1.4.1.1916.1.1.1.3.0")));
    }

    @Test
    public void aTagTheSwitchDoesNotHaveIsReported() throws Exception {
        JavaPluginParameterStack stack = port("3", "write");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "99");
        try {
            new MovePort().doIt(stack);
            fail("a port was moved to a VLAN the switch does not have");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM167EvlanDoesNotExist, expected.getErrorCode());
        }
    }
}
