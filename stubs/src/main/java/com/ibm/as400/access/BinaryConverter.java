/*
 * Stand-in for the IBM i access library's BinaryConverter: integers to and from the big-endian
 * bytes an IBM i system reads and writes.
 */
package com.ibm.as400.access;

public class BinaryConverter {

    private BinaryConverter() {
    }

    public static byte[] intToByteArray(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int byteArrayToInt(byte[] data, int offset) {
        return (int) bigEndian(data, offset, 4);
    }

    public static long byteArrayToLong(byte[] data, int offset) {
        return bigEndian(data, offset, 8);
    }

    private static long bigEndian(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }
}
