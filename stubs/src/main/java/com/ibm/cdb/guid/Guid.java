/*
 * Stand-in for the CMDB GUID value (com.ibm.cdb.guid.Guid): a 128-bit identifier kept as its 16
 * bytes. toString() gives the 32 hex digits that GuidFactory.createGuidFromHex reads back.
 */
package com.ibm.cdb.guid;

import java.io.Serializable;
import java.util.Arrays;

public class Guid implements Serializable {

    private static final long serialVersionUID = 1L;

    static final int LENGTH = 16;

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private final byte[] bytes;

    Guid(byte[] bytes) {
        if (bytes == null || bytes.length != LENGTH) {
            throw new IllegalArgumentException("A GUID has " + LENGTH + " bytes");
        }
        this.bytes = bytes.clone();
    }

    /** The 16 bytes of this GUID, as stored in binary columns. */
    public byte[] toByteArray() {
        return bytes.clone();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder(2 * LENGTH);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return sb.toString();
    }

    public boolean equals(Object o) {
        return o instanceof Guid && Arrays.equals(bytes, ((Guid) o).bytes);
    }

    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
