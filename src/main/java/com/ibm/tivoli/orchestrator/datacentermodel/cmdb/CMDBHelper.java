package com.ibm.tivoli.orchestrator.datacentermodel.cmdb;

import com.ibm.cdb.guid.Guid;
import com.ibm.cdb.guid.GuidFactory;
import com.quasavio.kanaha.datacentermodel.ClassType;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.oracle.DcmObjectDAO;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class CMDBHelper implements Serializable {

    public static final String MSS_GUID_PROPERTY = "mss.guid"; //$NON-NLS-1$

    /**
     * Namespace for the factory that derives every relationship GUID; changing these bytes changes
     * the GUID produced for the same source, target and type.
     */
    private static byte[] RelnNS = { (byte) 0x23, (byte) 0x67, (byte) 0xE6,
            (byte) 0x18, (byte) 0xED, (byte) 0x0B, (byte) 0x3C, (byte) 0x75,
            (byte) 0xB1, (byte) 0xF7, (byte) 0xAA, (byte) 0x97, (byte) 0xD8,
            (byte) 0xBD, (byte) 0xCA, (byte) 0xA2 };

    /**
     * Built lazily by generateRelationShipGuid on first use and then reused.
     */
    private static GuidFactory relFactory;


    /** Copyright notice */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Inserts the managed element row, then the row linking it to the MSS. The order matters: the
     * second insert binds value.getGuid(), which is set only while the first insert binds its
     * parameters. Both the CMDB type and the GUID of value are changed as a side effect.
     */
    public static void insert(Connection conn, final DcmObject value, 
            final int id) throws SQLException {

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO cdb.mngd_element ( " + //$NON-NLS-1$
                        "    me_create_ts, " + //$NON-NLS-1$
                        "    me_modify_ts, " + //$NON-NLS-1$
                        "    cls_guid, " + //$NON-NLS-1$
                        "    me_nm, " + //$NON-NLS-1$
                        "    me_caption_nm, " + //$NON-NLS-1$
                        "    me_lbl_nm, " + //$NON-NLS-1$
                        "    me_desc, " + //$NON-NLS-1$
                        "    me_guid " + //$NON-NLS-1$
                        ") VALUES ( " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "? " + //$NON-NLS-1$
                        ")"; //$NON-NLS-1$
            }
            protected void bindParams(PreparedStatement stmt) throws SQLException {
                setDate(stmt, 1, new java.util.Date());
                setDate(stmt, 2, new java.util.Date());
                //Need to get the ClassType directly method in dcmObject
                if (value.getCmdbObjectType()==null){
                    value.setCmdbObjectType(mapDcmTypeToCmdbType(value));
                }
                setGuid(stmt, 3, value.getCmdbObjectType().getGuid());
                // me_nm holds the prefixed CMDB name, while me_desc below holds the plain DCM
                // name; caption and label stay null.
                stmt.setString(4, mapNameToMeName(value,id));
                stmt.setNull(5, java.sql.Types.VARCHAR);
                stmt.setNull(6, java.sql.Types.VARCHAR);
                stmt.setString(7, value.getName());
                // The GUID is derived from the same prefixed name written to me_nm. It is stored
                // on value before binding so the MSS link insert and relationship calls see it.
                Guid newGuid = generateGuid(value,id);
                value.setGuid(newGuid);
                setGuid(stmt, 8, newGuid);
            }
    
        }.update();


        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO cdb.mss_mngd_element ( " + //$NON-NLS-1$
                        "    mme_create_ts, " + //$NON-NLS-1$
                        "    mme_modify_ts, " + //$NON-NLS-1$
                        "    mss_guid, " + //$NON-NLS-1$
                        "    me_guid " + //$NON-NLS-1$
                        ") VALUES ( " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "?, " + //$NON-NLS-1$
                        "? " + //$NON-NLS-1$
                        ")"; //$NON-NLS-1$
            };

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                setDate(stmt, 1, new java.util.Date());
                setDate(stmt, 2, new java.util.Date());
                // The MSS GUID is cached after the first lookup. If the property is missing, this
                // throws after the mngd_element row has already been written on this connection.
                setGuid(stmt, 3, getMssGuid(conn));
                setGuid(stmt, 4, value.getGuid());
            }
        }.update();
    }    


    /**
     * Insert a relationship between the value and an opposite object.
     * 
     * @param conn            Connection Object to use for the DB operation  
     * @param value           The object the relationship is inserted for.
     * @param id              The ID of the current object.
     * @param oppId           The ID of the opposite object.
     * @param rtGuid          The Relationship Type GUID
     * @param fkToTable       If true(TABLE has FK), the the GUID of the relationship will be created using the following string: table.guid, oppTable.guid, rtGuid.
     *                        If false(EDIF has FK), the the GUID of the relationship will be created using the following string: oppTable.guid, table.guid, rtGuid.
     *  
     * @throws SQLException
     */
    public static void insertRelationship(Connection conn, final DcmObject value, final int id, Integer oppId, final byte[] rtGuid, boolean fkToTable) throws SQLException {
    
        // A null opposite id means there is no relationship, and nothing is inserted.
        if (oppId==null){
            return;
        }
        DcmObject oppObject = new DcmObjectDAO().findByPrimaryKey(conn,oppId.intValue());
        final Guid relGuid;
        // Argument order decides the GUID: with fkToTable true the hashed text is value GUID +
        // opposite GUID + type GUID; with false the first two are swapped.
        if (fkToTable) {
            relGuid = generateRelationShipGuid(value.getGuid(),oppObject.getGuid(),rtGuid);
        }else {
            relGuid = generateRelationShipGuid(oppObject.getGuid(), value.getGuid(),rtGuid);
        }

        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO cdb.relationship ( " +
                        "    rel_guid, " + 
                        "    me_src_guid, " + 
                        "    me_trg_guid, " + 
                        "    rel_from_cls_guid, " + 
                        "    rel_to_cls_guid, " + 
                        "    rt_guid, " + 
                        "    rel_create_ts " + 
                        ") VALUES ( " +     
                        "?, " + 
                        "?, " + 
                        "?, " + 
                        "?, " + 
                        "?, " + 
                        "?, " + 
                        "? " + 
                        ")";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {

                setGuid(stmt, 1, relGuid);
                // Columns 2 to 5 must stay paired: the source GUID goes with the from-class and
                // the target GUID with the to-class.
                if (fkToTable ){
                    //relationship is source from oppGUID to objectGuid
                    setGuid(stmt, 2, oppObject.getGuid());
                    setGuid(stmt, 3, value.getGuid());
                    setGuid(stmt, 4, oppObject.getCmdbObjectType().getGuid());
                    setGuid(stmt, 5, value.getCmdbObjectType().getGuid());
                }else {
                    //relationship is source from objectGuid to oppGUID
                    setGuid(stmt, 2, value.getGuid());
                    setGuid(stmt, 3, oppObject.getGuid());
                    setGuid(stmt, 4, value.getCmdbObjectType().getGuid());
                    setGuid(stmt, 5, oppObject.getCmdbObjectType().getGuid());
                }
                // rt_guid stores the KANAHA class GUID derived from rtGuid, not the raw bytes;
                // updateRelationship matches on the same derivation.
                setGuid(stmt, 6, ClassType.KANAHA.getGuid(rtGuid));
                setDate(stmt, 7, new java.util.Date());
            }
    
        }.update();


        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " INSERT INTO cdb.mss_relationship ( " +
                        "    mss_guid, " + 
                        "    rel_guid, " + 
                        "    mr_create_ts " + 
                        ") VALUES ( " +    
                        "?, " + 
                        "?, " + 
                        "? " + 
                        ")";
            };

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                // Links the relationship row inserted above to the MSS using the same relGuid.
                setGuid(stmt, 1, getMssGuid(conn));
                setGuid(stmt, 2, relGuid);
                setDate(stmt, 3, new java.util.Date());
            }
        }.update();
    }
    
    
    /**
     * Replaces a relationship by deleting the MSS links, then the relationship rows, then
     * inserting afresh. Rows are matched by the opposite object's class, the GUID of value and the
     * type, so every relationship of that type to that class is removed, whichever opposite object
     * it pointed to.
     */
    public static void updateRelationship(Connection conn, final DcmObject value, Integer oppId, final byte[] rtGuid, final boolean fkToTable) throws SQLException {
    
        // Returns before any delete, so existing rows for this type stay as they are.
        if (oppId==null){
            //Nothing to delete as nothing will be created.
            return;
        }
        final DcmObject oppObject = new DcmObjectDAO().findByPrimaryKey(conn,oppId.intValue());
        // This must run before the relationship delete, because its subquery finds the rel_guid
        // values in cdb.relationship.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                
                if (fkToTable) {
                    return "DELETE from cdb.mss_relationship WHERE rel_guid in " +  //$NON-NLS-1$
                    "(select rel_guid from cdb.relationship WHERE rel_from_cls_guid = ? and me_trg_guid = ? and rt_guid = ?)" ; //$NON-NLS-1$
                }
                return "DELETE from cdb.mss_relationship WHERE rel_guid in " +  //$NON-NLS-1$
                       "(select rel_guid from cdb.relationship WHERE rel_to_cls_guid = ? and me_src_guid = ? and rt_guid = ?)";    //$NON-NLS-1$
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {

                if (fkToTable ){
                    //relationship is source from oppGUID to objectGuid   
                    setGuid(stmt, 1, oppObject.getCmdbObjectType().getGuid());
                    setGuid(stmt, 2, value.getGuid());
                }else {
                    //relationship is source from objectGuid to oppGUID   
                    setGuid(stmt, 1, oppObject.getCmdbObjectType().getGuid());
                    setGuid(stmt, 2, value.getGuid());
                }
                setGuid(stmt, 3, ClassType.KANAHA.getGuid(rtGuid));
            }
    
        }.update();


        new SqlStatementTemplate(conn) {
            protected String getSql() {
                
                if (fkToTable) {
                    return "DELETE from cdb.relationship WHERE rel_from_cls_guid = ? and me_trg_guid = ? and rt_guid = ?";    //$NON-NLS-1$
                }
                return "DELETE from cdb.relationship WHERE rel_to_cls_guid = ? and me_src_guid = ? and rt_guid = ?"; //$NON-NLS-1$
            };

            protected void bindParams(PreparedStatement stmt) throws SQLException {

                if (fkToTable ){
                    //relationship is source from oppGUID to objectGuid   
                    setGuid(stmt, 1, oppObject.getCmdbObjectType().getGuid());
                    setGuid(stmt, 2, value.getGuid());
                }else {
                    //relationship is source from objectGuid to oppGUID   
                    setGuid(stmt, 1, oppObject.getCmdbObjectType().getGuid());
                    setGuid(stmt, 2, value.getGuid());
                }
                setGuid(stmt, 3, ClassType.KANAHA.getGuid(rtGuid));
            }
        }.update();
        // Passes value.getId() as the current id, not an id supplied by the caller.
        insertRelationship(conn,value,value.getId(),oppId,rtGuid, fkToTable);
    }
    
    
    /**
     * Only touches the modification timestamp; the name, class and GUID stay unchanged.
     */
    public static void update(Connection conn, final DcmObject value) throws SQLException {
    
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " UPDATE cdb.mngd_element " +
                        "SET " + 
                        "   me_modify_ts = ? " + 
                        "WHERE " + 
                        "    me_guid = ?";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {

                setDate(stmt, 1, new java.util.Date());
                setGuid(stmt, 2, value.getGuid());
            }
        }.update();
    }


    /**
     * Every subquery resolves the GUID through dcm_object.cmdb_me_guid, so the dcm_object row must
     * still exist when this runs. Link rows are deleted before the rows they point to, and the
     * managed element is deleted last.
     */
    public static void delete(Connection conn, final int id) throws SQLException {
    
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM cdb.mss_mngd_element " + //$NON-NLS-1$
                        "WHERE " + //$NON-NLS-1$
                        "    me_guid = (select cmdb_me_guid from dcm_object where id = ?)"; //$NON-NLS-1$
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                stmt.setInt(1, id);
            }
    
        }.update();


        // Removes MSS links for relationships in which the object is either the source or the
        // target; it must precede the relationship delete that its subquery reads.
        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM cdb.mss_relationship " + 
                        "WHERE " + 
                        "    rel_guid in (select rel_guid from cdb.relationship where me_src_guid in (select cmdb_me_guid from dcm_object where id = ?) or me_trg_guid in (select cmdb_me_guid from dcm_object where id = ?))";
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                stmt.setInt(1, id);
                stmt.setInt(2, id);
            }

    
        }.update();


        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM cdb.relationship " + //$NON-NLS-1$
                        "WHERE " + //$NON-NLS-1$
                        "    me_src_guid in (select cmdb_me_guid from dcm_object where id = ?) or " + //$NON-NLS-1$
                        "    me_trg_guid in (select cmdb_me_guid from dcm_object where id = ?)"; //$NON-NLS-1$
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                stmt.setInt(1, id);
                stmt.setInt(2, id);
            }

    
        }.update();


        new SqlStatementTemplate(conn) {
            protected String getSql() {
                return " DELETE FROM cdb.mngd_element " + //$NON-NLS-1$
                        "WHERE " + //$NON-NLS-1$
                        "    me_guid = (select cmdb_me_guid from dcm_object where id = ?)"; //$NON-NLS-1$
            }

            protected void bindParams(PreparedStatement stmt) throws SQLException {
                
                stmt.setInt(1, id);
            }

    
        }.update();
    }
    
    /** guid name prefix */
    private static String NAME_PREFIX = "ibm-cdm:";  //$NON-NLS-1$
    
    /**
     * Build the managed element name of the object.
     */
    public static String mapNameToMeName(DcmObject value, int id) {
        
        // For example, if getCmdbName(id) returns "X", the name is "ibm-cdm:X". This string is
        // both me_nm and the input for the element GUID, so the two must stay in step.
        return new StringBuffer()
            .append(NAME_PREFIX)
	        .append(value.getCmdbName(id))
	        .toString();
        
    }

    /**
     * Generate a GUID for the specified object from its managed element name.
     * 
     * @param value              the object to generate the guid for
     * @param id                 the ID of the object
     * @return                   the generated Guid
     */
    private static Guid generateGuid(DcmObject value, int id) {
        
        // Requires the CMDB type to be set already; insert sets it before calling this.
        return value.getCmdbObjectType().getNewGuid(
            mapNameToMeName(value,id)
            );
    }
    
    /**
     * Get the CMDB Type for a specified DCM type.
     */    
    private static ClassType mapDcmTypeToCmdbType(DcmObject value) {
        // Looks up the CMDB type by the DCM object type's name.
        return ClassType.getClassType(value.getObjectType().getName());
    }
    
    
    private static String hostname = null;
    
    public static String getHostname() {
        // Resolved once and cached; if resolution fails, "localhost" is cached instead.
        if (hostname == null) {
            try {
                hostname =  InetAddress.getLocalHost().getCanonicalHostName();
            } catch (UnknownHostException uhe) {
                hostname = "localhost"; //$NON-NLS-1$
            }
        }
        // Lower-cased on every call while the cache keeps the resolver's case, so MSS names built
        // from it do not vary with letter case.
        return hostname.toLowerCase();
    }


    /**
     * Create the GUID used to identify this relationship (many to many).
     * 
     * @param objectGuid The source guid
     * @param oppGuid The target guid
     * @param rtGuid The type of the relationship
     * @return The GUID of the relationship, or null if it cannot be generated
     */
    private static Guid generateRelationShipGuid(Guid objectGuid, Guid oppGuid, byte[] rtGuid) {
        
        // Returns null if the factory throws NoSuchAlgorithmException.
        try {
            if (relFactory == null){
                relFactory = new GuidFactory(RelnNS);
            }
            

            // The relationship type is first turned into a GUID in the same namespace, and its
            // text form is the last part of the hashed string.
            Guid relTypeGuid = relFactory.createGuid(rtGuid);
    
            String concat = new StringBuffer()
                    .append(objectGuid.toString())
                    .append(oppGuid.toString())
                    .append(relTypeGuid.toString()).toString();
    
            return relFactory.createGuid(concat);
        }catch (NoSuchAlgorithmException se){
            return null;
        }
    
    }
    
    public static String getMssName(String hostname) {
        return new StringBuffer()
        .append(NAME_PREFIX)
        .append("///CDM-ManagementSoftwareSystem/Hostname=") //$NON-NLS-1$
        .append(hostname)
        .append(",Feature=IBMTIO") //$NON-NLS-1$
        .toString();
    
    }
    
    /**
     * Cached for the life of the class; a later change to the property is not seen.
     */
    private static Guid mssGuid = null;

    /**
     * Look up the MSS GUID stored in the properties and cache it.
     * 
     * @return the MSS GUID
     */
    public static Guid getMssGuid(Connection conn) {
        if (mssGuid == null) {
            String guid = null;
            DAOFactory factory = new DAOFactory();
            PropertiesDAO dao = factory.getPropertiesDao();
    
            // The component id and the 0 must match the values MSSGenerator.insertIntoProperties
            // uses when writing the property.
            guid = dao.findProperty(conn, KanahaComponent.KANAHA.getId(), 0, MSS_GUID_PROPERTY);
		    if (guid == null) {
		        throw new DataCenterSystemException(ErrorCode.COPCOM231EdcmProperty_NotFound, MSS_GUID_PROPERTY);
		    }
	        try {
	            // MSSGenerator writes the property with Guid.toString(); it is read back here as
	            // hex.
	            mssGuid = GuidFactory.getDefaultGuidFactory().createGuidFromHex(guid);
	        } catch (NoSuchAlgorithmException e) {
	            throw new DataCenterSystemException(ErrorCode.COPCOM140EunexpectedKanahaException, e);
	        }
        }
        return mssGuid;

    }

    /**
     * Get the MSS GUID for a specified hostname without checking the database.
     * 
     * This should not be used to insert or verify the MSS to the CMDB.
     * Use it to generate a name or frame only.
     * 
     * @param hostname to generate the GUID for 
     * @return the GUID as a string
     */
    public static String getMssGuidFromName(String hostname) {
        // Uses the same class type and name that MSSGenerator.generateMngdElement uses for the row
        // it inserts.
        return ClassType.TIVOLI_MSS.getNewGuid(getMssName(hostname)).toString();
    }

}
