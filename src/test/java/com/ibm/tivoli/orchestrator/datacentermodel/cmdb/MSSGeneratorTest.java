package com.ibm.tivoli.orchestrator.datacentermodel.cmdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.datacentermodel.ClassType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.util.SqlStatementTemplate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class MSSGeneratorTest {

    /**
     * The management system of a host: its managed element named after the host, its
     * mgmt_sftw_sys row, and the mss.guid property that CMDBHelper links every DCM object to.
     */
    @Test
    public void writesTheManagementSystemOfTheHost() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:h2:mem:mss;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        stmt.execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
        conn.setAutoCommit(false);

        MSSGenerator.createMSS(conn, "tio1.example.com");
        conn.commit();

        String guid = CMDBHelper.getMssGuidFromName("tio1.example.com");
        ResultSet rs = stmt.executeQuery("SELECT e.me_nm, e.cls_guid, s.me_guid FROM cdb.mngd_element e, cdb.mgmt_sftw_sys s WHERE s.me_guid = e.me_guid");
        assertTrue(rs.next());
        assertEquals(CMDBHelper.getMssName("tio1.example.com"), rs.getString(1));
        assertEquals(ClassType.TIVOLI_MSS.getGuid(), SqlStatementTemplate.getGuid(rs, 2));
        assertEquals(guid, SqlStatementTemplate.getGuid(rs, 3).toString());
        assertFalse(rs.next());
        assertEquals(guid, new DAOFactory().getPropertiesDao().findProperty(conn, KanahaComponent.KANAHA.getId(), 0, CMDBHelper.MSS_GUID_PROPERTY));
        conn.close();
    }
}
