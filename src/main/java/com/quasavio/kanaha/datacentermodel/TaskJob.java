package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * The work of a task: job items, each a workflow to run on every target of the task, in order.
 */
public class TaskJob implements Serializable {

	private int id;
	private String name;

	public TaskJob() {
	}

	static TaskJob findById(Connection conn, final int id) {
		try {
			return (TaskJob) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT job.id, job.name FROM task_job job WHERE job.id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, id);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					TaskJob job = new TaskJob();
					job.id = rset.getInt(1);
					job.name = rset.getString(2);
					return job;
				}
			}.selectOne(false);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * The job items (TaskJobItem) in the order they run.
	 */
	public Collection getJobItems(Connection conn) {
		return TaskJobItem.findByJob(conn, id);
	}
}
