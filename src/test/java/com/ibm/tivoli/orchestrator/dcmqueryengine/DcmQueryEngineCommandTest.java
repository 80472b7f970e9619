package com.ibm.tivoli.orchestrator.dcmqueryengine;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.MSSGenerator;
import com.ibm.tivoli.orchestrator.dcmqueryengine.query.DcmObjectsModel;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Iterator;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DcmQueryEngineCommand on the DCM that config/dcm.xml names, moved to the in-memory H2 database
 * the other DCM tests of the run use (the connection manager keeps the first data source it
 * makes). The tables are created here unless another test has made them, and then dropped again.
 */
public class DcmQueryEngineCommandTest {

    private static final String URL = "jdbc:h2:mem:dcm_daos;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    private static boolean created = false;

    @BeforeClass
    public static void database() throws Exception {
        if (System.getProperty("kanaha.config") == null) {
            File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
            File[] settings = new File("config").listFiles();
            for (int i = 0; i < settings.length; i++) {
                if (settings[i].isFile()) {
                    Files.copy(settings[i].toPath(), new File(dir, settings[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
            Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
            System.setProperty("kanaha.config", dir.toURI().toString());
        }
        Connection conn = ConnectionManager.getConnection();
        ResultSet tables = conn.getMetaData().getTables(null, null, "DCM_OBJECT", null);
        if (!tables.next()) {
            Statement stmt = conn.createStatement();
            stmt.execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
            stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
            MSSGenerator.createMSS(conn, "localhost");
            conn.commit();
            created = true;
        }
        ConnectionManager.closeConnection(conn);
    }

    @AfterClass
    public static void drop() throws Exception {
        if (created) {
            Connection conn = ConnectionManager.getConnection();
            conn.createStatement().execute("DROP ALL OBJECTS");
            ConnectionManager.closeConnection(conn);
        }
    }

    static void run(String content) throws Exception {
        File file = File.createTempFile("dcmqe", ".txt", new File("target"));
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        DcmQueryEngineCommand.main(new String[] { file.getPath() });
    }

    /** A cluster of a new application of a new customer, on a VLAN of subnet 10.3.n.0; returns the subnet's id. */
    public static int cluster(String prefix, int n) throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, prefix + "-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, prefix + "-net", "10.3." + n + ".0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, prefix + "-vlan", 30 + n, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, prefix + "-customer"));
        // servers are added only to an application in maintenance
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, prefix + "-app", 1.0, true, customerId));
        ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, prefix + "-cluster", 1, true, 1, 4, false, appId, null, vlanId));
        return subnetId;
    }

    @Test
    public void insertsAServerUnderAClusterThatAQueryFindsAndDeletesIt() throws Exception {
        cluster("qe", 0);

        run("insert\n/Cluster[@name=\"qe-cluster\"]\n<server name=\"qe-s1\"\n tcp-port=\"22\"/>\n");
        DcmQueryEngine engine = DcmQueryEngineFactory.getInstance();
        assertEquals("[qe-s1]", engine.select("/Cluster[@name=\"qe-cluster\"]/Server/@name", null).toString());
        assertEquals("[qe-cluster]", engine.select("/Server[@name=$s]/Cluster/@name",
                Collections.singletonMap("s", "qe-s1")).toString());
        run("delete\n/Cluster[@name=\"qe-cluster\"]/Server[@name=\"qe-s1\"]\n");
        assertEquals("[]", engine.select("/Cluster[@name=\"qe-cluster\"]/Server", null).toString());
    }

    /** Steps along the model's links: own columns, a link of DcmObject that every object has, an m:n table. */
    @Test
    public void followsTheLinksOfTheModelsObjects() throws Exception {
        int subnetId = cluster("qe2", 2);
        // a network interface's address is looked up in the subnets of its address space, DEFAULT
        Connection conn = ConnectionManager.getConnection();
        PreparedStatement p = conn.prepareStatement("insert into address_space (address_space_id, name) values (?, ?)");
        p.setInt(1, 9);
        p.setString(2, "DEFAULT");
        p.executeUpdate();
        p = conn.prepareStatement("update subnetwork set address_space_id = ? where subnet_id = ?");
        p.setInt(1, 9);
        p.setInt(2, subnetId);
        p.executeUpdate();
        conn.commit();
        ConnectionManager.closeConnection(conn);
        DcmQueryEngine engine = DcmQueryEngineFactory.getInstance();
        engine.insert("/Cluster[@name=\"qe2-cluster\"]", "<server name=\"qe2-s\" tcp-port=\"22\">\n <property name=\"role\" value=\"web\"/>\n"
                + " <nic name=\"qe2-nic\" macaddress=\"00:11:22:33:44:55\">\n"
                + "  <network-interface name=\"eth0\" ipaddress=\"10.3.2.7\" netmask=\"255.255.255.0\"/>\n </nic>\n</server>", null);
        assertEquals("[10.3.2.7]", engine.select("/Customer[@name=\"qe2-customer\"]/Application/Cluster/Server"
                + "/Nic/NetworkInterface/@ipaddress", null).toString());
        assertEquals("[web]", engine.select("/Server[@name=\"qe2-s\"]/Property[@key=\"role\"]/@value", null).toString());
        assertEquals("[10.3.2.0]", engine.select("/Cluster[@name=\"qe2-cluster\"]/Vlan/Subnetwork/@ipaddress", null).toString());
        assertEquals("[qe2-net]", engine.select("/NetworkInterface[@ipaddress=\"10.3.2.7\"]/Subnetwork/@name", null).toString());
    }

    /**
     * Each object's attributes and each link of the mappings make SQL that the DCM's tables take
     * (but the link of a software stack to stacks, which it has only as a DcmObject).
     */
    @Test
    public void everyMappedAttributeAndLinkIsQueried() throws Exception {
        DcmObjectsModel model = DcmObjectsModel.getInstance();
        DcmQueryEngine engine = DcmQueryEngineFactory.getInstance();
        String[] types = model.getDcmObjectTypeNames();
        for (int i = 0; i < types.length; i++) {
            for (Iterator a = model.getObjectAttributes(types[i], true).iterator(); a.hasNext();) {
                String attribute = (String) a.next();
                if (!model.isSpecialField(types[i], attribute)) {
                    engine.select("/" + types[i] + "/@" + attribute, null);
                }
            }
            for (Iterator r = model.findRelatedObjects(types[i]).iterator(); r.hasNext();) {
                String related = (String) r.next();
                if (!related.equals(types[i])) {
                    engine.select("/" + types[i] + "/" + related + "/@id", null);
                }
            }
        }
    }
}
