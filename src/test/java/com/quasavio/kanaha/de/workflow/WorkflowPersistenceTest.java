package com.quasavio.kanaha.de.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.objectview.jdb.JDBSession;
import com.objectview.util.ObjectAccessException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.SimpleCommand;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Vector;

import org.h2.tools.RunScript;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The old workflow model saved, read and guarded on an H2 database made from config/sql/de-model.sql.
 */
public class WorkflowPersistenceTest {

    private static int databases = 0;
    private Connection connection;
    private JDBSession session;

    @Before
    public void createDatabase() throws Exception {
        connection = DriverManager.getConnection("jdbc:h2:mem:oldmodel" + (databases++) + ";MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        session = new JDBSession(connection);
    }

    @After
    public void closeDatabase() throws Exception {
        connection.close();
    }


    private static SimpleCommand command(String name) {
        SimpleCommand command = new SimpleCommand();
        command.setName(name);
        command.setCopyrightDesc("(C)");
        command.setDriverTypeDeId("D1");
        return command;
    }

    /** A new workflow running the commands one after the other. */
    private static Workflow workflow(String name, Command[] steps) throws Exception {
        Workflow workflow = new Workflow();
        workflow.setName(name);
        workflow.setCopyrightDesc("(C)");
        WorkflowTransition previous = null;
        for (int i = 0; i < steps.length; i++) {
            WorkflowTransition step = new WorkflowTransition();
            step.setName(name + " step " + i);
            step.setCommand(steps[i]);
            if (previous == null) {
                workflow.setInitialWorkflowTransition(step);
            } else {
                previous.setNextWorkflowTransition(step);
            }
            previous = step;
        }
        return workflow;
    }

    @Test
    public void savedWorkflowIsReadBackWithItsTransitionsAndCommand() throws Exception {
        SimpleCommand ping = command("ping");
        ping.save(session);
        RequestDomain install = new RequestDomain();
        install.setName("install");
        install.setCopyrightDesc("(C)");
        Workflow deploy = workflow("deploy", new Command[] {ping, ping});
        deploy.setTriggeredByRequestDomain(install);
        deploy.saveAll(session);

        Vector workflows = Workflow.retrieveAll(session);
        assertEquals(1, workflows.size());
        Workflow read = (Workflow) workflows.get(0);
        WorkflowTransition first = read.getInitialWorkflowTransition(session);
        WorkflowTransition second = first.getNextWorkflowTransition(session);
        assertEquals("deploy step 0", first.getName());
        assertEquals("deploy step 1", second.getName());
        assertNull(second.getNextWorkflowTransition(session));
        assertEquals(read.getId(), second.getParentWorkflow(session).getId());
        assertEquals("D1", ((SimpleCommand) second.getCommand(session)).getDriverTypeDeId());
        assertEquals("install", read.getTriggeredByRequestDomain(session).getName());

        // rows of COMMAND come back as the subtype their COMMAND_TYPE_ID names
        Vector commands = Command.retrieveAll(session, null, "NAME", null);
        assertTrue(commands.get(0) instanceof Workflow);
        assertTrue(commands.get(1) instanceof RequestDomain);
        assertTrue(commands.get(2) instanceof SimpleCommand);
    }

    @Test
    public void workflowEmbeddedInAnotherOneIsNotDeleted() throws Exception {
        Workflow inner = workflow("inner", new Command[] {command("ping")});
        inner.saveAll(session);
        workflow("outer", new Command[] {inner}).saveAll(session);
        try {
            inner.delete(session);
            fail("a workflow embedded in another one was deleted");
        } catch (ObjectAccessException expected) {
        }
        assertEquals(2, Workflow.retrieveAll(session).size());
    }
}
