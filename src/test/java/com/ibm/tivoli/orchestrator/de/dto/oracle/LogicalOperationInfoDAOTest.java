package com.ibm.tivoli.orchestrator.de.dto.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.de.dao.LogicalOperationInfoDAOBean;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;

import java.io.File;
import java.io.FileReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Iterator;

import org.h2.tools.RunScript;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logical operations and their parameters read from the request types of the old command model,
 * on H2.
 */
public class LogicalOperationInfoDAOTest {

    private static Connection conn;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("kanaha.config", new File("config").toURI().toString());
        conn = DriverManager.getConnection("jdbc:h2:mem:ldo;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY");
        RunScript.execute(conn, new FileReader("config/sql/dcm.sql"));
        RunScript.execute(conn, new FileReader("config/sql/de.sql"));
        RunScript.execute(conn, new FileReader("config/sql/de-model.sql"));
        Statement st = conn.createStatement();
        st.execute("INSERT INTO COMMAND (COMMAND_ID, COMMAND_TYPE_ID, NAME) VALUES"
                + " ('0', 3, 'NoOperation'), ('11', 3, 'Device.Start'), ('12', 3, 'Device.Stop'), ('13', 3, 'Cluster.AddServer')");
        st.execute("INSERT INTO REQUEST_DOMAIN (REQUEST_DOMAIN_ID, EJB_INTERACTION_PROXY, EJB_INTERACTION_METHOD) VALUES"
                + " ('0', NULL, NULL), ('11', 'DeviceComponentProxy', 'start'), ('12', 'DeviceComponentProxy', 'stop'),"
                + " ('13', 'ClusterComponentProxy', 'addServer')");
        st.execute("INSERT INTO VARIABLE_DESCRIPTOR (VARIABLE_DESCRIPTOR_ID, ENCRYPTED_B) VALUES ('21', 'N'), ('22', 'Y')");
        st.execute("INSERT INTO COMMAND_VARIABLE_DESCRIPTOR (COMMAND_VARIABLE_DESCRIPTOR_ID, COMMAND_ID, ARGUMENT_POSITION,"
                + " VARIABLE_NAME, REQUIRED_B, PUBLISHED_B) VALUES ('21', '11', 0, 'DeviceID', 'Y', 'N'), ('22', '11', 1, 'Secret', 'N', 'Y')");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        conn.close();
    }

    /** A device's operations by the name before the dot; the request type "0" is found by key but not listed. */
    @Test
    public void operationsAreListedByDeviceWithoutTheNoOperationType() throws Exception {
        LogicalOperationInfoDAO dao = new LogicalOperationInfoDAO();
        Iterator device = dao.findByLogicalDevice(conn, "Device").iterator();
        LogicalOperationInfo start = (LogicalOperationInfo) device.next();
        assertEquals("11", start.getId());
        assertEquals("Start", start.getOperationName());
        assertEquals("DeviceComponentProxy", start.getEjbProxy());
        assertEquals("Device.Stop", ((LogicalOperationInfo) device.next()).getName());
        assertFalse(device.hasNext());
        assertEquals(3, dao.findAll(conn).size());
        assertEquals("NoOperation", dao.findByPrimaryKey(conn, "0").getName());
        assertEquals("13", dao.findByName(conn, "Cluster.AddServer").getId());
    }

    /** A required variable is an input, a published one an output; names match in any case. */
    @Test
    public void parametersTakeTheirDirectionFromRequiredAndPublished() throws Exception {
        LogicalOperationInfoDAOBean bean = new LogicalOperationInfoDAOBean();
        LogicalOperationParameterInfo device = bean.getParameterByName(conn, "11", "deviceid");
        assertTrue(device.isInput());
        assertFalse(device.isOutput());
        assertFalse(device.isEncrypted());
        LogicalOperationParameterInfo secret = new LogicalOperationParameterInfoDAO()
                .findByLogicalOperationInfoIdAndName(conn, "11", "Secret");
        assertFalse(secret.isInput());
        assertTrue(secret.isOutput());
        assertTrue(secret.isEncrypted());
        assertNull(bean.getParameterByName(conn, "12", "DeviceID"));
    }
}
