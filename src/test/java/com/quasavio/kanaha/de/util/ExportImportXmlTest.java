package com.quasavio.kanaha.de.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ExportXML writes a workflow and its command to files and ImportXml reads them back (twice) from a
 * list naming the workflow's file before the command's, both through the connections
 * ConnectionManager hands out.
 */
public class ExportImportXmlTest {

    private static final String URL = "jdbc:h2:mem:oldmodel_xml;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void configuration() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "deconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "dcm.xml").toPath(), ("<dcm><database><type>oracle</type><url>" + URL.replace("&", "&amp;")
                + "</url><username>tioadmin</username><password>tioadmin</password></database></dcm>").getBytes("UTF-8"));
        Files.write(new File(dir, "tdnetwork.xml").toPath(), "<tdnetwork/>".getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        // The tables go into whatever database ConnectionManager serves in this JVM.
        Connection c = ConnectionManager.getConnection();
        try {
            if (!c.getMetaData().getTables(null, null, "WORKFLOW_TRANSITION", null).next()) {
                RunScript.execute(c, new FileReader("config/sql/de-model.sql"));
            }
            c.commit();
        } finally {
            ConnectionManager.closeConnection(c);
        }
    }

    private static void clear() throws Exception {
        Connection c = ConnectionManager.getConnection();
        try {
            Statement s = c.createStatement();
            String[] tables = {"VARIABLE_MAP", "WORKFLOW_TRANSITION", "COMMAND_VARIABLE_DESCRIPTOR", "VARIABLE_DESCRIPTOR",
                "COMMAND_CATEGORY", "WORKFLOW", "SIMPLE_COMMAND", "REQUEST_DOMAIN", "COMMAND"};
            for (int i = 0; i < tables.length; i++) {
                s.executeUpdate("DELETE FROM " + tables[i]);
            }
            c.commit();
        } finally {
            ConnectionManager.closeConnection(c);
        }
    }

    @Test
    public void exportedWorkflowIsImportedAgain() throws Exception {
        clear();
        SimpleCommand ping = new SimpleCommand();
        ping.setName("ping");
        ping.setCopyrightDesc("(C)");
        ping.setDriverTypeDeId("D1");
        ping.save();
        Workflow deploy = new Workflow();
        deploy.setName("deploy");
        deploy.setCopyrightDesc("(C)");
        WorkflowTransition first = new WorkflowTransition();
        first.setName("first");
        first.setCommand(ping);
        WorkflowTransition second = new WorkflowTransition();
        second.setName("second");
        second.setCommand(ping);
        first.setNextWorkflowTransition(second);
        deploy.setInitialWorkflowTransition(first);
        deploy.saveAll();

        File out = Files.createTempDirectory(new File("target").toPath(), "deexport").toFile();
        ExportXML.main(new String[] {"-workflow=" + deploy.getId(), "-destination=" + out.getPath()});
        File commandFile = new File(out, "command/ping.xml");
        File workflowFile = new File(out, "workflow/deploy.xml");
        assertTrue(commandFile.isFile());
        assertTrue(workflowFile.isFile());

        clear();
        File list = new File(out, "files.txt");
        // the workflow's file before the command's, and a blank line
        Files.write(list.toPath(), (workflowFile.getPath() + "\n\n" + commandFile.getPath() + "\n").getBytes("UTF-8"));
        ImportXml.main(new String[] {list.getPath()});

        Workflow imported = Workflow.retrieveByName("deploy");
        WorkflowTransition step = imported.getInitialWorkflowTransition();
        assertEquals("first", step.getName());
        assertEquals("second", step.getNextWorkflowTransition().getName());
        assertEquals("ping", step.getNextWorkflowTransition().getCommand().getName());

        // a second import overwrites the rows the first one made
        imported.setDescription("changed");
        imported.save();
        ImportXml.main(new String[] {list.getPath()});
        assertEquals(null, Workflow.retrieveByName("deploy").getDescription());
        assertEquals(1, Workflow.retrieveAll().size());
        assertEquals(2, WorkflowTransition.retrieveAll().size());
        assertEquals(1, SimpleCommand.retrieveAll().size());
    }

    /** A workflow that has no transitions yet is written like any other. */
    @Test
    public void workflowWithoutTransitionsIsExported() throws Exception {
        clear();
        Workflow empty = new Workflow();
        empty.setName("empty");
        empty.setCopyrightDesc("(C)");
        empty.saveAll();

        File out = Files.createTempDirectory(new File("target").toPath(), "deexport").toFile();
        ExportXML.main(new String[] {"-workflow=" + empty.getId(), "-destination=" + out.getPath()});
        assertTrue(new File(out, "workflow/empty.xml").isFile());
    }
}
