/*
 * Provides text helpers for the token manager. unescape turns backslash escapes in a token image
 * into plain characters. stripEOL gives the length of a buffer without its trailing line break.
 */
package com.ibm.tivoli.orchestrator.de.parser;

class TokenManagerHelper {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
            "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004, 2005\n" + "All Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private TokenManagerHelper() {
    }

    /**
     * Only \" \\ \) and \] are accepted; any other character after a backslash throws
     * IllegalArgumentException carrying the whole input. The loop stops one character early so
     * that c[i+1] stays in range. For example, a\)b gives a)b, and the empty string gives the
     * empty string.
     */
    static String unescape(final String input) {
        final char[] c = input.toCharArray();
        final StringBuffer sb = new StringBuffer(c.length);
        int i = 0;
        while (i < c.length - 1) {
            if (c[i] == '\\') {
                switch (c[i+1]) {
                case ('"'):
                    sb.append('"');
                    break;
                case ('\\'):
                    sb.append('\\');
                    break;
                case (')'):
                    sb.append(')');
                    break;
                case (']'):
                    sb.append(']');
                    break;
                default:
                    throw new IllegalArgumentException(input);
                }
                i += 2;
            } else {
                sb.append(c[i]);
                i++;
            }
        }
        // A last character left over after the loop is copied as is, even a lone trailing
        // backslash.
        if (i < c.length) sb.append(c[i]);
        return sb.toString();
    }

    /**
     * Returns a length and does not change the buffer. One \r or \n is dropped, or a pair of
     * different ones, so "ab\r\n" gives 2 while "ab\n\n" gives 3.
     */
    static int stripEOL(final StringBuffer image) {
        int idx = image.length();
        if (idx == 0) return idx;
        final char c1 = image.charAt(idx - 1);
        if (c1 == '\r'  || c1 == '\n') {
            if (--idx == 0) return idx;
            final char c2 = image.charAt(idx - 1);
            if ((c2 == '\r' || c2 == '\n') && c2 != c1) --idx;
        }
        return idx;
    }
}
