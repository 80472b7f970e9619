package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the pairs of application protocols that work together: a client of
 * client_protocol_id can talk to a host of host_protocol_id. The finders return the
 * ApplicationProtocol rows on the other side of each pair.
 */
public class CompatibleAppProtocolDAO extends ApplicationProtocolDAO implements com.quasavio.kanaha.datacentermodel.dao.CompatibleAppProtocolDAO {

	private Collection findCompatible(final Connection conn, final String givenColumn, final String otherColumn, final int protocolId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM app_protocol aprot, compatible_app_protocol cap"
					+ " WHERE cap." + givenColumn + " = ? AND cap." + otherColumn + " = aprot.id"
					+ " ORDER BY aprot.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, protocolId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return CompatibleAppProtocolDAO.this.newApplicationProtocol(conn, rset);
			}
		}.select(false);
	}

	/**
	 * Find the host protocols a client protocol can talk to
	 */
	public Collection findByClientProtocol(Connection conn, int clientProtocolId) throws SQLException {
		return findCompatible(conn, "client_protocol_id", "host_protocol_id", clientProtocolId);
	}

	/**
	 * Find the client protocols that can talk to a host protocol
	 */
	public Collection findByHostProtocol(Connection conn, int hostProtocolId) throws SQLException {
		return findCompatible(conn, "host_protocol_id", "client_protocol_id", hostProtocolId);
	}
}
