/*
 * Maps rows of the logical_cluster table to LogicalCluster objects and back, with insert, update,
 * delete and several lookups. Every operation builds an anonymous SqlStatementTemplate on the
 * caller's connection. That template supplies the SQL text and binds the parameters, and for reads
 * it also supplies getValueObject, which hands each row to newLogicalCluster. All selects begin
 * with the FIELDS column list, so newLogicalCluster can read by position, and both writes go
 * through bindLc, so insert and update bind in one order. Each public finder calls a private twin
 * with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.LogicalCluster;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LogicalClusterDAO implements com.quasavio.kanaha.datacentermodel.dao.LogicalClusterDAO {

	/**
	 * This column order fixes the positions newLogicalCluster reads: id at 1, vip_id at 2,
	 * module_id at 3. Reordering or adding a column means changing both places.
	 */
	protected static final String FIELDS = 
		  " lc.logical_cluster_id "
		+ ",lc.vip_id "
		+ ",lc.module_id";

	/**
	 * Reads by position, so it relies on the select list starting with FIELDS. vip_id and
	 * module_id are read through SqlStatementTemplate.getInteger, while the id uses plain getInt.
	 */
	protected LogicalCluster newLogicalCluster(Connection conn, ResultSet rset) throws SQLException {
		LogicalCluster newObject = new LogicalCluster();
		newObject.setLogicalClusterId(rset.getInt(1));
		newObject.setVipId(SqlStatementTemplate.getInteger(rset,2));
		newObject.setModuleId(SqlStatementTemplate.getInteger(rset,3));
		return newObject;
	}

	/**
	 * The id is bound last, at position 3. That fits the INSERT, whose column list ends with
	 * logical_cluster_id, and the UPDATE, whose WHERE placeholder follows the two SET
	 * placeholders. A new column must keep this order in both statements. The id is passed
	 * separately because insert may bind a freshly drawn sequence value that the object does not
	 * carry.
	 */
	protected void bindLc(PreparedStatement stmt,
					final int logicalClusterId,
					final LogicalCluster value) throws SQLException {
		SqlStatementTemplate.setInteger(stmt,1,value.getVipId()); 	 // vip_id 
		SqlStatementTemplate.setInteger(stmt,2,value.getModuleId()); 	 // module_id 
		stmt.setInt(3,logicalClusterId);								 // logical_cluster_id
	}
	

	/**
	 * A negative id on the object means none is assigned, so the next value of
	 * sq_logical_cluster_id is drawn; zero or more is inserted as given. For example, -1 gets the
	 * next sequence number, while 7 is written as 7. The id actually used is returned, and this
	 * method does not set it back on the object.
	 */
	public int insert(Connection conn,final LogicalCluster value) throws SQLException {
	
		// Held in a final local because bindParams in the anonymous template reads it.
		final int logicalClusterId = value.getLogicalClusterId() >= 0 ? value.getLogicalClusterId() : 
				DatabaseHelper.getNextId(conn , "sq_logical_cluster_id");

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return 
					  " INSERT INTO logical_cluster (" 
					+ "    vip_id,"
					+ "    module_id,"
					+ "    logical_cluster_id" 
					+ " ) VALUES ( ?, ?, ? )";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLc(stmt,logicalClusterId, value);
			}
			
		}.update();

		return logicalClusterId;
	}


	/**
	 * Rewrites vip_id and module_id of the row whose id is the object's own logical_cluster_id, so
	 * the id itself cannot be changed this way.
	 */
	public void update(Connection conn,final LogicalCluster value)	throws SQLException {
		
		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " UPDATE logical_cluster SET"
					+ "    vip_id = ?" 
					+ ",    module_id = ?" 
					+ " WHERE " 
					+ "    logical_cluster_id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				bindLc(stmt, value.getLogicalClusterId(), value);
			} 
		}.update();
	}

	/**
	 * Removes the row with the given id, bound as the only parameter.
	 */
	public void delete(Connection conn,final int logicalClusterId)	throws SQLException {

		new SqlStatementTemplate(conn) {
			protected String getSql() {
				return  " DELETE FROM logical_cluster WHERE"
					+ "    logical_cluster_id = ?";
			}
			
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1,logicalClusterId);
			}
			
		}.update();

	}

	/**
	 * forUpdate is passed straight to selectOne; within this class only the public overload calls
	 * this, and it passes false.
	 */
	private LogicalCluster findByPrimaryKey(Connection conn,final boolean forUpdate,final int logicalClusterId)  throws SQLException {
		return (LogicalCluster)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_cluster lc"
							+ " WHERE"
							+ "    lc.logical_cluster_id = ?"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				stmt.setInt(1, logicalClusterId );
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalCluster(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	public LogicalCluster findByPrimaryKey(Connection conn,final int logicalClusterId)  throws SQLException {
		return findByPrimaryKey(conn,false,logicalClusterId);
	}

	//findBySoftwareModuleId is unique: false
	private Collection findBySoftwareModuleId(Connection conn,final boolean forUpdate, final Integer moduleId) throws SQLException {
		// Returns every cluster with the given module_id, ordered by id. It uses select rather
		// than selectOne because several rows may match.
		return 	new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
						+ FIELDS 
						+ " FROM"
						+ "    logical_cluster lc"
						+ " WHERE"
						+ "    lc.module_id = ?"
						+ " ORDER BY lc.logical_cluster_id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, moduleId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalCluster(conn, rset);
			}

		}.select(forUpdate);
	}

	//findBySoftwareModuleId is unique: false
	public Collection findBySoftwareModuleId(Connection conn,final Integer moduleId) throws SQLException {
		return findBySoftwareModuleId(conn,false,moduleId);
	}

	//findByVipId is unique: true
	private LogicalCluster findByVipId(Connection conn,final boolean forUpdate, final Integer vipId) throws SQLException {
		// Looks up by vip_id alone and reads the result through selectOne.
		return 	(LogicalCluster)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_cluster lc"
							+ " WHERE"
							+ "    lc.vip_id = ?"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, vipId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalCluster(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	//findByVipId is unique: true
	public LogicalCluster findByVipId(Connection conn,final Integer vipId) throws SQLException {
		return findByVipId(conn,false,vipId);
	}

	//findBySoftwareIdAndVipId is unique: true
	private LogicalCluster findBySoftwareIdAndVipId(Connection conn,final boolean forUpdate, final Integer moduleId,
			final Integer vipId) throws SQLException {
		return 	(LogicalCluster)new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_cluster lc"
							+ " WHERE"
							+ "    lc.module_id = ?"
							+ "    AND lc.vip_id = ?"; 
			}

			// Module id binds to position 1 and vip id to 2, matching the order of the two
			// conditions in the WHERE clause.
			protected void bindParams(PreparedStatement stmt) throws SQLException {
				SqlStatementTemplate.setInteger(stmt, 1, moduleId);
				SqlStatementTemplate.setInteger(stmt, 2, vipId);
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalCluster(conn, rset);
			}

		}.selectOne(forUpdate);
	}

	//findBySoftwareIdAndVipId is unique: true
	public LogicalCluster findBySoftwareIdAndVipId(Connection conn,final Integer moduleId,
			final Integer vipId) throws SQLException {
		return findBySoftwareIdAndVipId(conn,false,moduleId,vipId);
	}

	private Collection findAll(Connection conn,final boolean forUpdate)	throws SQLException {
		// Reads every row ordered by id; bindParams binds nothing because the statement has no
		// placeholders.
		return new SqlStatementTemplate(conn) {
			protected String getSql() { 
				return 
						 " SELECT"
							+ FIELDS
							+ " FROM"
							+ "    logical_cluster lc"
							+ " ORDER BY lc.logical_cluster_id"; 
			}

			protected void bindParams(PreparedStatement stmt) throws SQLException {
				//no params in select
			}

			protected Object getValueObject(ResultSet rset) throws SQLException {
				return newLogicalCluster(conn, rset);
			}

		}.select(forUpdate);
	}

	public Collection findAll(Connection conn)	throws SQLException {
		return findAll(conn,false);
	}

}
