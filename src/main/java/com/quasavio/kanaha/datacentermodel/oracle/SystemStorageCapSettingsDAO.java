/*
 * Persists rows of system_storage_cap_settings and maps them to SystemStorageCapSettings objects;
 * each row holds a redundancy max and min, a function type id, a minimum consumable size and an
 * id. Each statement is an anonymous SqlStatementTemplate. insert first picks or draws an id, and
 * insert and update both bind through bindSsc, which puts the id last. Reads share FIELDS and
 * newSystemStorageCapSettings, which read the id fourth. Each private finder hands its forUpdate
 * flag to the template and is wrapped by a public overload passing false. One finder reaches the
 * table through a join over volume container and physical volume settings.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.SystemStorageCapSettings;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

public class SystemStorageCapSettingsDAO implements com.quasavio.kanaha.datacentermodel.dao.SystemStorageCapSettingsDAO {

    /**
     * The columns are qualified by the alias ssc, so every query must alias
     * system_storage_cap_settings as ssc. Positions 1 to 5 here are the indexes
     * newSystemStorageCapSettings reads, with the id fourth.
     */
    protected static final String FIELDS =
        " ssc.data_redundancy_max "
        +",ssc.data_redundancy_min "
        +",ssc.function_type_id "
        +",ssc.id "
        +",ssc.consume_size_min";

    /**
    * Create a SystemStorageCapSettings object for the current row.
    * @param rset
    *            the ResultSet.
    * @return the SystemStorageCapSettings object for the current row.
    */
    protected SystemStorageCapSettings newSystemStorageCapSettings(Connection conn,ResultSet rset) throws SQLException {
        SystemStorageCapSettings newObject = new SystemStorageCapSettings();
        // Positions follow FIELDS: 1 and 2 are the redundancy max and min as doubles, 3 is the
        // function type, 4 is the id and 5 is consume_size_min as a long.
        newObject.setDataRedundancyMax(rset.getDouble(1));
        newObject.setDataRedundancyMin(rset.getDouble(2));
        newObject.setFunctionTypeId(rset.getInt(3));
        newObject.setId(rset.getInt(4));
        newObject.setConsumableSizeMin(rset.getLong(5));
        return newObject;
    }

    /**
     * Binds the PreparedStatement for an Object of type SystemStorageCapSettings.
     * @param stmt
     *            the PreparedStatement to bind.
     * @param value
     *            the SystemStorageCapSettings with the data to bind to the PreparedStatement.
     */
    protected void bindSsc(
        PreparedStatement stmt,int id, SystemStorageCapSettings value) throws SQLException {
        // This order fits both the INSERT column list and the UPDATE. In the UPDATE, placeholders
        // 1 to 4 are the SET values and placeholder 5, the id, is the WHERE key. For that reason
        // the id is bound from its own parameter rather than from value.
        stmt.setDouble(1,value.getDataRedundancyMax());
        stmt.setDouble(2,value.getDataRedundancyMin());
        stmt.setInt(3,value.getFunctionTypeId());
        stmt.setLong(4,value.getConsumableSizeMin());
        stmt.setInt(5,id);
    }

    /**
     * Insert the SystemStorageCapSettings
     * @param SystemStorageCapSettings
     *            object to be inserted.
     */
    public int insert(Connection conn, final SystemStorageCapSettings value) throws SQLException {

        // A non-negative id on value is used as given, so 7 inserts and returns 7. A negative id
        // such as -1 draws the next number from sq_storage_settings through DatabaseHelper
        // instead. The chosen id is returned but not written back into value.
        final int id =
            (value.getId() >= 0)
                ? value.getId()
                : DatabaseHelper.getNextId(conn, "sq_storage_settings");

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " INSERT INTO system_storage_cap_settings (" +
                "    data_redundancy_max," +
                "    data_redundancy_min," +
                "    function_type_id," +
                "    consume_size_min," +
                "    id" +
                " ) VALUES ( ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                // id is the final local chosen above, so the inserted row carries that id even
                // when it came from the sequence.
                bindSsc(stmt,id, value);
            }
        }.update();
        
        return id;
    }

    /**
     * Update the SystemStorageCapSettings
     * @param SystemStorageCapSettings
     *            object to be updated.
     */
    public void update(Connection conn, final SystemStorageCapSettings value) throws SQLException {

        new SqlStatementTemplate(conn){
            protected String getSql(){
                return " UPDATE system_storage_cap_settings SET" +
                "    data_redundancy_max = ?," +
                "    data_redundancy_min = ?," +
                "    function_type_id = ?," +
                "    consume_size_min = ? WHERE" +
                "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                // The id on value selects the row to change, and all four other columns are
                // overwritten with the fields of value.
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
                return " DELETE FROM system_storage_cap_settings WHERE" +
                "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException{
                stmt.setInt(1,id);
            }
        }.update();
    }

    private SystemStorageCapSettings findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException {

        // forUpdate is handed to selectOne. The only caller in this class passes false.
        return (SystemStorageCapSettings) new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_cap_settings ssc WHERE"
                    + "    ssc.id = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,id);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapSettings(conn,rset);
                }
            }.selectOne(forUpdate);
    }

    public SystemStorageCapSettings findByPrimaryKey(final Connection conn, final int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    private Collection findByConsumableSize(Connection conn, boolean forUpdate, final long consumableSizeMin) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_cap_settings ssc WHERE"
                    + "    ssc.consume_size_min = ?";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    // The column is compared by exact equality, so only rows whose
                    // consume_size_min equals the given value match, not rows at or above it.
                    stmt.setLong(1,consumableSizeMin);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapSettings(conn,rset);
                }
            }.select(forUpdate);
    }

    public Collection findByConsumableSize(Connection conn, final long consumableSizeMin) throws SQLException {
        return findByConsumableSize(conn, false, consumableSizeMin);
    }

    private Collection findByVolumeContainerSettings(Connection conn, boolean forUpdate, final int vcsId) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    // The query walks from volume container settings vcs.id, through every
                    // physical_volume_settings row pointing at it, to the settings row each one
                    // names in san_storage_settings_id. DISTINCT folds repeats, so two physical
                    // volume settings that both name settings id 5 give one object, not two.
                    return " SELECT DISTINCT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_cap_settings ssc"
                    + "    ,volume_container_settings vcs"
                    + "    ,physical_volume_settings pvs WHERE"
                    + "    vcs.id = ?"
                    + "    AND pvs.volume_container_settings_id = vcs.id"
                    + "    AND ssc.id = pvs.san_storage_settings_id";
                }

                protected void bindParams(PreparedStatement stmt) throws SQLException{
                    stmt.setInt(1,vcsId);
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapSettings(conn,rset);
                }
            }.select(forUpdate);
    }

    public Collection findByVolumeContainerSettings(Connection conn, final int vcsId) throws SQLException {
        return findByVolumeContainerSettings(conn, false, vcsId);
    }

    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {

        return new SqlStatementTemplate(conn) {
                protected String getSql(){
                    return " SELECT"
                    + FIELDS
                    + " FROM"
                    + "    system_storage_cap_settings ssc";
                }

                // The query has no placeholders, so this method binds nothing.
                protected void bindParams(PreparedStatement stmt) throws SQLException{
                }
                
                protected Object getValueObject(ResultSet rset) throws SQLException {
                    return newSystemStorageCapSettings(conn,rset);
                }
            }.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
