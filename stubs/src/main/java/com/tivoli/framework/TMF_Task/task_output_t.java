/*
 * Stand-in for the management framework's task output record (com.tivoli.framework.TMF_Task.task_output_t):
 * what a task run printed on one managed node.
 */
package com.tivoli.framework.TMF_Task;

public final class task_output_t {

    /** The node the output came from. */
    public String host;
    /** The task's standard output on that node. */
    public String standout;
}
