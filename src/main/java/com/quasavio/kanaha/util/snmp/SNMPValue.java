package com.quasavio.kanaha.util.snmp;

import java.net.InetAddress;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * An object identifier with a value: the value to set in a SET request, or one row of a walk.
 * Integers go as INTEGER, strings and byte arrays as OCTET STRING, addresses as IpAddress.
 */
public class SNMPValue {

    private final String oid;

    private final Variable value;

    public SNMPValue(String oid, int value) {
        this(oid, new Integer32(value));
    }

    public SNMPValue(String oid, String value) {
        this(oid, new OctetString(value));
    }

    public SNMPValue(String oid, InetAddress value) {
        this(oid, new IpAddress(value));
    }

    public SNMPValue(String oid, byte[] value) {
        this(oid, new OctetString(value));
    }

    SNMPValue(VariableBinding binding) {
        this(binding.getOid().toDottedString(), binding.getVariable());
    }

    private SNMPValue(String oid, Variable value) {
        this.oid = oid;
        this.value = value;
    }

    /**
     * The object identifier as dotted numbers, as given or as the device answered it.
     */
    public String getOID() {
        return oid;
    }

    /**
     * The value as text: an integer in decimal, an octet string as its characters (or as hex
     * when they are not printable).
     */
    public String getStringValue() {
        return value.toString();
    }

    VariableBinding getVariableBinding() {
        return new VariableBinding(new OID(oid.startsWith(".") ? oid.substring(1) : oid), value);
    }
}
