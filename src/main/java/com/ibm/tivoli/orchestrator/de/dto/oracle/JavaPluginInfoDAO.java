/*
 * Maps rows of the java_plugin table to JavaPluginInfo objects and writes them back. Each
 * operation is an anonymous SqlStatementTemplate that supplies its SQL text and binds its
 * placeholders; for queries it also turns each row into an object through newJavaPluginInfo. Every
 * SELECT reuses the FIELDS column list, so that list's order and the indexes read in
 * newJavaPluginInfo must change together. Plugin ids are strings supplied by the caller. Each
 * public finder forwards to a private overload with forUpdate set to false.
 */
package com.ibm.tivoli.orchestrator.de.dto.oracle;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class JavaPluginInfoDAO implements com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginInfoDAO {

	private static final TIOLogger log = TIOLogger.getTIOLogger(JavaPluginInfoDAO.class.getName());

	/**
	 * The column order here fixes positions 1 to 6 read by newJavaPluginInfo, so adding or
	 * reordering a column means updating both.
	 */
	protected static final String FIELDS  = 
			" plugin.java_plugin_id ,plugin.name ,plugin.class_name ,plugin.tcdriver_id ,plugin.description ,plugin.deprecated";
	

	/**
	 * Builds one plugin from the current row by position, so the query must select FIELDS first.
	 * The connection argument is not used, and the driver id goes through the template's
	 * getInteger helper instead of a plain column getter.
	 */
	protected JavaPluginInfo newJavaPluginInfo(Connection conn, ResultSet rset) throws SQLException {
		JavaPluginInfo newObject = new JavaPluginInfo();
		newObject.setId( rset.getString(1) );
		newObject.setName( rset.getString(2) );
		newObject.setJavaClassName( rset.getString(3) );
		newObject.setTcDriverId(SqlStatementTemplate.getInteger(rset, 4) );
		newObject.setDescription( rset.getString(5) );
		newObject.setDeprecated( rset.getString(6) );
                return newObject;
	}

	// Binds the plugin columns in INSERT order, with the id last
	protected int bindPlugin(PreparedStatement stmt, String id, final JavaPluginInfo value) throws SQLException {
		stmt.setString(1, value.getName());
		stmt.setString(2, value.getJavaClassName());
		SqlStatementTemplate.setInteger(stmt, 3, value.getTcDriverId());
		stmt.setString(4, value.getDescription());
		stmt.setString(5, value.getDeprecated());
		stmt.setString(6, id);
		// Returns the count of placeholders bound, six for the six INSERT columns.
		return 6;
	}

	/**
	 * Writes one row under the id already on the value, so the caller is expected to have set it;
	 * nothing here draws an id from a sequence.
	 */
	public void insert(final Connection conn, final JavaPluginInfo value) throws SQLException {		
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				// java_plugin_id is listed last so that its placeholder is the sixth, where
				// bindPlugin puts the id.
				return 	" INSERT INTO java_plugin (" 										+
						"    name," 														+
						"    class_name," 													+
						"    tcdriver_id," 													+
						"    description," 													+
						"    deprecated," 													+
						"    java_plugin_id " 												+
						") VALUES ( ?, ?, ?, ?, ?, ? )";	
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// The id is passed separately, so bindPlugin binds whatever id it is given rather
				// than reading it from the object.
				bindPlugin(stmt, 
								value.getId(), 
								value);				
			}
		}.update();
	}

	/**
	 * Runs the DELETE through update and returns nothing, so a missing id is not reported here.
	 */
	public void delete(final Connection conn,final String id) throws SQLException{
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" DELETE FROM java_plugin WHERE" 									+
				"    java_plugin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, id);
			}
		}.update();	
	}

	/**
	 * Fetches a single plugin by id; forUpdate is passed through to selectOne.
	 */
	private JavaPluginInfo findByPrimaryKey(final Connection conn, boolean forUpdate,final String id) throws SQLException {
		return (JavaPluginInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin plugin" 			+
				    " WHERE    plugin.java_plugin_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, id);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginInfo(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public JavaPluginInfo findByPrimaryKey(final Connection conn,final String id) throws SQLException {
		return findByPrimaryKey(conn, false, id);
	}

	/**
	 * Same query shape as the id lookup, but filtered on class_name.
	 */
	private JavaPluginInfo findByJavaClassName(final Connection conn, boolean forUpdate,final String javaClassName) throws SQLException {
		return (JavaPluginInfo)new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin plugin" 			+
				    " WHERE    plugin.class_name = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setString(1, javaClassName);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginInfo(conn, rset);
			}
		}.selectOne(forUpdate);
	}

	public JavaPluginInfo findByJavaClassName(final Connection conn,final String javaClassName) throws SQLException {
		return findByJavaClassName(conn, false, javaClassName);
	}

	/**
	 * Uses select rather than selectOne, so every plugin with this driver id comes back in a
	 * Collection.
	 */
	private Collection findByTCDriverId(final Connection conn, boolean forUpdate,final Integer tcDriverId) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin plugin" 			+
				    " WHERE    plugin.tcdriver_id = ?";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				// Binds through the inherited setInteger, the same helper that bindPlugin uses for
				// this column.
				setInteger(stmt, 1, tcDriverId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginInfo(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findByTCDriverId(final Connection conn,final Integer tcDriverId) throws SQLException {
		return findByTCDriverId(conn, false, tcDriverId);
	}

	/**
	 * With no WHERE clause, every row of java_plugin is returned in whatever order the database
	 * yields.
	 */
	private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin plugin";
			}

			// The query has no placeholders, so there is nothing to bind.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginInfo(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAll(final Connection conn) throws SQLException {
		return findAll(conn, false);
	}

	/**
	 * Same as findAll, but ordered by plugin.name.
	 */
	private Collection findAllSortedByName(final Connection conn, boolean forUpdate) throws SQLException {
		return new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 	" SELECT"							+ 
				    FIELDS 										+
				    " FROM    java_plugin plugin" 			+
				    " ORDER BY plugin.name";
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newJavaPluginInfo(conn, rset);
			}
		}.select(forUpdate);
	}

	public Collection findAllSortedByName(final Connection conn) throws SQLException {
		return findAllSortedByName(conn, false);
	}
}
