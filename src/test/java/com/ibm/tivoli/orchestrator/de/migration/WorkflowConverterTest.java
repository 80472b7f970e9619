package com.ibm.tivoli.orchestrator.de.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.ast.TXTPrinter;
import com.ibm.tivoli.orchestrator.de.ast.WorkflowFileNode;
import com.ibm.tivoli.orchestrator.de.parser.WorkflowTXTParser;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A legacy workflow saved through the old model on H2, read back and turned into workflow
 * language text.
 */
public class WorkflowConverterTest {

    static final String URL = "jdbc:h2:mem:migration;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    private static boolean created;

    /**
     * Once per run: settings that point the program at an in-memory H2 database, and the tables
     * of config/sql in the database the program's connections reach (an earlier test of the run
     * may have opened them on its own, a later one may use them).
     */
    @BeforeClass
    public static synchronized void database() throws Exception {
        if (created) {
            return;
        }
        created = true;
        File dir = Files.createTempDirectory(new File("target").toPath(), "migrationconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "dcm.xml").toPath(), ("<dcm><database><type>oracle</type><name>dcm</name>"
                + "<driver>org.h2.Driver</driver><url>" + URL + "</url><username>tioadmin</username>"
                + "<password>tioadmin</password><connection-pool size=\"4\"/></database></dcm>").getBytes("UTF-8"));
        // the network settings a tool's GenericConfig.init reads, with no simulator
        Files.write(new File(dir, "tdnetwork.xml").toPath(), "<tdnetwork/>".getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = ConnectionManager.getConnection();
        try {
            runScript(conn, "cmdb.sql", "MNGD_ELEMENT");
            runScript(conn, "dcm.sql", "DCM_OBJECT");
            runScript(conn, "de.sql", "WORKFLOW4");
            runScript(conn, "de-model.sql", "COMMAND");
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    private static void runScript(Connection conn, String script, String table) throws Exception {
        if (!conn.getMetaData().getTables(null, null, table, null).next()) {
            conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/" + script + "'");
        }
    }

    private static WorkflowTransition step(String name, SimpleCommand command) throws Exception {
        WorkflowTransition step = new WorkflowTransition();
        step.setName(name);
        step.setCommand(command);
        return step;
    }

    /**
     * Two retried steps calling one command: each becomes a retry loop around a workflow call, the
     * retry variables declared by the first and only assigned by the second, and the text parses.
     */
    @Test
    public void legacyWorkflowBecomesWorkflowText() throws Exception {
        SimpleCommand ping = new SimpleCommand();
        ping.setName("Ping Host");
        ping.setCopyrightDesc("(C) test");
        Workflow workflow = new Workflow();
        workflow.setName("Deploy Web-Server");
        workflow.setCopyrightDesc("(C) test");
        WorkflowTransition first = step("first ping", ping);
        first.setMaxDoRetry(2);
        WorkflowTransition second = step("second ping", ping);
        second.setMaxDoRetry(3);
        first.setNextWorkflowTransition(second);
        workflow.setInitialWorkflowTransition(first);
        workflow.saveAll();

        WorkflowFileNode ast = new WorkflowConverter().convert(Workflow.retrieveByName("Deploy Web-Server"));
        TXTPrinter printer = new TXTPrinter();
        ast.traverse(printer);
        String text = printer.getTXTString();

        assertEquals("Deploy_Web_Server", ast.getWorkflow().getName());
        assertEquals(2, text.split("\n            Ping_Host\\(\\)", -1).length - 1);
        assertEquals(1, text.split("var ___retry_count___ = \"0\"").length - 1);
        assertEquals(1, text.split("\n    ___retry_count___ = \"0\"").length - 1);
        assertTrue(text, text.contains("log info Jython(\"second ping\")"));
        assertTrue(text, text.contains("if Jython(int(___retry_count___\\) > 3) then"));
        // the retry flag is set as the text "1", so the loop's test reads it as a number
        assertTrue(text, text.contains("while Jython(int(___retry___\\)==1) do"));
        new WorkflowTXTParser(new StringReader(text)).workflowFile();
    }

    private static CommandVariableDescriptor variable(Workflow workflow, String name, boolean required, String value) throws Exception {
        CommandVariableDescriptor variable = new CommandVariableDescriptor();
        variable.setName(name);
        variable.setRequired(required);
        variable.setDefaultValue(value);
        workflow.addToCommandVariableDescriptors(variable);
        return variable;
    }

    /**
     * A local variable whose default names another variable between %% becomes a Jython
     * concatenation; a required one with such a default cannot be converted.
     */
    @Test
    public void macroDefaultsBecomeJythonAndRequiredOnesAreRefused() throws Exception {
        SimpleCommand open = new SimpleCommand();
        open.setName("Open Port");
        open.setCopyrightDesc("(C) test");
        Workflow workflow = new Workflow();
        workflow.setName("Open Web Port");
        workflow.setCopyrightDesc("(C) test");
        workflow.setInitialWorkflowTransition(step("open", open));
        variable(workflow, "Server Name", true, null);
        CommandVariableDescriptor url = variable(workflow, "Url", false, "http://%%server name%%:80/");
        workflow.saveAll();

        TXTPrinter printer = new TXTPrinter();
        new WorkflowConverter().convert(Workflow.retrieveByName("Open Web Port")).traverse(printer);
        String text = printer.getTXTString();
        assertTrue(text, text.contains("workflow Open_Web_Port(in Server_Name)"));
        assertTrue(text, text.contains("\n    var Url\n    Url = Jython(\"http://\" + (Server_Name or \"\"\\) + \":80/\")\n"));

        url.setRequired(true);
        url.save();
        try {
            new WorkflowConverter().convert(Workflow.retrieveByName("Open Web Port"));
            fail();
        } catch (ConversionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("parameter name='Url'"));
        }
    }
}
