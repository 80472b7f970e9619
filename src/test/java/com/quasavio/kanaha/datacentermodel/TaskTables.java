package com.quasavio.kanaha.datacentermodel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * An in-memory database with the tables of config/sql/task.sql, and (unless the run has its own
 * -Dkanaha.config) a configuration naming an Oracle-type database, which picks the sequence SQL.
 */
class TaskTables {

    static Connection open(String name) throws SQLException, IOException {
        if (System.getProperty("kanaha.config") == null) {
            File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
            Files.write(new File(dir, "dcm.xml").toPath(),
                    "<dcm><database><type>oracle</type></database></dcm>".getBytes("UTF-8"));
            System.setProperty("kanaha.config", dir.toURI().toString());
        }
        return DriverManager.getConnection("jdbc:h2:mem:" + name
                + ";MODE=Oracle;INIT=RUNSCRIPT FROM 'config/sql/task.sql'");
    }
}
