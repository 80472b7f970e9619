/*
 * Persists rows of system_storage_capabilities and maps them to SystemStorageCapabilities objects;
 * each row holds a redundancy max and min, a function type id, a consumable size and an id. Each
 * statement is an anonymous SqlStatementTemplate. insert chooses an id, and insert and update both
 * bind through bindSsc, which puts the id last. Reads share FIELDS and
 * newSystemStorageCapabilities, which read the id fourth. Finders look rows up by id, by
 * redundancy and function type, or by those plus size, or return every row. Each private finder
 * passes its forUpdate flag to the template, and each public overload passes false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SystemStorageCapabilitiesDAO implements com.quasavio.kanaha.datacentermodel.dao.SystemStorageCapabilitiesDAO {

    /**
     * Every query in this class gives system_storage_capabilities the alias ssc, which this shared
     * select list relies on. Its order sets the indexes newSystemStorageCapabilities reads.
     */
    protected static final String FIELDS =
        " ssc.data_redundancy_max "
        +",ssc.data_redundancy_min "
        +",ssc.function_type_id "
        +",ssc.id "
        +",ssc.consumable_size";

    /**
    * Create a SystemStorageCapabilities object for the current row.
    * @param rset
    *            the ResultSet.
    * @return the SystemStorageCapabilities object for the current row.
    */
    protected SystemStorageCapabilities newSystemStorageCapabilities(Connection conn,ResultSet rset) throws SQLException {
        SystemStorageCapabilities newObject = new SystemStorageCapabilities();
        // Index 4 is the id and index 5 is the consumable size, read as a long. The read order
        // follows FIELDS, not the bind order of bindSsc.
        newObject.setDataRedundancyMax(rset.getDouble(1));
        newObject.setDataRedundancyMin(rset.getDouble(2));
        newObject.setFunctionTypeId(rset.getInt(3));
        newObject.setId(rset.getInt(4));
        newObject.setConsumableSize(rset.getLong(5));
        return newObject;
    }

    /**
     * Binds the PreparedStatement for an Object of type SystemStorageCapabilities.
     * @param stmt
     *            the PreparedStatement to bind.
     * @param value
     *            the SystemStorageCapabilities with the data to bind to the PreparedStatement.
     */
    protected void bindSsc(
        PreparedStatement stmt,int id, SystemStorageCapabilities value) throws SQLException {
        // Placeholders 1 to 4 are the data columns and placeholder 5 is the id. This fits both the
        // INSERT column list and the WHERE id = ? of the UPDATE.
        stmt.setDouble(1,value.getDataRedundancyMax());
        stmt.setDouble(2,value.getDataRedundancyMin());
        stmt.setInt(3,value.getFunctionTypeId());
        stmt.setLong(4,value.getConsumableSize());
        stmt.setInt(5,id);
    }

    /**
     * Insert the SystemStorageCapabilities
     * @param SystemStorageCapabilities
     *            object to be inserted.
     */
    public int insert(Connection conn, final SystemStorageCapabilities value) throws SQLException {

        // A caller-set id of zero or more is kept, so id 0 is inserted as 0. Only a negative id
        // draws the next value from the sq_storage_volume sequence. Either way the id is returned,
        // and value keeps the id it came with.
        final int id =
            (value.getId() >= 0)
                ? value.getId()
                : DatabaseHelper.getNextId(conn, "sq_storage_volume");

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " INSERT INTO system_storage_capabilities (" +
                "    data_redundancy_max," +
                "    data_redundancy_min," +
                "    function_type_id," +
                "    consumable_size," +
                "    id" +
                " ) VALUES ( ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                bindSsc(stmt,id, value);
            }
        }.update();
        
        return id;
    }

    /**
     * Update the SystemStorageCapabilities
     * @param SystemStorageCapabilities
     *            object to be updated.
     */
    public void update(Connection conn, final SystemStorageCapabilities value) throws SQLException {

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " UPDATE system_storage_capabilities SET" +
                "    data_redundancy_max = ?," +
                "    data_redundancy_min = ?," +
                "    function_type_id = ?," +
                "    consumable_size = ? WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                // The row changed is the one named by the id on value. If no row has that id, the
                // UPDATE changes no row.
                bindSsc(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Delete by primary key
     * @param int
     *            id.
     */
    public void delete(Connection conn, final int id) throws SQLException {

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " DELETE FROM system_storage_capabilities WHERE" +
                "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                stmt.setInt(1,id);
            }
        }.update();
    }

    /**
     * forUpdate reaches selectOne. Within this class, this method is only called with false.
     */
    private SystemStorageCapabilities findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {

        return (SystemStorageCapabilities) new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_capabilities ssc WHERE"
                    + "    ssc.id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,id);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapabilities(conn,rset);
                }
            }.selectOne(forUpdate);
    }

    /**
     * This is the public lookup by id. selectOne builds the single result through getValueObject.
     */
    public SystemStorageCapabilities findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    private Collection findByDataRedundancyAndFunctionTypeId(Connection conn, boolean forUpdate, final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    // All three columns are matched by equality, doubles included, so a row whose
                    // stored redundancy differs at all from the given value is not returned.
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_capabilities ssc WHERE"
                    + "    ssc.data_redundancy_max = ?"
                    + "    AND ssc.data_redundancy_min = ?"
                    + "    AND ssc.function_type_id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    // The bind order must follow the placeholders: max first, then min, then
                    // function type.
                    stmt.setDouble(1,dataRedundancyMax);
                    stmt.setDouble(2,dataRedundancyMin);
                    stmt.setInt(3,functionTypeId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapabilities(conn,rset);
                }
            }.select(forUpdate);
    }

    public Collection findByDataRedundancyAndFunctionTypeId(Connection conn, final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) throws SQLException {
        return findByDataRedundancyAndFunctionTypeId(conn, false, dataRedundancyMax, dataRedundancyMin, functionTypeId);
    }

    private Collection findBySizeAndRedundancyAndFunctionType(Connection conn, boolean forUpdate, final long consumableSize, final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    // consumable_size is the first condition, so its long is bound first and the
                    // other three values shift to positions 2 to 4.
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_capabilities ssc WHERE"
                    + "    ssc.consumable_size = ?"
                    + "    AND ssc.data_redundancy_max = ?"
                    + "    AND ssc.data_redundancy_min = ?"
                    + "    AND ssc.function_type_id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setLong(1,consumableSize);
                    stmt.setDouble(2,dataRedundancyMax);
                    stmt.setDouble(3,dataRedundancyMin);
                    stmt.setInt(4,functionTypeId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapabilities(conn,rset);
                }
            }.select(forUpdate);
    }

    /**
     * For example, size 1000, max 3.0, min 1.0 and type 2 return every row holding exactly those
     * four values.
     */
    public Collection findBySizeAndRedundancyAndFunctionType(Connection conn, final long consumableSize, final double dataRedundancyMax, final double dataRedundancyMin, final int functionTypeId) throws SQLException {
        return findBySizeAndRedundancyAndFunctionType(conn, false, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeId);
    }

    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_capabilities ssc";
                }

                // The query has no placeholders, so this method binds nothing.
                protected void bindParams(PreparedStatement stmt) throws SQLException{
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapabilities(conn,rset);
                }
            }.select(forUpdate);
    }

    /**
     * Reads every row of the table with forUpdate false.
     */
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
