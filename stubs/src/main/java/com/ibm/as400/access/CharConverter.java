/*
 * Stand-in for the IBM i access library's CharConverter: text to and from the bytes of a CCSID,
 * through the Java charset of that code page (Cp037, Cp1047, ...; 1200 and 13488 are UTF-16
 * big-endian, 1208 is UTF-8).
 */
package com.ibm.as400.access;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharConverter {

    private final Charset charset_;

    public CharConverter(int ccsid) throws UnsupportedEncodingException {
        charset_ = charset(ccsid);
    }

    public byte[] stringToByteArray(String text) {
        return text.getBytes(charset_);
    }

    public String byteArrayToString(byte[] data, int offset, int length) {
        return new String(data, offset, length, charset_);
    }

    private static Charset charset(int ccsid) throws UnsupportedEncodingException {
        switch (ccsid) {
            case 1200:
            case 13488:
                return StandardCharsets.UTF_16BE;
            case 1208:
                return StandardCharsets.UTF_8;
            default:
                String name = "Cp" + (ccsid < 100 ? String.format("%03d", ccsid) : String.valueOf(ccsid));
                if (!Charset.isSupported(name)) {
                    throw new UnsupportedEncodingException("CCSID " + ccsid);
                }
                return Charset.forName(name);
        }
    }
}
