/*
 * Maps Cluster value objects to and from four tables that share one object id: dcm_object,
 * maintainable, configurable and cluster_of_servers. insert reserves or reuses the id, calls
 * CMDBHelper.insert, writes the four rows and then records the vlan and application relationships.
 * update and delete also call CMDBHelper first, then touch the tables in the reverse order of
 * insert. Each finder builds a SELECT over FIELDS, joining dcm_object, maintainable and
 * cluster_of_servers on that id, and turns every row into a Cluster through newCluster. Each
 * public finder delegates to a private twin with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.cdm.CDMRelationships;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Holds no instance state; the only static field is the shared column list. Every method works on
 * the Connection it is given, so transaction scope belongs to the caller.
 */
public class ClusterDAO implements com.quasavio.kanaha.datacentermodel.dao.ClusterDAO {
// general   
	/** default fields to select */
    protected static final String FIELDS =
        " DcmObject.name "
            + ",DcmObject.locked_until "
            + ",DcmObject.device_model_id "
            + ",DcmObject.physical_container_id "
            + ",DcmObject.locale "
            + ",DcmObject.cmdb_me_guid "
            + ",DcmObject.cmdb_cls_guid "
            + ",Maintainable.in_maintenance "
            + ",clustr.cluster_id "
            + ",DcmObject.type_id "
            + ",clustr.tier "
            + ",clustr.managed "
            + ",clustr.min_servers "
            + ",clustr.max_servers "
            + ",clustr.application_id "
            + ",clustr.pool_id "
            + ",clustr.vlan_id"
        ;

    /**
    * Create a value object from a JDBC ResultSet.
    * The fields must be selected in the correct order.
    *
    * @param rset         SQL result set row to be mapped
    * @return Cluster     value object
    */
   protected Cluster newCluster(Connection conn, ResultSet rset)
       throws SQLException
   {
       // Reads strictly by position, so the column order in FIELDS and the index used here must
       // change together. Position 9 is clustr.cluster_id, which the join makes equal to
       // DcmObject.id. Position 10 is the DcmObject type id.
       Cluster newObject = new Cluster();
       // Name and locale use plain getString; the nullable numeric, guid, class-type and boolean
       // columns go through the SqlStatementTemplate helpers.
       newObject.setName(rset.getString(1));
       newObject.setLockedUntil(
           SqlStatementTemplate.getLong(rset, 2));
       newObject.setDeviceModelId(
           SqlStatementTemplate.getInteger(rset, 3));
       newObject.setPhysicalContainerId(
           SqlStatementTemplate.getInteger(rset, 4));
       newObject.setLocale(rset.getString(5));
       newObject.setGuid(
           SqlStatementTemplate.getGuid(rset, 6));
       newObject.setCmdbObjectType(
           SqlStatementTemplate.getClassType(rset, 7));
       newObject.setInMaintenance(
           SqlStatementTemplate.getBoolean(rset, 8));
       // The id comes from cluster_of_servers, but the join guarantees it matches dcm_object's id
       // for the same row.
       newObject.setId(rset.getInt(9));
       // The numeric type id is turned back into a DcmObjectType through its static lookup,
       // mirroring the getId call used when binding.
       newObject.setObjectType(
               DcmObjectType.getDcmObjectType(rset.getInt(10)));
       // The plain getInt reads below (tier, min and max servers, application id, vlan id) return
       // 0 when the column is SQL NULL, as JDBC defines.
       newObject.setTier(rset.getInt(11));
       newObject.setManaged(
           SqlStatementTemplate.getBoolean(rset, 12));
       newObject.setMinServers(rset.getInt(13));
       newObject.setMaxServers(rset.getInt(14));
       newObject.setApplicationId(rset.getInt(15));
       // Pool id is read through getInteger, matching the Integer-typed setInteger binding in
       // bindClustr.
       newObject.setPoolId(
           SqlStatementTemplate.getInteger(rset, 16));
       newObject.setVlanId(rset.getInt(17));

       return newObject;
   }

// clustr   
   protected void bindClustr(PreparedStatement stmt, int id, Cluster value)
       throws SQLException
   {
// SLOT table cluster_of_servers
       stmt.setInt(1, value.getTier());
       // Positions 1 to 7 follow the column order of both the cluster_of_servers INSERT and the
       // UPDATE SET list. Position 8 is either cluster_id in the INSERT values or the WHERE key in
       // the UPDATE, so one binder serves both statements.
       SqlStatementTemplate.setBoolean(stmt, 2, value.isManaged());
       stmt.setInt(3, value.getMinServers());
       stmt.setInt(4, value.getMaxServers());
       stmt.setInt(5, value.getApplicationId());
       // Pool id is the only Integer-typed value in this table; the other columns here are bound
       // as plain ints.
       SqlStatementTemplate.setInteger(stmt, 6, value.getPoolId());
       stmt.setInt(7, value.getVlanId());
// ID CLAUSE       
       stmt.setInt(8, id);
   }
   
// configurable   
   protected void bindConfigurable(PreparedStatement stmt, int id, Cluster value)
       throws SQLException
   {
// SLOT table configurable
       stmt.setInt(1, value.getObjectType().getId());
// ID CLAUSE       
       stmt.setInt(2, id);
   }

// maintainable   
   protected void bindMaintainable(PreparedStatement stmt, int id, Cluster value)
       throws SQLException
   {
// SLOT table maintainable
       SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
       // Type id goes into maintainable as well as configurable and dcm_object. Calling
       // getObjectType().getId() throws a NullPointerException if the value has no object type
       // set.
       stmt.setInt(2, value.getObjectType().getId());
// ID CLAUSE       
       stmt.setInt(3, id);
   }

// dcm_object   
   protected void bindDcmObject(PreparedStatement stmt, int id, Cluster value)
       throws SQLException
   {
// SLOT table dcm_object
       stmt.setString(1, value.getName());
       // Positions 1 to 8 match both the dcm_object INSERT column list and the UPDATE SET list,
       // and position 9 is the id in either form. Any reordering in one SQL string must be
       // mirrored in the other and here.
       SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
       SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
       SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
       stmt.setString(5, value.getLocale());
       SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
       SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
       // As with the other binders, a Cluster without an object type fails here before anything is
       // executed for this table.
       stmt.setInt(8, value.getObjectType().getId());
// ID CLAUSE       
       stmt.setInt(9, id);
   }

