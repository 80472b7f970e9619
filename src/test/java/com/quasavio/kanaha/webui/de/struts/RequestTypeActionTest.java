package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.webui.WebFixture;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A request type exported to a file and imported from one while ui.xml sets no export directory.
 */
public class RequestTypeActionTest {

    @BeforeClass
    public static void open() throws Exception {
        DeActionFixture.open();
    }

    @Test
    public void exportStaysInTheWorkingDirectory() throws Exception {
        RequestDomain requestType = new RequestDomain();
        requestType.setName("Device.Reboot");
        requestType.setCopyrightDesc("(C)");
        requestType.save();
        File file = DeActionFixture.outside("reboot.xml");

        new RequestTypeAction().execute(WebFixture.mapping(null), new RequestTypeForm(), DeActionFixture.request(requestType,
                "export", "Export", "destinationType", "file", "fileName", file.getPath()), WebFixture.response());
        assertFalse(file.exists());

        // a bare name goes to the working directory, as it always did
        new File("target/reboot.xml").delete();
        new RequestTypeAction().execute(WebFixture.mapping(null), new RequestTypeForm(), DeActionFixture.request(requestType,
                "export", "Export", "destinationType", "file", "fileName", "target/reboot"), WebFixture.response());
        assertTrue(new File("target/reboot.xml").isFile());
    }

    @Test
    public void importReadsOnlyFromTheWorkingDirectory() throws Exception {
        File file = DeActionFixture.outside("reboot.xml");
        Files.write(file.toPath(), "<request-types".getBytes("UTF-8"));
        HttpServletRequest request = DeActionFixture.request(null, "import", "Import", "sourceType", "file", "fileName", file.getPath());

        new RequestTypeAction().execute(WebFixture.mapping(null), new RequestTypeForm(), request, WebFixture.response());
        // the name is taken inside the working directory, where no such file is
        String errors = String.valueOf(WebFixture.errors(request.getSession()));
        assertTrue(errors, errors.contains("COPJEE195E"));
    }
}
