package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * A workflow run by the scheduler at a trigger time, with its arguments (TaskArgument) in
 * parameter order. A repeating task is moved on by repeatValue units of its repeat type after each
 * run until it would pass its last trigger time; then, or after its one run, it is completed.
 */
public class ScheduledTask implements Serializable {

	/**
	 * The KANAHA property (deployment engine component) that holds the start of the scheduler's
	 * next cycle.
	 */
	public static final String SCHEDULER_NEXT_CYCLE_START_TIME = "TpmScheduler-nextCycleStartTime";

	private static final String FIELDS = " st.id, st.task_name, st.task_type, st.repeat_type, st.repeat_value,"
			+ " st.next_trigger_time, st.last_trigger_time, st.status, st.execute_even_expired, st.deployment_request_id";

	private int id;
	private String taskName;
	private int taskType;
	private int repeatType;
	private int repeatValue;
	private Timestamp nextTriggerTime;
	private Timestamp lastTriggerTime;
	private int status;
	private boolean executeEvenExpired;
	private Integer deploymentRequestId;

	public ScheduledTask() {
	}

	private static ScheduledTask newScheduledTask(ResultSet rset) throws SQLException {
		ScheduledTask task = new ScheduledTask();
		task.id = rset.getInt(1);
		task.taskName = rset.getString(2);
		task.taskType = rset.getInt(3);
		task.repeatType = rset.getInt(4);
		task.repeatValue = rset.getInt(5);
		task.nextTriggerTime = rset.getTimestamp(6);
		task.lastTriggerTime = rset.getTimestamp(7);
		task.status = rset.getInt(8);
		task.executeEvenExpired = SqlStatementTemplate.getBoolean(rset, 9);
		task.deploymentRequestId = SqlStatementTemplate.getInteger(rset, 10);
		return task;
	}

	public static ScheduledTask findById(Connection conn, boolean forUpdate, final int id) {
		try {
			return (ScheduledTask) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT" + FIELDS + " FROM scheduled_task st WHERE st.id = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setInt(1, id);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					return newScheduledTask(rset);
				}
			}.selectOne(forUpdate);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	/**
	 * The active tasks whose next trigger time is after from and not after to, earliest first.
	 */
	public static Collection findActiveTasks(Connection conn, boolean forUpdate, final Date from, final Date to)
			throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "SELECT" + FIELDS + " FROM scheduled_task st"
						+ " WHERE st.status = ? AND st.next_trigger_time > ? AND st.next_trigger_time <= ?"
						+ " ORDER BY st.next_trigger_time, st.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, ScheduledTaskStatus.ACTIVE.getId());
				setDate(stmt, 2, from);
				setDate(stmt, 3, to);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newScheduledTask(rset);
			}
		}.select(forUpdate);
	}

	/**
	 * The arguments of the scheduled task in parameter order.
	 */
	public static Collection getTaskArguments(Connection conn, int scheduledTaskId) {
		return TaskArgument.findByScheduledTask(conn, scheduledTaskId);
	}

	public Collection getTaskArguments(Connection conn) {
		return getTaskArguments(conn, id);
	}

	/**
	 * Records that the deployment request ran this task at triggerTime.
	 */
	public void createScheduledTaskDeployment(Connection conn, Long deploymentRequestId, Timestamp triggerTime)
			throws SQLException {
		ScheduledTaskDeployment.create(conn, new ScheduledTaskDeployment(id, deploymentRequestId.longValue(), triggerTime));
	}

	/**
	 * Moves the next trigger time on by the repeat to the first time after now and returns it. When
	 * that time is after the last trigger time the task is completed and the next trigger time is
	 * kept. A task that does not repeat is completed and its next trigger time returned.
	 */
	public Calendar scheduleNextExecution() {
		Calendar next = Calendar.getInstance();
		next.setTime(nextTriggerTime == null ? new Date() : nextTriggerTime);
		int field = calendarField(repeatType);
		if (field < 0 || repeatValue <= 0) {
			status = ScheduledTaskStatus.COMPLETED.getId();
			return next;
		}
		Date now = new Date();
		do {
			next.add(field, repeatValue);
		} while (!next.getTime().after(now));
		if (lastTriggerTime != null && next.getTime().after(lastTriggerTime)) {
			status = ScheduledTaskStatus.COMPLETED.getId();
		} else {
			nextTriggerTime = new Timestamp(next.getTimeInMillis());
		}
		return next;
	}

	private static int calendarField(int repeatType) {
		if (repeatType == ScheduledTaskRepeatType.MINUTE.getId()) {
			return Calendar.MINUTE;
		} else if (repeatType == ScheduledTaskRepeatType.HOUR.getId()) {
			return Calendar.HOUR_OF_DAY;
		} else if (repeatType == ScheduledTaskRepeatType.DAY.getId()) {
			return Calendar.DAY_OF_MONTH;
		} else if (repeatType == ScheduledTaskRepeatType.WEEK.getId()) {
			return Calendar.WEEK_OF_YEAR;
		} else if (repeatType == ScheduledTaskRepeatType.MONTH.getId()) {
			return Calendar.MONTH;
		}
		return -1;
	}

	/**
	 * Writes the task's state back.
	 */
	public void update(Connection conn) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "UPDATE scheduled_task SET task_name = ?, task_type = ?, repeat_type = ?, repeat_value = ?,"
						+ " next_trigger_time = ?, last_trigger_time = ?, status = ?, execute_even_expired = ?,"
						+ " deployment_request_id = ? WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, taskName);
				stmt.setInt(2, taskType);
				stmt.setInt(3, repeatType);
				stmt.setInt(4, repeatValue);
				setDate(stmt, 5, nextTriggerTime);
				setDate(stmt, 6, lastTriggerTime);
				stmt.setInt(7, status);
				setBoolean(stmt, 8, executeEvenExpired);
				setInteger(stmt, 9, deploymentRequestId);
				stmt.setInt(10, id);
			}
		}.update();
	}

	public int getId() {
		return id;
	}

	/**
	 * The name of the workflow the task runs.
	 */
	public String getTaskName() {
		return taskName;
	}

	public int getTaskType() {
		return taskType;
	}

	public int getRepeatType() {
		return repeatType;
	}

	public int getRepeatValue() {
		return repeatValue;
	}

	public Timestamp getNextTriggerTime() {
		return nextTriggerTime;
	}

	public Timestamp getLastTriggerTime() {
		return lastTriggerTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Whether a run missed while the scheduler was down is made up on its start.
	 */
	public boolean isExecuteEvenExpired() {
		return executeEvenExpired;
	}

	/**
	 * The deployment request of the task's last run.
	 */
	public Integer getDeploymentRequestId() {
		return deploymentRequestId;
	}

	public void setDeploymentRequestId(Integer deploymentRequestId) {
		this.deploymentRequestId = deploymentRequestId;
	}

	public String toString() {
		return "ScheduledTask[id=" + id + ",taskName=" + taskName + ",type=" + taskType + ",repeatType=" + repeatType
				+ ",repeatValue=" + repeatValue + ",nextTriggerTime=" + nextTriggerTime + ",lastTriggerTime="
				+ lastTriggerTime + ",status=" + status + "]";
	}
}
