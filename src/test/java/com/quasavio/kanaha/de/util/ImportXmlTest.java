package com.quasavio.kanaha.de.util;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.de.migration.WorkflowConverterTest;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

/** The old model written out by ExportXML and read back by ImportXml. */
public class ImportXmlTest {

    /**
     * A workflow and its command, exported, removed from the database and imported from a list
     * naming the workflow's file before the command's.
     */
    @Test
    public void importsExportedWorkflowBack() throws Exception {
        WorkflowConverterTest.database();
        SimpleCommand command = new SimpleCommand();
        command.setName("Stop Service");
        command.setCopyrightDesc("(C) test");
        Workflow workflow = new Workflow();
        workflow.setName("Stop All");
        workflow.setCopyrightDesc("(C) test");
        WorkflowTransition first = new WorkflowTransition();
        first.setCommand(command);
        WorkflowTransition second = new WorkflowTransition();
        second.setCommand(command);
        first.setNextWorkflowTransition(second);
        workflow.setInitialWorkflowTransition(first);
        workflow.saveAll();
        File dir = Files.createTempDirectory("export").toFile();
        ExportXML.main(new String[] {"-workflow=" + workflow.getId(), "-destination=" + dir});

        Connection conn = ConnectionManager.getConnection();
        try {
            Statement stmt = conn.createStatement();
            stmt.execute("DELETE FROM WORKFLOW_TRANSITION");
            stmt.execute("DELETE FROM WORKFLOW");
            stmt.execute("DELETE FROM SIMPLE_COMMAND");
            stmt.execute("DELETE FROM COMMAND");
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        File list = new File(dir, "files.lst");
        Files.write(list.toPath(), (new File(dir, "workflow/Stop All.xml") + "\n\n" + new File(dir, "command/Stop Service.xml") + "\n").getBytes("UTF-8"));
        ImportXml.main(new String[] {list.getPath()});

        Workflow back = Workflow.retrieveByName("Stop All");
        WorkflowTransition step = back.getInitialWorkflowTransition();
        assertEquals("Stop Service", step.getCommand().getName());
        assertEquals("Stop Service", step.getNextWorkflowTransition().getCommand().getName());
        assertEquals(null, step.getNextWorkflowTransition().getNextWorkflowTransition());
    }
}
