/*
 * Maps FileRepository objects to and from two tables: dcm_object holds the general columns and
 * file_repository holds the address and root path, linked where file_repository.file_repository_id
 * equals dcm_object.id. Each write builds an anonymous SqlStatementTemplate whose bindParams
 * delegates to one of two bind helpers, and insert, update and delete each call CMDBHelper first.
 * Reads map rows through newFileRepository by column position. No commit or rollback is issued
 * here, so the caller's connection decides what a failure part-way through leaves behind.
 */
package com.quasavio.kanaha.datacentermodel.oracle;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.FileRepository;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements the dao-package interface of the same simple name, so that interface is written with
 * its full package.
 */
public class FileRepositoryDAO
    implements
        com.quasavio.kanaha.datacentermodel.dao.FileRepositoryDAO
{
    /**
     * Eleven columns in the positional order newFileRepository reads.
     */
    protected static final String FIELDS = " DcmObject.name ,DcmObject.device_model_id ,DcmObject.physical_container_id ,DcmObject.locale ,DcmObject.cmdb_me_guid ,DcmObject.cmdb_cls_guid ,file_repository.file_repository_id ,DcmObject.type_id ,file_repository.ipaddress ,file_repository.path ,DcmObject.locked_until"; //$NON-NLS-1$

    /**
     * Reads the eleven columns by position. locked_until is read last, as column 11, while
     * bindDcmObject writes it as parameter 2: select lists and statement parameters are ordered
     * independently, so each must be checked against its own SQL. The ipaddress column feeds
     * setIpAddress and path feeds setRootPath. The id comes from file_repository_id through
     * getInt, which yields 0 for SQL NULL.
     */
    protected FileRepository newFileRepository(Connection conn, ResultSet rset) throws SQLException {
        FileRepository newObject = new FileRepository();
        
        newObject.setName(rset.getString(1));
        newObject.setDeviceModelId(SqlStatementTemplate.getInteger(rset, 2));
        newObject.setPhysicalContainerId(SqlStatementTemplate.getInteger(rset, 3));
        newObject.setLocale(rset.getString(4));
        newObject.setGuid(SqlStatementTemplate.getGuid(rset, 5));
        newObject.setCmdbObjectType(SqlStatementTemplate.getClassType(rset, 6));
        newObject.setId(rset.getInt(7));
        newObject.setObjectType(DcmObjectType.getDcmObjectType(rset.getInt(8)));
        newObject.setIpAddress(rset.getString(9));
        newObject.setRootPath(rset.getString(10));
        newObject.setLockedUntil(SqlStatementTemplate.getLong(rset, 11));
        
        return newObject;
    }
    
    /**
     * Binds three placeholders, with the id last. The INSERT lists file_repository_id last and the
     * UPDATE ends in WHERE file_repository_id = ?, so both statements share this order. The id is
     * taken from the argument because insert may pass a sequence-drawn id.
     */
    protected void bindFile_repository(PreparedStatement stmt, final int id, final FileRepository value) throws SQLException {            
        stmt.setString(1, value.getIpAddress());
        stmt.setString(2, value.getRootPath());
        stmt.setInt(3, id);
    }

    /**
     * Uses the nine-placeholder dcm_object layout with the id ninth, which matches both the INSERT
     * column list and the UPDATE SET list plus WHERE id. value must carry an object type, because
     * its id is read directly for type_id.
     */
    protected void bindDcmObject(PreparedStatement stmt, final int id, final FileRepository value) throws SQLException {            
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

    @Override
    public int insert(Connection conn, final FileRepository value) throws SQLException {
        // A stored id of zero or more is kept as given; a negative one, such as -1, makes the
        // method take the next sq_object_id value instead. That id is used for the CMDB record and
        // both rows and is returned, but it is not stored back into value.
        int id = value.getId() >= 0 ? value.getId() : DatabaseHelper.getNextId(conn, "sq_object_id"); //$NON-NLS-1$
        
        // The CMDB record is written before any table. Then dcm_object is inserted before
        // file_repository, and delete removes the two rows in the opposite order.
        CMDBHelper.insert(conn, value, id);
        
        new SqlStatementTemplate(conn) {
                protected String getSql() {
                    return " INSERT INTO dcm_object ("  //$NON-NLS-1$
                        +"    name,"  //$NON-NLS-1$
                        +"    locked_until,"  //$NON-NLS-1$
                        +"    device_model_id,"  //$NON-NLS-1$
                        +"    physical_container_id,"  //$NON-NLS-1$
                        +"    locale,"  //$NON-NLS-1$
                        +"    cmdb_me_guid,"  //$NON-NLS-1$
                        +"    cmdb_cls_guid,"  //$NON-NLS-1$
                        +"    type_id,"  //$NON-NLS-1$
                        +"    id" //$NON-NLS-1$
                        +" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? )"; //$NON-NLS-1$
                }
                protected void bindParams(PreparedStatement stmt) throws SQLException {
                    bindDcmObject(stmt, id, value);
                }
            }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO file_repository ("  //$NON-NLS-1$
                    +"    ipaddress,"  //$NON-NLS-1$
                    +"    path,"  //$NON-NLS-1$
                    +"    file_repository_id" //$NON-NLS-1$
                    +" ) VALUES ( ?, ?, ? )"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFile_repository(stmt, id, value);
            }
        }.update();
        
        return id;
    }


    /**
     * Rewrites an existing repository in place, matching rows on value.getId(), so value must
     * already hold a stored id; no id is drawn here. After the CMDB update, file_repository is
     * written first, then dcm_object.
     */
    @Override
    public void update(Connection conn, final FileRepository value) throws SQLException {
        
        CMDBHelper.update(conn, value);        
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE file_repository SET"  //$NON-NLS-1$
                    +"    ipaddress = ?,"  //$NON-NLS-1$
                    +"    path = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    file_repository_id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindFile_repository(stmt, value.getId(), value);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE dcm_object SET"  //$NON-NLS-1$
                    +"    name = ?,"  //$NON-NLS-1$
                    +"    locked_until = ?,"  //$NON-NLS-1$
                    +"    device_model_id = ?,"  //$NON-NLS-1$
                    +"    physical_container_id = ?,"  //$NON-NLS-1$
                    +"    locale = ?,"  //$NON-NLS-1$
                    +"    cmdb_me_guid = ?,"  //$NON-NLS-1$
                    +"    cmdb_cls_guid = ?,"  //$NON-NLS-1$
                    +"    type_id = ?" //$NON-NLS-1$
                    +" WHERE "  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                bindDcmObject(stmt, value.getId(), value);
            }
        }.update();
    }


    /**
     * Deletes by id alone: the CMDB entry first, then the file_repository row, and finally the
     * dcm_object row with the same id.
     */
    @Override
    public void delete(Connection conn, final int id) throws SQLException {
        
        CMDBHelper.delete(conn, id);
        
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM file_repository WHERE"  //$NON-NLS-1$
                    +"    file_repository_id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM dcm_object WHERE"  //$NON-NLS-1$
                    +"    id = ?"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
        }.update();
    }


    /**
     * Fetches one repository by joining the two tables on file_repository_id. A file_repository
     * row without a matching dcm_object row is not returned. forUpdate is passed to selectOne, and
     * the public overload always uses false.
     */
    private FileRepository findByPrimaryKey(Connection conn, boolean forUpdate, final int id) throws SQLException {
        return (FileRepository) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,file_repository.file_repository_id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,file_repository.ipaddress"  //$NON-NLS-1$
                    +" ,file_repository.path" //$NON-NLS-1$
                    +" ,DcmObject.locked_until" //$NON-NLS-1$
                    +" FROM    file_repository file_repository" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    file_repository.file_repository_id = ?" //$NON-NLS-1$
                    +"    AND file_repository.file_repository_id = DcmObject.id"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setInt(1, id);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileRepository(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    @Override
    public FileRepository findByPrimaryKey(Connection conn, int id) throws SQLException {
        return findByPrimaryKey(conn, false, id);
    }

    /**
     * Uses the same join but filters on DcmObject.name, so only names of dcm_object rows that have
     * a file_repository row match.
     */
    private FileRepository findByName(Connection conn, boolean forUpdate, final String name) throws SQLException {
        return (FileRepository) new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,file_repository.file_repository_id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,file_repository.ipaddress"  //$NON-NLS-1$
                    +" ,file_repository.path" //$NON-NLS-1$
                    +" ,DcmObject.locked_until" //$NON-NLS-1$
                    +" FROM    file_repository file_repository" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    DcmObject.name = ?" //$NON-NLS-1$
                    +"    AND file_repository.file_repository_id = DcmObject.id"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                stmt.setString(1, name);
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileRepository(conn, rset);
            }
        }.selectOne(forUpdate);
    }

    @Override
    public FileRepository findByName(Connection conn, String name) throws SQLException {
        return findByName(conn, false, name);
    }

    /**
     * Returns every repository whose two rows both exist. The query has no ORDER BY clause, so the
     * database decides the order of the returned collection. bindParams stays empty because there
     * are no placeholders.
     */
    private Collection findAll(Connection conn, boolean forUpdate) throws SQLException {
        return new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " SELECT "  //$NON-NLS-1$
                    +"DcmObject.name"  //$NON-NLS-1$
                    +" ,DcmObject.device_model_id"  //$NON-NLS-1$
                    +" ,DcmObject.physical_container_id"  //$NON-NLS-1$
                    +" ,DcmObject.locale"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_me_guid"  //$NON-NLS-1$
                    +" ,DcmObject.cmdb_cls_guid"  //$NON-NLS-1$
                    +" ,file_repository.file_repository_id"  //$NON-NLS-1$
                    +" ,DcmObject.type_id"  //$NON-NLS-1$
                    +" ,file_repository.ipaddress"  //$NON-NLS-1$
                    +" ,file_repository.path" //$NON-NLS-1$
                    +" ,DcmObject.locked_until" //$NON-NLS-1$
                    +" FROM    file_repository file_repository" //$NON-NLS-1$
                    +"    ,dcm_object DcmObject" //$NON-NLS-1$
                    +" WHERE    file_repository.file_repository_id = DcmObject.id"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
            }
            protected Object getValueObject(ResultSet rset) throws SQLException {
                return newFileRepository(conn, rset);
            }
        }.select(forUpdate);
    }

    @Override
    public Collection findAll(Connection conn) throws SQLException {
        return findAll(conn, false);
    }

}
