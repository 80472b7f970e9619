/*
 * Stand-in for the IBM i access library's ProgramCall: calls a program of an IBM i system with its
 * parameters and keeps the messages it answered with. The system is not reached (see AS400): a
 * call fails, its one message saying that the system cannot be reached, and no parameter gets
 * output data.
 */
package com.ibm.as400.access;

import java.beans.PropertyVetoException;
import java.io.IOException;

public class ProgramCall {

    private final AS400 system_;
    private final String program_;
    private final ProgramParameter[] parameters_;
    private AS400Message[] messageList_ = new AS400Message[0];

    public ProgramCall(AS400 system, String program, ProgramParameter[] parameters) {
        system_ = system;
        program_ = program;
        parameters_ = parameters;
    }

    /** Calls the program; true if it completed, false if it failed (see getMessageList). */
    public boolean run() throws AS400SecurityException, ErrorCompletingRequestException, IOException,
            InterruptedException, PropertyVetoException {
        messageList_ = new AS400Message[] {
                system_.notReachedMessage("program " + program_ + ", " + parameters_.length + " parameters")};
        return false;
    }

    /** The messages of the last run. */
    public AS400Message[] getMessageList() {
        return messageList_;
    }
}
