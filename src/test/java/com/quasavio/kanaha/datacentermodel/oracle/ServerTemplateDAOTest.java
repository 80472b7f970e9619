package com.quasavio.kanaha.datacentermodel.oracle;

import static org.junit.Assert.assertEquals;

import com.quasavio.kanaha.datacentermodel.ServerTemplate;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;

import org.junit.Test;

public class ServerTemplateDAOTest {

    @Test
    public void findByOwnerIdReturnsOnlyTheTemplatesOfThatOwner() throws Exception {
        try (Connection conn = DriverManager.getConnection(
                "jdbc:h2:mem:stpl;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;INIT=RUNSCRIPT FROM 'config/sql/dcm.sql'")) {
            Statement s = conn.createStatement();
            s.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (1, 'b', 0), (2, 'a', 0), (3, 'c', 0)");
            s.execute("INSERT INTO server_template (id, owner_id) VALUES (1, 10), (2, 10), (3, 20)");

            Iterator templates = new ServerTemplateDAO().findByOwnerId(conn, 10).iterator();
            assertEquals(2, ((ServerTemplate) templates.next()).getId());
            assertEquals(1, ((ServerTemplate) templates.next()).getId());
            assertEquals(false, templates.hasNext());
        }
    }
}
