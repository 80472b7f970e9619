package com.quasavio.kanaha.de.javaplugin.SNMP;

/**
 * An SNMP OCTET STRING value as the SNMP Java plug-ins exchange it with workflows: as hex text,
 * two digits a byte, optionally separated by ':', '-' or blanks ("00:1a:2b" or "001A2B").
 */
public class OctetString {

    private final byte[] bytes;

    public OctetString(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Parses hex text into its bytes.
     *
     * @throws NumberFormatException when the text is not an even number of hex digits
     */
    public OctetString(String hexText) {
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < hexText.length(); i++) {
            char c = hexText.charAt(i);
            if (c != ':' && c != '-' && c != ' ') {
                digits.append(c);
            }
        }
        if (digits.length() % 2 != 0) {
            throw new NumberFormatException("Odd number of hex digits: " + hexText);
        }
        bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * The bytes as hex text, two lower-case digits a byte separated by ':'.
     */
    public String toHexString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                text.append(':');
            }
            text.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return text.toString();
    }
}
