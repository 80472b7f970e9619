/*
 * Finds a unique constraint on one schema and table in the system catalog and, if there is one,
 * drops it with ALTER TABLE on the shared connection, then commits. The query runs first and the
 * drop only after it, since the drop statement needs the constraint name the query returns.
 */
package com.quasavio.tools;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UniqueConstraint {
	
	/**
	 * Remove the first unique constraint found on the given table.
	 * Returns 0 if a constraint was removed, -1 otherwise.
	 */
	public static int removeUniqueConstraint(String schemaName, String tableName) {
		Connection conn = ConnectionManager.getConnection();
		ResultSet rs = null;
		PreparedStatement prepStmt = null;
		String uniqueName = null;
		// Rows with type 'U' are unique constraints; the lookup matches on schema and table name.
		String sql = "select constname from syscat.tabconst where tabschema=? AND tabname=? AND type='U'";
		// The statement ends in "drop unique " so the found name can be added; schema S, table T
		// and name C give "alter table S.T drop unique C".
		String deleteConst = new StringBuffer("alter table ").append(
				schemaName).append(".").append(tableName).append(
				" drop unique ").toString();
		int rc = -1;

		try {

			prepStmt = conn.prepareStatement(sql);
			prepStmt.setString(1, schemaName);
			prepStmt.setString(2, tableName);
			rs = prepStmt.executeQuery();
			// Only the first matching row is used; any other unique constraints stay.
			if (rs.next()) {
				uniqueName = rs.getString("constname");
			}

			prepStmt.close();
			rs.close();

			if (uniqueName != null) {
				deleteConst += uniqueName;
				System.out.println(new StringBuffer("DeletingConstraint: ")
						.append(deleteConst).toString());
				prepStmt = conn.prepareStatement(deleteConst);
				prepStmt.executeUpdate();
				System.out.println("Unique constraint removed.");
				rc = 0;
			}

			// The commit runs even when nothing was dropped.
			conn.commit();

		} catch (SQLException sqlex) {
			System.err.println(new StringBuffer("SQL Exception: ").append(
					sqlex.getMessage()).toString());
			// An SQL failure returns -1, the same code as "no constraint found".
			return -1;
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (SQLException e) {
			}
			try {
				if (prepStmt != null)
					prepStmt.close();
			} catch (SQLException e) {
			}
		}
		return rc;
	}
	
	public static void main(String[] args) {

		try	{
			// The first argument is the schema and the second the table.
			int rc = UniqueConstraint.removeUniqueConstraint(args[0], args[1]);
			if (rc == -1)
				System.out.println("Unique Constraint cannot be removed.");
		} catch (KanahaSystemException ex) {
			System.err.println(new StringBuffer("Error: ").append(ex.getMessage()).toString());
		}
	}
	
}
