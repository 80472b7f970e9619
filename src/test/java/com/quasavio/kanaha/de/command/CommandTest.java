package com.quasavio.kanaha.de.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.objectview.jdb.JDBSession;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/** A command's variables on an H2 database made from config/sql/de-model.sql. */
public class CommandTest {

    @Test
    public void aStoredVariableAddedToAStoredCommandIsLinkedToIt() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:command;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        JDBSession session = new JDBSession(connection);
        CommandVariableDescriptor variable = new CommandVariableDescriptor();
        variable.setName("host");
        variable.save(session);
        SimpleCommand command = new SimpleCommand();
        command.setName("ping");
        command.setCopyrightDesc("(C)");
        command.save(session);

        command.addToCommandVariableDescriptors(variable, session);

        assertTrue(command.getCommandVariableDescriptors(session).contains(variable));
        assertEquals(command.getCommandId(), variable.getCommandId());
        connection.close();
    }
}
