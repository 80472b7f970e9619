package com.ibm.tivoli.orchestrator.apptopo.xmlimport;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * AppTopoImport as its command line runs it: the file is validated against the DTD its DOCTYPE
 * names (from the class path) before any importer runs.
 */
public class AppTopoImportTest {

    private static final String LAS = "<?xml version=\"1.0\"?>\n<!DOCTYPE module SYSTEM \"las.dtd\">\n"
        + "<module name=\"shop\" type=\"J2EE-APPLICATION\" title=\"Shop\">\n"
        + "  <submodules><module name=\"web\" type=\"WEB\" title=\"Web tier\"/></submodules>\n"
        + "  <properties><property name=\"owner\" value=\"ops\"/></properties>\n"
        + "</module>\n";

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    private static File write(String name, String text) throws Exception {
        File f = new File(Files.createTempDirectory(new File("target").toPath(), "apptopo").toFile(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    @Test
    public void importsAValidLasFile() throws Exception {
        AppTopoImport.main(new String[] {write("shop-las.xml", LAS).getPath()});

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            ResultSet rs = conn.createStatement().executeQuery(
                "SELECT COUNT(*) FROM logical_application_structure WHERE name = 'shop-las.xml'");
            rs.next();
            assertEquals(1, rs.getInt(1));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** A datacenter file (software modules) goes to the DCM's XML import. */
    @Test
    public void importsASoftwareModuleFile() throws Exception {
        AppTopoImport.main(new String[] {write("sw.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE datacenter PUBLIC "
            + "\"-//Think Dynamics//DTD XML Import//EN\" \"http://www.quasavio.com/dtd/xmlimport.dtd\">\n"
            + "<datacenter><software name=\"shop-db\" version=\"1.0\"/></datacenter>\n").getPath()});

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            ResultSet rs = conn.createStatement().executeQuery(
                "SELECT p.version FROM software_product p JOIN dcm_object o ON o.id = p.product_id WHERE o.name = 'shop-db'");
            rs.next();
            assertEquals("1.0", rs.getString(1));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** A property element with children breaks las.dtd: the command exits with 1, nothing stored. */
    @Test
    public void refusesAFileFailingItsDtd() throws Exception {
        File bad = write("bad-las.xml", LAS.replace("<property name=\"owner\" value=\"ops\"/>",
            "<property name=\"owner\"><value>ops</value></property>"));
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-Dkanaha.config=" + System.getProperty("kanaha.config"),
            AppTopoImport.class.getName(), bad.getPath()).redirectErrorStream(true)
            .redirectOutput(new File(bad.getParentFile(), "out.txt")).start();
        assertEquals(1, p.waitFor());
    }
}
