/*
 * Stores virtual server templates as two rows that share one id: a dcm_object row with the common
 * attributes, and a virtual_server_template row whose only column, server_template_id, holds that
 * id. insert writes the parent row and then the child row, and delete removes them in the reverse
 * order. update touches only dcm_object, because the child row carries nothing but the key. Every
 * SELECT joins the two tables on the shared id and reads the FIELDS column list, which
 * newVirtualServerTemplate unpacks by position. Each write also calls CMDBHelper with the same
 * connection before running its SQL.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.VirtualServerTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VirtualServerTemplateDAO implements
  com.quasavio.kanaha.datacentermodel.dao.VirtualServerTemplateDAO {
	
	/**
	 * Column list shared by every finder. newVirtualServerTemplate reads it by index, so adding or
	 * moving a column here means renumbering there. The id is taken from st.server_template_id at
	 * position 8; the join makes it equal to DcmObject.id.
	 */
	protected final static String FIELDS="   	 DcmObject.name " + 
	  "	,DcmObject.locked_until " + 
	  "	,DcmObject.device_model_id " + 
	  "	,DcmObject.physical_container_id " + 
	  "	,DcmObject.locale " + 
	  "	,DcmObject.cmdb_me_guid " +
	  "	,DcmObject.cmdb_cls_guid " +
	  "	,st.server_template_id " + 
	  "	,DcmObject.type_id " ;
	  
	
	/**
	 * Maps positions 1 to 9 of FIELDS onto a new template. Nullable numeric columns go through
	 * SqlStatementTemplate helpers, and position 9 is turned back into a DcmObjectType from its
	 * numeric id.
	 */
	protected  VirtualServerTemplate newVirtualServerTemplate(final Connection conn, final ResultSet rset) throws SQLException {
	  VirtualServerTemplate newObject=new VirtualServerTemplate();
		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset,2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset,3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setId(rset.getInt(8));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(9)));
		
		return newObject;
	}
	
	 /**
	  * The child table has no column besides its key, so the only parameter is the id.
	  */
	 protected void bindSt(final PreparedStatement stmt, final int id, final VirtualServerTemplate value) throws SQLException {
	  stmt.setInt    (1 , id);
	 }
	 
	 /**
	  * Binds parameters 1 to 9 in the order shared by the INSERT column list and by the UPDATE's
	  * SET list followed by its WHERE id, so both statements use this one method.
	  */
	 protected void bindDcmObject(final PreparedStatement stmt, final int id, final VirtualServerTemplate value) throws SQLException {
	  stmt.setString (1 , value.getName());
	  SqlStatementTemplate.setLong (stmt,2 , value.getLockedUntil());
	  SqlStatementTemplate.setInteger    (stmt,3 , value.getDeviceModelId());
	  SqlStatementTemplate.setInteger    (stmt,4 , value.getPhysicalContainerId());
	  stmt.setString (5 , value.getLocale());
	  SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
	  SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
	  stmt.setInt    (8 , (value.getObjectType()).getId());
	  stmt.setInt    (9 , id);
	 }
	 
	 public int insert(final Connection conn,final VirtualServerTemplate value) throws SQLException {
	  // A non-negative id on the value is kept, so getId() 42 inserts as 42. A negative id, such
	  // as -1, draws the next number from the sq_object_id sequence. The chosen id is what gets
	  // written and returned.
	  int id=value.getId()>=0?value.getId():DatabaseHelper.getNextId(conn,"sq_object_id");
	  CMDBHelper.insert(conn, value, id);
	  SqlStatementTemplate stmt_DcmObject=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " INSERT INTO dcm_object (" + 
		" 	name," + 
		" 	locked_until," + 
		" 	device_model_id," + 
		" 	physical_container_id," + 
		" 	locale," + 
		" 	cmdb_me_guid," + 
		" 	cmdb_cls_guid," + 
		" 	type_id," + 
		" 	id" + 
	" )" + 
	" VALUES (" + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?" + 
 " )";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindDcmObject(stmt,id, value);
			}
	  };
	  // The parent row goes in first, and the child row then reuses its id as server_template_id,
	  // the key every finder joins on.
	  stmt_DcmObject.update();
	  SqlStatementTemplate stmt_st=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " INSERT INTO virtual_server_template (" + 
		" 	server_template_id" + 
	" )" + 
	" VALUES (" + 
	" ?" + 
 " )";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindSt(stmt,id, value);
			}
	  };
	  stmt_st.update();
	  return id;
	 }
	 
	 /**
	  * Rewrites every dcm_object column for value.getId(). The id serves only as the WHERE key, so
	  * this call cannot change it.
	  */
	 public void update(final Connection conn,final VirtualServerTemplate value) throws SQLException {
	 CMDBHelper.update(conn, value);
	  SqlStatementTemplate stmt_DcmObject=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " UPDATE dcm_object SET " + 
		" 	name = ?," + 
		" 	locked_until = ?," + 
		" 	device_model_id = ?," + 
		" 	physical_container_id = ?," + 
		" 	locale = ?," + 
		" 	cmdb_me_guid = ?," + 
		" 	cmdb_cls_guid = ?," + 
		" 	type_id = ?" + 
	" WHERE " + 
	" 	id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindDcmObject(stmt,value.getId(), value);
			}
	  };
	  stmt_DcmObject.update();
	  
	 }
	 
	 /**
	  * Removes the child row before the parent row, the reverse of insert. Once the child row is
	  * gone, the join-based finders no longer return the template.
	  */
	 public void delete(final Connection conn, final int id) throws SQLException {
	  CMDBHelper.delete(conn, id);
	  SqlStatementTemplate stmt_st=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " DELETE FROM virtual_server_template " +
	" WHERE " + 
	" 	server_template_id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
	  };
	  stmt_st.update();
	  SqlStatementTemplate stmt_DcmObject=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " DELETE FROM dcm_object " +
	" WHERE " + 
	" 	id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
	  };
	  stmt_DcmObject.update();
	 }
	 
	 /**
	  * A dcm_object row with this id but no virtual_server_template row does not match. forUpdate
	  * is passed to selectOne unchanged.
	  */
	 private  VirtualServerTemplate findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException {
	  return (VirtualServerTemplate)new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	virtual_server_template st" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	st.server_template_id = ?" + 
	" 	AND st.server_template_id = DcmObject.id" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVirtualServerTemplate(conn, rset);
			}
	  }.selectOne(forUpdate);
	 }
	 
	 /**
	  * The public finders always pass forUpdate as false.
	  */
	 public VirtualServerTemplate findByPrimaryKey(final Connection conn, final int id) throws SQLException {
	  return findByPrimaryKey(conn,false, id);
	 }



	 /**
	  * Matches DcmObject.name exactly. The join excludes other object types that share the name.
	  */
	 private  VirtualServerTemplate findByName (final Connection conn, final boolean forUpdate, final String name) throws SQLException {
	  return (VirtualServerTemplate) new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	virtual_server_template st" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	DcmObject.name = ?" + 
	" 	AND st.server_template_id = DcmObject.id" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setString (1 , name);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVirtualServerTemplate(conn, rset);
			}
	  }.selectOne(forUpdate);
	 }
	 
	 public  VirtualServerTemplate findByName (final Connection conn, final String name) throws SQLException {
	  return findByName (conn, false, name);
	 }




	 /**
	  * There is no ORDER BY, so rows come back in whatever order the database gives. bindParams is
	  * empty because the SQL has no placeholders.
	  */
	 private  Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
	  return new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	virtual_server_template st" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	st.server_template_id = DcmObject.id" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVirtualServerTemplate(conn, rset);
			}
	  }.select(forUpdate);
	 }
	 
	 public  Collection findAll(final Connection conn) throws SQLException {
	  return findAll( conn,false);
	 }
	 

}
