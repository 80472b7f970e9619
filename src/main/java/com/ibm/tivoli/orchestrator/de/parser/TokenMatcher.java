/*
 * Follows a fixed token one character at a time. set() arms the matcher, and match returns true on
 * the character that completes the token. Any mismatch resets the matcher, and set() must be
 * called again before it matches anything.
 */
package com.ibm.tivoli.orchestrator.de.parser;

class TokenMatcher {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + 
	"5724-F75\n" + 
	"(C) Copyright Example Corp.  2003, 2004, 2005\n" + 
	"All Rights Reserved\n" + 
	"US Government Users Restricted Rights -Use, duplication or \n" + 
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private final String token;

    /**
     * -1 means no characters have matched yet. Otherwise it holds the count of leading token
     * characters matched so far.
     */
    private int idx = -1;
     
    private boolean set = false;

    TokenMatcher(final String token) {
        this.token = token;
    }

    /**
     * The token must not be empty, since charAt(0) is read. After a full match the next call
     * resets and returns false. On a mismatch, matching restarts at one character only if c equals
     * the token's first character; it never restarts further in.
     */
    boolean match(final int c) {
        if (!set && idx < 0) return false;
        if (idx < 0) {
            if (token.charAt(0) != c) {
                reset();
                return false;
            }
            idx = 1;
        } else if (idx >= token.length()) {
            reset();
            return false;
        } else if (token.charAt(idx) == c) {
            ++idx;
        } else {
            if (token.charAt(0) != c) {
                reset();
                return false;
            }
            idx = 1;
        }
        return token.length() == idx;
    }

    int getTokenLength() {
        return token.length();
    }

    void set() {
        set = true;
        idx = -1;
    }

    void reset() {
        set = false;
        idx = -1;
    }
}
