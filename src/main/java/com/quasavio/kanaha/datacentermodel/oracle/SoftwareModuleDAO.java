/*
 * Maps the software_module table to SoftwareModule objects over a JDBC Connection supplied by the
 * caller, each row holding a module id key plus product_id and stack_id references. Each operation
 * builds an anonymous SqlStatementTemplate that supplies its SQL text and binds its parameters;
 * for queries it also turns each row into an object through newSoftwareModule. Insert and update
 * share bindSm, so their placeholder order stays aligned. Every finder has a private overload
 * taking a forUpdate flag that is handed to selectOne or select, and the public variants always
 * pass false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SoftwareModuleDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwareModuleDAO {
	/**
	 * Select list shared by all finders. newSoftwareModule reads it by position, so module_id must
	 * stay first, then product_id, then stack_id.
	 */
	protected static final String FIELDS = " sm.module_id"
			+ " ,sm.product_id"
			+ " ,sm.stack_id";

	/**
	 * Builds one SoftwareModule from the current row. The key is read with plain getInt, while the
	 * two reference columns go through SqlStatementTemplate.getInteger. The conn argument is not
	 * used here.
	 */
	protected SoftwareModule newSoftwareModule(Connection conn, ResultSet rset) throws SQLException {
		SoftwareModule newObject = new SoftwareModule();
		newObject.setModuleId(rset.getInt(1));
		newObject.setProductId(SqlStatementTemplate.getInteger(rset,2));
		newObject.setStackId(SqlStatementTemplate.getInteger(rset,3));
		return newObject;
	}
	/**
	 * Binds product id, stack id and then the key as parameters 1 to 3. This order matches both
	 * the INSERT column list and the UPDATE's two SET columns followed by its WHERE, which is why
	 * module_id comes last in the INSERT.
	 */
	protected void bindSm(PreparedStatement stmt, final int moduleId, final SoftwareModule value) throws SQLException {
		SqlStatementTemplate.setInteger(stmt, 1, value.getProductId());
		SqlStatementTemplate.setInteger(stmt, 2, value.getStackId());
		stmt.setInt(3, moduleId);
	}
	public int insert(Connection conn, final SoftwareModule value) throws SQLException {
		// A non-negative id on value is kept as given, including 0. Any negative id, such as -1,
		// draws the next number from the sq_module_id sequence instead. The chosen id is returned
		// but is not written back into value.
		final int moduleId = (value.getModuleId() >= 0 ? value.getModuleId() : DatabaseHelper.getNextId(conn, "sq_module_id"));
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " INSERT INTO software_module ("
				+ "    product_id,"
				+ "    stack_id,"
				+ "    module_id )"
				+ " VALUES ("
				+ " ?, ?, ? )";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindSm(stmt, moduleId, value);
			}
		}.update();
		return moduleId;
	}
	public void update(Connection conn, final SoftwareModule value) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " UPDATE software_module"
					+ " SET    product_id = ?,"
					+ "    stack_id = ?"
					+ " WHERE     module_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The row is located by value.getModuleId(), so update changes only the two
				// reference columns and never the key.
				bindSm(stmt, value.getModuleId(), value);
			}
		}.update();
	}
	public void delete(Connection conn, final int moduleId) throws SQLException {
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " DELETE FROM software_module"
				+ " WHERE    module_id = ?";
			}
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, moduleId);
			}
		}.update();
	}
	/**
	 * Returns the single row with this key via selectOne, casting its Object result to
	 * SoftwareModule.
	 */
	private SoftwareModule findByPrimaryKey(Connection conn, boolean forUpdate, final int moduleId) throws SQLException {
		return (SoftwareModule)
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
				+ " FROM    software_module sm"
				+ " WHERE    sm.module_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, moduleId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwareModule(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public SoftwareModule findByPrimaryKey(Connection conn, final int moduleId) throws SQLException {
		return findByPrimaryKey(conn, false, moduleId);
	}
	private SoftwareModule findBySoftwareProductId(Connection conn, boolean forUpdate, final Integer productId) throws SQLException {
		return (SoftwareModule)
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
				+ " FROM    software_module sm"
				+ " WHERE    sm.product_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// productId is an Integer and is bound through the template helper rather than
				// setInt.
				SqlStatementTemplate.setInteger(stmt, 1, productId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwareModule(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public SoftwareModule findBySoftwareProductId(Connection conn, final Integer productId) throws SQLException {
		return findBySoftwareProductId(conn, false, productId);
	}
	private SoftwareModule findBySoftwareStackId(Connection conn, boolean forUpdate, final Integer stackId) throws SQLException {
		return (SoftwareModule)
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return " SELECT" + FIELDS
				+ " FROM    software_module sm"
				+ " WHERE    sm.stack_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, stackId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwareModule(conn, rset);
			}
		}.selectOne(forUpdate);
	}
	public SoftwareModule findBySoftwareStackId(Connection conn, final Integer stackId) throws SQLException {
		return findBySoftwareStackId(conn, false, stackId);
	}
	private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
		return
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// Rows come back ordered by module_id.
				return " SELECT" + FIELDS
				+ " FROM    software_module sm"
				+ " ORDER BY sm.module_id";
			}

			// Left empty because this query has no placeholders.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newSoftwareModule(conn, rset);
			}
		}.select(forUpdate);
	}
	public Collection findAll(Connection conn) throws SQLException {
		return findAll(conn, false);
	}
}
