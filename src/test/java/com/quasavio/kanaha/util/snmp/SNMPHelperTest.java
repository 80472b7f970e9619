package com.quasavio.kanaha.util.snmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.net.InetAddress;
import java.util.Map;
import java.util.TreeMap;

import jmgmt.snmp.io.Varbind;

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
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Talks to a small SNMP agent on 127.0.0.1:161 that answers GET, GETNEXT and SET from a table and
 * accepts SETs only with the community "private".
 */
public class SNMPHelperTest {

    private static final String VLAN_TAGS = ".1.3.6.1.4.1.1916.1.2.3.1.1.3";

    private static final TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();

    private static Snmp agent;

    @BeforeClass
    public static void startAgent() throws Exception {
        mib.put(new OID("1.3.6.1.4.1.1916.1.2.3.1.1.3.5"), new Integer32(10));
        mib.put(new OID("1.3.6.1.4.1.1916.1.2.6.1.1.2.7.1"), new OctetString(new byte[] { 0x40, 0 }));
        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                PDU request = event.getPDU();
                PDU response = new PDU();
                response.setType(PDU.RESPONSE);
                response.setRequestID(request.getRequestID());
                boolean writable = "private".equals(new String(event.getSecurityName()));
                synchronized (mib) {
                    for (VariableBinding binding : request.getVariableBindings()) {
                        OID oid = binding.getOid();
                        if (request.getType() == PDU.SET) {
                            if (!writable) {
                                response.setErrorStatus(PDU.noAccess);
                                response.setErrorIndex(1);
                            } else {
                                mib.put(oid, binding.getVariable());
                            }
                            response.add(binding);
                        } else if (request.getType() == PDU.GETNEXT) {
                            Map.Entry<OID, Variable> next = mib.higherEntry(oid);
                            response.add(next == null ? new VariableBinding(oid, Null.endOfMibView)
                                : new VariableBinding(next.getKey(), next.getValue()));
                        } else {
                            Variable value = mib.get(oid);
                            response.add(new VariableBinding(oid, value == null ? Null.noSuchObject : value));
                        }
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
    public void setsValuesOfEachKindAndReadsThemBack() throws Exception {
        SNMPHelper.doSetRequest("127.0.0.1", "private", new SNMPValue("1.3.6.1.4.1.9.2.1.54.0", 1));
        assertEquals("1", SNMPHelper.doStringGetRequest("127.0.0.1", "public", "1.3.6.1.4.1.9.2.1.54.0"));
        SNMPHelper.doSetRequest("127.0.0.1", "private", new SNMPValue(".1.3.6.1.2.1.1.5.0", "switch-1"));
        assertEquals("switch-1", SNMPHelper.doStringGetRequest("127.0.0.1", "public", ".1.3.6.1.2.1.1.5.0"));
        Varbind[] result = SNMPHelper.doGetRequest("127.0.0.1", "public", ".1.3.6.1.2.1.1.5.0");
        assertEquals(Varbind.OCTET_STRING, result[0].value.identifier);
        assertArrayEquals("switch-1".getBytes(), result[0].value.getByteArray());
        assertEquals(Integer.valueOf(1), SNMPHelper.doGetRequest("127.0.0.1", "public", "1.3.6.1.4.1.9.2.1.54.0")[0].value.content);
        SNMPHelper.doSetRequest("127.0.0.1", "private", new SNMPValue("1.3.6.1.2.1.4.20.1.1.0", InetAddress.getByName("10.1.2.3")));
        assertEquals("10.1.2.3", SNMPHelper.doStringGetRequest("127.0.0.1", "public", "1.3.6.1.2.1.4.20.1.1.0"));
        assertArrayEquals(new byte[] { 0x40, 0 },
            SNMPHelper.doByteArrayGetRequest("127.0.0.1", "public", ".1.3.6.1.4.1.1916.1.2.6.1.1.2.7.1"));
    }

    @Test
    public void aMissingValueAndARefusedSetAreErrors() throws Exception {
        try {
            SNMPHelper.doStringGetRequest("127.0.0.1", "public", "1.3.6.1.2.1.99.0");
            fail();
        } catch (SNMPException e) {
            assertEquals(ErrorCode.COPPEZ072EsnmpGetNoResult, e.getErrorCode());
        }
        try {
            SNMPHelper.doSetRequest("127.0.0.1", "public", new SNMPValue("1.3.6.1.2.1.1.5.0", "x"));
            fail();
        } catch (SNMPException e) {
            assertEquals(ErrorCode.COPPEZ071EsnmpErrorInResponse, e.getErrorCode());
        }
        try {
            SNMPHelper.doByteArrayGetRequest("127.0.0.1", "public", VLAN_TAGS + ".5");
            fail();
        } catch (SNMPException e) {
            assertEquals(ErrorCode.COPPEZ070EsnmpDecodeError, e.getErrorCode());
        }
    }
}