   /**
    * Insert record into database.
    * @param conn         database connection
    * @param value        Cluster value object
    */
   public int insert(Connection conn, final Cluster value) throws SQLException {
	   // Get next id to reserve it for this object
	   
       final int id = value.getId() >= 0? value.getId() 
               	: DatabaseHelper.getNextId(conn, "sq_object_id");
       
       // Create a external resource first (if needed)
	   CMDBHelper.insert(conn, value, id);

       // The id above is the value's own id when it is zero or greater, otherwise the next number
       // from sequence sq_object_id. For example, a value with id -1 gets a fresh sequence number,
       // while one with id 0 keeps 0. The CMDB insert already ran with that id. The four rows are
       // written in this order: dcm_object, maintainable, configurable, cluster_of_servers.
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " INSERT INTO dcm_object ("
               + "    name,"
               + "    locked_until,"
               + "    device_model_id,"
               + "    physical_container_id,"
               + "    locale,"
               + "    cmdb_me_guid,"
               + "    cmdb_cls_guid,"
               + "    type_id,"
               + "    id"
               + " ) VALUES ( " + "?, ?, ?, ?, ?, ?, ?, ?, ? )";
           }
           
           // The template calls this to fill the nine placeholders. The captured final id is used,
           // not value.getId(), because the two differ when a new id was drawn.
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               bindDcmObject(stmt, id, value);
           }
       }.update(); 
       
       // Maintainable row shares the same id and also stores the type id.
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " INSERT INTO maintainable ("
               + "    in_maintenance,"
               + "    type_id,"
               + "    id"
               + " ) VALUES ( " + "?, ?, ? )";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               bindMaintainable(stmt, id, value);
           }
       }.update(); 
       
       // Configurable holds only the type id and the shared id.
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " INSERT INTO configurable ("
               + "    type_id,"
               + "    id"
               + " ) VALUES ( " + "?, ? )";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               bindConfigurable(stmt, id, value);
           }
       }.update(); 
       
       // Cluster-specific row, keyed by cluster_id rather than id, with that key bound last at
       // position 8.
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " INSERT INTO cluster_of_servers ("
               + "    tier,"
               + "    managed,"
               + "    min_servers,"
               + "    max_servers,"
               + "    application_id,"
               + "    pool_id,"
               + "    vlan_id,"
               + "    cluster_id"
               + " ) VALUES ( " + "?, ?, ?, ?, ?, ?, ?, ? )";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               bindClustr(stmt, id, value);
           }
       }.update(); 

       // Relationships are recorded only after all four rows exist, with vlan as networked and
       // application as assignedTo. Both pass the local id, since value.getId() is not updated
       // with a newly drawn id here.
       CMDBHelper.insertRelationship(conn, value, id,
               value.getVlanId(), CDMRelationships.networked, false);

       CMDBHelper.insertRelationship(conn, value, id,
               value.getApplicationId(), CDMRelationships.assignedTo, false);
       
       // Callers must take the stored id from this return value, because the Cluster object may
       // still hold the negative id it came in with.
       return id;
   }

   /**
    * Update record in database.
    * @param conn         database connection
    * @param value        Cluster value object
    */
   public void update(Connection conn, final Cluster value) throws SQLException {
	   
	   // Relies on value.getId() already being the stored id, because every statement below keys
	   // on it. The CMDB side is updated before any table row.
	   CMDBHelper.update(conn, value);
	   
       // Tables are updated in the reverse order of insert: cluster_of_servers, configurable,
       // maintainable, then dcm_object. The affected-row counts returned by update() are not
       // checked here.
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " UPDATE cluster_of_servers SET"
               + "    tier = ?,"
               + "    managed = ?,"
               + "    min_servers = ?,"
               + "    max_servers = ?,"
               + "    application_id = ?,"
               + "    pool_id = ?,"
               + "    vlan_id = ?"
               + " WHERE "
               + "    cluster_id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               // Same binder as insert; the stored id lands in the WHERE clause at position 8.
               bindClustr(stmt, value.getId(), value);
           }
       }.update(); 
       
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " UPDATE configurable SET"
               + "    type_id = ?"
               + " WHERE "
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               bindConfigurable(stmt, value.getId(), value);
           }
       }.update(); 
       
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " UPDATE maintainable SET"
               + "    in_maintenance = ?,"
               + "    type_id = ?"
               + " WHERE "
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               // bindMaintainable's order (in_maintenance, type_id, id) matches this SET list and
               // WHERE clause.
               bindMaintainable(stmt, value.getId(), value);
           }
       }.update(); 

       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " UPDATE dcm_object SET"
               + "    name = ?,"
               + "    locked_until = ?,"
               + "    device_model_id = ?,"
               + "    physical_container_id = ?,"
               + "    locale = ?,"
               + "    cmdb_me_guid = ?,"
               + "    cmdb_cls_guid = ?,"
               + "    type_id = ?"
               + " WHERE "
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               // Rewrites every dcm_object column, including name, guid and class type, from the
               // value object.
               bindDcmObject(stmt, value.getId(), value);
           }
       }.update(); 

       // Relationship updates run last, after all table rows carry the new vlan and application
       // ids.
       CMDBHelper.updateRelationship(conn, value,
               value.getVlanId(), CDMRelationships.networked, false);

       CMDBHelper.updateRelationship(conn, value,
               value.getApplicationId(), CDMRelationships.assignedTo, false);

   }

   /**
    * Delete record from database 
    * @param conn         database connection
    * @param id           primary key value
    */
   public void delete(Connection conn, final int id) throws SQLException {
	   
	   // CMDB removal runs first. The rows then go in the reverse order of insert:
	   // cluster_of_servers, configurable, maintainable, dcm_object.
	   CMDBHelper.delete(conn, id);
	   
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " DELETE FROM cluster_of_servers WHERE"
               + "    cluster_id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               // Each delete binds only the single id placeholder. Nothing here checks whether a
               // row existed.
               stmt.setInt(1, id);
           }
       }.update(); 
       
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " DELETE FROM configurable WHERE"
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               stmt.setInt(1, id);
           }
       }.update(); 
       
       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " DELETE FROM maintainable WHERE"
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               stmt.setInt(1, id);
           }
       }.update(); 

       new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " DELETE FROM dcm_object WHERE"
               + "    id = ?";
           }
           
           protected void bindParams(PreparedStatement stmt) throws SQLException {
               // dcm_object goes last, after every table that shares its id has been cleared.
               stmt.setInt(1, id);
           }
       }.update(); 


   }

