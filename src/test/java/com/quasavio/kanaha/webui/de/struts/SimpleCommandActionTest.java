package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.webui.WebFixture;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exporting a simple command to a file while ui.xml sets no export directory.
 */
public class SimpleCommandActionTest {

    @BeforeClass
    public static void open() throws Exception {
        DeActionFixture.open();
    }

    @Test
    public void exportStaysInTheWorkingDirectory() throws Exception {
        SimpleCommand command = new SimpleCommand();
        command.setName("ping");
        command.setCopyrightDesc("(C)");
        command.setDriverTypeDeId("D1");
        command.save();
        File file = DeActionFixture.outside("ping.xml");

        new SimpleCommandAction().execute(WebFixture.mapping(null), new SimpleCommandForm(), DeActionFixture.request(command,
                "export", "Export", "destinationType", "file", "fileName", file.getPath()), WebFixture.response());
        assertFalse(file.exists());

        // a bare name goes to the working directory, as it always did
        new SimpleCommandAction().execute(WebFixture.mapping(null), new SimpleCommandForm(), DeActionFixture.request(command,
                "export", "Export", "destinationType", "file", "fileName", "target/ping"), WebFixture.response());
        assertTrue(new File("target/ping.xml").isFile());
    }
}
