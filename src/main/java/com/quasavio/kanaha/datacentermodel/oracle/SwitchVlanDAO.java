/*
 * Stores and reads rows of the switch_vlan table through JDBC, where each row pairs a switch_id
 * with a vlan_id. Every database call builds an anonymous SqlStatementTemplate: getSql supplies
 * the statement and bindParams fills its placeholders, and for reads getValueObject turns each row
 * into a SwitchVlan through newSwitchVlan. Rows are addressed only by the two ids, and update
 * makes no database call. A finder given forUpdate true first calls
 * DcmObjectIdDAO.findByPrimaryKey with true and an id before its select, and each shorter overload
 * passes false to skip that call.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SwitchVlan;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SwitchVlanDAO implements com.quasavio.kanaha.datacentermodel.dao.SwitchVlanDAO {

    /**
     * Every select here shares this column list. Its order fixes the indexes newSwitchVlan reads:
     * 1 is switch_id and 2 is vlan_id. It qualifies the columns with the alias SwitchVlan, so each
     * query must give switch_vlan that alias.
     */
    protected static final String FIELDS =
        " SwitchVlan.switch_id "
        +",SwitchVlan.vlan_id";

    /**
    * Create a SwitchVlan object for the current row.
    * @param rset
    *            the ResultSet.
    * @return the SwitchVlan object for the current row.
    */
    protected SwitchVlan newSwitchVlan(Connection conn,ResultSet rset) throws SQLException {
        // Columns are read by position, so a row with switch_id 4 and vlan_id 12 gives a
        // SwitchVlan with those two ids. Reordering FIELDS would swap them.
        SwitchVlan newObject = new SwitchVlan();
        newObject.setSwitchId(rset.getInt(1));
        newObject.setVlanId(rset.getInt(2));
        return newObject;
    }

    /**
     * Binds the PreparedStatement for an Object of type SwitchVlan.
     * @param stmt
     *            the PreparedStatement to bind.
     * @param value
     *            the SwitchVlan with the data to bind to the PreparedStatement.
     */
    protected void bindSwitchVlan(
        PreparedStatement stmt,int switchId, int vlanId, SwitchVlan value) throws SQLException {
        // Parameter 1 is switch_id and parameter 2 is vlan_id, which follows the column order of
        // the INSERT in insert.
        stmt.setInt(1,switchId);
        stmt.setInt(2,vlanId);
    }

    /**
     * Insert the SwitchVlan
     * @param SwitchVlan
     *            object to be inserted.
     */
    public void insert(Connection conn, final SwitchVlan value) throws SQLException {

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " INSERT INTO switch_vlan (" +
                "    switch_id," +
                "    vlan_id" +
                " ) VALUES ( ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                // The ids come from value and are passed as separate arguments, so the row
                // inserted is the pair that value holds.
                bindSwitchVlan(stmt,value.getSwitchId(), value.getVlanId(),value);
            }
        }.update();
    }

    /**
     * Update the SwitchVlan
     * @param SwitchVlan
     *            object to be updated.
     */
    public void update(Connection conn, final SwitchVlan value) throws SQLException {
        // nothing to update.
    }

    public void delete(Connection conn, final int switchId, final int vlanId) throws SQLException {

        // Both conditions must hold, so deleting switch 4 with vlan 12 leaves in place any row for
        // switch 4 with another vlan.
        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " DELETE FROM switch_vlan WHERE" +
                "    switch_id = ? AND" +
                "    vlan_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                stmt.setInt(1,switchId);
                stmt.setInt(2,vlanId);
            }
        }.update();
    }

    public SwitchVlan findByPrimaryKey(final Connection conn, boolean forUpdate, final int switchId, final int vlanId) throws SQLException {
        // When forUpdate is true, the switch id is passed to DcmObjectIdDAO.findByPrimaryKey with
        // true before the select runs. The select below is always run with false.
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, switchId);
        }
        // selectOne yields the single Object built by getValueObject, and it is cast here to
        // SwitchVlan.
        return (SwitchVlan) new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_vlan SwitchVlan WHERE"
                    + "    SwitchVlan.switch_id = ?"
                    + "    AND SwitchVlan.vlan_id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,switchId);
                    stmt.setInt(2,vlanId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSwitchVlan(conn,rset);
                }
            }.selectOne(false);
    }

    public SwitchVlan findByPrimaryKey(final Connection conn, final int switchId, final int vlanId) throws SQLException {
        return findByPrimaryKey(conn, false, switchId, vlanId);
    }

    public Collection findBySwitchId(Connection conn, boolean forUpdate, final int switchId) throws SQLException {
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, switchId);
        }
        // select gathers one SwitchVlan per matching row into the returned Collection, for example
        // every vlan paired with the given switch.
        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_vlan SwitchVlan WHERE"
                    + "    SwitchVlan.switch_id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,switchId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSwitchVlan(conn,rset);
                }
            }.select(false);
    }

    public Collection findBySwitchId(Connection conn, final int switchId) throws SQLException {
        return findBySwitchId(conn, false, switchId);
    }

    public Collection findByVlanId(Connection conn, boolean forUpdate, final int vlanId) throws SQLException {
        // In this finder, the id handed to DcmObjectIdDAO.findByPrimaryKey is the vlan id, not a
        // switch id.
        if (forUpdate) {
            new DcmObjectIdDAO().findByPrimaryKey(conn, true, vlanId);
        }
        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    switch_vlan SwitchVlan WHERE"
                    + "    SwitchVlan.vlan_id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,vlanId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSwitchVlan(conn,rset);
                }
            }.select(false);
    }

    public Collection findByVlanId(Connection conn, final int vlanId) throws SQLException {
        return findByVlanId(conn, false, vlanId);
    }

}
