/*
 * Stand-in for the management framework's task library (com.tivoli.framework.TMF_Task.TaskLibrary):
 * a named set of tasks that can be run on managed nodes.
 */
package com.tivoli.framework.TMF_Task;

import com.tivoli.framework.SysAdminException.ExStdlib;
import com.tivoli.framework.SysAdminException.ExUsage;

public interface TaskLibrary extends org.omg.CORBA.Object {

    /**
     * Runs the named task on the managed nodes and puts one output record per node into out.
     */
    void execute_task(String task_name, String[] mannodes, String[] vhosts, String[] argv, String[] env,
            byte[] standin, int timeout, int output_options, String output_managed_node, String output_file,
            task_output_list_tHolder out) throws ExStdlib, ExUsage;
}
