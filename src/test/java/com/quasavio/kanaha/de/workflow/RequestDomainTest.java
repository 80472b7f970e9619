package com.quasavio.kanaha.de.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;

import org.h2.tools.RunScript;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A request type is found by its name, as the data centre interaction servlet looks it up.
 */
public class RequestDomainTest {

    private static final String URL = "jdbc:h2:mem:oldmodel_rd;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void configuration() throws Exception {
        File dir = Files.createTempDirectory(new File("target").toPath(), "deconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(dir, "dcm.xml").toPath(), ("<dcm><database><type>oracle</type><url>" + URL
                + "</url><username>tioadmin</username><password>tioadmin</password></database></dcm>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection c = ConnectionManager.getConnection();
        try {
            RunScript.execute(c, new FileReader("config/sql/de-model.sql"));
            c.commit();
        } finally {
            ConnectionManager.closeConnection(c);
        }
    }

    private static RequestDomain save(String name) throws Exception {
        RequestDomain domain = new RequestDomain();
        domain.setName(name);
        domain.setCopyrightDesc("(C)");
        domain.setEjbInteractionProxy("com.example.DeviceProxy");
        domain.save();
        return domain;
    }

    @Test
    public void requestDomainIsFoundByItsName() throws Exception {
        save("Device.Start");
        RequestDomain reboot = save("Device.Reboot");

        RequestDomain found = RequestDomain.retrieveByName("Device.Reboot");
        assertEquals(reboot.getId(), found.getId());
        assertEquals("com.example.DeviceProxy", found.getEjbInteractionProxy());
        assertNull(RequestDomain.retrieveByName("Device.Stop"));
    }

    @Test
    public void aStoredWorkflowAddedToAStoredRequestDomainIsTriggeredByIt() throws Exception {
        Workflow workflow = new Workflow();
        workflow.setName("Update");
        workflow.setCopyrightDesc("(C)");
        workflow.save();
        RequestDomain domain = save("Device.Update");

        domain.addToWorkflows(workflow);

        assertTrue(domain.getWorkflows().contains(workflow));
        assertEquals(domain.getId(), workflow.getTriggeredByRequestDomainId());
    }
}
