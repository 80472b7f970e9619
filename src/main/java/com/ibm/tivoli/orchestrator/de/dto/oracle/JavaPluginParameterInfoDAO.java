/*
 * Maps rows of java_plugin_parameter to JavaPluginParameterInfo objects, each tied to its plugin
 * through the string java_plugin_id column, and writes them back through anonymous
 * SqlStatementTemplate subclasses. Parameter ids are longs, and insert draws one from the
 * sq_java_plugin_parameter_id sequence when the value carries a negative id. The three flag
 * columns are read and written only through the template's boolean helpers, so both directions
 * share one conversion. Public finders forward to private overloads with forUpdate false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class JavaPluginParameterInfoDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginParameterInfoDAO {

	private static final TIOLogger log = TIOLogger.getTIOLogger(JavaPluginParameterInfoDAO.class.getName());

	/**
	 * This order fixes positions 1 to 6 for newJavaPluginParameterInfo, with the owning plugin id
	 * fifth.
	 */
	protected static final String FIELDS  = 
			" param.java_plugin_parameter_id ,param.parameter_name ,param.is_input ,param.is_output ,param.java_plugin_id ,param.is_encrypted";
	

	/**
	 * Reads the current row by position: the id as a primitive long, the flags through getBoolean,
	 * and the plugin id as a string. The connection is unused.
	 */
	protected JavaPluginParameterInfo newJavaPluginParameterInfo(Connection conn, ResultSet rset) throws SQLException {
		JavaPluginParameterInfo newObject = new JavaPluginParameterInfo();
		newObject.setId( rset.getLong(1) );
		newObject.setName( rset.getString(2) );
		newObject.setInput( SqlStatementTemplate.getBoolean(rset, 3) );
		newObject.setOutput( SqlStatementTemplate.getBoolean(rset, 4) );
		newObject.setJavaPluginInfoId( rset.getString(5) );
		newObject.setEncrypted( SqlStatementTemplate.getBoolean(rset, 6) );
                return newObject;
	}

	// Binds the parameter columns in INSERT order, with the id last
	protected int bindParam(PreparedStatement stmt, long id, final JavaPluginParameterInfo value) throws SQLException {
		stmt.setString(1, value.getName());
		SqlStatementTemplate.setBoolean(stmt, 2, value.isInput());
		SqlStatementTemplate.setBoolean(stmt, 3, value.isOutput());
		stmt.setString(4, value.getJavaPluginInfoId());
		SqlStatementTemplate.setBoolean(stmt, 5, value.isEncrypted());
		stmt.setLong(6, id);
		// Six placeholders, matching the INSERT column list.
		return 6;
	}

	/**
	 * Returns the id stored in the new row.
	 */
	public long insert(final Connection conn, final JavaPluginParameterInfo value) throws SQLException {		
		// A negative id means none was assigned yet, so take the next one from the sequence
		final long id = (value.getId() >= 0)? value.getId() : DatabaseHelper.getNextId(conn, "sq_java_plugin_parameter_id");
		// This runs before the INSERT, so the caller's object keeps the new id even if the update
		// throws.
		value.setId(id);

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" INSERT INTO java_plugin_parameter (" 								+
						"    parameter_name," 												+
						"    is_input," 													+
						"    is_output," 													+
						"    java_plugin_id," 												+
						"    is_encrypted," 												+
						"    java_plugin_parameter_id " 									+
						") VALUES ( ?, ?, ?, ?, ?, ? )";	
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The captured final id is bound here, so the stored id and the returned id are
				// the same.
				bindParam(stmt, id, value);				
			}
		}.update();
		return id;
	}

	/**
	 * Returns nothing, so a missing row is not signalled.
	 */
	public void delete(final Connection conn, final long id) throws SQLException{
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" DELETE FROM java_plugin_parameter WHERE" 						+
				"    java_plugin_parameter_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}
		}.update();	
	}

	private JavaPluginParameterInfo findByPrimaryKey(final Connection conn, boolean forUpdate, final long id) throws SQLException {
		return (JavaPluginParameterInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin_parameter param" +
				    " WHERE    param.java_plugin_parameter_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginParameterInfo(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public JavaPluginParameterInfo findByPrimaryKey(final Connection conn, final long id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Lists every parameter belonging to one plugin, matched on its string id.
	 */
	private Collection findByJavaPluginInfoId(final Connection conn, boolean forUpdate, final String javaPluginInfoId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin_parameter param" 	+
				    " WHERE    param.java_plugin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, javaPluginInfoId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginParameterInfo(conn, rset);
			}
		}.select(forUpdate);
	}

        public Collection findByJavaPluginInfoId(final Connection conn, final String javaPluginInfoId) throws SQLException {
                return findByJavaPluginInfoId(conn, false, javaPluginInfoId);
        }
}
