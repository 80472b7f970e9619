package com.ibm.tivoli.orchestrator.de.dto.oracle;

import static org.junit.Assert.assertEquals;

import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.junit.Test;

public class ResourceRequestLockKeyDAOTest {

    @Test
    public void findByDcmObjectIdReturnsTheRowsOfEveryRequest() throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:rrlk;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY")) {
            RunScript.execute(conn, new FileReader("config/sql/de.sql"));
            Statement st = conn.createStatement();
            st.execute("INSERT INTO RESOURCE_REQUEST_LOCK_KEY (dcm_object_id, deployment_request_id, lock_key)"
                    + " VALUES (7, 100, 1), (7, 101, 2), (8, 100, 3)");
            assertEquals(2, new ResourceRequestLockKeyDAO().findByDcmObjectId(conn, 7).size());
        }
    }
}
