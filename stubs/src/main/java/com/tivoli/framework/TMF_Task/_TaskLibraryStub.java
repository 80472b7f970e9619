/*
 * Stand-in for the management framework's client side of a task library
 * (com.tivoli.framework.TMF_Task._TaskLibraryStub). No management server is here, so the library
 * holds no tasks: running one answers ExUsage, as a library without that task does.
 */
package com.tivoli.framework.TMF_Task;

import com.tivoli.framework.SysAdminException.ExUsage;

import org.omg.CORBA.portable.ObjectImpl;

public class _TaskLibraryStub extends ObjectImpl implements TaskLibrary {

    private static final String[] IDS = {"IDL:TMF_Task/TaskLibrary:1.0"};

    private final String label;

    public _TaskLibraryStub(String label) {
        this.label = label;
    }

    public String[] _ids() {
        return IDS.clone();
    }

    public void execute_task(String task_name, String[] mannodes, String[] vhosts, String[] argv, String[] env,
            byte[] standin, int timeout, int output_options, String output_managed_node, String output_file,
            task_output_list_tHolder out) throws ExUsage {
        throw new ExUsage("Task library " + label + " has no task " + task_name);
    }
}
