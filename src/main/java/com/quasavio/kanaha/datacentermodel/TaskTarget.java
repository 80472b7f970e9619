package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * A device a task runs on.
 */
public class TaskTarget implements Serializable {

	private int targetId;
	private int taskId;
	private int deviceId;

	public TaskTarget() {
	}

	static Collection findByTask(Connection conn, final int taskId) {
		try {
			return new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT target.target_id, target.task_id, target.device_id FROM task_target target"
							+ " WHERE target.task_id = ? ORDER BY target.target_id";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, taskId);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					TaskTarget target = new TaskTarget();
					target.targetId = rset.getInt(1);
					target.taskId = rset.getInt(2);
					target.deviceId = rset.getInt(3);
					return target;
				}
			}.select(false);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	static void create(Connection conn, final int taskId, final int deviceId) {
		try {
			final int targetId = DatabaseHelper.getNextId(conn, "sq_task_target_id");
			new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "INSERT INTO task_target (target_id, task_id, device_id) VALUES (?, ?, ?)";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, targetId);
					stmt.setInt(2, taskId);
					stmt.setInt(3, deviceId);
				}
			}.update();
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	public int getTargetId() {
		return targetId;
	}

	public int getDeviceId() {
		return deviceId;
	}
}
