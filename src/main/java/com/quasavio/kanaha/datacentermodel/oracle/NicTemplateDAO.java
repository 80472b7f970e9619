package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.NicTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the NICs of a server template and the VLAN each connects to.
 */
public class NicTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.NicTemplateDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " ntpl.server_template_id"
		+ " ,ntpl.vlan_id"
		+ " ,ntpl.nic_template_id"
		;

	/**
	 * Create a NicTemplate object from the current row of the resultset
	 */
	protected NicTemplate newNicTemplate(Connection conn, ResultSet rset) throws SQLException {
		NicTemplate newObject = new NicTemplate();

		newObject.setServerTemplateId(rset.getInt(1));
		newObject.setVlanId(rset.getInt(2));
		newObject.setNicTemplateId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a NicTemplate to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindNicTemplate(PreparedStatement stmt, int id, NicTemplate value) throws SQLException {
		stmt.setInt(1, value.getServerTemplateId());
		stmt.setInt(2, value.getVlanId());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new NicTemplate. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final NicTemplate value) throws SQLException {
		final int id = (value.getNicTemplateId() >= 0) ? value.getNicTemplateId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO nic_template (server_template_id, vlan_id, nic_template_id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				NicTemplateDAO.this.bindNicTemplate(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a NicTemplate, keyed on its id
	 */
	public void update(Connection conn, final NicTemplate value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE nic_template SET server_template_id = ?, vlan_id = ?"
					+ "  WHERE nic_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				NicTemplateDAO.this.bindNicTemplate(stmt, value.getNicTemplateId(), value);
			}
		}.update();
	}

	/**
	 * Delete a NicTemplate
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM nic_template WHERE nic_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private NicTemplate findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (NicTemplate) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM nic_template ntpl"
					+ " WHERE ntpl.nic_template_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NicTemplateDAO.this.newNicTemplate(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public NicTemplate findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByVlanId(final Connection conn, boolean forUpdate, final int vlanId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM nic_template ntpl"
					+ " WHERE ntpl.vlan_id = ?"
					+ " ORDER BY ntpl.nic_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, vlanId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NicTemplateDAO.this.newNicTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByVlanId(Connection conn, int vlanId) throws SQLException {
		return findByVlanId(conn, false, vlanId);
	}

	private Collection findByServerTemplateId(final Connection conn, boolean forUpdate, final int serverTemplateId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM nic_template ntpl"
					+ " WHERE ntpl.server_template_id = ?"
					+ " ORDER BY ntpl.nic_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, serverTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NicTemplateDAO.this.newNicTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByServerTemplateId(Connection conn, int serverTemplateId) throws SQLException {
		return findByServerTemplateId(conn, false, serverTemplateId);
	}

	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM nic_template ntpl"
					+ " ORDER BY ntpl.nic_template_id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {

			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return NicTemplateDAO.this.newNicTemplate(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}


}
