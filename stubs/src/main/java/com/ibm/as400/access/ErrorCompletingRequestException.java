/*
 * Stand-in for the IBM i access library's ErrorCompletingRequestException: an IBM i system failed
 * to complete a request it had taken.
 */
package com.ibm.as400.access;

public class ErrorCompletingRequestException extends Exception {

    public ErrorCompletingRequestException(String message) {
        super(message);
    }
}
