/*
 * Stores storage DASD templates as two rows sharing one id: a generic row in dcm_object and a row
 * in storage_dasd_template holding the DASD name. Every write first hands the object or id to
 * CMDBHelper and then runs its SQL through anonymous SqlStatementTemplate subclasses, each
 * supplying the statement text and its parameter binding. Insert and update reuse the same bind
 * helpers, which works because both statement shapes put the id in the last placeholder. Every
 * read joins the two tables on id and rebuilds objects column by column from the FIELDS list, and
 * each public finder calls a private twin with forUpdate set to false.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.StorageDasdTemplate;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

public class StorageDasdTemplateDAO implements com.quasavio.kanaha.datacentermodel.dao.StorageDasdTemplateDAO {

    /**
     * Columns are read back by position in newStorageDasdTemplate, so adding or moving a column
     * here needs the matching getter index changed there.
     */
    protected static final String FIELDS =  " DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,sdt.id ,DcmObject.type_id ,sdt.dasd_name ,DcmObject.locked_until";

    /**
     * Builds one template from the current result row using the positions fixed by FIELDS.
     * locked_until is read from column 10 here but bound second on write, so the read order and
     * the write order must be kept in step separately. The id and type_id columns go through
     * ResultSet.getInt, which under JDBC yields 0 for SQL NULL, while the other numeric and GUID
     * columns go through SqlStatementTemplate helpers.
     */
    protected StorageDasdTemplate newStorageDasdTemplate(Connection conn, ResultSet rset) throws java.sql.SQLException {
        StorageDasdTemplate newObject = new StorageDasdTemplate(); 
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(rset.getInt(7));
        // The stored integer type code is turned back into a DcmObjectType, the reverse of the
        // getObjectType().getId() call in bindDcmObject.
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setDasdName(rset.getString(9));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 10));
		return newObject;
    }
    
    /**
     * Binds the DASD name first and the id second, which fits both the INSERT column list
     * (dasd_name, id) and the UPDATE form (dasd_name = ? ... WHERE id = ?), so one binder serves
     * both statements. The id is passed in rather than read from value because insert may be using
     * a freshly generated key.
     */
    protected void bindSdt(PreparedStatement stmt, int id, StorageDasdTemplate value) throws java.sql.SQLException {
        stmt.setString(1, value.getDasdName()); /* mapped to sdt.dasd_name */
        stmt.setInt(2, id); /* mapped to sdt.id */
    }
    
    /**
     * Binds nine placeholders in the column order of the dcm_object INSERT and UPDATE statements,
     * with id always last as either the final INSERT value or the WHERE key. value.getObjectType()
     * must not be null, since its getId() is called directly.
     */
    protected void bindDcmObject(PreparedStatement stmt, int id, StorageDasdTemplate value) throws java.sql.SQLException {
        stmt.setString(1, value.getName()); /* mapped to DcmObject.name */
        SqlStatementTemplate.setLong(stmt, 2, value.getLockedUntil()); /* mapped to DcmObject.locked_until */
        SqlStatementTemplate.setInteger(stmt, 3, value.getDeviceModelId()); /* mapped to DcmObject.device_model_id */
        SqlStatementTemplate.setInteger(stmt, 4, value.getPhysicalContainerId()); /* mapped to DcmObject.physical_container_id */
        stmt.setString(5, value.getLocale()); /* mapped to DcmObject.locale */
        SqlStatementTemplate.setGuid(stmt, 6, value.getGuid()); /* mapped to DcmObject.cmdb_me_guid */
        SqlStatementTemplate.setClassType(stmt, 7, value.getCmdbObjectType()); /* mapped to DcmObject.cmdb_cls_guid */
        stmt.setInt(8, value.getObjectType().getId()); /* mapped to DcmObject.type_id */
        stmt.setInt(9, id); /* mapped to DcmObject.id */
    }

    /**
     * A value id of 0 or more is kept, so an object with id 12 is stored under 12 and one with id
     * 0 under 0, while a negative id such as -1 draws the next number from the sq_object_id
     * sequence. The chosen id is only returned; value itself is not given it here, so callers need
     * the return value.
     */
    public int insert(Connection conn, final StorageDasdTemplate value) throws java.sql.SQLException {
        // Generate primary key if necessary 
        final int id = value.getId() >= 0 ? value.getId() :
            DatabaseHelper.getNextId(conn, "sq_object_id");

        // Update CMDB objects
        CMDBHelper.insert(conn,value,id);

        // Insert DcmObject object into the database
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " INSERT INTO dcm_object ( " + 
                        "    name, " + 
                        "    locked_until, " + 
                        "    device_model_id, " + 
                        "    physical_container_id, " + 
                        "    locale, " + 
                        "    cmdb_me_guid, " + 
                        "    cmdb_cls_guid, " + 
                        "    type_id, " + 
                        "    id" +
                " ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )";
            } 
    
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                bindDcmObject(stmt, id, value); 
            }
        }.update();
        
        // Insert StorageDasdTemplate object into the database
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " INSERT INTO storage_dasd_template ( " + 
                        "    dasd_name, " + 
                        "    id" +
                " ) VALUES ( ?, ? )";
            } 
    
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                bindSdt(stmt, id, value); 
            } 
        }.update();

        // Return new id
        return id;
    }
    
    /**
     * Writes the same two rows as insert but child table first, each keyed by value.getId(); no id
     * is generated here, so value must already carry the id it was stored under.
     */
    public void update(Connection conn, final StorageDasdTemplate value) throws java.sql.SQLException {

        // Update CMDB objects
        CMDBHelper.update(conn,value);

        // Update StorageDasdTemplate object in database
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " UPDATE storage_dasd_template SET " + 
                        "    dasd_name = ?" + 
                " WHERE " + 
                        "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                bindSdt(stmt, value.getId(), value); 
            } 
        }.update();
        
        // Update DcmObject object in database
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " UPDATE dcm_object SET " + 
                        "    name = ?, " + 
                        "    locked_until = ?, " + 
                        "    device_model_id = ?, " + 
                        "    physical_container_id = ?, " + 
                        "    locale = ?, " + 
                        "    cmdb_me_guid = ?, " + 
                        "    cmdb_cls_guid = ?, " + 
                        "    type_id = ?" + 
                " WHERE " + 
                        "     id = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                bindDcmObject(stmt, value.getId(), value); 
            } 
        }.update();
    }

    /**
     * Removes the CMDB entry, then the storage_dasd_template row, then the dcm_object row, the
     * reverse of the insert order, all keyed by the same id.
     */
    public void delete(Connection conn, final int id) throws java.sql.SQLException {

        // Update CMDB objects
        CMDBHelper.delete(conn, id);
        
        // Delete row from child table
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " DELETE FROM storage_dasd_template WHERE " + 
                        "    id = ?";
            }
    
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        
        // Delete row from parent table
        new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " DELETE FROM dcm_object WHERE " + 
                        "    id = ?";
            }
    
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }

    /**
     * Looks up a template by id through selectOne, passing forUpdate through. The join on sdt.id =
     * DcmObject.id means an id that exists only in dcm_object matches no row here.
     */
    private StorageDasdTemplate findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws java.sql.SQLException {
        return (StorageDasdTemplate)new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " SELECT " + FIELDS +
                " FROM " + 
                        "    storage_dasd_template sdt" + 
                        "    ,dcm_object DcmObject" + 
                " WHERE " + 
                        "    sdt.id = ?" + 
                        " AND sdt.id = DcmObject.id";
            }
        
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                stmt.setInt(1, id);
            }
        
            // Every row is built by newStorageDasdTemplate, which is what lets the selectOne
            // result be cast to StorageDasdTemplate.
            protected Object getValueObject(ResultSet rset) throws java.sql.SQLException {
                return newStorageDasdTemplate(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    /**
     * Public lookup that always passes forUpdate as false.
     */
    public StorageDasdTemplate findByPrimaryKey(Connection conn, int id) throws java.sql.SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    
    /**
     * Matches DcmObject.name exactly and returns a Collection, since nothing in the query limits a
     * name to one row. There is no ORDER BY, so the order of results is left to the database.
     */
    private Collection findByName(Connection conn, boolean forUpdate, final String name) throws java.sql.SQLException {
        return new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " SELECT " + FIELDS +
                " FROM " + 
                        "    storage_dasd_template sdt" + 
                        "    ,dcm_object DcmObject" + 
                " WHERE " + 
                        "    DcmObject.name = ?" + 
                        " AND sdt.id = DcmObject.id";
            }
        
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                stmt.setString(1, name);
            }
        
            protected Object getValueObject(ResultSet rset) throws java.sql.SQLException {
                return newStorageDasdTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByName(Connection conn, String name) throws java.sql.SQLException {
        return findByName(conn, false, name);
    }


    /**
     * Works like findByName but filters on storage_dasd_template.dasd_name instead of the shared
     * object name.
     */
    private Collection findByDasdName(Connection conn, boolean forUpdate, final String dasdName) throws java.sql.SQLException {
        return new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " SELECT " + FIELDS +
                " FROM " + 
                        "    storage_dasd_template sdt" + 
                        "    ,dcm_object DcmObject" + 
                " WHERE " + 
                        "    sdt.dasd_name = ?" + 
                        " AND sdt.id = DcmObject.id";
            }
        
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
                stmt.setString(1, dasdName);
            }
        
            protected Object getValueObject(ResultSet rset) throws java.sql.SQLException {
                return newStorageDasdTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findByDasdName(Connection conn, String dasdName) throws java.sql.SQLException {
        return findByDasdName(conn, false, dasdName);
    }


    /**
     * Lists each object that has both a dcm_object and a storage_dasd_template row, sorted by
     * DcmObject.name.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws java.sql.SQLException {
        return new SqlStatementTemplate(conn) { 
            protected String getSql() { 
                return " SELECT " + FIELDS +
                " FROM " + 
                        "    storage_dasd_template sdt" + 
                        "    ,dcm_object DcmObject" + 
                " WHERE " + 
                        "    sdt.id = DcmObject.id" + 
                 " ORDER BY DcmObject.name";
            }
        
            // Left empty because this query has no placeholders to bind.
            protected void bindParams(PreparedStatement stmt) throws java.sql.SQLException {
            }
        
            protected Object getValueObject(ResultSet rset) throws java.sql.SQLException {
                return newStorageDasdTemplate(conn, rset);
            }
        }.select(forUpdate);
    }

    public Collection findAll(Connection conn) throws java.sql.SQLException {
        return findAll(conn, false);
    }


}
