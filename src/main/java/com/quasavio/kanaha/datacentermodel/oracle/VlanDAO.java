/*
 * Stores VLANs across three tables keyed by one shared id: dcm_object holds the common attributes,
 * maintainable holds the maintenance flag and type, and vlan holds the VLAN number, subnet id and
 * switch fabric id. insert writes dcm_object, then maintainable, then vlan, and then asks
 * CMDBHelper to record two relationships: to the switch fabric (networked) and to the subnet
 * (dependsOn). update rewrites the three tables and then refreshes those two relationships. delete
 * clears the CMDB entry first and then removes vlan, maintainable and dcm_object. Every finder
 * joins the three tables on the shared id, selects FIELDS, and builds each result with newVlan.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.cdm.CDMRelationships;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class VlanDAO implements com.quasavio.kanaha.datacentermodel.dao.VlanDAO {
	
	/**
	 * Thirteen columns read by position in newVlan, so the order here and the indexes there must
	 * change together. The id comes from vlan.vlan_id at position 9, which the joins make equal to
	 * DcmObject.id and Maintainable.id.
	 */
	protected final static String FIELDS="   	 DcmObject.name " + 
	  "	,DcmObject.locked_until " + 
	  "	,DcmObject.device_model_id " + 
	  "	,DcmObject.physical_container_id " + 
	  "	,DcmObject.locale " + 
	  "	,DcmObject.cmdb_me_guid " +
	  "	,DcmObject.cmdb_cls_guid " +
	  "	,Maintainable.in_maintenance " + 
	  "	,vlan.vlan_id " + 
	  "	,DcmObject.type_id " + 
	  "	,vlan.vlan_number " + 
	  "	,vlan.subnet_id " + 
	  "	,vlan.switch_fabric_id" ;
	  
	
	/**
	 * Builds one Vlan from the current row. Positions 1 to 7 mirror the common dcm_object mapping,
	 * 8 is the maintenance flag, 9 is the id and 10 is the type.
	 */
	protected  Vlan newVlan(final Connection conn, final ResultSet rset) throws SQLException {
	  Vlan newObject=new Vlan();
		newObject.setName(rset.getString(1));
		newObject.setLockedUntil(SqlStatementTemplate.getLong(rset,2));
		newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset,3));
		newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset,4));
		newObject.setLocale(rset.getString(5));
		newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
		newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
		newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset,8));
		newObject.setId(rset.getInt(9));
		newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(10)));
		// Positions 11 to 13 use plain getInt, so a SQL NULL in vlan_number, subnet_id or
		// switch_fabric_id comes back as 0. The subnet_id column feeds the subnetwork id property.
		newObject.setVlanNumber(rset.getInt(11));
		newObject.setSubnetworkId(rset.getInt(12));
		newObject.setSwitchFabricId(rset.getInt(13));
		
		return newObject;
	}
	
	 /**
	  * Binds the vlan columns in the order number, subnet, fabric, then id. That order fits both
	  * the INSERT column list, where vlan_id is last, and the UPDATE's SET list followed by WHERE
	  * vlan_id.
	  */
	 protected void bindVlan(final PreparedStatement stmt, final int id, final Vlan value) throws SQLException {
	  stmt.setInt    (1 , value.getVlanNumber());
	  stmt.setInt    (2 , value.getSubnetworkId());
	  stmt.setInt    (3 , value.getSwitchFabricId());
	  stmt.setInt    (4 , id);
	 }
	 
	 /**
	  * Binds the maintenance flag and the object type's numeric id, then the id, in the order used
	  * by both the INSERT and the UPDATE of maintainable. The type id written here is the same one
	  * bindDcmObject writes to dcm_object.
	  */
	 protected void bindMaintainable(final PreparedStatement stmt, final int id, final Vlan value) throws SQLException {
	  SqlStatementTemplate.setBoolean(stmt,1 , value.isInMaintenance());
	  stmt.setInt    (2 , (value.getObjectType()).getId());
	  stmt.setInt    (3 , id);
	 }
	 
	 /**
	  * Same nine-parameter layout as the other DAOs use for dcm_object: the eight data columns,
	  * then the id last, so one binder serves both INSERT and UPDATE WHERE id.
	  */
	 protected void bindDcmObject(final PreparedStatement stmt, final int id, final Vlan value) throws SQLException {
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
	 
	 public int insert(final Connection conn,final Vlan value) throws SQLException {
	  // A non-negative id on the value is kept. A negative one, for example -1, is replaced by the
	  // next value of the sq_object_id sequence. The chosen id is used for all three tables, for
	  // both relationships, and as the return value.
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
	  // The three inserts run in a fixed order: the dcm_object row first, then maintainable, then
	  // vlan, all with the same id, so the finders' joins find all three rows.
	  stmt_DcmObject.update();
	  SqlStatementTemplate stmt_Maintainable=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " INSERT INTO maintainable (" + 
		" 	in_maintenance," + 
		" 	type_id," + 
		" 	id" + 
	" )" + 
	" VALUES (" + 
	" ?," + 
	" ?," + 
	" ?" + 
 " )";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindMaintainable(stmt,id, value);
			}
	  };
	  stmt_Maintainable.update();
	  SqlStatementTemplate stmt_vlan=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " INSERT INTO vlan (" + 
		" 	vlan_number," + 
		" 	subnet_id," + 
		" 	switch_fabric_id," + 
		" 	vlan_id" + 
	" )" + 
	" VALUES (" + 
	" ?," + 
	" ?," + 
	" ?," + 
	" ?" + 
 " )";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindVlan(stmt,id, value);
			}
	  };
	  stmt_vlan.update();
	 
	 // The relationships are recorded only after all three rows exist. The fabric and subnet ids
	 // are boxed as Integer for CMDBHelper. A VLAN whose fabric or subnet id is 0 still gets a
	 // relationship call with 0.
	 CMDBHelper.insertRelationship(conn, value, id, new Integer(value.getSwitchFabricId()), CDMRelationships.networked, true);
	 CMDBHelper.insertRelationship(conn, value, id, new Integer(value.getSubnetworkId()), CDMRelationships.dependsOn, true);
	 return id;
	  
	 }
	 
	 /**
	  * Updates in the order vlan, maintainable, dcm_object, each keyed by value.getId(). The id
	  * itself therefore cannot be changed through this call.
	  */
	 public void update(final Connection conn,final Vlan value) throws SQLException {
	  
	  CMDBHelper.update(conn, value);
	  
	  // Rewrites all three vlan columns, so a new switch fabric or subnet id takes effect here
	  // before the CMDB relationships are refreshed below.
	  SqlStatementTemplate stmt_vlan=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " UPDATE vlan SET " + 
		" 	vlan_number = ?," + 
		" 	subnet_id = ?," + 
		" 	switch_fabric_id = ?" + 
	" WHERE " + 
	" 	vlan_id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindVlan(stmt,value.getId(), value);
			}
	  };
	  stmt_vlan.update();
	  SqlStatementTemplate stmt_Maintainable=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " UPDATE maintainable SET " + 
		" 	in_maintenance = ?," + 
		" 	type_id = ?" + 
	" WHERE " + 
	" 	id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 bindMaintainable(stmt,value.getId(), value);
			}
	  };
	  stmt_Maintainable.update();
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
	 
	 
	 // Runs after the row updates, so the relationship refresh uses the same fabric and subnet ids
	 // that were just written to the vlan table.
	 CMDBHelper.updateRelationship(conn, value, new Integer(value.getSwitchFabricId()), CDMRelationships.networked, true);
	 CMDBHelper.updateRelationship(conn, value, new Integer(value.getSubnetworkId()), CDMRelationships.dependsOn, true);
	 
	 }
	 
	 /**
	  * CMDBHelper.delete runs first. The rows then go in the reverse of insert's order: vlan, then
	  * maintainable, then dcm_object, each matched by the same id.
	  */
	 public void delete(final Connection conn, final int id) throws SQLException {
	  
	  CMDBHelper.delete(conn, id);
	  SqlStatementTemplate stmt_vlan=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " DELETE FROM vlan " +
	" WHERE " + 
	" 	vlan_id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
	  };
	  stmt_vlan.update();
	  SqlStatementTemplate stmt_Maintainable=new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " DELETE FROM maintainable " +
	" WHERE " + 
	" 	id = ?" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
	  };
	  stmt_Maintainable.update();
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
	  * Requires matching rows in all three tables. An id present in dcm_object but missing from
	  * vlan or maintainable returns no VLAN. forUpdate is handed to selectOne.
	  */
	 private  Vlan findByPrimaryKey(final Connection conn, final boolean forUpdate, final int id) throws SQLException {
	  return (Vlan)new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	vlan.vlan_id = ?" + 
	" 	AND Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , id);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.selectOne(forUpdate);
	 }
	 
	 /**
	  * The public finders always pass forUpdate as false.
	  */
	 public Vlan findByPrimaryKey(final Connection conn, final int id) throws SQLException {
	  return findByPrimaryKey(conn,false, id);
	 }




	 /**
	  * Looks up a VLAN by its number within one switch fabric, such as number 100 on fabric 7. The
	  * result comes from selectOne, so callers treat the pair as naming a single VLAN.
	  */
	 private  Vlan findByVlanNumberAndFabricId(final Connection conn, final boolean forUpdate, final int vlanNumber, final int switchFabricId) throws SQLException {
	  return (Vlan)new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	vlan.vlan_number = ?" + 
	" 	AND vlan.switch_fabric_id = ?" + 
	" 	AND Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , vlanNumber);
			  stmt.setInt    (2 , switchFabricId);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.selectOne(forUpdate);
	 }
	 
	 public  Vlan findByVlanNumberAndFabricId(final Connection conn, final int vlanNumber, final int switchFabricId) throws SQLException {
	  return findByVlanNumberAndFabricId(conn, false, vlanNumber, switchFabricId);
	 }




	 /**
	  * Returns all VLANs that have rows in all three tables, sorted by DcmObject.name. bindParams
	  * is empty because the SQL has no placeholders.
	  */
	 private  Collection findAll(final Connection conn, final boolean forUpdate) throws SQLException {
	  return new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id ORDER BY DcmObject.name" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.select(forUpdate);
	 }
	 
	 public  Collection findAll(final Connection conn) throws SQLException {
	  return findAll( conn,false);
	 }
	 


	 /**
	  * Filters on the stored literal 'Y', so only rows whose in_maintenance flag is stored as 'Y'
	  * are returned. No ORDER BY is applied.
	  */
	 private  Collection findInMaintenance(final Connection conn, final boolean forUpdate) throws SQLException {
	  return new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id" + 
	" 	AND maintainable.in_maintenance='Y'" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.select(forUpdate);
	 }
	 
	 public  Collection findInMaintenance(final Connection conn) throws SQLException {
	  return findInMaintenance( conn,false);
	 }
	 


	 /**
	  * Returns the VLANs of one switch fabric, sorted by vlan_number, for example 10, 20, 30.
	  */
	 private  Collection findBySwitchFabricId(final Connection conn, final boolean forUpdate, final int switchFabricId) throws SQLException {
	  return new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
	" WHERE " + 
	" 	vlan.switch_fabric_id = ?" + 
	" 	AND Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id ORDER BY vlan.vlan_number" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , switchFabricId);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.select(forUpdate);
	 }
	 
	 public  Collection findBySwitchFabricId(final Connection conn, final int switchFabricId) throws SQLException {
	  return findBySwitchFabricId( conn,false, switchFabricId);
	 }
	 


	 /**
	  * Reaches VLANs through the switch_vlan link table rather than a column on vlan. A VLAN
	  * linked to the same switch by more than one switch_vlan row appears once per link. Results
	  * are sorted by vlan_number.
	  */
	 private  Collection findBySwitchId(final Connection conn, final boolean forUpdate, final int switchId) throws SQLException {
	  return new SqlStatementTemplate(conn){
	   protected String getSql(){
				return " SELECT " +
	 FIELDS + 
 " FROM	" + 
		" 	vlan vlan" + 
		" 	,maintainable Maintainable" + 
		" 	,dcm_object DcmObject" + 
		" 	,switch_vlan switch_vlan" + 
	" WHERE " + 
	" 	switch_vlan.switch_id = ?" + 
	" 	AND Maintainable.id = DcmObject.id" + 
	" 	AND vlan.vlan_id = DcmObject.id" + 
	" 	AND switch_vlan.vlan_id = vlan.vlan_id ORDER BY vlan.vlan_number" + 
 "";
			}
			protected void bindParams(final PreparedStatement stmt) throws SQLException {
			 stmt.setInt    (1 , switchId);
			}
			protected Object getValueObject(final ResultSet rset) throws SQLException {
			 return newVlan(conn, rset);
			}
	  }.select(forUpdate);
	 }
	 
	 public  Collection findBySwitchId(final Connection conn, final int switchId) throws SQLException {
	  return findBySwitchId( conn,false, switchId);
	 }
	 

}
