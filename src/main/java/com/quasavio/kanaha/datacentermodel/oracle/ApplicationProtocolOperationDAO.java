package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the operations an application protocol supports. A row of
 * app_protocol_operation says that the protocol app_protocol_id can carry the device operation
 * operation_type_id; the finders return the ApplicationProtocol rows themselves.
 */
public class ApplicationProtocolOperationDAO extends ApplicationProtocolDAO implements com.quasavio.kanaha.datacentermodel.dao.ApplicationProtocolOperationDAO {

	/**
	 * Find the application protocols that support an operation type
	 */
	public Collection findByOperationType(final Connection conn, final int operationTypeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot, app_protocol_operation apo"
					+ " WHERE apo.operation_type_id = ? AND apo.app_protocol_id = aprot.id"
					+ " ORDER BY aprot.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, operationTypeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return ApplicationProtocolOperationDAO.this.newApplicationProtocol(conn, rset);
			}
		}.select(false);
	}
}
