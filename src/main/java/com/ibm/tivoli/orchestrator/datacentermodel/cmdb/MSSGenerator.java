/*
 * Registers this server as a management software system in the CMDB tables. It writes a
 * managed-element row named after the hostname, then a mgmt_sftw_sys row with the same GUID, then
 * a mss.guid property holding that GUID. main picks the hostname, opens a read-write connection
 * and calls createMSS, which runs the three inserts in that order on one connection and leaves
 * committing to the caller. The GUID is computed by the same call that
 * CMDBHelper.getMssGuidFromName uses, and CMDBHelper.getMssGuid later reads the stored property
 * back.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.cmdb;

import com.ibm.cdb.guid.Guid;
import com.quasavio.kanaha.datacentermodel.ClassType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class MSSGenerator {

    /** Copyright notice */
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static TIOLogger log = 
        TIOLogger.getTIOLogger(MSSGenerator.class);

    public static void main(String[] args) {

        // An empty tio.hostname counts as unset. A value given here is used with its case
        // unchanged, while the fallback is the canonical local host name in lower case, or
        // "localhost" if it cannot be resolved.
        String hostname = System.getProperty("tio.hostname"); //$NON-NLS-1$
        if ((hostname == null) || (hostname.length()==0)) {
            hostname = CMDBHelper.getHostname();
        }

        System.out.println(new StringBuffer().append("Hostname is [").append(hostname).append("]") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            .toString());
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            // Commit happens only after all three inserts succeed, so a failure in any of them
            // leaves nothing committed by this method.
            createMSS(conn, hostname);
            conn.commit();
        } catch (SQLException e) {
            log.error(new StringBuffer()
                .append("Unable to create MSS Entries [") //$NON-NLS-1$
                .append(e)
                .append("]") //$NON-NLS-1$
                .toString());
            e.printStackTrace();
            // Only SQLException is handled here; it is logged and printed, and the process exits
            // with -1.
            System.exit(-1);
        } finally {
            ConnectionManager.closeConnection(conn);
        }

    }
    
    /**
     * Create the MSS entries in the CMDB database.
     * 
     * @param conn
     * @param hostname
     */
    public static void createMSS(Connection conn, String hostname) throws SQLException {
        // The managed element goes first because the GUID it returns keys both the mgmt_sftw_sys
        // row and the stored property.
        Guid guid = generateMngdElement(conn, hostname);
        generateMss(conn, guid);
        insertIntoProperties(conn, guid);  
    }

    /**
     * Insert the GUID of the MSS into the properties of KANAHA
     *   
     * @param conn
     * @param guid
     * @throws SQLException
     */
    private static void insertIntoProperties(Connection conn, Guid guid) throws SQLException {

        DAOFactory factory = new DAOFactory();
        PropertiesDAO dao = factory.getPropertiesDao();


        // Component KANAHA's id and 0 are the same keys CMDBHelper.getMssGuid passes to
        // findProperty. Without this row, getMssGuid throws DataCenterSystemException. The value
        // is stored with guid.toString() and read back there with createGuidFromHex.
        dao.create(
            conn, 
            KanahaComponent.KANAHA.getId(),
            0,
            CMDBHelper.MSS_GUID_PROPERTY,
            guid.toString());
    
    }


    /**
     * @param conn
     * @param guid
     */
    private static void generateMss(Connection conn, Guid guid) throws SQLException {
        String insertStmt =
            " INSERT INTO cdb.mgmt_sftw_sys ( " + //$NON-NLS-1$
            "    me_guid, " + //$NON-NLS-1$
            "    mss_create_ts, " + //$NON-NLS-1$
            "    mss_modify_ts, " + //$NON-NLS-1$
            "    mss_admin_stat_num, " + //$NON-NLS-1$
            "    mss_ownr_nm, " + //$NON-NLS-1$
            "    mss_ownr_ctct_desc " + //$NON-NLS-1$
            ") VALUES ( " + //$NON-NLS-1$
            "?, " + //$NON-NLS-1$
            "?, " + //$NON-NLS-1$
            "?, " + //$NON-NLS-1$
            "?, " + //$NON-NLS-1$
            "?, " + //$NON-NLS-1$
            "? " + //$NON-NLS-1$
            ")"; //$NON-NLS-1$

        PreparedStatement stmt = null;

        try {
            stmt = conn.prepareStatement(insertStmt);

            // The mgmt_sftw_sys row reuses the managed element's me_guid rather than making its
            // own.
            SqlStatementTemplate.setGuid(stmt, 1, guid);
            SqlStatementTemplate.setDate(stmt, 2, new java.util.Date() );
            SqlStatementTemplate.setDate(stmt, 3, new java.util.Date() );
            // The administrative status is written as 1.
            stmt.setInt(4,1);
            stmt.setString(5,"Tivoli Toronto"); //$NON-NLS-1$
            stmt.setString(6,"Provisioning & Orchestration Tivoli Toronto"); //$NON-NLS-1$
            log.info(new StringBuffer().append("GUID is [").append(guid.toString()).append("]") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .toString());
            
            // The inserted-row count is only logged and never checked.
            int numberInserted = stmt.executeUpdate();
            log.info(new StringBuffer().append("Number inserted is [").append(numberInserted).append("]") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .toString());

        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }

    }

    /**
     * @param conn
     * @param hostname
     * @return the GUID of the new managed element
     */
    private static Guid generateMngdElement(Connection conn, String hostname) throws SQLException {
        String insertStmt =
            " INSERT INTO cdb.mngd_element ( " + //$NON-NLS-1$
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

        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(insertStmt);

            SqlStatementTemplate.setDate(stmt, 1, new java.util.Date());
            SqlStatementTemplate.setDate(stmt, 2, new java.util.Date());
            SqlStatementTemplate.setGuid(stmt, 3, ClassType.TIVOLI_MSS.getGuid());
            stmt.setString(4, CMDBHelper.getMssName(hostname));
            stmt.setNull(5, java.sql.Types.VARCHAR);
            stmt.setNull(6, java.sql.Types.VARCHAR);
            // The description stays null here, whereas CMDBHelper.insert puts the object's name in
            // me_desc.
            stmt.setNull(7, java.sql.Types.VARCHAR);
            // The GUID comes from the MSS name built the same way as column 4, so the row's GUID
            // follows from its hostname.
            Guid newGuid = ClassType.TIVOLI_MSS.getNewGuid(CMDBHelper.getMssName(hostname));
            SqlStatementTemplate.setGuid(stmt, 8, newGuid);
            
            int numberInserted = stmt.executeUpdate();
            log.info(new StringBuffer().append("Number inserted is [").append(numberInserted).append("]") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                .toString());
            
            return newGuid;
        } finally {
            // The statement is closed even when the insert throws, but the connection stays open
            // for the caller to commit or close.
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    
}
