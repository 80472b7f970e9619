/*
 * Maps rows of the storage_volume table to StorageVolume objects and back over JDBC, using a
 * Connection the caller passes to every call; the class holds no state of its own. Each operation
 * builds an anonymous SqlStatementTemplate that supplies the SQL text and parameter binding, plus
 * row conversion for queries, then runs it with update(), selectOne() or select(). Every SELECT
 * puts FIELDS first, so newStorageVolume can read the columns by position. insert and update share
 * bindSv, whose eight positional parameters must line up with both statements. Each public finder
 * delegates to a private overload with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Data Access Object (DAO) for the storage_volume table.
 */
public class StorageVolumeDAO
implements com.quasavio.kanaha.datacentermodel.dao.StorageVolumeDAO
{
    
    /**
     * The column order here is a positional contract with newStorageVolume: id is column 1 and
     * volume_id is column 8. Reordering or inserting a column shifts every index read there. The
     * leading space lets the string follow " SELECT" directly in each query.
     */
    protected static final String FIELDS =
        " sv.id" +
        " ,sv.name" +
        " ,sv.storage_pool_id" +
        " ,sv.storage_capabilities_id" +
        " ,sv.logical_volume_type_id" +
        " ,sv.state" +
        " ,sv.san_frame_id" +
        " ,sv.volume_id"
    ; 
    
    
    // Constructor
    
    public StorageVolumeDAO()
    {
    }
    
    
    // Create a new value object instance from a result set.

    protected StorageVolume newStorageVolume( Connection conn, ResultSet rset )
    throws SQLException {
        // Reads the row at the result set's current position by column index, relying on the order
        // in FIELDS; the conn argument is not used in this body.
        StorageVolume newObject = new StorageVolume();
        newObject.setId( rset.getInt( 1));
        newObject.setName( rset.getString( 2));
        // The storage pool id is read through the template helper into an Integer. The other int
        // columns use getInt, which per JDBC turns SQL NULL into 0.
        newObject.setStoragePoolId( SqlStatementTemplate.getInteger( rset, 3));
        newObject.setStorageCapId( rset.getInt( 4));
        newObject.setLogicalVolTypeId( rset.getInt( 5));
        newObject.setState( rset.getInt( 6));
        newObject.setSanFrameId( rset.getInt( 7));
        newObject.setVolumeId( rset.getString( 8));
        return newObject;
    }
    
    
    // Bind the other fields to an update or insert statement.
    
    protected void bindSv(
        PreparedStatement stmt,
        final int id,
        final StorageVolume value )
    throws SQLException{
        // Positions 1 to 7 follow the order in which the INSERT column list and the UPDATE SET
        // clause name the columns. Position 8 is id, the last INSERT column and the WHERE id
        // placeholder in UPDATE, so both SQL strings must keep this order.
        stmt.setString( 1, value.getName());
        SqlStatementTemplate.setInteger( stmt, 2, value.getStoragePoolId());
        stmt.setInt( 3, value.getStorageCapId());
        stmt.setInt( 4, value.getLogicalVolTypeId());
        stmt.setInt( 5, value.getState());
        stmt.setInt( 6, value.getSanFrameId());
        stmt.setString( 7, value.getVolumeId());
        stmt.setInt( 8, id);
    }
    
    
    // CRUD operations on the table.
    
    public int insert(
        Connection conn,
        final StorageVolume value )
    throws SQLException {
        // A non-negative id on the value is kept as is, so 0 or 42 is inserted unchanged. A
        // negative id such as -1 causes the next value to be drawn from the sq_storage_volume
        // sequence through DatabaseHelper.getNextId. Note that 0 counts as a supplied id.
        final int id = value.getId() >= 0
            ? value.getId()
            : DatabaseHelper.getNextId( conn, "sq_storage_volume");
        
        // The anonymous template supplies the INSERT text and binding; update() then executes it
        // on conn.
        new SqlStatementTemplate( conn) {
            protected String getSql() {
                return " INSERT INTO storage_volume (" +
                "    name" +
                ",    storage_pool_id" +
                ",    storage_capabilities_id" +
                ",    logical_volume_type_id" +
                ",    state" +
                ",    san_frame_id" +
                ",    volume_id" +
                ",    id" +
                " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ? )";
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // Binds the local id rather than value.getId(), so a generated id reaches the row
                // even though the value still carries its negative id.
                bindSv( stmt, id, value);
            }
        } .update();
        
        // The chosen id is returned but never set on value, so callers that generated an id must
        // take it from this return value.
        return id;
    }
    
    
    /**
     * Overwrites all seven non-key columns of the row whose id equals value.getId(), with no other
     * condition. Every field of the value is written, so fields the caller left unset overwrite
     * the stored data.
     */
    public void update(
        Connection conn,
        final StorageVolume value )
    throws SQLException {
        new SqlStatementTemplate( conn) {
            protected String getSql(){ return
                " UPDATE storage_volume SET" +
                "    name = ?" +
                ",    storage_pool_id = ?" +
                ",    storage_capabilities_id = ?" +
                ",    logical_volume_type_id = ?" +
                ",    state = ?" +
                ",    san_frame_id = ?" +
                ",    volume_id = ?" +
                " WHERE     id = ?";
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // The value's own id fills position 8, the WHERE id placeholder, so no sequence is
                // consulted here.
                bindSv( stmt, value.getId(), value);
            }
        } .update();
    }
    
    
    /**
     * Removes the row with the given id; only the primary key is matched.
     */
    public void delete(
        Connection conn,
        final int id )
    throws SQLException {
        new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " DELETE FROM storage_volume" +
                    " WHERE" +
                    "    id = ?";
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, id);
            }
        } .update();
    }
    
    
    // Query methods
    
    private StorageVolume findByPrimaryKey(
        final Connection conn,
        boolean forUpdate,
        final int id )
    throws SQLException {
        // Runs the primary-key query through selectOne, passing forUpdate to the template, and
        // casts the Object it returns to StorageVolume.
        return (StorageVolume)
        new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.id = ?";
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, id );
            }
            
            // Converts the row through newStorageVolume, which reads the FIELDS columns by
            // position.
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .selectOne( forUpdate);
    }
    
    /**
     * Plain lookup by id; it always passes forUpdate as false.
     */
    public StorageVolume findByPrimaryKey(
        Connection conn,
        final int id )
    throws SQLException {
        return findByPrimaryKey( conn, false, id);
    }
    
    
    /**
     * Matches the name and the frame id together; selectOne returns a single StorageVolume for
     * that pair.
     */
    private StorageVolume findByFrameAndName(
        final Connection conn,
        boolean forUpdate,
        final String name,
        final int sanFrameId )
    throws SQLException {
        return (StorageVolume)
        new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.name = ?" +
                    "    AND sv.san_frame_id = ?"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // Bind order matches the placeholders: name first, then san_frame_id.
                stmt.setString( 1, name);
                stmt.setInt( 2, sanFrameId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .selectOne( forUpdate);
    }
    
    public StorageVolume findByFrameAndName(
        Connection conn,
        final String name,
        final int sanFrameId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByFrameAndName( conn, false, name, sanFrameId);
    }
    
    
    /**
     * Lists every volume on one frame, sorted by name through ORDER BY; the template's select
     * builds the collection.
     */
    private Collection findByFrame(
        final Connection conn,
        boolean forUpdate,
        final int sanFrameId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.san_frame_id = ?" +
                    " ORDER BY sv.name"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, sanFrameId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                // Each row of the result becomes one StorageVolume through the shared converter.
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByFrame(
        Connection conn,
        final int sanFrameId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByFrame( conn, false, sanFrameId);
    }
    
    
    /**
     * Lists the volumes in one storage pool, sorted by name; the pool id is an Integer to match
     * the field read in newStorageVolume.
     */
    private Collection findByStoragePool(
        final Connection conn,
        boolean forUpdate,
        final Integer storagePoolId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.storage_pool_id = ?" +
                    " ORDER BY sv.name"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // The pool id is bound through the template helper because it is an Integer. If
                // that binds SQL NULL, the = comparison is never true in SQL, so no rows come back
                // for a null pool.
                SqlStatementTemplate.setInteger( stmt, 1, storagePoolId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByStoragePool(
        Connection conn,
        final Integer storagePoolId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByStoragePool( conn, false, storagePoolId);
    }
    
    
    /**
     * Lists the volumes with one logical volume type id, sorted by name.
     */
    private Collection findByVolumeType(
        final Connection conn,
        boolean forUpdate,
        final int logicalVolTypeId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.logical_volume_type_id = ?" +
                    " ORDER BY sv.name"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, logicalVolTypeId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByVolumeType(
        Connection conn,
        final int logicalVolTypeId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByVolumeType( conn, false, logicalVolTypeId);
    }
    
    
    /**
     * Lists the volumes whose state column equals the given int, sorted by name.
     */
    private Collection findByState(
        final Connection conn,
        boolean forUpdate,
        final int state )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.state = ?" +
                    " ORDER BY sv.name"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, state);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByState(
        Connection conn,
        final int state )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByState( conn, false, state);
    }
    
    
    /**
     * Lists the volumes that point at one storage capabilities row, sorted by name.
     */
    private Collection findByStorageCapabilitiesId(
        final Connection conn,
        boolean forUpdate,
        final int storageCapId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " WHERE" +
                    "    sv.storage_capabilities_id = ?" +
                    " ORDER BY sv.name"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, storageCapId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByStorageCapabilitiesId(
        Connection conn,
        final int storageCapId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByStorageCapabilitiesId( conn, false, storageCapId);
    }
    
    
    /**
     * Joins storage_volume to system_storage_capabilities on sv.storage_capabilities_id = ssc.id.
     * Only volumes on the given frame, in the given state, whose capabilities match all four
     * values are kept. The three double columns are compared with =, so stored values must equal
     * the passed doubles exactly. There is no ORDER BY, so the row order is whatever the database
     * returns.
     */
    private Collection findByFrameAndStateAndExactCapData(
        final Connection conn,
        boolean forUpdate,
        final int sanFrameId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    "    ,system_storage_capabilities ssc" +
                    " WHERE" +
                    "    sv.san_frame_id = ?" +
                    "    AND sv.state = ?" +
                    "    AND ssc.consumable_size = ?" +
                    "    AND ssc.data_redundancy_max = ?" +
                    "    AND ssc.data_redundancy_min = ?" +
                    "    AND ssc.function_type_id = ?" +
                    "    AND sv.storage_capabilities_id = ssc.id"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // The six bind positions follow the WHERE placeholders in order: frame, state,
                // size, redundancy max, redundancy min, function type.
                stmt.setInt( 1, sanFrameId);
                stmt.setInt( 2, state);
                stmt.setDouble( 3, consumableSize);
                stmt.setDouble( 4, dataRedundancyMax);
                stmt.setDouble( 5, dataRedundancyMin);
                stmt.setInt( 6, functionTypeId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByFrameAndStateAndExactCapData(
        Connection conn,
        final int sanFrameId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByFrameAndStateAndExactCapData( conn, false, sanFrameId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeId);
    }
    
    
    /**
     * Same join and exact size and redundancy tests as the exact variant, but function_type_id
     * must lie in an inclusive range. For example, min 2 and max 4 match types 2, 3 and 4, while
     * min 5 and max 3 match nothing. As in the exact variant, there is no ORDER BY.
     */
    private Collection findByFrameAndStateAndCapData(
        final Connection conn,
        boolean forUpdate,
        final int sanFrameId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeIdMin,
        final int functionTypeIdMax )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    "    ,system_storage_capabilities ssc" +
                    " WHERE" +
                    "    sv.san_frame_id = ?" +
                    "    AND sv.state = ?" +
                    "    AND ssc.consumable_size = ?" +
                    "    AND ssc.data_redundancy_max = ?" +
                    "    AND ssc.data_redundancy_min = ?" +
                    "   AND ssc.function_type_id >= ?" +
                    "   AND ssc.function_type_id <= ?" +
                    "    AND sv.storage_capabilities_id = ssc.id"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                stmt.setInt( 1, sanFrameId);
                stmt.setInt( 2, state);
                stmt.setDouble( 3, consumableSize);
                stmt.setDouble( 4, dataRedundancyMax);
                stmt.setDouble( 5, dataRedundancyMin);
                // Positions 6 and 7 are the lower and upper bounds, in the order of the >= and <=
                // clauses.
                stmt.setInt( 6, functionTypeIdMin);
                stmt.setInt( 7, functionTypeIdMax);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByFrameAndStateAndCapData(
        Connection conn,
        final int sanFrameId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeIdMin,
        final int functionTypeIdMax )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByFrameAndStateAndCapData( conn, false, sanFrameId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeIdMin, functionTypeIdMax);
    }
    
    
    /**
     * Same as the frame-based exact capability query, but it filters on the storage pool instead
     * of the SAN frame; the join on sv.storage_capabilities_id = ssc.id is unchanged.
     */
    private Collection findByStoragePoolAndStateAndExactCapData(
        final Connection conn,
        boolean forUpdate,
        final Integer storagePoolId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeId )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    "    ,system_storage_capabilities ssc" +
                    " WHERE" +
                    "    sv.storage_pool_id = ?" +
                    "    AND sv.state = ?" +
                    "    AND ssc.consumable_size = ?" +
                    "    AND ssc.data_redundancy_max = ?" +
                    "    AND ssc.data_redundancy_min = ?" +
                    "    AND ssc.function_type_id = ?" +
                    "    AND sv.storage_capabilities_id = ssc.id"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // The pool id goes through the Integer helper, so a null pool behaves as it does
                // in findByStoragePool.
                SqlStatementTemplate.setInteger( stmt, 1, storagePoolId);
                stmt.setInt( 2, state);
                stmt.setDouble( 3, consumableSize);
                stmt.setDouble( 4, dataRedundancyMax);
                stmt.setDouble( 5, dataRedundancyMin);
                stmt.setInt( 6, functionTypeId);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByStoragePoolAndStateAndExactCapData(
        Connection conn,
        final Integer storagePoolId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeId )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByStoragePoolAndStateAndExactCapData( conn, false, storagePoolId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeId);
    }
    
    
    /**
     * Pool-based counterpart of the ranged capability query: exact size and redundancy, and an
     * inclusive function type range.
     */
    private Collection findByStoragePoolAndStateAndCapData(
        final Connection conn,
        boolean forUpdate,
        final Integer storagePoolId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeIdMin,
        final int functionTypeIdMax )
    throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    "    ,system_storage_capabilities ssc" +
                    " WHERE" +
                    "    sv.storage_pool_id = ?" +
                    "    AND sv.state = ?" +
                    "    AND ssc.consumable_size = ?" +
                    "    AND ssc.data_redundancy_max = ?" +
                    "    AND ssc.data_redundancy_min = ?" +
                    "   AND ssc.function_type_id >= ?" +
                    "   AND ssc.function_type_id <= ?" +
                    "    AND sv.storage_capabilities_id = ssc.id"
                ;
            }
            
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
                // Bind positions follow the placeholders: pool, state, three doubles, then the min
                // and max function type bounds.
                SqlStatementTemplate.setInteger( stmt, 1, storagePoolId);
                stmt.setInt( 2, state);
                stmt.setDouble( 3, consumableSize);
                stmt.setDouble( 4, dataRedundancyMax);
                stmt.setDouble( 5, dataRedundancyMin);
                stmt.setInt( 6, functionTypeIdMin);
                stmt.setInt( 7, functionTypeIdMax);
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }
    
    public Collection findByStoragePoolAndStateAndCapData(
        Connection conn,
        final Integer storagePoolId,
        final int state,
        final double consumableSize,
        final double dataRedundancyMax,
        final double dataRedundancyMin,
        final int functionTypeIdMin,
        final int functionTypeIdMax )
    throws SQLException {
        // Delegates with forUpdate set to false.
        return findByStoragePoolAndStateAndCapData( conn, false, storagePoolId, state, consumableSize, dataRedundancyMax, dataRedundancyMin, functionTypeIdMin, functionTypeIdMax);
    }
    
    /**
     * Selects every row of storage_volume, sorted by name; the result grows with the table, since
     * nothing limits it.
     */
    private Collection findAll( final Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate( conn) {
            protected String getSql(){
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_volume sv" +
                    " ORDER BY sv.name"
                ;
            }
            
            // The SQL has no placeholders, so nothing is bound.
            protected void bindParams( PreparedStatement stmt)
            throws SQLException {
            }
            
            protected Object getValueObject( ResultSet rset)
            throws SQLException {
                return newStorageVolume( conn, rset);
            }
        } .select( forUpdate);
    }

    /**
     * Delegates with forUpdate set to false.
     */
    public Collection findAll( Connection conn) throws SQLException {
        return findAll( conn, false);
    }
}
