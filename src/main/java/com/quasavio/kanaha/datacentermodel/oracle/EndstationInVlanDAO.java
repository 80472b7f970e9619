/*
 * Stores and reads the link table endstation_in_vlan, whose rows hold only a vlan id and an
 * endpoint id that together form the key. Queries use FIELDS so newEndstationInVlan can read both
 * columns by position, and insert binds through bindEiv in the same vlan-then-endpoint order. When
 * forUpdate is true, a finder locks by loading the related vlan or endpoint row through
 * DcmObjectIdDAO with its lock flag set. The finder's own query is then always issued with the
 * flag false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.EndstationInVlan;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class EndstationInVlanDAO implements
        com.quasavio.kanaha.datacentermodel.dao.EndstationInVlanDAO {
    /**
     * Column 1 is the vlan id and column 2 the endpoint id, the order newEndstationInVlan relies
     * on.
     */
    protected static final String FIELDS = " eiv.vlan_id "
        +",eiv.endpoint_id"
        ;
    
    protected EndstationInVlan newEndstationInVlan(Connection conn, ResultSet rset)
            throws SQLException {
        EndstationInVlan newObject = new EndstationInVlan();
        int i = 1;
        newObject.setVlanId(rset.getInt(i++));
        newObject.setEndpointId(rset.getInt(i++));
        return newObject;
    }
    
    /**
     * Binds vlanId to parameter 1 and endpointId to parameter 2, matching the INSERT column list.
     */
    protected void bindEiv(PreparedStatement stmt, int vlanId, int endpointId,
            final EndstationInVlan value) throws SQLException {
        int i = 1;
        stmt.setInt(i++, vlanId);
        stmt.setInt(i++, endpointId);
    }
    
    /**
     * Both key columns come from value, so the caller must set the vlan id and the endpoint id
     * before calling.
     */
    public void insert(Connection conn, final EndstationInVlan value) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO endstation_in_vlan ("
                        +"    vlan_id,"
                        +"    endpoint_id ) VALUES ( ?, ? )"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindEiv(stmt, value.getVlanId(), value.getEndpointId(), value);
            }
        }.update();
    }
    
    public void update(Connection conn, final EndstationInVlan value) throws SQLException {
        // The table only has primary key values.
    }

    /**
     * Deletes exactly the one pair named by both ids. This class offers no delete by a single id,
     * so clearing a vlan means deleting pair by pair.
     */
    public void delete(Connection conn, final int vlanId, final int endpointId) throws SQLException {
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM endstation_in_vlan WHERE"
                        +"    vlan_id = ? AND"
                        +"    endpoint_id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, vlanId);
                stmt.setInt(2, endpointId);
            }
        }.update();
    }
    
    /**
     * When forUpdate is true, the vlan's row is locked before the pair is read, so the read
     * happens while that lock is held.
     */
    public EndstationInVlan findByPrimaryKey(Connection conn, boolean forUpdate, final int vlanId,
            final int endpointId) throws SQLException {
        if (forUpdate)
            // update the vlan to lock it in this transaction.
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, vlanId);

        // The link row itself is read with false, so the only lock for forUpdate is the one on the
        // vlan row taken above.
        return (EndstationInVlan)new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    endstation_in_vlan eiv"
                        +" WHERE"
                        +"    eiv.vlan_id = ?"
                        +"    AND eiv.endpoint_id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, vlanId);
                stmt.setInt(2, endpointId);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newEndstationInVlan(conn, rset);
            }
        }.selectOne(false);
    }

    /**
     * Passes false, so this form never takes the vlan lock.
     */
    public EndstationInVlan findByPrimaryKey(Connection conn, int vlanId, int endpointId) throws SQLException {
        return findByPrimaryKey(conn, false, vlanId, endpointId);
    }
    
    /**
     * Lists every endpoint linked to the vlan. With forUpdate, it locks the same vlan row that
     * findByPrimaryKey uses.
     */
    public Collection findByVlanId(Connection conn, boolean forUpdate, final int vlanId)
            throws SQLException {
        if (forUpdate)
            // update the vlan to lock it in this transaction.
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, vlanId);
        
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    endstation_in_vlan eiv"
                        +" WHERE"
                        +"    eiv.vlan_id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, vlanId);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newEndstationInVlan(conn, rset);
            }
        }.select(false);
    }

    public Collection findByVlanId(Connection conn, int vlanId) throws SQLException {
        return findByVlanId(conn, false, vlanId);
    }

    /**
     * Mirrors findByVlanId from the other side: the lock, when asked for, is on the endpoint's
     * row, not the vlan's. A caller locking by endpoint and one locking by vlan therefore hold
     * different rows.
     */
    public Collection findByEndstationEndpointId(Connection conn, boolean forUpdate,
            final int endpointId) throws SQLException {
        if (forUpdate)
            // update the endpoint to lock it in this transaction.
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, endpointId);

        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT"
                        +FIELDS
                        +" FROM"
                        +"    endstation_in_vlan eiv"
                        +" WHERE"
                        +"    eiv.endpoint_id = ?"
                        ;
            }
            
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, endpointId);
            }
            
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newEndstationInVlan(conn, rset);
            }
        }.select(false);
    }
    
    public Collection findByEndstationEndpointId(Connection conn, int endpointId)
            throws SQLException {
        return findByEndstationEndpointId(conn, false, endpointId);
    }

}
