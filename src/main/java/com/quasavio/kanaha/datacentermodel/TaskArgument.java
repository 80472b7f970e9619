package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.CryptoUtils;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * A workflow argument of a scheduled task, or of one job item of a task (for all its targets, or
 * for one target). An array argument has one row per element, at arrayIndex 0, 1, ...; a single
 * value has arrayIndex -1. An encrypted value is stored encrypted with the database key and is
 * readable after decrypt().
 */
public class TaskArgument implements Serializable {

	private static final String FIELDS = " arg.id, arg.scheduled_task_id, arg.task_id, arg.job_item_id, arg.target_id,"
			+ " arg.position, arg.name, arg.arg_value, arg.array_index, arg.encrypted";

	private int id;
	private Integer scheduledTaskId;
	private Integer taskId;
	private Integer jobItemId;
	private Integer targetId;
	private int position;
	private String name;
	private String value;
	private int arrayIndex = -1;
	private boolean encrypted;
	/**
	 * Whether value holds plain text (after decrypt or setValue) rather than the stored text.
	 */
	private boolean plain;

	public TaskArgument() {
	}

	private static TaskArgument newTaskArgument(ResultSet rset) throws SQLException {
		TaskArgument arg = new TaskArgument();
		arg.id = rset.getInt(1);
		arg.scheduledTaskId = SqlStatementTemplate.getInteger(rset, 2);
		arg.taskId = SqlStatementTemplate.getInteger(rset, 3);
		arg.jobItemId = SqlStatementTemplate.getInteger(rset, 4);
		arg.targetId = SqlStatementTemplate.getInteger(rset, 5);
		arg.position = rset.getInt(6);
		arg.name = rset.getString(7);
		arg.value = rset.getString(8);
		arg.arrayIndex = rset.getInt(9);
		arg.encrypted = SqlStatementTemplate.getBoolean(rset, 10);
		return arg;
	}

	private static Collection find(Connection conn, final String where, final int[] params) {
		try {
			return new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT" + FIELDS + " FROM task_argument arg WHERE " + where
							+ " ORDER BY CASE WHEN arg.target_id IS NULL THEN 1 ELSE 0 END, arg.position, arg.array_index";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					for (int i = 0; i < params.length; i++) {
						stmt.setInt(i + 1, params[i]);
					}
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					return newTaskArgument(rset);
				}
			}.select(false);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	static Collection findByScheduledTask(Connection conn, int scheduledTaskId) {
		return find(conn, "arg.scheduled_task_id = ?", new int[] { scheduledTaskId });
	}

	static Collection findByTaskAndJobItem(Connection conn, int taskId, int jobItemId) {
		return find(conn, "arg.task_id = ? AND arg.job_item_id = ?", new int[] { taskId, jobItemId });
	}

	/**
	 * The arguments that apply to the target: its own first, then those for all targets.
	 */
	static Collection findByTaskAndJobItemAndTarget(Connection conn, int taskId, int jobItemId, int targetId) {
		return find(conn, "arg.task_id = ? AND arg.job_item_id = ? AND (arg.target_id = ? OR arg.target_id IS NULL)",
				new int[] { taskId, jobItemId, targetId });
	}

	/**
	 * Stores copies of the arguments for the task instance taskId.
	 */
	static void copyForTask(Connection conn, Collection args, int taskId) {
		try {
			for (Iterator i = args.iterator(); i.hasNext();) {
				TaskArgument copy = ((TaskArgument) i.next()).copyFor(taskId);
				copy.insert(conn);
			}
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	private TaskArgument copyFor(int newTaskId) {
		TaskArgument copy = new TaskArgument();
		copy.taskId = new Integer(newTaskId);
		copy.jobItemId = jobItemId;
		copy.targetId = targetId;
		copy.position = position;
		copy.name = name;
		copy.value = value;
		copy.arrayIndex = arrayIndex;
		copy.encrypted = encrypted;
		copy.plain = plain;
		return copy;
	}

	private void insert(Connection conn) throws SQLException {
		id = DatabaseHelper.getNextId(conn, "sq_task_argument_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "INSERT INTO task_argument (id, scheduled_task_id, task_id, job_item_id, target_id, position,"
						+ " name, arg_value, array_index, encrypted) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
				setInteger(stmt, 2, scheduledTaskId);
				setInteger(stmt, 3, taskId);
				setInteger(stmt, 4, jobItemId);
				setInteger(stmt, 5, targetId);
				stmt.setInt(6, position);
				stmt.setString(7, name);
				stmt.setString(8, encrypted && plain ? CryptoUtils.dbEncrypt(value) : value);
				stmt.setInt(9, arrayIndex);
				setBoolean(stmt, 10, encrypted);
			}
		}.update();
	}

	/**
	 * Writes the value back, encrypting a plain value of an encrypted argument again.
	 */
	public void update(Connection conn) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return "UPDATE task_argument SET arg_value = ? WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, encrypted && plain ? CryptoUtils.dbEncrypt(value) : value);
				stmt.setInt(2, id);
			}
		}.update();
	}

	/**
	 * Replaces an encrypted value with its plain text; does nothing to a value not stored
	 * encrypted or already plain.
	 */
	public void decrypt() {
		if (!encrypted || plain) {
			return;
		}
		value = CryptoUtils.dbDecrypt(value);
		plain = true;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		plain = true;
	}

	public int getArrayIndex() {
		return arrayIndex;
	}
}
