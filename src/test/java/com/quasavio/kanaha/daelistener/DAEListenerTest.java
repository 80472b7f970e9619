package com.quasavio.kanaha.daelistener;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.avalon.framework.service.ServiceManager;
import org.junit.Test;

/**
 * The listener started as the policy engine starts it subscribes to the DCM's clusters and their
 * servers (the operating-mode check, which needs the application server's bean, logs its failure),
 * and the data acquisition engine's samples of a server's CPU signal become its metric snapshot. The
 * engine runs the test driver of src/test/resources/dae/dae.xml (a constant load of 0.5).
 */
public class DAEListenerTest {

    private static double snapshot(int systemId) throws Exception {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            PreparedStatement stmt = conn.prepareStatement("SELECT value FROM metric_snapshot WHERE system_id = ?");
            stmt.setInt(1, systemId);
            ResultSet rs = stmt.executeQuery();
            rs.next();
            return rs.getDouble(1);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Test
    public void samplesOfAnAddedServerBecomeItsMetricSnapshot() throws Exception {
        TestDcmDatabase.open();
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("src/test/resources/dae/dae.xml").toPath(), new File(config, "dae.xml").toPath());
        Files.copy(new File("config/user-factory.xml").toPath(), new File(config, "user-factory.xml").toPath());
        // the tests' jndi.properties binds the JMS names to the embedded broker on vm://
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {new File("src/test/resources/broker").toURI().toURL()},
            DAEListenerTest.class.getClassLoader()));
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "dae-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "dae-net", "10.4.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "dae-vlan", 40, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "dae-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "dae-app", 1.0, false, customerId));
        int clusterId = ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, "dae-cluster", 1, true, 1, 4, false, appId, null, vlanId));
        int serverId = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "dae-1", false, false, 22, null, null, new Integer(clusterId)));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO metric_snapshot (system_id, value) VALUES (?, ?)");
            stmt.setInt(1, serverId);
            stmt.setDouble(2, -1);
            stmt.executeUpdate();
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }

        DAEListener listener = new DAEListener();
        listener.service(new ServiceManager() {
            public Object lookup(String role) { return UCFactory.newDataAcquisitionEngineUC(); }
            public boolean hasService(String role) { return true; }
            public void release(Object o) { }
        });
        listener.start();
        try {
            long end = System.currentTimeMillis() + 10000;
            while (snapshot(serverId) != 0.5 && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        } finally {
            listener.stop();
        }
        assertEquals(0.5, snapshot(serverId), 1e-9);
    }
}
