/*
 * Maps load balancers onto four tables that share one id: dcm_object holds the common attributes,
 * maintainable and failable hold the maintenance and failure flags, and load_balancer holds the
 * balancer type. Each write updates the CMDB record through CMDBHelper first. It then runs one SQL
 * statement per table through an anonymous SqlStatementTemplate subclass, which supplies the SQL
 * and binds its parameters through the shared bind helpers. Every query selects the FIELDS column
 * list over the same four-table join and turns each row into a LoadBalancer with newLoadBalancer,
 * so FIELDS and that mapper must keep the same column order. Public finders call private overloads
 * with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class LoadBalancerDAO implements com.quasavio.kanaha.datacentermodel.dao.LoadBalancerDAO {
    
    /**
     * Column list used by every SELECT here. Its order fixes the 1-based indices read in
     * newLoadBalancer, so adding or moving a column means renumbering there. The two type_id
     * columns differ: DcmObject.type_id is the generic object type, while lbalancer.type_id is the
     * load balancer type.
     */
    protected static final String FIELDS = " DcmObject.name " +
        ",DcmObject.locked_until " +
        ",DcmObject.device_model_id " +
        ",DcmObject.physical_container_id " +
        ",DcmObject.locale " +
        ",DcmObject.cmdb_me_guid " +
        ",DcmObject.cmdb_cls_guid " +
        ",Failable.failed " +
        ",Maintainable.in_maintenance " +
        ",lbalancer.lbalancer_id " +
        ",DcmObject.type_id " +
        ",lbalancer.type_id";
    
    /**
     * Builds a LoadBalancer from the current row by position, matching FIELDS index for index.
     * Columns 10 to 12 are read with plain getInt, which under JDBC gives 0 for SQL NULL; the
     * other columns go through SqlStatementTemplate helpers. Column 11 is turned into a
     * DcmObjectType by its numeric id.
     */
    protected LoadBalancer newLoadBalancer(Connection conn, ResultSet rset) throws SQLException {
        LoadBalancer newObject = new LoadBalancer();
        newObject.setName(rset.getString(1));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 2));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 4));
        newObject.setLocale(rset.getString(5));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 6));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 7));
        newObject.setFailed(SqlStatementTemplate.getBoolean(rset, 8));
        newObject.setInMaintenance(SqlStatementTemplate.getBoolean(rset, 9));
        newObject.setId(rset.getInt(10));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(11)));
        newObject.setLoadBalancerTypeId(rset.getInt(12));
        return newObject;
    }
    
    /**
     * Binds type and then key. This order fits both the INSERT column list (type_id, lbalancer_id)
     * and the UPDATE form (SET type_id = ? WHERE lbalancer_id = ?), so one binder serves both
     * statements.
     */
    protected void bindLbalancer(PreparedStatement stmt, int id, LoadBalancer value) throws SQLException {
        stmt.setInt(1, value.getLoadBalancerTypeId());
        stmt.setInt(2, id);
    }
    
    /**
     * Binds the flag, the object type id and then the key, an order that fits both the failable
     * INSERT column list and its UPDATE SET/WHERE layout. The type_id stored here is the generic
     * DcmObjectType id, not the load balancer type.
     */
    protected void bindFailable(PreparedStatement stmt, int id, LoadBalancer value) throws SQLException {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isFailed());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }
    
    /**
     * Uses the same three-parameter layout as bindFailable, but for the maintenance flag of the
     * maintainable table.
     */
    protected void bindMaintainable(PreparedStatement stmt, int id, LoadBalancer value) throws SQLException {
        SqlStatementTemplate.setBoolean(stmt, 1, value.isInMaintenance());
        stmt.setInt(2, value.getObjectType().getId());
        stmt.setInt(3, id);
    }
    
    /**
     * Binds the nine dcm_object parameters with the object type at position 8 and the key last at
     * 9. The INSERT column list and the UPDATE SET list followed by WHERE id share this order.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, LoadBalancer value) throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        stmt.setInt(9, id);
    }
    
    /**
     * Stores a new load balancer and returns the id it was saved under. A non-negative id on the
     * value is kept as is, 0 included; only a negative id draws the next value of sq_object_id.
     * For example, getId() of -1 leads to a sequence id, while 42 is inserted as 42.
     */
    public int insert(Connection conn, LoadBalancer value) throws SQLException {
        int id = value.getId()>=0 ? value.getId(): DatabaseHelper.getNextId(conn, "sq_object_id");
        // The CMDB record is written with the resolved id before any of the four table rows.
        CMDBHelper.insert(conn, value, id);
        // The dcm_object row goes first, and the maintainable, failable and load_balancer rows
        // reuse its id; delete removes them in the reverse order.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO dcm_object (" +
                    "    name," +
                    "    locked_until," +
                    "    device_model_id," +
                    "    physical_container_id," +
                    "    locale," +
                    "    cmdb_me_guid," +
                    "    cmdb_cls_guid," +
                    "    type_id," +
                    "    id " +
                    ") VALUES ( " +
                    "?, ?, ?, ?, ?, ?, ?, ?, ? " +
                    ")";
                }
            // Binds the resolved local id, not value.getId(), so an id taken from the sequence
            // reaches every row.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO maintainable (" +
                    "    in_maintenance," +
                    "    type_id," +
                    "    id " +
                    ") VALUES ( " +
                    "?, ?, ? " +
                    ")";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMaintainable(stmt, id, value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO failable (" +
                    "    failed," +
                    "    type_id," +
                    "    id " +
                    ") VALUES ( " +
                    "?, ?, ? " +
                    ")";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, id, value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO load_balancer (" +
                    "    type_id," +
                    "    lbalancer_id " +
                    ") VALUES ( " +
                    "?, " +
                    "? " +
                    ")";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindLbalancer(stmt, id, value);
            }
        } .update();
        // Returned so the caller learns an id that was taken from the sequence.
        return id;
    }
    
    /**
     * Rewrites all four rows of an existing load balancer, keyed by value.getId(), after updating
     * its CMDB record. The id must already be assigned, and nothing here checks that the rows
     * exist. The statements run on load_balancer, failable, maintainable and then dcm_object.
     */
    public void update(Connection conn, LoadBalancer value) throws SQLException {
        CMDBHelper.update(conn, value);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE load_balancer SET" +
                    "    type_id = ? " +
                    "WHERE " +
                    "    lbalancer_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                // Unlike insert, update uses the value's own id as the key.
                bindLbalancer(stmt, value.getId(), value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE failable SET" +
                    "    failed = ?," +
                    "    type_id = ? " +
                    "WHERE " +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFailable(stmt, value.getId(), value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE maintainable SET" +
                    "    in_maintenance = ?," +
                    "    type_id = ? " +
                    "WHERE " +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMaintainable(stmt, value.getId(), value);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET" +
                    "    name = ?," +
                    "    locked_until = ?," +
                    "    device_model_id = ?," +
                    "    physical_container_id = ?," +
                    "    locale = ?," +
                    "    cmdb_me_guid = ?," +
                    "    cmdb_cls_guid = ?," +
                    "    type_id = ? " +
                    "WHERE " +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        } .update();
    }
    
    /**
     * Removes a load balancer by id. The CMDB record goes first, then the table rows, with
     * dcm_object last: the reverse of the insert order.
     */
    public void delete(Connection conn, int id) throws SQLException {
        CMDBHelper.delete(conn, id);
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM load_balancer WHERE" +
                    "    lbalancer_id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM failable WHERE" +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM maintainable WHERE" +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        } .update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE" +
                    "    id = ?";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        } .update();
    }
    
    /**
     * Looks up one load balancer by id through the four-table join, so an object that lacks its
     * failable, maintainable or load_balancer row is not found. The forUpdate flag is handed to
     * selectOne unchanged.
     */
    private LoadBalancer findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (LoadBalancer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject " +
                    "WHERE" +
                    "    lbalancer.lbalancer_id = ?" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id" ;
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            // Maps the row through newLoadBalancer, which reads columns by their FIELDS position.
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    
    /**
     * Plain read that passes forUpdate as false.
     */
    public LoadBalancer findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }
    
    /**
     * Uses the same join as findByPrimaryKey but matches on dcm_object.name, with forUpdate passed
     * to selectOne.
     */
    private LoadBalancer findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (LoadBalancer) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject " +
                    "WHERE" +
                    "    DcmObject.name = ?" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id" ;
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    
    public LoadBalancer findByName(Connection conn, String name) throws SQLException {
        return findByName(conn, false, name);
    }
    
    /**
     * Finds the load balancers serving a cluster by also joining virtual_ip on lbalancer_id and
     * filtering on its cluster_id. The join gives one result row per matching virtual_ip, so a
     * balancer with two virtual IPs in the cluster yields two rows. No ORDER BY is applied.
     */
    private Collection findByClusterId(final Connection conn, boolean forUpdate, final int clusterId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject" +
                    "    ,virtual_ip vip " +
                    "WHERE" +
                    "    vip.cluster_id = ?" +
                    "    AND Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = vip.lbalancer_id" ;
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, clusterId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.select(forUpdate);
    }
    
    /**
     * Public form that reads with forUpdate set to false.
     */
    public Collection findByClusterId(Connection conn, int clusterId) throws SQLException {
        return findByClusterId(conn, false, clusterId);
    }
    
    /**
     * Lists every load balancer that has all four rows, ordered by name.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject " +
                    "WHERE" +
                    "    Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id "+
                    "ORDER BY DcmObject.name";
                }
            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.select(forUpdate);
    }
    
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    
    /**
     * Same join, restricted to rows whose in_maintenance column equals 'Y'; the result is
     * unordered.
     */
    private Collection findInMaintenance(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject " +
                    "WHERE" +
                    "    Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id"+
                    "    AND maintainable.in_maintenance='Y'";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.select(forUpdate);
    }
    
    public Collection findInMaintenance(Connection conn) throws SQLException {
        return findInMaintenance(conn, false);
    }
    
    /**
     * Adds the discoverable table on the shared id and keeps only balancers with new_discovered =
     * 'Y'. A balancer that has no discoverable row is left out.
     */
    private Collection findAllDiscovered(final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + FIELDS + " "+
                    "FROM" +
                    "    load_balancer lbalancer" +
                    "    ,failable Failable" +
                    "    ,maintainable Maintainable" +
                    "    ,dcm_object DcmObject" +
                    "    ,discoverable discoverable " +
                    "WHERE" +
                    "    Failable.id = DcmObject.id" +
                    "    AND Maintainable.id = DcmObject.id" +
                    "    AND lbalancer.lbalancer_id = DcmObject.id"+
                    "    AND lbalancer.lbalancer_id = discoverable.id"+
                    "    AND discoverable.new_discovered = 'Y'";
                }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newLoadBalancer(conn, rset);
            }
        }.select(forUpdate);
    }
    
    /**
     * Public form that reads with forUpdate set to false.
     */
    public Collection findAllDiscovered(Connection conn) throws SQLException {
        return findAllDiscovered(conn, false);
    }
    
}
