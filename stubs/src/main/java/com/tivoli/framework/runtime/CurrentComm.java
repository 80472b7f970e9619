/*
 * Stand-in for the management framework's per-thread ORB access (com.tivoli.framework.runtime.CurrentComm).
 */
package com.tivoli.framework.runtime;

public final class CurrentComm {

    private CurrentComm() {
    }

    /** Takes the calling thread's access to this connection away. */
    public static void removeThreadAccess(Orb orb) {
        if (Orb.ACCESS.get() == orb) {
            Orb.ACCESS.remove();
        }
    }
}