// recs by primary key
   /**
    * Find a record in the database by primary key.
    * @param conn         database connection
    * @param forUpdate    whether the record should be locked for update
    * @param id           primary key value
    */
   private Cluster findByPrimaryKey(Connection conn, boolean forUpdate, final int id)
       throws SQLException
   {
       // Joins only three tables; configurable is written on insert but never read, since FIELDS
       // takes the type id from dcm_object. The forUpdate flag is handed to selectOne, and the
       // single mapped object is cast back to Cluster.
       return (Cluster)
           new SqlStatementTemplate(conn) { 
                   protected String getSql() {
                       return " SELECT"
                       + FIELDS
                       + " FROM"
                       + "    cluster_of_servers clustr"
                       + "    ,maintainable Maintainable"
                       + "    ,dcm_object DcmObject"
                       + " WHERE"
                       + "    clustr.cluster_id = ?"
                       + "    AND DcmObject.id = Maintainable.id"
                       + "    AND clustr.cluster_id = DcmObject.id"
                       ;
                   }
                   protected void bindParams(PreparedStatement stmt) throws SQLException {
                       stmt.setInt(1, id);
                   }
                   // The template hands each fetched row here, and newCluster maps it by column
                   // position.
                   protected Object getValueObject(ResultSet rset) throws SQLException {
                       return newCluster(conn, rset);
                   }
               }
               .selectOne(forUpdate);
   }

   /**
    * Find a record in the database by primary key.
    * @param conn         database connection
    * @param id           primary key value
    */
   public Cluster findByPrimaryKey(Connection conn, int id) throws SQLException
   {
       // Public lookups never request a locking read.
       return findByPrimaryKey(conn, false, id);
   }

