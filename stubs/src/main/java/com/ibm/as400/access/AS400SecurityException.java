/*
 * Stand-in for the IBM i access library's AS400SecurityException: a sign-on or authority failure
 * reported by an IBM i system, with its return code.
 */
package com.ibm.as400.access;

public class AS400SecurityException extends Exception {

    private final int returnCode_;

    public AS400SecurityException(int returnCode, String message) {
        super(message);
        returnCode_ = returnCode;
    }

    public int getReturnCode() {
        return returnCode_;
    }
}
