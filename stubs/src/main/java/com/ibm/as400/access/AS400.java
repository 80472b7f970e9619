/*
 * Stand-in for the IBM i access library's AS400 class: a named IBM i system signed on to with a user
 * and password. The IBM i system is a remote host that this program does not reach: every service
 * the callers ask of it (a service connection, the release level, the CCSID, and through the other
 * classes of this package commands, programs, system values and files) fails as for a system that
 * cannot be reached, with a java.net.ConnectException naming the system and the service. The
 * password is not kept: no sign-on is made.
 */
package com.ibm.as400.access;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.ConnectException;
import java.util.BitSet;

public class AS400 {

    /** The integrated file system service. */
    public static final int FILE = 0;
    /** The remote command and program call service. */
    public static final int COMMAND = 2;
    /** The sign-on service, which answers the system's release level, CCSID and system values. */
    static final int SIGNON = 7;
    /** The id of the message a call answers with when the system is not reached. */
    static final String NOT_REACHED = "NOTREACHED";

    private final String systemName_;
    private final String userId_;
    private boolean guiAvailable_ = true;
    /** The services connected; none is, since the system is not reached. */
    private final BitSet connected_ = new BitSet();

    public AS400(String systemName, String userId, String password) {
        systemName_ = systemName;
        userId_ = userId;
    }

    /** Whether a sign-on or error dialog may be shown; this stand-in shows none either way. */
    public void setGuiAvailable(boolean guiAvailable) throws PropertyVetoException {
        guiAvailable_ = guiAvailable;
    }

    public void connectService(int service) throws AS400SecurityException, IOException {
        throw notReached(service);
    }

    /** The release level: version in bits 16 and up, release in bits 8-15, modification in 0-7. */
    public int getVRM() throws AS400SecurityException, IOException {
        throw notReached(SIGNON);
    }

    /** The CCSID the system's text is held in. */
    public int getCcsid() throws AS400SecurityException, IOException {
        throw notReached(SIGNON);
    }

    public void disconnectAllServices() {
        connected_.clear();
    }

    /** The failure of a request to the given service of this system, which cannot be reached. */
    ConnectException notReached(int service) {
        return notReached(service, "user " + userId_);
    }

    /** The same, naming what the request was about (a file, a system value, a program). */
    ConnectException notReached(int service, String subject) {
        return new ConnectException("The system " + systemName_ + " cannot be reached (" + serviceName(service)
                + " service, " + subject + ").");
    }

    /** The one message a command or program call of this system answers with. */
    AS400Message notReachedMessage(String subject) {
        return new AS400Message(NOT_REACHED, notReached(COMMAND, subject).getMessage());
    }

    private static String serviceName(int service) {
        switch (service) {
            case FILE:
                return "file";
            case COMMAND:
                return "command";
            case SIGNON:
                return "sign-on";
            default:
                return "service " + service;
        }
    }
}
