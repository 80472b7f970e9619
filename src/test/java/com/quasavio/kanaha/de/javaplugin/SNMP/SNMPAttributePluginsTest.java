package com.quasavio.kanaha.de.javaplugin.SNMP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.javaplugin.hardware.switches.TestSwitches;
import com.quasavio.kanaha.util.exception.ErrorCode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SNMPSetAttribute and SNMPGetAttribute run through doIt as INVOKE_JAVA runs them, against the
 * SNMP agent of {@link TestSwitches} on 127.0.0.1, with the community of SNMP credentials 25
 * ("private").
 */
public class SNMPAttributePluginsTest {

    @BeforeClass
    public static void setUp() throws Exception {
        TestSwitches.start("snmp_attributes");
        TestSwitches.addSwitch(5);
        TestSwitches.addAccessPoint(5, 25, "write", "private");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        TestSwitches.stop();
    }

    private static JavaPluginParameterStack attribute(String oid) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(SNMPSetAttribute.DESTINATION_IP_ADDRESS, "127.0.0.1");
        stack.setVariableNewValue(SNMPSetAttribute.CREDENTIALS_ID, "25");
        stack.setVariableNewValue(SNMPSetAttribute.OID, oid);
        return stack;
    }

    private static String setAndGet(String oid, String type, String value) throws Exception {
        JavaPluginParameterStack stack = attribute(oid);
        stack.setVariableNewValue(SNMPSetAttribute.SNMP_VALUE_TYPE, type);
        stack.setVariableNewValue(SNMPSetAttribute.NEW_VALUE, value);
        new SNMPSetAttribute().doIt(stack);
        stack = attribute(oid);
        new SNMPGetAttribute().doIt(stack);
        return stack.getVariableNewValue(SNMPGetAttribute.RETURN_RESULT);
    }

    @Test
    public void setAttributeWritesTheValueOfItsTypeAndGetAttributeReadsItBack() throws Exception {
        assertEquals("42", setAndGet("1.3.6.1.2.1.2.2.1.7.3", "Integer", "42"));
        assertEquals("0a:1b:ff", setAndGet("1.3.6.1.2.1.2.2.1.6.3", "OctetString", "0a:1b:ff"));
        // a text goes as its bytes, read back as an octet string
        assertEquals("68:6f:73:74", setAndGet("1.3.6.1.2.1.1.5.0", "String", "host"));
        assertEquals("10.1.2.3", setAndGet("1.3.6.1.2.1.4.20.1.1.0", "IPAddress", "10.1.2.3"));
    }

    @Test
    public void anUnknownValueTypeOrABadIntegerIsRefused() throws Exception {
        JavaPluginParameterStack stack = attribute("1.3.6.1.2.1.2.2.1.7.3");
        stack.setVariableNewValue(SNMPSetAttribute.NEW_VALUE, "x");
        stack.setVariableNewValue(SNMPSetAttribute.SNMP_VALUE_TYPE, "Counter");
        try {
            new SNMPSetAttribute().doIt(stack);
            fail("an unknown SNMP type was set");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM123EdeUnknownSNMPType, expected.getErrorCode());
        }
        stack.setVariableNewValue(SNMPSetAttribute.SNMP_VALUE_TYPE, "Integer");
        try {
            new SNMPSetAttribute().doIt(stack);
            fail("a non-numeric integer was set");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM110EdeInvalidSNMPValue, expected.getErrorCode());
        }
    }
}
