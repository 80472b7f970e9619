/*
 * Stores and reads rows of mon_config_type_association, each linking a resource type object id to
 * a monitor configuration id through two integer columns. Every operation builds an anonymous
 * SqlStatementTemplate on the caller's Connection. That template supplies the SQL text, the
 * parameter binding and, for queries, the row mapping through newMonConfigTypeAssociation. Queries
 * select the columns listed in FIELDS, so the mapper's column indexes depend on the order of that
 * list. Each public finder delegates to a variant with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class MonConfigTypeAssociationDAO implements com.quasavio.kanaha.datacentermodel.dao.MonConfigTypeAssociationDAO {
  
  
    
    
    /**
     * Column order here fixes the indexes read back in newMonConfigTypeAssociation:
     * res_type_dcm_object_id is column 1 and mon_config_id is column 2. Every query using this
     * list must alias the table as mcta.
     */
    protected static final String FIELDS = 
         " mcta.res_type_dcm_object_id"
        +" ,mcta.mon_config_id"
    ;
    
    /**
     * Reads the current row by position, so reordering FIELDS without changing these indexes would
     * swap the two ids in the returned object.
     */
    protected MonConfigTypeAssociation newMonConfigTypeAssociation(Connection conn, ResultSet rset) throws SQLException {
        MonConfigTypeAssociation newObject = new MonConfigTypeAssociation();
        newObject.setResTypeDcmObjectId(rset.getInt(1));
        newObject.setMonitorConfigId(rset.getInt(2));
        return newObject;
    }
    
    /**
     * Binds the pair in the same order as the INSERT column list: the resource type id goes to
     * position 1 and the monitor config id to position 2.
     */
    protected void bindMcta(PreparedStatement stmt, final int resTypeDcmObjectId, final int monitorConfigId, final MonConfigTypeAssociation value) 
            throws SQLException {
        stmt.setInt(1,resTypeDcmObjectId);
        stmt.setInt(2,monitorConfigId);
    }
    
    /**
     * Adds one association row built from the value's two ids, bound through bindMcta and run by
     * the template's update call on the given connection.
     */
    public void insert(Connection conn, final MonConfigTypeAssociation value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " INSERT INTO mon_config_type_association ("
                    +"    res_type_dcm_object_id,"
                    +"    mon_config_id"
                    +" ) VALUES ( ?, ? )"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindMcta(stmt, value.getResTypeDcmObjectId(), value.getMonitorConfigId(), value);
            }
        }.update();
    }
    
    public void update(Connection conn, final MonConfigTypeAssociation value) throws SQLException {
    }
    
    /**
     * Removes the row that matches both ids. The parameters come resource type first, then monitor
     * config, which is the reverse of findByConfigTypeId.
     */
    public void delete(Connection conn, final int resTypeDcmObjectId, final int monitorConfigId) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " DELETE FROM mon_config_type_association WHERE"
                    +"    res_type_dcm_object_id = ?"
                    +" AND    mon_config_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,resTypeDcmObjectId);
                stmt.setInt(2,monitorConfigId);
            }
        }.update();
    }
    
    /**
     * Looks up one association by both ids and casts the result of the template's selectOne.
     * Arguments come monitor config id first, so findByConfigTypeId(conn, false, 7, 3) binds 7 to
     * mon_config_id and 3 to res_type_dcm_object_id.
     */
    public MonConfigTypeAssociation findByConfigTypeId(Connection conn, boolean forUpdate, final int monitorConfigId, final int resTypeDcmObjectId) throws SQLException {
        return (MonConfigTypeAssociation)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    mon_config_type_association mcta"
                    +" WHERE"
                    +"    mcta.mon_config_id = ?"
                    +"    AND mcta.res_type_dcm_object_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,monitorConfigId);
                stmt.setInt(2,resTypeDcmObjectId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonConfigTypeAssociation(conn, rset);
            }
        }.selectOne(forUpdate);
    }
    /**
     * Read-only convenience overload that always passes forUpdate as false.
     */
    public MonConfigTypeAssociation findByConfigTypeId(Connection conn, final int monitorConfigId, final int resTypeDcmObjectId) throws SQLException {
        return findByConfigTypeId(conn, false, monitorConfigId, resTypeDcmObjectId);
    }
    
    /**
     * Returns every association for one monitor configuration as an untyped Collection whose
     * elements are built by newMonConfigTypeAssociation.
     */
    private Collection findByMonitorConfigId(Connection conn, boolean forUpdate, final int monitorConfigId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    mon_config_type_association mcta"
                    +" WHERE"
                    +"    mcta.mon_config_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,monitorConfigId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonConfigTypeAssociation(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByMonitorConfigId(Connection conn, final int monitorConfigId) throws SQLException {
        return findByMonitorConfigId(conn, false, monitorConfigId);
    }
    
    /**
     * Works like findByMonitorConfigId, but filters on the resource type id instead.
     */
    private Collection findByResTypeDcmObjectId(Connection conn, boolean forUpdate, final int resTypeDcmObjectId) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    mon_config_type_association mcta"
                    +" WHERE"
                    +"    mcta.res_type_dcm_object_id = ?"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1,resTypeDcmObjectId);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonConfigTypeAssociation(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findByResTypeDcmObjectId(Connection conn, final int resTypeDcmObjectId) throws SQLException {
        return findByResTypeDcmObjectId(conn, false, resTypeDcmObjectId);
    }
    
    /**
     * Selects the whole table with no WHERE or ORDER BY clause. bindParams therefore binds
     * nothing, and no row order is imposed by the SQL.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return 
                     " SELECT"+FIELDS+" FROM"
                    +"    mon_config_type_association mcta"
                ;
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newMonConfigTypeAssociation(conn, rset);
            }
        }.select(forUpdate);
    }
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }
    

    
}
