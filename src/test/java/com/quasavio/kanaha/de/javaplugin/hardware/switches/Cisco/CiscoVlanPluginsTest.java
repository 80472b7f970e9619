package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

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

/**
 * GetVlanForPort and MovePort run through doIt as INVOKE_JAVA runs them, against the SNMP agent of
 * {@link TestSwitches}, which holds the VLAN of port index 13: switch 5's access point of context
 * "write" has the community "private", switch 6's "public", which the agent refuses SETs with.
 */
public class CiscoVlanPluginsTest {

    private static final OID VLAN_OF_PORT_13 = new OID("1.3.6.1.4.1.9.9.68.1.2.2.1.2.13");

    @BeforeClass
    public static void setUp() throws Exception {
        TestSwitches.start("cisco_vlan");
        TestSwitches.addSwitch(5);
        TestSwitches.addAccessPoint(5, 25, "write", "private");
        TestSwitches.addSwitch(6);
        TestSwitches.addAccessPoint(6, 26, "write", "public");
        TestSwitches.mib.put(VLAN_OF_PORT_13, new Integer32(20));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        TestSwitches.stop();
    }

    private static JavaPluginParameterStack port(int deviceId, String accessContext) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(MovePort.DEVICE_ID_PROPNAME, String.valueOf(deviceId));
        stack.setVariableNewValue(MovePort.ACCESS_CONTEXT_PROPNAME, accessContext);
        stack.setVariableNewValue(MovePort.PORT_NUMBER_PROPNAME, "3");
        stack.setVariableNewValue(MovePort.INDEX_TO_PORT_INCREMENT_PROPNAME, "10");
        return stack;
    }

    @Test
    public void getVlanForPortReadsTheVlanOfThePortsIndex() throws Exception {
        JavaPluginParameterStack stack = port(5, "write");
        new GetVlanForPort().doIt(stack);
        assertEquals("20", stack.getVariableNewValue(GetVlanForPort.VLAN_NUMBER_PROPNAME));
    }

    @Test
    public void movePortSetsTheDestinationVlanAndUndoSetsTheSourceBack() throws Exception {
        JavaPluginParameterStack stack = port(5, "write");
        stack.setVariableNewValue(MovePort.SOURCE_VLAN_NUMBER_PROPNAME, "20");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "30");
        new MovePort().doIt(stack);
        assertEquals(new Integer32(30), TestSwitches.mib.get(VLAN_OF_PORT_13));
        new MovePort().undoIt(stack);
        assertEquals(new Integer32(20), TestSwitches.mib.get(VLAN_OF_PORT_13));
    }

    @Test
    public void aSwitchWithoutTheAccessPointOrWithARefusedCommunityIsAnError() throws Exception {
        try {
            new GetVlanForPort().doIt(port(5, "read"));
            fail("a switch without an SNMP access point of that context was read");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM070EdeCannotFindDeviceAppProtocolSAP, expected.getErrorCode());
        }
        JavaPluginParameterStack stack = port(6, "write");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "30");
        try {
            new MovePort().doIt(stack);
            fail("the agent refused the set");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM098EdeCannotMoveSwitchPort, expected.getErrorCode());
        }
        assertEquals(new Integer32(20), TestSwitches.mib.get(VLAN_OF_PORT_13));
    }

    @Test
    public void aRefusedSaveOfTheConfigurationIsAnError() throws Exception {
        try {
            new SaveConfiguration().doIt(port(6, "write"));
            fail("the agent refused the save");
        } catch (DeploymentException expected) {
        }
    }
}
