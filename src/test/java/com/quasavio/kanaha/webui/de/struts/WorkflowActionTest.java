package com.quasavio.kanaha.webui.de.struts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.webui.WebFixture;

import java.io.File;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A workflow exported to a file and imported from one while ui.xml sets no export directory.
 */
public class WorkflowActionTest {

    @BeforeClass
    public static void open() throws Exception {
        DeActionFixture.open();
    }

    @Test
    public void exportStaysInTheWorkingDirectory() throws Exception {
        Workflow workflow = new Workflow();
        workflow.setName("deploy");
        workflow.setCopyrightDesc("(C)");
        workflow.saveAll();
        File file = DeActionFixture.outside("deploy.xml");

        new WorkflowAction().execute(WebFixture.mapping(null), new WorkflowForm(), DeActionFixture.request(workflow,
                "export", "Export", "destinationType", "file", "fileName", file.getPath()), WebFixture.response());
        assertFalse(file.exists());

        // a bare name goes to the working directory, as it always did
        new File("target/deploy.xml").delete();
        new WorkflowAction().execute(WebFixture.mapping(null), new WorkflowForm(), DeActionFixture.request(workflow,
                "export", "Export", "destinationType", "file", "fileName", "target/deploy"), WebFixture.response());
        assertTrue(new File("target/deploy.xml").isFile());
    }

    @Test
    public void importReadsOnlyFromTheWorkingDirectory() throws Exception {
        File file = DeActionFixture.outside("deploy.xml");
        Files.write(file.toPath(), "<workflows".getBytes("UTF-8"));
        HttpServletRequest request = DeActionFixture.request(null, "import", "Import", "sourceType", "file", "fileName", file.getPath());

        new WorkflowAction().execute(WebFixture.mapping(null), new WorkflowForm(), request, WebFixture.response());
        // the name is taken inside the working directory, where no such file is
        String errors = String.valueOf(WebFixture.errors(request.getSession()));
        assertTrue(errors, errors.contains("COPJEE195E"));
    }

    @Test
    public void exportIsWrittenInTheUtf8ItDeclares() throws Exception {
        Workflow workflow = new Workflow();
        workflow.setName("deploy \u00e9");
        workflow.setCopyrightDesc("(C)");
        workflow.saveAll();

        new File("target/deploy-utf8.xml").delete();
        new WorkflowAction().execute(WebFixture.mapping(null), new WorkflowForm(), DeActionFixture.request(workflow,
                "export", "Export", "destinationType", "file", "fileName", "target/deploy-utf8.xml"), WebFixture.response());
        String xml = new String(Files.readAllBytes(new File("target/deploy-utf8.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("encoding=\"UTF-8\"") && xml.contains("deploy \u00e9"));
    }
}
