/*
 * Stand-in for the storage resource manager's GUID error (com.tivoli.srm.guid.GuidStatusException):
 * a status number and the exception that caused it.
 */
package com.tivoli.srm.guid;

public class GuidStatusException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int status;
    private final Exception cause;

    public GuidStatusException(int status, Exception cause) {
        super("GUID status " + status, cause);
        this.status = status;
        this.cause = cause;
    }

    public int getStatus() {
        return status;
    }

    public Exception getCauseException() {
        return cause;
    }
}
