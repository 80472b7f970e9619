package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.ProcessorInfo;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the signal processors configured on a cluster. The properties of a processor
 * are kept by ProcessorInfoPropertiesDAO.
 */
public class ProcessorInfoDAO implements com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " pinfo.processor_id"
		+ " ,pinfo.cluster_id"
		+ " ,pinfo.id"
		;

	/**
	 * Create a ProcessorInfo object from the current row of the resultset
	 */
	protected ProcessorInfo newProcessorInfo(Connection conn, ResultSet rset) throws SQLException {
		ProcessorInfo newObject = new ProcessorInfo();

		newObject.setProcessorId(rset.getInt(1));
		newObject.setClusterId(rset.getInt(2));
		newObject.setId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a ProcessorInfo to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindProcessorInfo(PreparedStatement stmt, int id, ProcessorInfo value) throws SQLException {
		stmt.setInt(1, value.getProcessorId());
		stmt.setInt(2, value.getClusterId());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new ProcessorInfo. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final ProcessorInfo value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO processor_info (processor_id, cluster_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				ProcessorInfoDAO.this.bindProcessorInfo(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Delete a ProcessorInfo
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM processor_info WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private Collection findByClusterId(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM processor_info pinfo"
					+ " WHERE pinfo.cluster_id = ?"
					+ " ORDER BY pinfo.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, clusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ProcessorInfoDAO.this.newProcessorInfo(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByClusterId(Connection conn, int clusterId) throws SQLException {
		return findByClusterId(conn, false, clusterId);
	}


}
