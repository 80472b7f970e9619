/*
 * Stand-in for the management framework's task library helper
 * (com.tivoli.framework.TMF_Task.TaskLibraryHelper): narrows a looked-up object to a TaskLibrary.
 */
package com.tivoli.framework.TMF_Task;

import org.omg.CORBA.BAD_PARAM;

public final class TaskLibraryHelper {

    private TaskLibraryHelper() {
    }

    /** The object as a TaskLibrary; null stays null, any other object is a BAD_PARAM. */
    public static TaskLibrary narrow(org.omg.CORBA.Object obj) {
        if (obj == null || obj instanceof TaskLibrary) {
            return (TaskLibrary) obj;
        }
        throw new BAD_PARAM("Not a TaskLibrary");
    }
}
