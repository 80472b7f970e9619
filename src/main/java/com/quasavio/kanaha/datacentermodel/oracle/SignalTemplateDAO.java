package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SignalTemplate;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the signals a processor template produces.
 */
public class SignalTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.SignalTemplateDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " stpl.processor_id"
		+ " ,stpl.name"
		+ " ,stpl.output_idx"
		+ " ,stpl.cluster_aggregation"
		+ " ,stpl.server_aggregation"
		+ " ,stpl.signal_type_id"
		+ " ,stpl.id"
		;

	/**
	 * Create a SignalTemplate object from the current row of the resultset
	 */
	protected SignalTemplate newSignalTemplate(Connection conn, ResultSet rset) throws SQLException {
		SignalTemplate newObject = new SignalTemplate();

		newObject.setProcessorId(rset.getInt(1));
		newObject.setName(rset.getString(2));
		newObject.setOutputIdx(rset.getInt(3));
		newObject.setClusterAggregation(rset.getString(4));
		newObject.setServerAggregation(rset.getString(5));
		newObject.setSignalType(SignalType.getSignalType(rset.getInt(6)));
		newObject.setId(rset.getInt(7));

		return newObject;
	}

	private Collection findByProcessorId(final Connection conn, boolean forUpdate, final int processorId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM signal_template stpl"
					+ " WHERE stpl.processor_id = ?"
					+ " ORDER BY stpl.output_idx";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, processorId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SignalTemplateDAO.this.newSignalTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByProcessorId(Connection conn, int processorId) throws SQLException {
		return findByProcessorId(conn, false, processorId);
	}


}
