package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.AccessRule;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the rules of an access control list, in position order.
 */
public class AccessRuleDAO implements com.quasavio.kanaha.datacentermodel.dao.AccessRuleDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " arule.acl_id"
		+ " ,arule.position"
		+ " ,arule.target"
		+ " ,arule.protocol"
		+ " ,arule.source_subnet_id"
		+ " ,arule.source_first_port"
		+ " ,arule.source_last_port"
		+ " ,arule.destination_subnet_id"
		+ " ,arule.destination_first_port"
		+ " ,arule.destination_last_port"
		+ " ,arule.options"
		+ " ,arule.id"
		;

	/**
	 * Create a AccessRule object from the current row of the resultset
	 */
	protected AccessRule newAccessRule(Connection conn, ResultSet rset) throws SQLException {
		AccessRule newObject = new AccessRule();

		newObject.setAclId(rset.getInt(1));
		newObject.setPosition(rset.getInt(2));
		newObject.setTarget(rset.getString(3));
		newObject.setProtocol(rset.getString(4));
		newObject.setSourceSubnetId(rset.getInt(5));
		newObject.setSourceFirstPort(SqlStatementTemplate.getInteger(rset, 6));
		newObject.setSourceLastPort(SqlStatementTemplate.getInteger(rset, 7));
		newObject.setDestinationSubnetId(rset.getInt(8));
		newObject.setDestinationFirstPort(SqlStatementTemplate.getInteger(rset, 9));
		newObject.setDestinationLastPort(SqlStatementTemplate.getInteger(rset, 10));
		newObject.setOptions(rset.getString(11));
		newObject.setId(rset.getInt(12));

		return newObject;
	}

	/**
	 * Bind the columns of a AccessRule to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindAccessRule(PreparedStatement stmt, int id, AccessRule value) throws SQLException {
		stmt.setInt(1, value.getAclId());
		stmt.setInt(2, value.getPosition());
		stmt.setString(3, value.getTarget());
		stmt.setString(4, value.getProtocol());
		stmt.setInt(5, value.getSourceSubnetId());
		SqlStatementTemplate.setInteger(stmt, 6, value.getSourceFirstPort());
		SqlStatementTemplate.setInteger(stmt, 7, value.getSourceLastPort());
		stmt.setInt(8, value.getDestinationSubnetId());
		SqlStatementTemplate.setInteger(stmt, 9, value.getDestinationFirstPort());
		SqlStatementTemplate.setInteger(stmt, 10, value.getDestinationLastPort());
		stmt.setString(11, value.getOptions());
		stmt.setInt(12, id);
	}

	/**
	 * Insert a new AccessRule. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final AccessRule value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO access_rule (acl_id, position, target, protocol, source_subnet_id, source_first_port, source_last_port, destination_subnet_id, destination_first_port, destination_last_port, options, id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				AccessRuleDAO.this.bindAccessRule(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a AccessRule, keyed on its id
	 */
	public void update(Connection conn, final AccessRule value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE access_rule SET acl_id = ?, position = ?, target = ?, protocol = ?, source_subnet_id = ?, source_first_port = ?, source_last_port = ?, destination_subnet_id = ?, destination_first_port = ?, destination_last_port = ?, options = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				AccessRuleDAO.this.bindAccessRule(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a AccessRule
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM access_rule WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private AccessRule findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (AccessRule) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM access_rule arule"
					+ " WHERE arule.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AccessRuleDAO.this.newAccessRule(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public AccessRule findByPrimaryKey(Connection conn, int id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	private Collection findByAclId(final Connection conn, boolean forUpdate, final int aclId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM access_rule arule"
					+ " WHERE arule.acl_id = ?"
					+ " ORDER BY arule.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, aclId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AccessRuleDAO.this.newAccessRule(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByAclId(Connection conn, int aclId) throws SQLException {
		return findByAclId(conn, false, aclId);
	}

	private Collection findBySourceSubnetId(final Connection conn, boolean forUpdate, final Integer sourceSubnetId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM access_rule arule"
					+ " WHERE arule.source_subnet_id = ?"
					+ " ORDER BY arule.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, sourceSubnetId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return AccessRuleDAO.this.newAccessRule(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findBySourceSubnetId(Connection conn, Integer sourceSubnetId) throws SQLException {
		return findBySourceSubnetId(conn, false, sourceSubnetId);
	}


}