// recs by name
   /**
    * Find a record in the database by name.
    * @param conn         database connection
    * @param forUpdate    whether the record should be locked for update
    * @param name         value
    */
   private Cluster findByName(Connection conn, boolean forUpdate, final String name)
       throws SQLException
   {
       // Same join as the primary-key lookup, but matched on dcm_object.name. The result is still
       // read through selectOne, so a single row is expected.
       return (Cluster)
           new SqlStatementTemplate(conn) { 
                   protected String getSql() {
                       return " SELECT"
                       + FIELDS
                       + " FROM"
                       + "    cluster_of_servers clustr"
                       + "    ,maintainable Maintainable"
                       + "    ,dcm_object DcmObject"
                       + " WHERE"
                       + "    DcmObject.name = ?"
                       + "    AND DcmObject.id = Maintainable.id"
                       + "    AND clustr.cluster_id = DcmObject.id"
                       ;
                   }
                   protected void bindParams(PreparedStatement stmt) throws SQLException {
                       stmt.setString(1, name);
                   }
                   protected Object getValueObject(ResultSet rset) throws SQLException {
                       return newCluster(conn, rset);
                   }
               }
               .selectOne(forUpdate);
   }

   /**
    * Find a record in the database by name.
    * @param conn         database connection
    * @param name         value
    */
   public Cluster findByName(Connection conn, String name) throws SQLException
   {
       // Delegates with forUpdate false, like the other public finders.
       return findByName(conn, false, name);
   }


