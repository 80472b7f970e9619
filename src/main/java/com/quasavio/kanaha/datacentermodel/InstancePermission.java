package com.quasavio.kanaha.datacentermodel;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A named permission on DCM object instances that a workflow can require its caller to hold on the
 * object given in one of its parameters.
 */
public class InstancePermission implements Serializable {

	private int instancePermissionId;
	private String name;

	public InstancePermission() {
	}

	private static InstancePermission find(Connection conn, final String column, final Object key) {
		try {
			return (InstancePermission) new SqlStatementTemplate(conn) {
				protected String getSql() {
					return "SELECT perm.instance_permission_id, perm.name FROM instance_permission perm WHERE perm." + column + " = ?";
				}

				protected void bindParams(PreparedStatement stmt) throws SQLException {
					stmt.setObject(1, key);
				}

				protected Object getValueObject(ResultSet rset) throws SQLException {
					InstancePermission perm = new InstancePermission();
					perm.instancePermissionId = rset.getInt(1);
					perm.name = rset.getString(2);
					return perm;
				}
			}.selectOne(false);
		} catch (SQLException e) {
			throw new DataCenterSystemException(e);
		}
	}

	public static InstancePermission findByName(Connection conn, String name) {
		return find(conn, "name", name);
	}

	public static InstancePermission findById(Connection conn, int instancePermissionId) {
		return find(conn, "instance_permission_id", new Integer(instancePermissionId));
	}

	public int getInstancePermissionId() {
		return instancePermissionId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Permissions are equal by id, so one looked up twice is found again in a list.
	 */
	public boolean equals(Object other) {
		return other instanceof InstancePermission && ((InstancePermission) other).instancePermissionId == instancePermissionId;
	}

	public int hashCode() {
		return instancePermissionId;
	}
}
