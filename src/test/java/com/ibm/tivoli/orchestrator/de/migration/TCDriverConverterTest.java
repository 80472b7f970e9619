package com.ibm.tivoli.orchestrator.de.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.CMDBHelper;
import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.MSSGenerator;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.util.ExportXML;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * A driver folder whose items are a legacy command and a legacy workflow calling it twice, written
 * by ExportXML from the old model, converted by TCDriverConverter.
 */
public class TCDriverConverterTest {

    @Test
    public void convertsTheDriverFolder() throws Exception {
        WorkflowConverterTest.database();
        Connection conn = ConnectionManager.getConnection();
        try {
            // the install step that names this server in the CMDB, which the driver's DCM row refers to
            if (new DAOFactory().getPropertiesDao().findProperty(conn, KanahaComponent.KANAHA.getId(), 0, CMDBHelper.MSS_GUID_PROPERTY) == null) {
                MSSGenerator.createMSS(conn, "localhost");
                conn.commit();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        DriverType type = new DriverType();
        type.setDriverTypeDeId("drv-ping");
        type.setName("Ping driver");
        type.setDriverJavaClassName("com.example.Ping");
        SimpleCommand ping = new SimpleCommand();
        ping.setName("Check Host");
        ping.setCopyrightDesc("(C) test");
        ping.setDriverType(type);
        Workflow workflow = new Workflow();
        workflow.setName("Deploy App");
        workflow.setCopyrightDesc("(C) test");
        WorkflowTransition first = new WorkflowTransition();
        first.setCommand(ping);
        WorkflowTransition second = new WorkflowTransition();
        second.setCommand(ping);
        first.setNextWorkflowTransition(second);
        workflow.setInitialWorkflowTransition(first);
        workflow.saveAll();

        File in = Files.createTempDirectory(new File("target").toPath(), "tcdriver-in").toFile();
        File out = Files.createTempDirectory(new File("target").toPath(), "tcdriver-out").toFile();
        File driver = new File(in, "drv");
        driver.mkdir();
        ExportXML.main(new String[] {"-workflow=" + workflow.getId(), "-destination=" + driver});
        new File(driver, "TC-INF").mkdir();
        Files.write(new File(driver, "TC-INF/tc-driver.xml").toPath(), ("<tc-driver>"
                + "<tc-driver-format>1.0</tc-driver-format><driver-name>drv</driver-name><items>"
                + "<item name=\"command/Check Host.xml\" action=\"command\"/>"
                + "<item name=\"workflow/Deploy App.xml\" action=\"workflow\"/>"
                + "</items><actions/></tc-driver>").getBytes("UTF-8"));

        TCDriverConverter.main(new String[] {in.getPath(), out.getPath(), "drv"});

        String text = new String(Files.readAllBytes(new File(out, "drv/workflow/Deploy_App.wkf").toPath()), "UTF-8");
        assertEquals(text, 2, text.split("\n  Check_Host\\(\\)", -1).length - 1);
        String command = new String(Files.readAllBytes(new File(out, "drv/workflow/Check_Host.wkf").toPath()), "UTF-8");
        assertTrue(command, command.contains("\n  java:com.example.Ping()"));
        String xml = new String(Files.readAllBytes(new File(out, "drv/TC-INF/tc-driver.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<tc-driver-format>2.0</tc-driver-format>"));
        assertTrue(xml, xml.contains("<item name=\"workflow/Deploy_App.wkf\" action=\"workflow\""));
        assertTrue(xml, xml.contains("<action name=\"workflow\" class=\"${tc.pkg}.TxtWorkflowAction\""));
        conn = ConnectionManager.getConnection();
        try {
            ResultSet rs = conn.createStatement().executeQuery("SELECT w.legacy_workflow_id, d.name FROM WORKFLOW4 w"
                    + " JOIN dcm_object d ON d.id = w.tcdriver_id WHERE w.workflow_name = 'Deploy_App'");
            assertTrue(rs.next());
            assertEquals(workflow.getId(), rs.getString(1));
            assertEquals("drv", rs.getString(2));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * A device model naming a workflow whose name the conversion keeps, and a command's item after
     * the workflow's: the device model still names the workflow afterwards.
     */
    @Test
    public void commandAfterAWorkflowLeavesTheDeviceModelsAlone() throws Exception {
        WorkflowConverterTest.database();
        Connection conn = ConnectionManager.getConnection();
        try {
            if (new DAOFactory().getPropertiesDao().findProperty(conn, KanahaComponent.KANAHA.getId(), 0, CMDBHelper.MSS_GUID_PROPERTY) == null) {
                MSSGenerator.createMSS(conn, "localhost");
                conn.commit();
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        DriverType type = new DriverType();
        type.setDriverTypeDeId("drv-disk");
        type.setName("Disk driver");
        type.setDriverJavaClassName("com.example.Disk");
        SimpleCommand check = new SimpleCommand();
        check.setName("Check Disk");
        check.setCopyrightDesc("(C) test");
        check.setDriverType(type);
        SimpleCommand stop = new SimpleCommand();
        stop.setName("Stop Disk");
        stop.setCopyrightDesc("(C) test");
        stop.setDriverType(type);
        Workflow workflow = new Workflow();
        workflow.setName("Backup");
        workflow.setCopyrightDesc("(C) test");
        WorkflowTransition step = new WorkflowTransition();
        step.setCommand(check);
        workflow.setInitialWorkflowTransition(step);
        workflow.saveAll();
        // only to have the command written; the driver does not list this workflow
        Workflow stopping = new Workflow();
        stopping.setName("Stop Disks");
        stopping.setCopyrightDesc("(C) test");
        WorkflowTransition stopStep = new WorkflowTransition();
        stopStep.setCommand(stop);
        stopping.setInitialWorkflowTransition(stopStep);
        stopping.saveAll();

        File in = Files.createTempDirectory(new File("target").toPath(), "tcdriver-in").toFile();
        File out = Files.createTempDirectory(new File("target").toPath(), "tcdriver-out").toFile();
        File driver = new File(in, "disk");
        driver.mkdir();
        ExportXML.main(new String[] {"-workflow=" + workflow.getId(), "-destination=" + driver});
        ExportXML.main(new String[] {"-workflow=" + stopping.getId(), "-destination=" + driver});
        new File(driver, "TC-INF").mkdir();
        Files.write(new File(driver, "TC-INF/tc-driver.xml").toPath(), ("<tc-driver>"
                + "<tc-driver-format>1.0</tc-driver-format><driver-name>disk</driver-name><items>"
                + "<item name=\"command/Check Disk.xml\" action=\"command\"/>"
                + "<item name=\"workflow/Backup.xml\" action=\"workflow\"/>"
                + "<item name=\"command/Stop Disk.xml\" action=\"command\"/>"
                + "</items><device-models><device-model name=\"Disk Array\"><workflow name=\"Backup\"/></device-model>"
                + "</device-models><actions/></tc-driver>").getBytes("UTF-8"));

        TCDriverConverter.main(new String[] {in.getPath(), out.getPath(), "disk"});

        String xml = new String(Files.readAllBytes(new File(out, "disk/TC-INF/tc-driver.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<item name=\"workflow/Stop_Disk.wkf\" action=\"workflow\""));
        assertTrue(xml, xml.contains("<workflow name=\"Backup\""));
    }
}
