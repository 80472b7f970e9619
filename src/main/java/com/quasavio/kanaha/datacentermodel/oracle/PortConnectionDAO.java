package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.PortConnection;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the cables between two interface card ports.
 */
public class PortConnectionDAO implements com.quasavio.kanaha.datacentermodel.dao.PortConnectionDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " pconn.port_id1"
		+ " ,pconn.port_id2"
		+ " ,pconn.connection_id"
		;

	/**
	 * Create a PortConnection object from the current row of the resultset
	 */
	protected PortConnection newPortConnection(Connection conn, ResultSet rset) throws SQLException {
		PortConnection newObject = new PortConnection();

		newObject.setPortId1(rset.getInt(1));
		newObject.setPortId2(rset.getInt(2));
		newObject.setConnectionId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a PortConnection to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindPortConnection(PreparedStatement stmt, int id, PortConnection value) throws SQLException {
		stmt.setInt(1, value.getPortId1());
		stmt.setInt(2, value.getPortId2());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new PortConnection. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final PortConnection value) throws SQLException {
		final int id = (value.getConnectionId() >= 0) ? value.getConnectionId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO port_connection (port_id1, port_id2, connection_id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PortConnectionDAO.this.bindPortConnection(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a PortConnection, keyed on its id
	 */
	public void update(Connection conn, final PortConnection value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE port_connection SET port_id1 = ?, port_id2 = ?"
					+ "  WHERE connection_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				PortConnectionDAO.this.bindPortConnection(stmt, value.getConnectionId(), value);
			}
		}.update();
	}

	/**
	 * Delete a PortConnection
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM port_connection WHERE connection_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private PortConnection findByConnectionId(final Connection conn, boolean forUpdate, final int connectionId) throws SQLException {
		return (PortConnection) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM port_connection pconn"
					+ " WHERE pconn.connection_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, connectionId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PortConnectionDAO.this.newPortConnection(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PortConnection findByConnectionId(Connection conn, int connectionId) throws SQLException {
		return findByConnectionId(conn, false, connectionId);
	}

	private PortConnection findByPortId1(final Connection conn, boolean forUpdate, final int portId1) throws SQLException {
		return (PortConnection) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM port_connection pconn"
					+ " WHERE pconn.port_id1 = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId1);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PortConnectionDAO.this.newPortConnection(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PortConnection findByPortId1(Connection conn, int portId1) throws SQLException {
		return findByPortId1(conn, false, portId1);
	}

	private PortConnection findByPortId2(final Connection conn, boolean forUpdate, final int portId2) throws SQLException {
		return (PortConnection) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM port_connection pconn"
					+ " WHERE pconn.port_id2 = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId2);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PortConnectionDAO.this.newPortConnection(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PortConnection findByPortId2(Connection conn, int portId2) throws SQLException {
		return findByPortId2(conn, false, portId2);
	}

	private PortConnection findByPortIds(final Connection conn, boolean forUpdate, final int portId1, final int portId2) throws SQLException {
		return (PortConnection) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM port_connection pconn"
					+ " WHERE pconn.port_id1 = ? AND pconn.port_id2 = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, portId1);
				stmt.setInt(2, portId2);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return PortConnectionDAO.this.newPortConnection(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public PortConnection findByPortIds(Connection conn, int portId1, int portId2) throws SQLException {
		return findByPortIds(conn, false, portId1, portId2);
	}


}
