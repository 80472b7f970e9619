package com.quasavio.kanaha.util.snmp;

import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jmgmt.snmp.io.Varbind;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.AssignableFromLong;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

/**
 * SNMP v2c requests to a device's agent (UDP port 161) with a community string: GET, SET and
 * walks of a table.
 */
public class SNMPHelper {

    private static final int SNMP_PORT = 161;

    private static final long TIMEOUT = 3000;

    private static final int RETRIES = 1;

    private SNMPHelper() {
    }

    /**
     * Sets one value on the device.
     */
    public static void doSetRequest(String ipAddress, String community, SNMPValue value) throws SNMPException {
        PDU pdu = new PDU();
        pdu.setType(PDU.SET);
        pdu.add(value.getVariableBinding());
        if (send(ipAddress, community, pdu).size() == 0) {
            throw new SNMPException(ErrorCode.COPPEZ074EsnmpSetNoResult, new String[] { value.getOID(), ipAddress });
        }
    }

    /**
     * Gets one value with its type: the BER tag of its syntax (4 for an octet string) and its
     * content (the bytes of an octet string, the number of an integer, counter, gauge or time
     * ticks, the text of anything else).
     */
    public static Varbind[] doGetRequest(String ipAddress, String community, String oid) throws SNMPException {
        Variable variable = get(ipAddress, community, oid);
        Object content;
        if (variable instanceof OctetString) {
            content = ((OctetString) variable).getValue();
        } else if (variable instanceof Integer32) {
            content = Integer.valueOf(variable.toInt());
        } else if (variable instanceof AssignableFromLong) {
            content = Long.valueOf(variable.toLong());
        } else {
            content = variable.toString();
        }
        return new Varbind[] { new Varbind(toOID(oid).toDottedString(), new Varbind.Value(variable.getSyntax(), content)) };
    }

    /**
     * Gets one value as text (see SNMPValue.getStringValue).
     */
    public static String doStringGetRequest(String ipAddress, String community, String oid) throws SNMPException {
        return get(ipAddress, community, oid).toString();
    }

    /**
     * Gets one OCTET STRING value as its bytes.
     */
    public static byte[] doByteArrayGetRequest(String ipAddress, String community, String oid) throws SNMPException {
        Variable variable = get(ipAddress, community, oid);
        if (!(variable instanceof OctetString)) {
            throw new SNMPException(ErrorCode.COPPEZ070EsnmpDecodeError, new String[] { oid, variable.getSyntaxString() });
        }
        return ((OctetString) variable).getValue();
    }

    /**
     * Walks the table under oid in order, up to and including the first row whose value (as
     * text) equals value, ignoring case; all rows when no row does or value is null.
     */
    public static SNMPValue[] doWalkRequest(String ipAddress, String community, String oid, String value)
        throws SNMPException {
        Snmp snmp = open(ipAddress);
        List rows = new ArrayList();
        try {
            TreeUtils treeUtils = new TreeUtils(snmp, new DefaultPDUFactory(PDU.GETNEXT));
            List events = treeUtils.getSubtree(target(ipAddress, community), toOID(oid));
            for (Iterator i = events.iterator(); i.hasNext(); ) {
                TreeEvent event = (TreeEvent) i.next();
                if (event.isError()) {
                    if (event.getStatus() == TreeEvent.STATUS_TIMEOUT) {
                        throw new SNMPException(ErrorCode.COPTDM120EdeSNMPCannotReachIPAddress, new String[] { ipAddress });
                    }
                    throw new SNMPException(ErrorCode.COPPEZ071EsnmpErrorInResponse,
                        new String[] { event.getErrorMessage(), oid, ipAddress });
                }
                VariableBinding[] bindings = event.getVariableBindings();
                for (int j = 0; bindings != null && j < bindings.length; j++) {
                    SNMPValue row = new SNMPValue(bindings[j]);
                    rows.add(row);
                    if (value != null && value.equalsIgnoreCase(row.getStringValue())) {
                        return (SNMPValue[]) rows.toArray(new SNMPValue[rows.size()]);
                    }
                }
            }
        } finally {
            close(snmp);
        }
        return (SNMPValue[]) rows.toArray(new SNMPValue[rows.size()]);
    }

    /**
     * The instance part of an object identifier: its last number ("1.3.6.1.2.1.2.2.1.1.5" gives
     * "5").
     */
    public static String getInstanceFromOID(String oid) {
        return oid.substring(oid.lastIndexOf('.') + 1);
    }

    private static Variable get(String ipAddress, String community, String oid) throws SNMPException {
        PDU pdu = new PDU();
        pdu.setType(PDU.GET);
        pdu.add(new VariableBinding(toOID(oid)));
        List bindings = send(ipAddress, community, pdu);
        if (bindings.size() == 0) {
            throw new SNMPException(ErrorCode.COPPEZ072EsnmpGetNoResult, new String[] { oid, ipAddress });
        }
        Variable variable = ((VariableBinding) bindings.get(0)).getVariable();
        if (variable == null || variable.isException()) {
            throw new SNMPException(ErrorCode.COPPEZ072EsnmpGetNoResult, new String[] { oid, ipAddress });
        }
        return variable;
    }

    /**
     * Sends the request and returns the bindings of the answer.
     */
    private static List send(String ipAddress, String community, PDU pdu) throws SNMPException {
        Snmp snmp = open(ipAddress);
        try {
            ResponseEvent event = snmp.send(pdu, target(ipAddress, community));
            PDU response = (event == null) ? null : event.getResponse();
            if (response == null) {
                throw new SNMPException(ErrorCode.COPTDM120EdeSNMPCannotReachIPAddress, new String[] { ipAddress });
            }
            if (response.getErrorStatus() != PDU.noError) {
                throw new SNMPException(ErrorCode.COPPEZ071EsnmpErrorInResponse,
                    new String[] { response.getErrorStatusText(), pdu.get(0).getOid().toDottedString(), ipAddress });
            }
            return response.getVariableBindings();
        } catch (IOException e) {
            throw new SNMPException(ErrorCode.COPPEZ073EsnmpIOError, ipAddress, e);
        } finally {
            close(snmp);
        }
    }

    private static Snmp open(String ipAddress) throws SNMPException {
        try {
            Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
            snmp.listen();
            return snmp;
        } catch (IOException e) {
            throw new SNMPException(ErrorCode.COPPEZ005EcannotCreateSNMPConnection, ipAddress, e);
        }
    }

    private static void close(Snmp snmp) {
        try {
            snmp.close();
        } catch (IOException ignored) {
            // the session is not used again
        }
    }

    private static CommunityTarget target(String ipAddress, String community) throws SNMPException {
        Address address = GenericAddress.parse("udp:" + ipAddress + "/" + SNMP_PORT);
        if (address == null) {
            throw new SNMPException(ErrorCode.COPPEZ005EcannotCreateSNMPConnection, new String[] { ipAddress });
        }
        CommunityTarget target = new CommunityTarget(address, new OctetString(community));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(TIMEOUT);
        target.setRetries(RETRIES);
        return target;
    }

    private static OID toOID(String oid) {
        return new OID(oid.startsWith(".") ? oid.substring(1) : oid);
    }
}
