package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.webui.WebFixture;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A simple command exported to a file and imported from one while ui.xml sets no export directory.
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
        new File("target/ping.xml").delete();
        new SimpleCommandAction().execute(WebFixture.mapping(null), new SimpleCommandForm(), DeActionFixture.request(command,
                "export", "Export", "destinationType", "file", "fileName", "target/ping"), WebFixture.response());
        assertTrue(new File("target/ping.xml").isFile());
    }

    @Test
    public void importReadsOnlyFromTheWorkingDirectory() throws Exception {
        File file = DeActionFixture.outside("ping.xml");
        Files.write(file.toPath(), "<commands".getBytes("UTF-8"));
        HttpServletRequest request = DeActionFixture.request(null, "import", "Import", "sourceType", "file", "fileName", file.getPath());

        new SimpleCommandAction().execute(WebFixture.mapping(null), new SimpleCommandForm(), request, WebFixture.response());
        // the name is taken inside the working directory, where no such file is
        String errors = String.valueOf(WebFixture.errors(request.getSession()));
        assertTrue(errors, errors.contains("COPJEE195E"));
    }

    @Test
    public void exportIsWrittenInTheUtf8ItDeclares() throws Exception {
        SimpleCommand command = new SimpleCommand();
        command.setName("ping \u00e9");
        command.setCopyrightDesc("(C)");
        command.setDriverTypeDeId("D1");
        command.save();

        new File("target/ping-utf8.xml").delete();
        new SimpleCommandAction().execute(WebFixture.mapping(null), new SimpleCommandForm(), DeActionFixture.request(command,
                "export", "Export", "destinationType", "file", "fileName", "target/ping-utf8.xml"), WebFixture.response());
        String xml = new String(Files.readAllBytes(new File("target/ping-utf8.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("encoding=\"UTF-8\"") && xml.contains("ping \u00e9"));
    }
}
