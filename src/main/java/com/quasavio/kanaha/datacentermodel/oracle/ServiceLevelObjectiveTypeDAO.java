package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the types of service level objective. Internal types are set by the system,
 * external ones by a user.
 */
public class ServiceLevelObjectiveTypeDAO implements com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveTypeDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " slot.name"
		+ " ,slot.internal"
		+ " ,slot.id"
		;

	/**
	 * Create a ServiceLevelObjectiveType object from the current row of the resultset
	 */
	protected ServiceLevelObjectiveType newServiceLevelObjectiveType(Connection conn, ResultSet rset) throws SQLException {
		ServiceLevelObjectiveType newObject = new ServiceLevelObjectiveType();

		newObject.setName(rset.getString(1));
		newObject.setInternal(SqlStatementTemplate.getBoolean(rset, 2));
		newObject.setId(rset.getInt(3));

		return newObject;
	}

	private ServiceLevelObjectiveType findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (ServiceLevelObjectiveType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM slo_type slot"
					+ " WHERE slot.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveTypeDAO.this.newServiceLevelObjectiveType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjectiveType findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private ServiceLevelObjectiveType findByNameAndInternal(final Connection conn, boolean forUpdate, final String name, final boolean internal) throws SQLException {
		return (ServiceLevelObjectiveType) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM slo_type slot"
					+ " WHERE slot.name = ? AND slot.internal = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, name);
				SqlStatementTemplate.setBoolean(stmt, 2, internal);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveTypeDAO.this.newServiceLevelObjectiveType(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public ServiceLevelObjectiveType findByNameAndInternal(Connection conn, String name, boolean internal) throws SQLException {
		return findByNameAndInternal(conn, false, name, internal);
	}

	private Collection findByInternal(final Connection conn, boolean forUpdate, final boolean internal) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM slo_type slot"
					+ " WHERE slot.internal = ?"
					+ " ORDER BY slot.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setBoolean(stmt, 1, internal);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ServiceLevelObjectiveTypeDAO.this.newServiceLevelObjectiveType(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByInternal(Connection conn, boolean internal) throws SQLException {
		return findByInternal(conn, false, internal);
	}


}
