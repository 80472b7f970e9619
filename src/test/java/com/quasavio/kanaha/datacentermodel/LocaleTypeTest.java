package com.quasavio.kanaha.datacentermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

public class LocaleTypeTest {

    @Test
    public void theDefaultIsTheLocaleTypeOfTheSystemObject() throws Exception {
        try (Connection conn = DriverManager.getConnection(
                "jdbc:h2:mem:localetype;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;INIT=RUNSCRIPT FROM 'config/sql/dcm.sql'")) {
            Statement s = conn.createStatement();
            s.execute("INSERT INTO locale_type (name, description) VALUES ('de_DE.UTF-8', 'German'), ('en_US', 'English')");
            assertNull(LocaleType.findDefault(conn));

            s.execute("INSERT INTO dcm_object (id, name, type_id, locale) VALUES (0, 'system', 0, 'de_DE.UTF-8')");
            LocaleType locale = LocaleType.findDefault(conn);
            assertEquals("German", locale.getDescription());
            assertEquals("de_DE", locale.getLanguageTerritory());

            s.execute("UPDATE dcm_object SET locale = 'fr_FR' WHERE id = 0");
            assertNull(LocaleType.findDefault(conn));
        }
    }
}
