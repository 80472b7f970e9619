package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.webui.WebFixture;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exporting a request type to a file while ui.xml sets no export directory.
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
        new RequestTypeAction().execute(WebFixture.mapping(null), new RequestTypeForm(), DeActionFixture.request(requestType,
                "export", "Export", "destinationType", "file", "fileName", "target/reboot"), WebFixture.response());
        assertTrue(new File("target/reboot.xml").isFile());
    }
}
