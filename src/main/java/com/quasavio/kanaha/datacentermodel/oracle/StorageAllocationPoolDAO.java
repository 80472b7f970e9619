package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageAllocationPool;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements data access methods for <code>StorageAllocationPool</code> objects.
 *
 * @see com.quasavio.kanaha.datacentermodel.StorageAllocationPool
 */
public class StorageAllocationPoolDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageAllocationPoolDAO {

    /**
     * The column order here is a contract with newStorageAllocationPool, which reads the result by
     * position, not by name. A column added, removed or moved must be mirrored there at the same
     * index. locked_until is selected second, matching its position in bindDcmObject.
     */
    protected static final String FIELDS =
        " DcmObject.name" +
        " ,DcmObject.locked_until" +
        " ,DcmObject.device_model_id" +
        " ,DcmObject.physical_container_id" +
        " ,DcmObject.locale" +
        " ,DcmObject.cmdb_me_guid" +
        " ,DcmObject.cmdb_cls_guid" +
        " ,sapool.id" +
        " ,DcmObject.type_id" +
        " ,sapool.disk_manager_id" +
        " ,sapool.pool_type_id" +
        " ,sapool.ansi_t10_id";


    /**
     * Builds one pool from the current row using positions 1 to 12 of FIELDS. id and pool type are
     * read with getInt, so an SQL NULL in either comes back as 0 rather than null.
     */
    protected StorageAllocationPool newStorageAllocationPool(Connection conn, ResultSet rset) throws SQLException
    {
        StorageAllocationPool newObject = new StorageAllocationPool();

        // The index starts at 1 because JDBC result columns are 1-based. It is advanced after
        // every read, so each read must stay in FIELDS order.
        int column = 1;

        newObject.setName(rset.getString(column++));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, column++));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, column++));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, column++));
        newObject.setLocale(rset.getString(column++));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, column++));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, column++));
        // The id is read from the pool table, the eighth column of FIELDS, after the CMDB class
        // column.
        newObject.setId(rset.getInt(column++));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(column++)));
        newObject.setDiskManagerId(SqlStatementTemplate.getInteger(rset, column++));
        // Read with getInt because the pool type is bound with setInt in bindSapool and is never
        // written as null.
        newObject.setPoolTypeId(rset.getInt(column++));
        newObject.setAnsiT10Id(rset.getString(column++));

        return newObject;
    }

    /**
     * Fills the four placeholders of both the storage_allocation_pool INSERT and UPDATE: disk
     * manager, pool type, ANSI T10 id, then the id. This matches the INSERT column list and the
     * UPDATE's SET list followed by its WHERE clause.
     */
    protected void bindSapool(PreparedStatement stmt, int id, StorageAllocationPool value) throws SQLException
    {
        int column = 1;

        SqlStatementTemplate.setInteger(stmt, column++, value.getDiskManagerId());
        stmt.setInt(column++, value.getPoolTypeId());
        stmt.setString(column++, value.getAnsiT10Id());

        // The id is bound last because it is the last column of the INSERT and the WHERE parameter
        // of the UPDATE.
        stmt.setInt(column++, id);
    }

	/**
	 * Fills the nine placeholders of both the dcm_object INSERT and UPDATE: eight data columns,
	 * then the id. Both statements list their columns in this order, with id last, so one binder
	 * serves both. Any change to either statement's column list must keep that order.
	 */
	protected void bindDcmObject(PreparedStatement stmt, int id, StorageAllocationPool value)
			throws SQLException {
        int column = 1;

        stmt.setString(column++, value.getName());
        SqlStatementTemplate.setLong(stmt, column++, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, column++, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, column++, value.getPhysicalContainerId());
        stmt.setString(column++, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, column++, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, column++, value.getCmdbObjectType());
        // The object type must be set before insert or update, since a null here throws a
        // NullPointerException before the statement runs.
        stmt.setInt(column++, value.getObjectType().getId());

        // For the INSERT this is the ninth value; for the UPDATE it is the WHERE parameter.
        stmt.setInt(column++, id);
	}

    /**
     * Inserts a <code>StorageAllocationPool</code> object as new row in the database.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param value the <code>StorageAllocationPool</code> to be stored in the database.
     * @return unique identifier of the just created object.
     * @throws SQLException if the insert statement fails.
     */
    public int insert(Connection conn, StorageAllocationPool value) throws SQLException
    {
        // a preset id is kept, otherwise the next value of the object sequence is used
        final int id = (value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"));

        // The id is fixed before any row is written, so the CMDB entry and both table rows share
        // the same value. This method neither commits nor rolls back. If a later statement throws,
        // the earlier writes are undone only if the caller rolls back the connection.
        CMDBHelper.insert(conn, value, id);

        // The dcm_object row is written before the storage_allocation_pool row with the same id.
        // delete removes them in the opposite order.
        new SqlStatementTemplate(conn)
        {
            protected String getSql() {
                return
                    " INSERT INTO dcm_object (" +
                    "    name," +
                    "    locked_until," +
                    "    device_model_id," +
                    "    physical_container_id," +
                    "    locale," +
                    "    cmdb_me_guid," +
                    "    cmdb_cls_guid," +
                    "    type_id," +
                    "    id" +
                    " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"; // no comma for last item
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, id, value);
            }
        }.update();

        // The pool row reuses the id already given to the dcm_object row above.
        new SqlStatementTemplate(conn)
        {
            protected String getSql() {
                return
                    " INSERT INTO storage_allocation_pool (" +
                    "    disk_manager_id," +
                    "    pool_type_id," +
                    "    ansi_t10_id," +
                    "    id" +
                    " ) VALUES ( ?, ?, ?, ? )"; // no comma for last item
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSapool(stmt, id, value);
            }
        }.update();

        // The id chosen here is returned but not set on value. A caller that passed a negative id
        // must take the new id from this return value.
        return id;
    }

    /**
     * Updates an existing <code>StorageAllocationPool</code> object in the database.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param value the <code>StorageAllocationPool</code> to be update in the database.
     * @throws SQLException if the update statement fails.
     */
    public void update(Connection conn, StorageAllocationPool value) throws SQLException
    {
        // The CMDB entry is updated first, then the pool row, then the dcm_object row. All three
        // use value.getId(), so the value must carry the id of an existing object.
        CMDBHelper.update(conn, value);

        // The pool row is updated before the dcm_object row, the opposite of the order used by
        // insert.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " UPDATE storage_allocation_pool" +
                    " SET" +
                    "    disk_manager_id = ?," +
                    "    pool_type_id = ?," +
                    "    ansi_t10_id = ?" + // no comma for last item
                    " WHERE" +
                    "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSapool(stmt, value.getId(), value);
            }
        }.update();

        // name, locale and the other shared fields live in dcm_object, so they change here and not
        // in the pool table.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " UPDATE dcm_object" +
                    " SET" +
                    "    name = ?," +
                    "    locked_until = ?," +
                    "    device_model_id = ?," +
                    "    physical_container_id = ?," +
                    "    locale = ?," +
                    "    cmdb_me_guid = ?," +
                    "    cmdb_cls_guid = ?," +
                    "    type_id = ?" + // no comma for last item
                    " WHERE" +
                    "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }

    /**
     * Deletes a <code>StorageAllocationPool</code> object from the database.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param id object identifier of the <code>StorageAllocationPool</code> to be removed from the database.
     * @throws SQLException if the delete statement fails, or if entries from other tables
	 *         point to an object with this id (foreign key constraint).
     */
    public void delete(Connection conn, final int id) throws SQLException
    {
        // The order is the reverse of insert: the CMDB entry is removed first, then the pool row,
        // and last the shared dcm_object row. As with insert, no commit or rollback happens here,
        // so a failure partway leaves the earlier deletes to the caller's transaction handling.
        CMDBHelper.delete(conn, id);

        // The pool row goes first so that the dcm_object row is no longer referenced by it when it
        // is deleted below.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " DELETE FROM storage_allocation_pool" +
                    " WHERE" +
                    "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();

        // This removes the shared object row. Its javadoc notes that rows in other tables pointing
        // to this id make the delete fail.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " DELETE FROM dcm_object" +
                    " WHERE" +
                    "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    // Select single object

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its object identifier.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param id object identifier of the <code>StorageAllocationPool</code> object.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    private StorageAllocationPool findByPrimaryKey(final Connection conn, boolean forUpdate, final int id) throws SQLException
    {
        // Joins the two tables on the shared id, so a dcm_object row with this id that has no pool
        // row yields no result.
        return (StorageAllocationPool) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.id = ?" + // variables
                    "    AND sapool.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }

            // Called once for each row the query returns; the connection is handed through
            // unchanged.
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its object identifier.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param id object identifier of the <code>StorageAllocationPool</code> object.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    public StorageAllocationPool findByPrimaryKey(Connection conn, int id) throws SQLException
    {
        // The public finders always pass false for forUpdate. The locking variants are private, so
        // row locks can only be requested from within this class.
        return this.findByPrimaryKey(conn, false, id);
    }

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its name.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param name the name of the <code>StorageAllocationPool</code>.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    private StorageAllocationPool findByName(final Connection conn, boolean forUpdate, final String name) throws SQLException
    {
        // The name is matched in dcm_object, but the join on id restricts the result to objects
        // that are storage allocation pools.
        return (StorageAllocationPool) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    DcmObject.name = ?" + // variables
                    "    AND sapool.id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its name.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param name the name of the <code>StorageAllocationPool</code>.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    public StorageAllocationPool findByName(Connection conn, String name) throws SQLException
    {
        return this.findByName(conn, false, name);
    }

    // Select multiple objects

    /**
     * Finds all <code>StorageAllocationPool</code> objects with no parent object set.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    private Collection findByNullDiskManager(final Connection conn, boolean forUpdate) throws SQLException
    {
        // Pools without a disk manager need their own query using IS NULL, because in SQL a
        // comparison with "=" never matches a NULL column. Passing null to findByDiskManager is
        // therefore not a way to find them.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.id = DcmObject.id" +
                    "    AND sapool.disk_manager_id is NULL" + // variables
                    " ORDER BY DcmObject.name";
            }

            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with no parent object set.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    public Collection findByNullDiskManager(Connection conn) throws SQLException
    {
        return this.findByNullDiskManager(conn, false);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain parent object set.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param diskManagerId the parent object.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    private Collection findByDiskManager(final Connection conn, boolean forUpdate, final Integer diskManagerId) throws SQLException
    {
        // Returns the pools of one disk manager, sorted by name. A null diskManagerId does not
        // match pools whose disk manager is unset; findByNullDiskManager covers that case.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.disk_manager_id = ?" + // variables
                    "    AND sapool.id = DcmObject.id" +
                    " ORDER BY DcmObject.name";
            }

            // Bound through the template helper because the disk manager id is an Integer that may
            // be null.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, diskManagerId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain parent object set.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param diskManagerId the parent object.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    public Collection findByDiskManager(Connection conn, Integer diskManagerId) throws SQLException
    {
        return this.findByDiskManager(conn, false, diskManagerId);
    }

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its name and a certain parent object.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param diskManagerId the parent object.
     * @param name the name of the <code>StorageAllocationPool</code>.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    private StorageAllocationPool findByDiskManagerAndName(final Connection conn, boolean forUpdate,
				final Integer diskManagerId, final String name) throws SQLException
    {
        // Returns at most one pool, taking the single-row path of the template even though the
        // query carries an ORDER BY.
        return (StorageAllocationPool) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.disk_manager_id = ?" + // variables
                    "    AND DcmObject.name = ?" +
                    "    AND sapool.id = DcmObject.id" +
                    " ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, diskManagerId);
                stmt.setString(2, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Finds a <code>StorageAllocationPool</code> object specified by its name and a certain parent object.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param diskManagerId the parent object.
     * @param name the name of the <code>StorageAllocationPool</code>.
     * @return the <code>StorageAllocationPool</code> or "null" if the requested object was not found.
     * @throws SQLException if the select statement fails.
     */
    public StorageAllocationPool findByDiskManagerAndName(Connection conn, Integer diskManagerId, String name) throws SQLException
    {
        return this.findByDiskManagerAndName(conn, false, diskManagerId, name);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain parent object set and a certain pool type.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param diskManagerId the parent object.
     * @param poolTypeId the pool type.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    private Collection findByDiskManagerAndPoolType(final Connection conn, boolean forUpdate,
			final Integer diskManagerId, final int poolTypeId) throws SQLException
    {
        // Both filters must match: the given disk manager and the given pool type. Results are
        // sorted by name.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.disk_manager_id = ?" + // variables
                    "    AND sapool.pool_type_id = ?" +
                    "    AND sapool.id = DcmObject.id" +
                    " ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                SqlStatementTemplate.setInteger(stmt, 1, diskManagerId);
                stmt.setInt(2, poolTypeId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain parent object set and a certain pool type.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param diskManagerId the parent object.
     * @param poolTypeId the pool type.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    public Collection findByDiskManagerAndPoolType(Connection conn, Integer diskManagerId, int poolTypeId) throws SQLException
    {
        return this.findByDiskManagerAndPoolType(conn, false, diskManagerId, poolTypeId);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain pool type.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @param poolTypeId the pool type.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    private Collection findByPoolType(final Connection conn, boolean forUpdate, final int poolTypeId) throws SQLException
    {
        // Returns every pool of the given type, whatever its disk manager, sorted by name.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.pool_type_id = ?" + // variables
                    "    AND sapool.id = DcmObject.id" +
                    " ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, poolTypeId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects with a certain pool type.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param poolTypeId the pool type.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    public Collection findByPoolType(Connection conn, int poolTypeId) throws SQLException
    {
        return this.findByPoolType(conn, false, poolTypeId);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects in the database.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @param forUpdate if true, this method will acquire table/row locks on the "storage_allocation_pool" table.
	 *                  If false, a regular "SELECT" statement will be used.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    private Collection findAll(final Connection conn, boolean forUpdate) throws SQLException
    {
        // Returns every pool that has a dcm_object row, sorted by name. An empty table yields an
        // empty collection from the template.
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return
                    " SELECT" + FIELDS +
                    " FROM" +
                    "    storage_allocation_pool sapool" +
                    "    ,dcm_object DcmObject" +
                    " WHERE" +
                    "    sapool.id = DcmObject.id" +
                    " ORDER BY DcmObject.name";
            }

            // The query has no placeholders, so there is nothing to bind.
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newStorageAllocationPool(conn, rset);
            }
        }.select(forUpdate);
    }

    /**
     * Finds all <code>StorageAllocationPool</code> objects in the database.
     *
     * @param conn <code>Connection</code> to the database, of which the caller is responsible for
     * 			   released it properly.
     * @return a <code>java.util.Collection</code> of <code>StorageAllocationPool</code> objects.
     * @throws SQLException if the select statement fails.
     */
    public Collection findAll(Connection conn) throws SQLException
    {
        return this.findAll(conn, false);
    }
}
