package com.quasavio.kanaha.de.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/** Command categories on an H2 database in memory made from config/sql/de-model.sql. */
public class CategoryTest {

    private static final String URL = "jdbc:h2:mem:category;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void config() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "categoryconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        RunScript.execute(DriverManager.getConnection(URL, "tioadmin", "tioadmin"), new FileReader("config/sql/de-model.sql"));
    }

    private static Category store(String name) throws Exception {
        Category category = new Category();
        category.setName(name);
        category.save();
        return category;
    }

    @Test
    public void aStoredCategoryAddedToAStoredCategoryIsItsChild() throws Exception {
        Category child = store("firewall");
        Category parent = store("network");

        parent.addToChildren(child);

        assertTrue(parent.getChildren().contains(child));
        assertEquals(parent.getCategoryId(), child.getParentCategoryId());
    }
}
