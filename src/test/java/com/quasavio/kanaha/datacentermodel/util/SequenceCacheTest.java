package com.quasavio.kanaha.datacentermodel.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Test;

public class SequenceCacheTest {

    @Test
    public void eachSequenceValueReservesABlockOfIds() throws Exception {
        if (System.getProperty("kanaha.config") == null) {
            File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
            Files.write(new File(dir, "dcm.xml").toPath(), "<dcm><database><type>oracle</type></database></dcm>".getBytes("UTF-8"));
            System.setProperty("kanaha.config", dir.toURI().toString());
        }
        try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:sequencecache;MODE=Oracle")) {
            conn.createStatement().execute("CREATE SEQUENCE sq_cache_a START WITH 3");
            conn.createStatement().execute("CREATE SEQUENCE sq_cache_b START WITH 1");
            for (int i = 0; i < SequenceCache.BLOCK_SIZE; i++) {
                assertEquals(3L * SequenceCache.BLOCK_SIZE + i, SequenceCache.getNextId(conn, "sq_cache_a"));
            }
            assertEquals(SequenceCache.BLOCK_SIZE, SequenceCache.getNextId(conn, "sq_cache_b"));
            assertEquals(4L * SequenceCache.BLOCK_SIZE, SequenceCache.getNextId(conn, "sq_cache_a"));
        }
    }
}
