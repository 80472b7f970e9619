package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * One step of a task job: the workflow to run on each target, and the name of its input parameter
 * that takes the id of the target device.
 */
public class TaskJobItem implements Serializable {

	private int id;
	private int jobId;
	private int position;
	private String workflowName;
	private String deviceIDParameterName;

	public TaskJobItem() {
	}

	static Collection findByJob(Connection conn, final int jobId) {
		try {
			return new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT item.id, item.job_id, item.position, item.workflow_name, item.device_id_parameter_name"
							+ " FROM task_job_item item WHERE item.job_id = ? ORDER BY item.position, item.id";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, jobId);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					TaskJobItem item = new TaskJobItem();
					item.id = rset.getInt(1);
					item.jobId = rset.getInt(2);
					item.position = rset.getInt(3);
					item.workflowName = rset.getString(4);
					item.deviceIDParameterName = rset.getString(5);
					return item;
				}
			}.select(false);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * The workflow arguments (TaskArgument) of this item in the task, for all targets.
	 */
	public Collection getWorkflowParameters(Connection conn, int taskId) {
		return TaskArgument.findByTaskAndJobItem(conn, taskId, id);
	}

	/**
	 * The workflow arguments of this item in the task that apply to the target: the target's own
	 * first, then those for all targets.
	 */
	public Collection getWorkflowParameters(Connection conn, int taskId, int targetId) {
		return TaskArgument.findByTaskAndJobItemAndTarget(conn, taskId, id, targetId);
	}

	/**
	 * Stores copies of the arguments for the task instance newTaskId.
	 */
	public void copyWorkflowArgumentsForTaskInstance(Connection conn, Collection arguments, int newTaskId) {
		TaskArgument.copyForTask(conn, arguments, newTaskId);
	}

	public String getWorkflowName() {
		return workflowName;
	}

	public String getDeviceIDParameterName() {
		return deviceIDParameterName;
	}
}
