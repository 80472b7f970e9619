package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the entries of a software stack: each entry is a product or a child stack at a
 * position in its parent stack.
 */
public class SoftwareStackEntryDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwareStackEntryDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " sse.parent_stack_id"
		+ " ,sse.position"
		+ " ,sse.product_id"
		+ " ,sse.child_stack_id"
		+ " ,sse.expected_state"
		+ " ,sse.broker_id"
		+ " ,sse.entry_id"
		;

	/**
	 * Create a SoftwareStackEntry object from the current row of the resultset
	 */
	protected SoftwareStackEntry newSoftwareStackEntry(Connection conn, ResultSet rset) throws SQLException {
		SoftwareStackEntry newObject = new SoftwareStackEntry();

		newObject.setParentStackId(rset.getInt(1));
		newObject.setPosition(rset.getInt(2));
		newObject.setProductId(SqlStatementTemplate.getInteger(rset, 3));
		newObject.setChildStackId(SqlStatementTemplate.getInteger(rset, 4));
		newObject.setExpectedState(SqlStatementTemplate.getInteger(rset, 5));
		newObject.setBrokerId(SqlStatementTemplate.getInteger(rset, 6));
		newObject.setEntryId(rset.getInt(7));

		return newObject;
	}

	/**
	 * Bind the columns of a SoftwareStackEntry to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindSoftwareStackEntry(PreparedStatement stmt, int id, SoftwareStackEntry value) throws SQLException {
		stmt.setInt(1, value.getParentStackId());
		stmt.setInt(2, value.getPosition());
		SqlStatementTemplate.setInteger(stmt, 3, value.getProductId());
		SqlStatementTemplate.setInteger(stmt, 4, value.getChildStackId());
		SqlStatementTemplate.setInteger(stmt, 5, value.getExpectedState());
		SqlStatementTemplate.setInteger(stmt, 6, value.getBrokerId());
		stmt.setInt(7, id);
	}

	/**
	 * Insert a new SoftwareStackEntry. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final SoftwareStackEntry value) throws SQLException {
		final int id = (value.getEntryId() >= 0) ? value.getEntryId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO software_stack_entry (parent_stack_id, position, product_id, child_stack_id, expected_state, broker_id, entry_id)"
					+ "  VALUES ( ?, ?, ?, ?, ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SoftwareStackEntryDAO.this.bindSoftwareStackEntry(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a SoftwareStackEntry, keyed on its id
	 */
	public void update(Connection conn, final SoftwareStackEntry value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE software_stack_entry SET parent_stack_id = ?, position = ?, product_id = ?, child_stack_id = ?, expected_state = ?, broker_id = ?"
					+ "  WHERE entry_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SoftwareStackEntryDAO.this.bindSoftwareStackEntry(stmt, value.getEntryId(), value);
			}
		}.update();
	}

	/**
	 * Delete a SoftwareStackEntry
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM software_stack_entry WHERE entry_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private SoftwareStackEntry findByEntryId(final Connection conn, boolean forUpdate, final int entryId) throws SQLException {
		return (SoftwareStackEntry) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.entry_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, entryId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SoftwareStackEntry findByEntryId(Connection conn, int entryId) throws SQLException {
		return findByEntryId(conn, false, entryId);
	}

	private Collection findByParentStackId(final Connection conn, boolean forUpdate, final int parentStackId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.parent_stack_id = ?"
					+ " ORDER BY sse.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, parentStackId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByParentStackId(Connection conn, int parentStackId) throws SQLException {
		return findByParentStackId(conn, false, parentStackId);
	}

	private Collection findByChildStackId(final Connection conn, boolean forUpdate, final Integer childStackId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.child_stack_id = ?"
					+ " ORDER BY sse.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, childStackId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByChildStackId(Connection conn, Integer childStackId) throws SQLException {
		return findByChildStackId(conn, false, childStackId);
	}

	private Collection findByProductId(final Connection conn, boolean forUpdate, final Integer productId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.product_id = ?"
					+ " ORDER BY sse.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, productId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByProductId(Connection conn, Integer productId) throws SQLException {
		return findByProductId(conn, false, productId);
	}

	private Collection findByLicenseBrokerId(final Connection conn, boolean forUpdate, final Integer brokerId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.broker_id = ?"
					+ " ORDER BY sse.position";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, brokerId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByLicenseBrokerId(Connection conn, Integer brokerId) throws SQLException {
		return findByLicenseBrokerId(conn, false, brokerId);
	}

	private SoftwareStackEntry findByParentAndChildStackId(final Connection conn, boolean forUpdate, final int parentStackId, final Integer childStackId) throws SQLException {
		return (SoftwareStackEntry) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.parent_stack_id = ? AND sse.child_stack_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, parentStackId);
				SqlStatementTemplate.setInteger(stmt, 2, childStackId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SoftwareStackEntry findByParentAndChildStackId(Connection conn, int parentStackId, Integer childStackId) throws SQLException {
		return findByParentAndChildStackId(conn, false, parentStackId, childStackId);
	}

	private SoftwareStackEntry findByParentStackIdAndProductId(final Connection conn, boolean forUpdate, final int parentStackId, final Integer productId) throws SQLException {
		return (SoftwareStackEntry) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM software_stack_entry sse"
					+ " WHERE sse.parent_stack_id = ? AND sse.product_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, parentStackId);
				SqlStatementTemplate.setInteger(stmt, 2, productId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return SoftwareStackEntryDAO.this.newSoftwareStackEntry(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public SoftwareStackEntry findByParentStackIdAndProductId(Connection conn, int parentStackId, Integer productId) throws SQLException {
		return findByParentStackIdAndProductId(conn, false, parentStackId, productId);
	}


}
