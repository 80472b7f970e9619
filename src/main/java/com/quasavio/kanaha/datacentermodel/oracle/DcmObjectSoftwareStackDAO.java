package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data access for the software stacks assigned to a data center object.
 */
public class DcmObjectSoftwareStackDAO implements com.quasavio.kanaha.datacentermodel.dao.DcmObjectSoftwareStackDAO {

	/**
	 * Fields constant used for inner sql. newObject reads them by position.
	 */
	protected static final String FIELDS
		= " dss.stack_id"
		+ " ,dss.dcm_object_id"
		+ " ,dss.id"
		;

	/**
	 * Create a DcmObjectSoftwareStack object from the current row of the resultset
	 */
	protected DcmObjectSoftwareStack newDcmObjectSoftwareStack(Connection conn, ResultSet rset) throws SQLException {
		DcmObjectSoftwareStack newObject = new DcmObjectSoftwareStack();

		newObject.setStackId(rset.getInt(1));
		newObject.setDcmObjectId(rset.getInt(2));
		newObject.setId(rset.getInt(3));

		return newObject;
	}

	/**
	 * Bind the columns of a DcmObjectSoftwareStack to a PreparedStatement. The id goes last, for both the insert and the update.
	 */
	protected void bindDcmObjectSoftwareStack(PreparedStatement stmt, int id, DcmObjectSoftwareStack value) throws SQLException {
		stmt.setInt(1, value.getStackId());
		stmt.setInt(2, value.getDcmObjectId());
		stmt.setInt(3, id);
	}

	/**
	 * Insert a new DcmObjectSoftwareStack. A negative id draws the next value from sq_object_id.
	 */
	public int insert(Connection conn, final DcmObjectSoftwareStack value) throws SQLException {
		final int id = (value.getId() >= 0) ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id");
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO dcm_object_software_stack (stack_id, dcm_object_id, id)"
					+ "  VALUES ( ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DcmObjectSoftwareStackDAO.this.bindDcmObjectSoftwareStack(stmt, id, value);
			}
		}.update();
		return id;
	}

	/**
	 * Update a DcmObjectSoftwareStack, keyed on its id
	 */
	public void update(Connection conn, final DcmObjectSoftwareStack value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE dcm_object_software_stack SET stack_id = ?, dcm_object_id = ?"
					+ "  WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				DcmObjectSoftwareStackDAO.this.bindDcmObjectSoftwareStack(stmt, value.getId(), value);
			}
		}.update();
	}

	/**
	 * Delete a DcmObjectSoftwareStack
	 */
	public void delete(Connection conn, final int id) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM dcm_object_software_stack WHERE id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}
		}.update();
	}

	private DcmObjectSoftwareStack findById(final Connection conn, boolean forUpdate, final int id) throws SQLException {
		return (DcmObjectSoftwareStack) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM dcm_object_software_stack dss"
					+ " WHERE dss.id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DcmObjectSoftwareStackDAO.this.newDcmObjectSoftwareStack(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DcmObjectSoftwareStack findById(Connection conn, int id) throws SQLException {
		return findById(conn, false, id);
	}

	private DcmObjectSoftwareStack findByDcmObjectId(final Connection conn, boolean forUpdate, final int dcmObjectId) throws SQLException {
		return (DcmObjectSoftwareStack) new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM dcm_object_software_stack dss"
					+ " WHERE dss.dcm_object_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, dcmObjectId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DcmObjectSoftwareStackDAO.this.newDcmObjectSoftwareStack(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public DcmObjectSoftwareStack findByDcmObjectId(Connection conn, int dcmObjectId) throws SQLException {
		return findByDcmObjectId(conn, false, dcmObjectId);
	}

	private Collection findByStackId(final Connection conn, boolean forUpdate, final int stackId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM dcm_object_software_stack dss"
					+ " WHERE dss.stack_id = ?"
					+ " ORDER BY dss.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, stackId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DcmObjectSoftwareStackDAO.this.newDcmObjectSoftwareStack(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStackId(Connection conn, int stackId) throws SQLException {
		return findByStackId(conn, false, stackId);
	}

	private Collection findByStackIdAndDcmType(final Connection conn, boolean forUpdate, final int stackId, final int typeId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
					+ " FROM dcm_object_software_stack dss, dcm_object dobj"
					+ " WHERE dss.stack_id = ? AND dobj.type_id = ? AND dobj.id = dss.dcm_object_id"
					+ " ORDER BY dss.id";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, stackId);
				stmt.setInt(2, typeId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return DcmObjectSoftwareStackDAO.this.newDcmObjectSoftwareStack(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByStackIdAndDcmType(Connection conn, int stackId, int typeId) throws SQLException {
		return findByStackIdAndDcmType(conn, false, stackId, typeId);
	}


}
