package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * One run of a scheduled task: the deployment request that ran it and when.
 */
public class ScheduledTaskDeployment implements Serializable {

	private int scheduledTaskId;
	private long deploymentRequestId;
	private Timestamp triggerTime;

	public ScheduledTaskDeployment(int scheduledTaskId, long deploymentRequestId, Timestamp triggerTime) {
		this.scheduledTaskId = scheduledTaskId;
		this.deploymentRequestId = deploymentRequestId;
		this.triggerTime = triggerTime;
	}

	public static void create(Connection conn, final ScheduledTaskDeployment value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "INSERT INTO scheduled_task_deployment (scheduled_task_id, deployment_request_id, trigger_time)"
						+ " VALUES (?, ?, ?)";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, value.scheduledTaskId);
				stmt.setLong(2, value.deploymentRequestId);
				setDate(stmt, 3, value.triggerTime);
			}
		}.update();
	}
}
