package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

/**
 * A task instance: a task job (its workflows) to run on a set of target devices, a number of
 * targets at a time, on behalf of the user who created it. A task made from a scheduled task keeps
 * the schedule's id, so the next instance can be made from it.
 */
public class TpmTask implements Serializable {

	private static final String FIELDS = " task.task_id, task.name, task.locale, task.locked_until, task.device_model_id,"
			+ " task.dms_job_id, task.scheduled_task_id, task.created_by_user, task.last_updated_by_user,"
			+ " task.number_of_targets_in_parallel, task.task_job_id, task.start_date, task.status";

	private int taskId;
	private String name;
	private String locale;
	private Long lockedUntil;
	private Integer deviceModelId;
	private String dmsJobId;
	private Integer scheduledTaskId;
	private String createdByUser;
	private String lastUpdatedByUser;
	private int numberOfTargetsInParallel;
	private int taskJobId;
	private Timestamp startDate;
	private int status;

	public TpmTask() {
	}

	public static TpmTask findByTaskId(Connection conn, boolean forUpdate, final int taskId) {
		try {
			return (TpmTask) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT" + FIELDS + " FROM tpm_task task WHERE task.task_id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, taskId);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					TpmTask task = new TpmTask();
					task.taskId = rset.getInt(1);
					task.name = rset.getString(2);
					task.locale = rset.getString(3);
					task.lockedUntil = getLong(rset, 4);
					task.deviceModelId = getInteger(rset, 5);
					task.dmsJobId = rset.getString(6);
					task.scheduledTaskId = getInteger(rset, 7);
					task.createdByUser = rset.getString(8);
					task.lastUpdatedByUser = rset.getString(9);
					task.numberOfTargetsInParallel = rset.getInt(10);
					task.taskJobId = rset.getInt(11);
					task.startDate = rset.getTimestamp(12);
					task.status = rset.getInt(13);
					return task;
				}
			}.selectOne(forUpdate);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * Stores a new task, in the created state, and returns it.
	 */
	public static TpmTask create(Connection conn, Date lockedUntil, String name, String locale, String dmsJobId,
			Integer scheduledTaskId, String createdByUser, String lastUpdatedByUser, int numberOfTargetsInParallel) {
		final TpmTask task = new TpmTask();
		task.lockedUntil = lockedUntil == null ? null : new Long(lockedUntil.getTime());
		task.name = name;
		task.locale = locale;
		task.dmsJobId = dmsJobId;
		task.scheduledTaskId = scheduledTaskId;
		task.createdByUser = createdByUser;
		task.lastUpdatedByUser = lastUpdatedByUser;
		task.numberOfTargetsInParallel = numberOfTargetsInParallel;
		task.status = TaskStatus.CREATED.getId();
		try {
			task.taskId = DatabaseHelper.getNextId(conn, "sq_task_id");
			new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "INSERT INTO tpm_task (task_id, status) VALUES (?, ?)";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, task.taskId);
					stmt.setInt(2, task.status);
				}
			}.update();
			task.update(conn);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
		return task;
	}

	public static void updateStatus(Connection conn, final int taskId, final TaskStatus status) {
		try {
			new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "UPDATE tpm_task SET status = ? WHERE task_id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, status.getId());
					stmt.setInt(2, taskId);
				}
			}.update();
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * Writes the task's state back.
	 */
	public void update(Connection conn) {
		try {
			new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "UPDATE tpm_task SET name = ?, locale = ?, locked_until = ?, device_model_id = ?, dms_job_id = ?,"
							+ " scheduled_task_id = ?, created_by_user = ?, last_updated_by_user = ?,"
							+ " number_of_targets_in_parallel = ?, task_job_id = ?, start_date = ?, status = ?"
							+ " WHERE task_id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setString(1, name);
					stmt.setString(2, locale);
					setLong(stmt, 3, lockedUntil);
					setInteger(stmt, 4, deviceModelId);
					stmt.setString(5, dmsJobId);
					setInteger(stmt, 6, scheduledTaskId);
					stmt.setString(7, createdByUser);
					stmt.setString(8, lastUpdatedByUser);
					stmt.setInt(9, numberOfTargetsInParallel);
					stmt.setInt(10, taskJobId);
					setDate(stmt, 11, startDate);
					stmt.setInt(12, status);
					stmt.setInt(13, taskId);
				}
			}.update();
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	public TaskJob getJob(Connection conn) {
		return TaskJob.findById(conn, taskJobId);
	}

	/**
	 * The target devices (TaskTarget) of the task.
	 */
	public Collection getTargets(Connection conn) {
		return TaskTarget.findByTask(conn, taskId);
	}

	public void addTarget(Connection conn, int deviceId) {
		TaskTarget.create(conn, taskId, deviceId);
	}

	public int getTaskId() {
		return taskId;
	}

	public String getName() {
		return name;
	}

	public String getLocale() {
		return locale;
	}

	public Long getLockedUntil() {
		return lockedUntil;
	}

	public Integer getDeviceModelId() {
		return deviceModelId;
	}

	public void setDeviceModelId(Integer deviceModelId) {
		this.deviceModelId = deviceModelId;
	}

	public String getDmsJobId() {
		return dmsJobId;
	}

	public Integer getScheduledTaskId() {
		return scheduledTaskId;
	}

	public String getCreatedByUser() {
		return createdByUser;
	}

	public String getLastUpdatedByUser() {
		return lastUpdatedByUser;
	}

	public int getNumberOfTargetsInParallel() {
		return numberOfTargetsInParallel;
	}

	public int getTaskJobId() {
		return taskJobId;
	}

	public void setTaskJobId(int taskJobId) {
		this.taskJobId = taskJobId;
	}

	public void setStartDate(Timestamp startDate) {
		this.startDate = startDate;
	}
}
