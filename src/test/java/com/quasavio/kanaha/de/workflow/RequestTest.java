package com.quasavio.kanaha.de.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.objectview.jdb.JDBSession;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.Test;

/** A request's context variables on an H2 database made from config/sql/de.sql and de-model.sql. */
public class RequestTest {

    @Test
    public void aStoredVariableAddedToAStoredRequestIsLinkedToIt() throws Exception {
        Connection connection = DriverManager.getConnection("jdbc:h2:mem:request;MODE=Oracle;NON_KEYWORDS=VALUE");
        RunScript.execute(connection, new FileReader("config/sql/de.sql"));
        RunScript.execute(connection, new FileReader("config/sql/de-model.sql"));
        connection.createStatement().execute("INSERT INTO REQUEST_CONTEXT_VARIABLE (REQUEST_CONTEXT_VARIABLE_ID, DEPLOYMENT_REQUEST_ID, NAME) VALUES (1, 1, 'host')");
        JDBSession session = new JDBSession(connection);
        RequestContextVariable variable = RequestContextVariable.retrieve(session, new Integer(1));
        Request request = new Request();
        request.setRequestId(new Integer(2));
        request.save(session);

        request.addToRequestContextVariables(variable, session);

        assertTrue(request.getRequestContextVariables(session).contains(variable));
        assertEquals(request.getRequestId(), variable.getRequestId());
        connection.close();
    }
}
