/*
 * Stand-in for the storage resource manager's GUID value (com.tivoli.srm.guid.GuidO): 128 random
 * bits. toString36() writes them as 25 base-36 digits (0-9, a-z), zero-padded.
 */
package com.tivoli.srm.guid;

import java.io.Serializable;
import java.math.BigInteger;

public class GuidO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Base-36 digits needed for 128 bits. */
    private static final int DIGITS36 = 25;

    private final byte[] bytes;

    GuidO(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public String toString36() {
        String s = new BigInteger(1, bytes).toString(36);
        StringBuilder sb = new StringBuilder(DIGITS36);
        for (int i = s.length(); i < DIGITS36; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
