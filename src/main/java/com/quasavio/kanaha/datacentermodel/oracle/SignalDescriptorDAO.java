package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SignalDescriptor;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the signal descriptors of an application: which signal type it measures and over
 * which period its predictor was last trained.
 */
public class SignalDescriptorDAO implements com.quasavio.kanaha.datacentermodel.dao.SignalDescriptorDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " sdesc.application_id"
		+ " ,sdesc.signal_type_id"
		+ " ,sdesc.best_period_start"
		+ " ,sdesc.best_period_end"
		+ " ,sdesc.last_trained"
		+ " ,sdesc.id"
		;

	/**
	 * Create a SignalDescriptor object from the current row of the resultset
	 */
	protected SignalDescriptor newSignalDescriptor(Connection conn, ResultSet rset) throws SQLException {
		SignalDescriptor newObject = new SignalDescriptor();

		newObject.setApplicationId(rset.getInt(1));
		newObject.setSignalType(SignalType.getSignalType(rset.getInt(2)));
		newObject.setBestPeriodStart(rset.getTimestamp(3));
		newObject.setBestPeriodEnd(rset.getTimestamp(4));
		newObject.setLastTrained(rset.getTimestamp(5));
		newObject.setId(rset.getInt(6));

		return newObject;
	}

	/**
	 * Bind the columns of a SignalDescriptor to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSignalDescriptor(PreparedStatement stmt, int id, SignalDescriptor value) throws SQLException {
		stmt.setInt(1, value.getApplicationId());
		stmt.setInt(2, value.getSignalType().getId());
		SqlStatementTemplate.setDate(stmt, 3, value.getBestPeriodStart());
		SqlStatementTemplate.setDate(stmt, 4, value.getBestPeriodEnd());
		SqlStatementTemplate.setDate(stmt, 5, value.getLastTrained());
		stmt.setInt(6, id);
	}

	/**
	 * Insert a new SignalDescriptor. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final SignalDescriptor value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO signal_descriptor (application_id, signal_type_id, best_period_start, best_period_end, last_trained, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SignalDescriptorDAO.this.bindSignalDescriptor(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SignalDescriptor, keyed on its id
	 */
	public void update(Connection conn, final SignalDescriptor value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE signal_descriptor SET application_id = ?, signal_type_id = ?, best_period_start = ?, best_period_end = ?, last_trained = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SignalDescriptorDAO.this.bindSignalDescriptor(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SignalDescriptor
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM signal_descriptor WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private SignalDescriptor findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (SignalDescriptor) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM signal_descriptor sdesc"
					+ " WHERE sdesc.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SignalDescriptorDAO.this.newSignalDescriptor(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SignalDescriptor findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByApplicationId(final Connection conn, boolean forUpdate, final int applicationId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM signal_descriptor sdesc"
					+ " WHERE sdesc.application_id = ?"
					+ " ORDER BY sdesc.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SignalDescriptorDAO.this.newSignalDescriptor(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByApplicationId(Connection conn, int applicationId) throws SQLException {
		return findByApplicationId(conn, false, applicationId);
	}

	private SignalDescriptor findByApplicationIdAndSignalType(final Connection conn, boolean forUpdate, final int applicationId, final SignalType signalType) throws SQLException {
		return (SignalDescriptor) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM signal_descriptor sdesc"
					+ " WHERE sdesc.application_id = ? AND sdesc.signal_type_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, applicationId);
				stmt.setInt(2, signalType.getId());
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SignalDescriptorDAO.this.newSignalDescriptor(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SignalDescriptor findByApplicationIdAndSignalType(Connection conn, int applicationId, SignalType signalType) throws SQLException {
		return findByApplicationIdAndSignalType(conn, false, applicationId, signalType);
	}


}
