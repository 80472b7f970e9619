/*
 * Maps a SoftwareProduct object to and from two tables: dcm_object, keyed by id, and
 * software_product, keyed by product_id. Both rows share one number, and every query joins on
 * sp.product_id = DcmObject.id. Insert, update and delete first call CMDBHelper and then run one
 * statement per table, on the caller's Connection. Each statement is an anonymous
 * SqlStatementTemplate that supplies the SQL, the parameter binding and, for queries, the row
 * mapping. All queries select the FIELDS column list and decode rows through newSoftwareProduct.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Holds no instance state; every method works only on the Connection and the values passed in.
 */
public class SoftwareProductDAO implements com.quasavio.kanaha.datacentermodel.dao.SoftwareProductDAO {

    /**
     * Column order here is the contract for newSoftwareProduct, which reads by position 1 to 18.
     * Inserting, removing or moving an entry shifts every later index, so change both together.
     */
    protected static final String FIELDS =
        " DcmObject.name " 
            + ",DcmObject.device_model_id "
            + ",DcmObject.physical_container_id "
            + ",DcmObject.locale "
            + ",DcmObject.cmdb_me_guid "
            + ",DcmObject.cmdb_cls_guid "
            + ",sp.product_id "
            + ",DcmObject.type_id "
            + ",sp.description "
            + ",sp.version "
            + ",sp.package "
            + ",sp.install_dir "
            + ",sp.configuration_data "
            + ",sp.licence_file "
            + ",sp.service "
            + ",sp.software_type_id "
            + ",sp.category_id"
            + ",DcmObject.locked_until";


