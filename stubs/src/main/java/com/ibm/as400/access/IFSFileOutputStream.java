/*
 * Stand-in for the IBM i access library's IFSFileOutputStream: writes a file of an IBM i system's
 * integrated file system, tagged with a CCSID. The file is created on the system with the first
 * write; the system is not reached (see AS400), so a write fails as for a system that cannot be
 * reached. Closing a stream that wrote nothing has nothing to release.
 */
package com.ibm.as400.access;

import java.io.IOException;
import java.io.OutputStream;

public class IFSFileOutputStream extends OutputStream {

    private final AS400 system_;
    private final String name_;
    private final int ccsid_;

    public IFSFileOutputStream(AS400 system, String name, int ccsid) throws AS400SecurityException, IOException {
        system_ = system;
        name_ = name;
        ccsid_ = ccsid;
    }

    @Override
    public void write(int b) throws IOException {
        throw system_.notReached(AS400.FILE, "write " + name_ + ", CCSID " + ccsid_);
    }
}
