/*
 * Stores and reads the key/value properties of one processor info record in the
 * workloadmodel_processor_props table, keyed by the processor_info_id column. All three methods
 * hand the table and column names to the shared SqlStatementTemplate property helpers. Only the
 * finder turns SQLException into the unchecked DataCenterSystemException, while delete and store
 * pass it on to the caller.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

/**
 * This class provides Oracle database support for DAO components. 
 */
public class ProcessorInfoPropertiesDAO implements
		com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoPropertiesDAO {

	public Map findByProcessorInfoId(Connection conn, int processorInfoId) {

		Map properties = null;
		try {
			properties = SqlStatementTemplate.loadProperties(conn, processorInfoId,
					"workloadmodel_processor_props", "processor_info_id");
		} catch (SQLException exc) {
			// The method declares no checked exception, so the SQL failure is rethrown wrapped.
			throw new DataCenterSystemException(exc);
		}
		return properties;

	}

	public void deleteByProcessorInfoId(Connection conn,
			int processorInfoId) throws SQLException {
		SqlStatementTemplate.deleteProperties(conn, processorInfoId, "workloadmodel_processor_props",
				"processor_info_id");
	}

	public void storeByProcessorInfoId(Connection conn, int processorInfoId,
			Map properties) throws SQLException {
		SqlStatementTemplate.createProperties(conn, processorInfoId, "workloadmodel_processor_props",
				"processor_info_id", properties);
	}
}
