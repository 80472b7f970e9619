/*
 * Reads and writes rows of lgl_cluster_netw_intf_tpl as LogicalClusterNWIface objects; each row
 * links a logical cluster id to an interface template id under its own id. Each operation builds
 * an anonymous SqlStatementTemplate on the caller's connection with its SQL text and parameter
 * binding. Reads also supply getValueObject, which turns each row into an object through
 * newLogicalClusterNWIface. All selects start with FIELDS, both writes bind through bindLcnwiface,
 * and public finders delegate to private variants with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalClusterNWIface;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LogicalClusterNWIfaceDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalClusterNWIfaceDAO {

	/**
	 * newLogicalClusterNWIface reads these columns by position: id at 1, logical_cluster_id at 2,
	 * interface_template_id at 3. The two must change together.
	 */
	protected static final String FIELDS = 
		  " lcnwiface.id "
		+ ",lcnwiface.logical_cluster_id "
		+ ",lcnwiface.interface_template_id";

	/**
	 * All three columns are read with plain getInt. LogicalClusterDAO, by contrast, reads its
	 * vip_id and module_id through SqlStatementTemplate.getInteger.
	 */
	protected LogicalClusterNWIface newLogicalClusterNWIface(Connection conn, ResultSet rset) throws SQLException {
		LogicalClusterNWIface newObject = new LogicalClusterNWIface();
		newObject.setId(rset.getInt(1));
		newObject.setLogicalClusterId(rset.getInt(2));
		newObject.setInterfaceTemplateId(rset.getInt(3));
		return newObject;
	}

	/**
	 * The row id goes last, at position 3, so one binder serves two statements: the INSERT, whose
	 * column list ends with id, and the UPDATE, whose WHERE placeholder follows its two SET
	 * placeholders. The id is a separate argument because insert may have drawn it from the
	 * sequence.
	 */
	protected void bindLcnwiface(PreparedStatement stmt,
					final int id,
					final LogicalClusterNWIface value) throws SQLException {
		stmt.setInt(1,value.getLogicalClusterId()); 	 // logical_cluster_id 
		stmt.setInt(2,value.getInterfaceTemplateId()); 	 // interface_template_id 
		stmt.setInt(3,id);								 // id
	}
	

	/**
	 * If the object's id is negative, the next value of sq_lglcluster_netw_iface_id is drawn;
	 * otherwise the given id, zero included, is inserted. With id -1 the row gets the sequence
	 * value, and with id 12 it gets 12. Returns the id used without setting it on the object.
	 */
	public int insert(Connection conn,final LogicalClusterNWIface value) throws SQLException {
	
		// Kept final because bindParams in the anonymous class reads it.
		final int id = value.getId() >= 0 ? value.getId() : 
				DatabaseHelper.getNextId(conn , "sq_lglcluster_netw_iface_id");

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 
					  " INSERT INTO lgl_cluster_netw_intf_tpl (" 
					+ "    logical_cluster_id,"
					+ "    interface_template_id,"
					+ "    id" 
					+ " ) VALUES ( ?, ?, ? )";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLcnwiface(stmt,id, value);
			}
			
		}.update();

		return id;
	}


	/**
	 * Matches the row on the object's own id and overwrites both link columns.
	 */
	public void update(Connection conn,final LogicalClusterNWIface value)	throws SQLException {
		
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " UPDATE lgl_cluster_netw_intf_tpl SET"
					+ "    logical_cluster_id = ?" 
					+ ",    interface_template_id = ?" 
					+ " WHERE " 
					+ "    id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLcnwiface(stmt, value.getId(), value);
			} 
		}.update();
	}

	/**
	 * Deletes by the table's id column, not by cluster or template.
	 */
	public void delete(Connection conn,final int id)	throws SQLException {

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " DELETE FROM lgl_cluster_netw_intf_tpl WHERE"
					+ "    id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1,id);
			}
			
		}.update();

	}

	/**
	 * The forUpdate flag goes to selectOne, and the public overload always passes false.
	 */
	private LogicalClusterNWIface findByPrimaryKey(Connection conn,final boolean forUpdate,final int id)  throws SQLException {
		return (LogicalClusterNWIface)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    lgl_cluster_netw_intf_tpl lcnwiface"
							+ " WHERE"
							+ "    lcnwiface.id = ?"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, id );
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalClusterNWIface(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	public LogicalClusterNWIface findByPrimaryKey(Connection conn,final int id)  throws SQLException {
		return findByPrimaryKey(conn,false,id);
	}

	//findByLogicalClusterId is unique: false
	private Collection findByLogicalClusterId(Connection conn,final boolean forUpdate, final int logicalClusterId) throws SQLException {
		// Fetches every link of one cluster, ordered by id. It uses select because several rows
		// can match.
		return 	new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
						+ FIELDS 
						+ " FROM"
						+ "    lgl_cluster_netw_intf_tpl lcnwiface"
						+ " WHERE"
						+ "    lcnwiface.logical_cluster_id = ?"
						+ " ORDER BY lcnwiface.id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, logicalClusterId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalClusterNWIface(conn, rset);
			}

		}.select(forUpdate);
	}

	//findByLogicalClusterId is unique: false
	public Collection findByLogicalClusterId(Connection conn,final int logicalClusterId) throws SQLException {
		return findByLogicalClusterId(conn,false,logicalClusterId);
	}

	//findByInterfaceTemplateId is unique: false
	private Collection findByInterfaceTemplateId(Connection conn,final boolean forUpdate, final int interfaceTemplateId) throws SQLException {
		// Fetches every link that uses one interface template, ordered by id, through select.
		return 	new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
						+ FIELDS 
						+ " FROM"
						+ "    lgl_cluster_netw_intf_tpl lcnwiface"
						+ " WHERE"
						+ "    lcnwiface.interface_template_id = ?"
						+ " ORDER BY lcnwiface.id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, interfaceTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalClusterNWIface(conn, rset);
			}

		}.select(forUpdate);
	}

	//findByInterfaceTemplateId is unique: false
	public Collection findByInterfaceTemplateId(Connection conn,final int interfaceTemplateId) throws SQLException {
		return findByInterfaceTemplateId(conn,false,interfaceTemplateId);
	}

	//findByLogicalClusterIdAndNWInterfaceTPLId is unique: true
	private LogicalClusterNWIface findByLogicalClusterIdAndNWInterfaceTPLId(Connection conn,final boolean forUpdate, final int logicalClusterId,
			final int interfaceTemplateId) throws SQLException {
		// Finds the single link for a cluster and template pair through selectOne. Parameter 1 is
		// the cluster id and parameter 2 the template id, in WHERE clause order.
		return 	(LogicalClusterNWIface)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    lgl_cluster_netw_intf_tpl lcnwiface"
							+ " WHERE"
							+ "    lcnwiface.logical_cluster_id = ?"
							+ "    AND lcnwiface.interface_template_id = ?"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, logicalClusterId);
				stmt.setInt(2, interfaceTemplateId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalClusterNWIface(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	//findByLogicalClusterIdAndNWInterfaceTPLId is unique: true
	public LogicalClusterNWIface findByLogicalClusterIdAndNWInterfaceTPLId(Connection conn,final int logicalClusterId,
			final int interfaceTemplateId) throws SQLException {
		return findByLogicalClusterIdAndNWInterfaceTPLId(conn,false,logicalClusterId,interfaceTemplateId);
	}

	private Collection findAll(Connection conn,final boolean forUpdate)	throws SQLException {
		// The query has no placeholders, so bindParams binds nothing; rows come back ordered by
		// id.
		return new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    lgl_cluster_netw_intf_tpl lcnwiface"
							+ " ORDER BY lcnwiface.id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				//no params in select
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalClusterNWIface(conn, rset);
			}

		}.select(forUpdate);
	}

	public Collection findAll(Connection conn)	throws SQLException {
		return findAll(conn,false);
	}

}