// get all recs  
   /**
    * Find all records in the database.
    * @param conn         database connection
    * @param forUpdate    whether the record should be locked for update
    */
   private Collection findAll(Connection conn, boolean forUpdate)
       throws SQLException
   {
       // Without a filter, every cluster that has rows in all three joined tables is returned, in
       // whatever order the database yields.
       return
           new SqlStatementTemplate(conn) { 
                   protected String getSql() {
                       return " SELECT"
                       + FIELDS
                       + " FROM"
                       + "    cluster_of_servers clustr"
                       + "    ,maintainable Maintainable"
                       + "    ,dcm_object DcmObject"
                       + " WHERE"
                       + "    DcmObject.id = Maintainable.id"
                       + "    AND clustr.cluster_id = DcmObject.id"
                       ;
                   }
                   // Left empty because the SQL has no placeholders.
                   protected void bindParams(PreparedStatement stmt) throws SQLException {
                   }
                   protected Object getValueObject(ResultSet rset) throws SQLException {
                       return newCluster(conn, rset);
                   }
               }
               .select(forUpdate);
   }

   /**
    * Find all records in the database.
    * @param conn         database connection
    */
   public Collection findAll(Connection conn) throws SQLException
   {
       return findAll(conn, false);
   }

   /**
    * Returns all clusters of one application, ordered by tier ascending.
    */
   private Collection findByApplicationId(Connection conn, boolean forUpdate, final int applicationId)
           throws SQLException
   {
       return
               new SqlStatementTemplate(conn) { 
           protected String getSql() {
               return " SELECT"
               + FIELDS
               + " FROM"
               + "    cluster_of_servers clustr"
               + "    ,maintainable Maintainable"
               + "    ,dcm_object DcmObject"
               + " WHERE"
               + "    clustr.application_id = ?"
               + "    AND DcmObject.id = Maintainable.id"
               + "    AND clustr.cluster_id = DcmObject.id"
               + " ORDER BY clustr.tier"
               ;
           }
           protected void bindParams(PreparedStatement stmt) throws SQLException {
        	   stmt.setInt(1, applicationId);
           }
           protected Object getValueObject(ResultSet rset) throws SQLException {
               return newCluster(conn, rset);
           }
       }
       .select(forUpdate);
   }

   /**
    * Non-locking entry point for the application lookup.
    */
   public Collection findByApplicationId(Connection conn, final int applicationId)
           throws SQLException 
   {
	   return findByApplicationId(conn, false, applicationId);
   }

   /**
    * Filters on both application id and tier. Unlike the application-only lookup, it has no ORDER
    * BY, so the row order is not fixed by the SQL.
    */
   private Collection findWebClusterbyApplicationId(Connection conn, boolean forUpdate, final int applicationId, final int tier)
	       throws SQLException
	   {
	       return
	           new SqlStatementTemplate(conn) { 
	                   protected String getSql() {
	                       return " SELECT"
	                       + FIELDS
	                       + " FROM"
	                       + "    cluster_of_servers clustr"
	                       + "    ,maintainable Maintainable"
	                       + "    ,dcm_object DcmObject"
	                       + " WHERE"
	                       + "    clustr.application_id = ?"
	                       + "    AND clustr.tier = ?"
	                       + "    AND DcmObject.id = Maintainable.id"
	                       + "    AND clustr.cluster_id = DcmObject.id"
	                       ;
	                   }
	                   protected void bindParams(PreparedStatement stmt) throws SQLException {
	                       stmt.setInt(1, applicationId);
	                       // Tier is bound second, matching its place after application_id in the
	                       // WHERE clause.
	                       stmt.setInt(2, tier);
	                   }
	                   protected Object getValueObject(ResultSet rset) throws SQLException {
	                       return newCluster(conn, rset);
	                   }
	               }
	               .select(forUpdate);
	   }

	   public Collection findWebClusterbyApplicationId(Connection conn, final int applicationId, int tier)
			 throws SQLException
	   {
           return findWebClusterbyApplicationId(conn, false, applicationId, tier);
       }

       /**
        * Takes an Integer pool id, bound through the same setInteger helper as in bindClustr.
        * Results are ordered by application id.
        */
       private Collection findByPoolId(Connection conn, boolean forUpdate, final Integer poolId)
	       throws SQLException
	   {
	       return
	           new SqlStatementTemplate(conn) { 
	                   protected String getSql() {
	                       return " SELECT"
	                       + FIELDS
	                       + " FROM"
	                       + "    cluster_of_servers clustr"
	                       + "    ,maintainable Maintainable"
	                       + "    ,dcm_object DcmObject"
	                       + " WHERE"
	                       + "    clustr.pool_id = ?"
	                       + "    AND DcmObject.id = Maintainable.id"
	                       + "    AND clustr.cluster_id = DcmObject.id"
                               + " ORDER BY clustr.application_id"
	                       ;
	                   }
	                   protected void bindParams(PreparedStatement stmt) throws SQLException {
	                       SqlStatementTemplate.setInteger(stmt, 1, poolId);
	                   }
	                   protected Object getValueObject(ResultSet rset) throws SQLException {
	                       return newCluster(conn, rset);
	                   }
	               }
	               .select(forUpdate);
	   }

	   /**
	    * Forwards the Integer unchanged to the private lookup.
	    */
	   public Collection findByPoolId(Connection conn, Integer poolId)
			 throws SQLException
	   {
           return findByPoolId(conn, false, poolId);
       }

       /**
        * Reaches clusters through virtual_ip rows that carry the given lbalancer_id. A cluster
        * with several such virtual IPs for that balancer is returned once per matching row,
        * ordered by tier.
        */
       private Collection findByLoadBalancerId(Connection conn, boolean forUpdate, final int loadBalancerId)
	       throws SQLException
	   {
	       return
	           new SqlStatementTemplate(conn) { 
	                   protected String getSql() {
	                       return " SELECT"
	                       + FIELDS
	                       + " FROM"
	                       + "    cluster_of_servers clustr"
	                       + "    ,maintainable Maintainable"
	                       + "    ,dcm_object DcmObject"
	                       + "    ,virtual_ip vip"
	                       + " WHERE"
	                       + "    vip.lbalancer_id = ?"
	                       + "    AND DcmObject.id = Maintainable.id"
	                       + "    AND clustr.cluster_id = DcmObject.id"
			               + "    AND clustr.cluster_id = vip.cluster_id"
			               + " ORDER BY clustr.tier"
			               ;
		               }
	                   protected void bindParams(PreparedStatement stmt) throws SQLException {
	                       stmt.setInt(1, loadBalancerId);
	                   }
	                   protected Object getValueObject(ResultSet rset) throws SQLException {
	                       return newCluster(conn, rset);
	                   }
	               }
	               .select(forUpdate);
	   }

	   /**
	    * Non-locking form of the load-balancer lookup.
	    */
	   public Collection findByLoadBalancerId(Connection conn, int loadBalancerId)
			 throws SQLException
	   {
           return findByLoadBalancerId(conn, false, loadBalancerId);
       }

       /**
        * Reaches clusters through cluster_cluster_admin link rows for the given cluster_admin_id.
        * Each link row yields one Cluster, ordered by tier.
        */
       private Collection findByClusterAdminServerId(Connection conn, boolean forUpdate, final int clusterAdminServerId)
       throws SQLException
   {
       return
           new SqlStatementTemplate(conn) { 
                   protected String getSql() {
                       return " SELECT"
                       + FIELDS
                       + " FROM"
                       + "    cluster_of_servers clustr"
                       + "    ,maintainable Maintainable"
                       + "    ,dcm_object DcmObject"
                       + "    ,cluster_cluster_admin admin"
                       + " WHERE"
		               + "    admin.cluster_admin_id = ?"
		               + "    AND DcmObject.id = Maintainable.id"
		               + "    AND clustr.cluster_id = DcmObject.id"
			           + "    AND clustr.cluster_id = admin.cluster_id"
			           + " ORDER BY clustr.tier"
			           ;
		           }
                   protected void bindParams(PreparedStatement stmt) throws SQLException {
                       stmt.setInt(1, clusterAdminServerId);
                   }
                   protected Object getValueObject(ResultSet rset) throws SQLException {
                       return newCluster(conn, rset);
                   }
               }
               .select(forUpdate);
   }

   public Collection findByClusterAdminServerId(Connection conn, int clusterAdminServerId)
		 throws SQLException
   {
       // Delegates with forUpdate false.
       return findByClusterAdminServerId(conn, false, clusterAdminServerId);
   }

}
