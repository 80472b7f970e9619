package com.quasavio.kanaha.util.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.TreeMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The errors of SNMP reads the plug-in tests do not reach, against a small SNMP agent on
 * 127.0.0.1:161 that answers GET from a table.
 */
public class SNMPHelperTest {

    private static final String VLAN_TAGS = ".1.3.6.1.4.1.1916.1.2.3.1.1.3";

    private static final TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();

    private static Snmp agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        mib.put(new OID("1.3.6.1.4.1.1916.1.2.3.1.1.3.5"), new Integer32(10));
        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                PDU request = event.getPDU();
                PDU response = new PDU();
                response.setType(PDU.RESPONSE);
                response.setRequestID(request.getRequestID());
                synchronized (mib) {
                    for (VariableBinding binding : request.getVariableBindings()) {
                        Variable value = mib.get(binding.getOid());
                        response.add(new VariableBinding(binding.getOid(), value == null ? Null.noSuchObject : value));
                    }
                }
                try {
                    event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                        event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                        event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                event.setProcessed(true);
            }
        });
        agent.listen();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.close();
    }

    @Test
    public void aMissingValueAndAValueThatIsNoByteArrayAreErrors() throws Exception {
        try {
            SNMPHelper.doStringGetRequest("127.0.0.1", "public", "1.3.6.1.2.1.99.0");
            fail();
        } catch (SNMPException e) {
            assertEquals(ErrorCode.COPPEZ072EsnmpGetNoResult, e.getErrorCode());
        }
        try {
            SNMPHelper.doByteArrayGetRequest("127.0.0.1", "public", VLAN_TAGS + ".5");
            fail();
        } catch (SNMPException e) {
            assertEquals(ErrorCode.COPPEZ070EsnmpDecodeError, e.getErrorCode());
        }
    }
}
