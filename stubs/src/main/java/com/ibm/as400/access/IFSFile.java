/*
 * Stand-in for the IBM i access library's IFSFile: a path in the integrated file system of an IBM i
 * system. The system is not reached (see AS400): asking about, deleting or renaming the file fails
 * as for a system that cannot be reached.
 */
package com.ibm.as400.access;

import java.io.IOException;

public class IFSFile {

    private final AS400 system_;
    private final String path_;

    public IFSFile(AS400 system, String path) {
        system_ = system;
        path_ = path;
    }

    public boolean exists() throws IOException {
        throw system_.notReached(AS400.FILE, path_);
    }

    public boolean isFile() throws IOException {
        throw system_.notReached(AS400.FILE, path_);
    }

    public boolean delete() throws IOException {
        throw system_.notReached(AS400.FILE, "delete " + path_);
    }

    public boolean renameTo(IFSFile file) throws IOException {
        throw system_.notReached(AS400.FILE, "rename " + path_ + " to " + file.path_);
    }
}
