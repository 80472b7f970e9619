/*
 * Encodes a byte buffer in percent style. ASCII letters and digits are copied as they are, byte 32
 * becomes byte 43, and every other byte becomes '%' followed by two uppercase hex digits. The one
 * static method reads a byte array taken from the input and fills a new stream, so each call is
 * independent and shares no state.
 */
package com.quasavio.kanaha.webui.datacenter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class BrowserFeederEncoder
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final int CONVERT_FROM = 32;
    private static final int CONVERT_TO = 43;

    /**
     * Returns a new stream and leaves the input unchanged. Bytes inside the three ranges are
     * copied, CONVERT_FROM (32) becomes CONVERT_TO (43), and every other byte goes through the
     * numeric branch.
     */
    public static OutputStream encode(ByteArrayOutputStream baos)
    {

        byte aGreaterThanByte = 97;
        byte zLessThanByte = 122;

        byte AGreaterThanByte = 65;
        byte ZLessThanByte = 90;

        byte ZeroGreaterThanByte = 48;
        byte NineLessThanByte = 57;

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] bytes = baos.toByteArray();
        for (int i = 0; i < bytes.length; i++)
        {
            // The comparisons are inclusive, so the six bound values are copied as they are.
            if ((bytes[i] >= aGreaterThanByte && bytes[i] <= zLessThanByte)
                || (bytes[i] >= AGreaterThanByte && bytes[i] <= ZLessThanByte) || (bytes[i] >= ZeroGreaterThanByte && bytes[i] <= NineLessThanByte))
            {
                out.write(bytes[i]);
            }
            else
            {
                if (bytes[i] == CONVERT_FROM)
                {
                    out.write(CONVERT_TO);
                }
                else
                {
                    // Byte.toString gives a signed decimal, for example -61 for a byte above 127.
                    // Masking with 0xFF maps it back into 0 to 255, so -61 becomes 195 and is
                    // written as "%C3".
                    String decimal = Byte.toString(new Byte(bytes[i]).byteValue());
                    int number = new Integer(decimal).intValue() & 0xFF;
                    String hex = Integer.toHexString(number).toUpperCase();
                    out.write('%');
                    // Pads values below 16 to two digits, so byte 9 is written as "%09" and not
                    // "%9".
                    if (number < 16)
                    {
                        out.write('0');
                    }
                    out.write(hex.getBytes(), 0, hex.length());
                }
            }
        }
        return out;
    }
}
