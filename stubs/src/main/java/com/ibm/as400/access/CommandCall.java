/*
 * Stand-in for the IBM i access library's CommandCall: runs a CL command on an IBM i system and
 * keeps the messages it answered with. The system is not reached (see AS400): a run fails, its
 * one message saying that the system cannot be reached.
 */
package com.ibm.as400.access;

import java.beans.PropertyVetoException;
import java.io.IOException;

public class CommandCall {

    private final AS400 system_;
    private AS400Message[] messageList_ = new AS400Message[0];

    public CommandCall(AS400 system) {
        system_ = system;
    }

    /** Runs the command; true if it completed, false if it failed (see getMessageList). */
    public boolean run(String command) throws AS400SecurityException, ErrorCompletingRequestException, IOException,
            InterruptedException, PropertyVetoException {
        messageList_ = new AS400Message[] {system_.notReachedMessage("command " + command)};
        return false;
    }

    /** The messages of the last run. */
    public AS400Message[] getMessageList() {
        return messageList_;
    }
}
