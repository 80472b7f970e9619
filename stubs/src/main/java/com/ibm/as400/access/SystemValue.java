/*
 * Stand-in for the IBM i access library's SystemValue: one system value of an IBM i system, read
 * by its name. The system is not reached (see AS400): reading it fails as for a system that cannot
 * be reached.
 */
package com.ibm.as400.access;

import java.io.IOException;

public class SystemValue {

    private final AS400 system_;
    private final String name_;

    public SystemValue(AS400 system, String name) {
        system_ = system;
        name_ = name;
    }

    public Object getValue() throws AS400SecurityException, ErrorCompletingRequestException, InterruptedException,
            IOException {
        throw system_.notReached(AS400.SIGNON, "system value " + name_);
    }
}
