package com.quasavio.kanaha.de.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.objectview.jdb.JDBSession;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/** A driver type's variables on an H2 database made from config/sql/de-model.sql. */
public class DriverTypeTest {

    @Test
    public void aStoredVariableAddedToAStoredDriverTypeIsLinkedToIt() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:drivertype;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        JDBSession session = new JDBSession(connection);
        DriverVariableDescriptor variable = new DriverVariableDescriptor();
        variable.setName("host");
        variable.setDriverTypeDeId("D1");
        variable.save(session);
        DriverType driver = new DriverType();
        driver.setDriverTypeDeId("D2");
        driver.setName("ping");
        driver.save(session);

        driver.addToDriverVariableDescriptors(variable, session);

        assertTrue(driver.getDriverVariableDescriptors(session).contains(variable));
        assertEquals("D2", variable.getDriverTypeDeId());
        connection.close();
    }
}
