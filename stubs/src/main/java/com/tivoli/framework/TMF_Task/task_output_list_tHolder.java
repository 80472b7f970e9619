/*
 * Stand-in for the management framework's holder of a task output list
 * (com.tivoli.framework.TMF_Task.task_output_list_tHolder): the out parameter that a task run
 * fills with one record per node.
 */
package com.tivoli.framework.TMF_Task;

public final class task_output_list_tHolder {

    public task_output_t[] value;

    public task_output_list_tHolder() {
    }
}
