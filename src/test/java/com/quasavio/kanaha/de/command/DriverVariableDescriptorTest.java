package com.quasavio.kanaha.de.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.objectview.jdb.JDBSession;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/** The command variables of a driver variable on an H2 database made from config/sql/de-model.sql. */
public class DriverVariableDescriptorTest {

    @Test
    public void aStoredCommandVariableAddedToAStoredDriverVariableIsLinkedToIt() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:drivervariable;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        JDBSession session = new JDBSession(connection);
        CommandVariableDescriptor commandVariable = new CommandVariableDescriptor();
        commandVariable.setName("host");
        commandVariable.save(session);
        DriverVariableDescriptor driverVariable = new DriverVariableDescriptor();
        driverVariable.setName("host");
        driverVariable.setDriverTypeDeId("D1");
        driverVariable.save(session);

        driverVariable.addToCommandVariableDescriptors(commandVariable, session);

        assertTrue(driverVariable.getCommandVariableDescriptors(session).contains(commandVariable));
        assertEquals(driverVariable.getId(), commandVariable.getDriverVariableDescriptorId());
        connection.close();
    }
}
