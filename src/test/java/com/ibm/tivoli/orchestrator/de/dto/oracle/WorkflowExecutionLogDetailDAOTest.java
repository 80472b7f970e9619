package com.ibm.tivoli.orchestrator.de.dto.oracle;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.junit.Test;

public class WorkflowExecutionLogDetailDAOTest {

    @Test
    public void findByPrimaryKeyReadsTheArrayElementAtTheGivenIndex() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:weld;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY")) {
            RunScript.execute(conn, new FileReader("config/sql/de.sql"));
            Statement st = conn.createStatement();
            st.execute("INSERT INTO WORKFLOW_EXECUTION_LOG_DETAIL (log_id, position, name, value, array_index)"
                    + " VALUES (5, 0, 'Hosts', 'a', 0), (5, 0, 'Hosts', 'b', 1)");
            assertEquals("b", new WorkflowExecutionLogDetailDAO().findByPrimaryKey(conn, 5, 0, 1).getValue());
        }
    }
}