    /**
     * Builds one object from the row the ResultSet cursor already points at; it does not advance
     * the cursor. Nullable columns are read through SqlStatementTemplate helpers. Columns read
     * with plain rset.getInt come back as 0 when the column is SQL NULL, as JDBC defines.
     */
    protected SoftwareProduct newSoftwareProduct(Connection conn, ResultSet rset) throws SQLException {

        SoftwareProduct newObject = new SoftwareProduct();
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setProductId(rset.getInt(7));
        // The numeric type_id is turned into a DcmObjectType through its lookup rather than stored
        // as a raw number.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setDescription(rset.getString(9));
        newObject.setVersion(rset.getString(10));
        newObject.setPackagePath(rset.getString(11));
        newObject.setInstallPath(rset.getString(12));
        newObject.setConfigurationData(rset.getString(13));
        newObject.setLicenceFile(rset.getString(14));
        newObject.setService(SqlStatementTemplate.getBoolean(rset, 15));
        newObject.setTypeId(SqlStatementTemplate.getInteger(rset, 16));
        // Unlike software_type_id in position 16, category_id is read with getInt, so a NULL
        // category reads back as 0.
        newObject.setCategoryId(rset.getInt(17));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 18));
        return newObject;
    }

    /**
     * Binds the ten parameters shared by the software_product INSERT and UPDATE. Both SQL strings
     * list the nine data columns in this order and put the key last at index 10. The key comes in
     * as a separate argument because insert may have allocated an id that the value does not
     * carry.
     */
    protected void bindSp(PreparedStatement stmt, final int productId, final SoftwareProduct value)
        throws SQLException {
        stmt.setString(1, value.getDescription());
        stmt.setString(2, value.getVersion());
        stmt.setString(3, value.getPackagePath());
        stmt.setString(4, value.getInstallPath());
        stmt.setString(5, value.getConfigurationData());
        stmt.setString(6, value.getLicenceFile());
        SqlStatementTemplate.setBoolean(stmt, 7, value.isService());
        SqlStatementTemplate.setInteger(stmt, 8, value.getTypeId());
        stmt.setInt(9, value.getCategoryId());
        // bind key fields
        stmt.setInt(10, productId);
    }

    /**
     * Binds the nine parameters shared by the dcm_object INSERT and UPDATE, with the id last at
     * index 9. This order is independent of FIELDS, so editing one does not shift the other.
     * getObjectType() must be non-null, since its getId() is called directly.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int productId, final SoftwareProduct value)
        throws SQLException {
        stmt.setString(1, value.getName());
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil());
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId());
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId());
        stmt.setString(5, value.getLocale());
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid());
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType());
        stmt.setInt(8, value.getObjectType().getId());
        // bind key fields
        stmt.setInt(9, productId);
    }

    /**
     * Returns the id under which the product was stored. The id is also written to the CMDB
     * hierarchy and to both tables, but it is not set back on value.
     */
    public int insert(Connection conn, final SoftwareProduct value) throws SQLException {
        // get key fields
        final int productId = (value.getProductId() >= 0) ? value.getProductId() : DatabaseHelper.getNextId(conn,
            "sq_object_id");
        // insert in the cmdb table hierarchy
        CMDBHelper.insert(conn, value, productId);
        // insert the universal dcm object
        (new SqlStatementTemplate(conn) {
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
                    + "    id" + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, productId, value);
            }
        })
            .update();
        // insert in this table
        (new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The column order here must match bindSp's indices 1 to 10, with product_id last.
                return " INSERT INTO software_product ("
                    + "    description,"
                    + "    version,"
                    + "    package,"
                    + "    install_dir,"
                    + "    configuration_data,"
                    + "    licence_file,"
                    + "    service,"
                    + "    software_type_id,"
                    + "    category_id,"
                    + "    product_id" + " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSp(stmt, productId, value);
            }
        })
            .update();
        // return key fields
        return productId;
    }

    /**
     * Uses value.getProductId() as the key for both tables, so the object must already hold its
     * stored id. An unsaved object with a negative id matches no row. The tables are written in
     * the reverse of insert's order: software_product first, then dcm_object.
     */
    public void update(Connection conn, final SoftwareProduct value) throws SQLException {
        // update in the cmdb table hierarchy
        CMDBHelper.update(conn, value);

        // update in this table
        (new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The SET order and the WHERE key must line up with bindSp's indices, the same as
                // in the INSERT.
                return " UPDATE software_product SET" 
                    + "    description = ?,"
                    + "    version = ?,"
                    + "    package = ?,"
                    + "    install_dir = ?,"
                    + "    configuration_data = ?,"
                    + "    licence_file = ?,"
                    + "    service = ?,"
                    + "    software_type_id = ?,"
                    + "    category_id = ?"
                    + " WHERE"
                    + "     product_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindSp(stmt, value.getProductId(), value);
            }
        })
            .update();
        // update the universal dcm object
        (new SqlStatementTemplate(conn) {
            protected String getSql() {
                // name through type_id are parameters 1 to 8 and the id is parameter 9, matching
                // bindDcmObject.
                return " UPDATE dcm_object SET" 
                    + "    name = ?," 
                    + "    locked_until = ?,"
                    + "    device_model_id = ?," 
                    + "    physical_container_id = ?," 
                    + "    locale = ?," 
                    + "    cmdb_me_guid = ?,"
                    + "    cmdb_cls_guid = ?," 
                    + "    type_id = ?" 
                    + " WHERE"
                    + "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getProductId(), value);
            }
        })
            .update();

    }

    /**
     * Removes the CMDB entry first, then the software_product row before the dcm_object row, the
     * reverse of the table order used by insert.
     */
    public void delete(Connection conn, final int productId) throws SQLException {
        // delete from the cmdb table hierarchy
        CMDBHelper.delete(conn, productId);
        // delete from this table
        (new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM software_product WHERE" + "    product_id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, productId);
            }
        })
            .update();
        // delete from the universal dcm object
        (new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE" + "    id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, productId);
            }
        })
            .update();
    }

    /**
     * Loads at most one product by id, joining the two tables. The forUpdate flag is passed
     * straight to selectOne. No public method passes true.
     */
    private SoftwareProduct findByProductId(Connection conn, boolean forUpdate, final int productId)
        throws SQLException {
        // select from this table
        return (SoftwareProduct)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + SoftwareProductDAO.FIELDS + " FROM    software_product sp"
                    + "    ,dcm_object DcmObject" + " WHERE" + "    sp.product_id = ?"
                    + "    AND sp.product_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, productId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSoftwareProduct(conn, rset);
            }
        }.selectOne(forUpdate);

    }

    /**
     * Plain read; forUpdate is always false here.
     */
    public SoftwareProduct findByProductId(Connection conn, final int productId) throws SQLException {
        return this.findByProductId(conn, false, productId);
    }

    /**
     * Matches dcm_object.name exactly against the bound string, joined to software_product. Only
     * names whose dcm_object row has a software_product row are found.
     */
    private SoftwareProduct findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        // select from this table
        return (SoftwareProduct)
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                // The join condition keeps dcm_object rows of other kinds with the same name out
                // of the result.
                return " SELECT" + SoftwareProductDAO.FIELDS + " FROM    software_product sp"
                    + "    ,dcm_object DcmObject" + " WHERE" + "    DcmObject.name = ?"
                    + "    AND sp.product_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSoftwareProduct(conn, rset);
            }
        }.selectOne(forUpdate);

    }

    /**
     * Plain read; forUpdate is always false here.
     */
    public SoftwareProduct findByName(Connection conn, final String name) throws SQLException {
        return this.findByName(conn, false, name);
    }

    /**
     * Returns every joined product whose software_type_id is 0, 1 or 3. Any other value is left
     * out, and so is NULL, because NULL fails each equality test.
     */
    private Collection findNotIncludingPatches(Connection conn, boolean forUpdate) throws SQLException {
        // select from this table
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + SoftwareProductDAO.FIELDS + " FROM    software_product sp"
                    + "    ,dcm_object DcmObject" + " WHERE" + "    sp.product_id = DcmObject.id" + "    AND (software_type_id = 0 OR software_type_id = 1 OR software_type_id = 3)";
            }

            // The query has no placeholders, so nothing is bound.
            protected void bindParams(PreparedStatement stmt) throws SQLException {} // none

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSoftwareProduct(conn, rset);
            }
        }.select(forUpdate);

    }

    public Collection findNotIncludingPatches(Connection conn) throws SQLException {
        return this.findNotIncludingPatches(conn, false);
    }

    /**
     * Returns all products in one category, sorted by DcmObject.name in the database's default
     * ascending order.
     */
    private Collection findByCategoryId(Connection conn, boolean forUpdate, final int categoryId) throws SQLException {
        // select from this table
        // order by the name
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + SoftwareProductDAO.FIELDS + " FROM    software_product sp"
                    + "    ,dcm_object DcmObject" + " WHERE" + "    sp.category_id = ?"
                    + "    AND sp.product_id = DcmObject.id" + " ORDER BY DcmObject.name";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, categoryId);
            }

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSoftwareProduct(conn, rset);
            }
        }.select(forUpdate);

    }

    /**
     * Plain read; forUpdate is always false here.
     */
    public Collection findByCategoryId(Connection conn, final int categoryId) throws SQLException {
        return this.findByCategoryId(conn, false, categoryId);
    }

    /**
     * Returns every product that has both rows. There is no ORDER BY, so the order is whatever the
     * database returns.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        // select from this table
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT" + SoftwareProductDAO.FIELDS + " FROM    software_product sp"
                    + "    ,dcm_object DcmObject" + " WHERE" + "    sp.product_id = DcmObject.id";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {} // none

            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newSoftwareProduct(conn, rset);
            }
        }.select(forUpdate);

    }

    /**
     * Plain read; forUpdate is always false here.
     */
    public Collection findAll(Connection conn) throws SQLException {
        return this.findAll(conn, false);
    }

}
