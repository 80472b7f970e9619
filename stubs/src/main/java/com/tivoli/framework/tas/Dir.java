/*
 * Stand-in for the management framework's directory (com.tivoli.framework.tas.Dir): finds
 * registered resources by type and label. The stand-in management server registers only task
 * libraries, each empty (com.tivoli.framework.TMF_Task._TaskLibraryStub); other types are not found.
 */
package com.tivoli.framework.tas;

import com.tivoli.framework.SysAdminException.ExEntryNotFound;
import com.tivoli.framework.SysAdminException.ExNotFound;
import com.tivoli.framework.TMF_TNR.ResourcePackage.ExAmbiguousReference;
import com.tivoli.framework.TMF_Task._TaskLibraryStub;
import com.tivoli.framework.runtime.Orb;

import org.omg.CORBA.BAD_INV_ORDER;

public class Dir {

    private static final String TASK_LIBRARY = "TaskLibrary";

    private final Orb orb;

    public Dir(Orb orb) {
        this.orb = orb;
    }

    /** The directory of the connection the calling thread has access to. */
    public static Dir getDir() {
        return Orb.current().getDir();
    }

    public org.omg.CORBA.Object lookupInstance(String resourceType, String label)
            throws ExEntryNotFound, ExAmbiguousReference, ExNotFound {
        if (!orb.isConnected()) {
            throw new BAD_INV_ORDER("The ORB is disconnected");
        }
        if (!TASK_LIBRARY.equals(resourceType)) {
            throw new ExNotFound("No resource type " + resourceType);
        }
        if (label == null || label.length() == 0) {
            throw new ExEntryNotFound("No " + resourceType + " without a label");
        }
        return new _TaskLibraryStub(label);
    }
}
