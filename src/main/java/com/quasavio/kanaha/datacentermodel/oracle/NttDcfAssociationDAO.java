package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.NttDcfAssociation;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the data center fragments a network topology template is made of.
 */
public class NttDcfAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ntdcf.ntt_id"
		+ " ,ntdcf.dcf_id"
		+ " ,ntdcf.id"
		;

	/**
	 * Create a NttDcfAssociation object from the current row of the resultset
	 */
	protected NttDcfAssociation newNttDcfAssociation(Connection conn, ResultSet rset) throws SQLException {
		NttDcfAssociation newObject = new NttDcfAssociation();

		newObject.setNttId(rset.getInt(1));
		newObject.setDcfId(rset.getInt(2));
		newObject.setId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a NttDcfAssociation to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindNttDcfAssociation(PreparedStatement stmt, int id, NttDcfAssociation value) throws SQLException {
		stmt.setInt(1, value.getNttId());
		stmt.setInt(2, value.getDcfId());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new NttDcfAssociation. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final NttDcfAssociation value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO netw_topology_template_dcf (ntt_id, dcf_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				NttDcfAssociationDAO.this.bindNttDcfAssociation(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Delete a NttDcfAssociation
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM netw_topology_template_dcf WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private Collection findByDcfId(final Connection conn, boolean forUpdate, final int dcfId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM netw_topology_template_dcf ntdcf"
					+ " WHERE ntdcf.dcf_id = ?"
					+ " ORDER BY ntdcf.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, dcfId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NttDcfAssociationDAO.this.newNttDcfAssociation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByDcfId(Connection conn, int dcfId) throws SQLException {
		return findByDcfId(conn, false, dcfId);
	}

	private Collection findByNttId(final Connection conn, boolean forUpdate, final int nttId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM netw_topology_template_dcf ntdcf"
					+ " WHERE ntdcf.ntt_id = ?"
					+ " ORDER BY ntdcf.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, nttId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NttDcfAssociationDAO.this.newNttDcfAssociation(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByNttId(Connection conn, int nttId) throws SQLException {
		return findByNttId(conn, false, nttId);
	}


}
