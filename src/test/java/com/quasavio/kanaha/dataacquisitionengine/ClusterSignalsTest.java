package com.quasavio.kanaha.dataacquisitionengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.resource.ClusterChangeListener;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SignalType;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.XmlImport;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Cluster signals on the test DCM database holding cluster xi-web with its two servers, and the
 * cluster and mode changes the engine listens for.
 */
public class ClusterSignalsTest {

    private static int clusterId;
    private static int web01;

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
        File dir = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("config/user-factory.xml").toPath(), new File(dir, "user-factory.xml").toPath());
        Files.write(new File(dir, "dae.xml").toPath(), ("<data-acquisition-engine polling-period='100' driver-timeout='2000'>"
            + "<driver context='server' class='" + HalfLoadDriver.class.getName() + "'/>"
            + "<signal name='cpu-utilization' context='server'/>"
            + "<signal name='cpu-utilization' context='cluster' children='servers' aggregation='average'/>"
            + "<signal name='number-of-servers' context='cluster'/>"
            + "</data-acquisition-engine>").getBytes("UTF-8"));
        // the tests' jndi.properties binds the invocation topic to the embedded broker on vm://
        Thread.currentThread().setContextClassLoader(new URLClassLoader(
            new URL[] { new File("src/test/resources/broker").toURI().toURL() }, ClusterSignalsTest.class.getClassLoader()));

        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            new XmlImport(new DAOFactory(), conn).importData(ClusterSignalsTest.class
                .getResource("/com/quasavio/kanaha/datacentermodel/xmlimport/small-dcm.xml").toString());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        clusterId = ui.findCluster("xi-web").getId();
        web01 = ui.findServer("xi-web01").getId();
    }

    private static DataAcquisitionEngineImpl newEngine() {
        return new DataAcquisitionEngineImpl(UCFactory.newDataAcquisitionEngineUC(),
            new DefaultConfigHandler(UCFactory.newDataAcquisitionEngineUC()));
    }

    private static double value(DataAcquisitionEngine dae, Signal signal) {
        synchronized (dae) {
            return signal.metric.value();
        }
    }

    @Test
    public void aClusterSignalAveragesTheServersTheModelGivesTheCluster() throws Exception {
        DataAcquisitionEngineImpl dae = newEngine();
        Signal cpu = dae.subscribe(clusterId, SignalType.CPU_UTILIZATION);
        assertTrue(cpu.getXmlString(), cpu.getXmlString().startsWith("<aggregator context='Cluster:" + clusterId + "' count='2'>"));
        final List samples = new ArrayList();
        dae.addSampleListener(new SampleListener() {
            public void onSample(Sample sample) {
                synchronized (samples) {
                    samples.add(sample);
                    samples.notifyAll();
                }
            }
        });
        dae.startPolling();
        synchronized (samples) {
            long end = System.currentTimeMillis() + 10000;
            while (samples.isEmpty() && System.currentTimeMillis() < end) {
                samples.wait(500);
            }
        }
        dae.stopPolling();
        Sample sample = (Sample) samples.get(0);
        assertTrue(cpu.available(sample));
        assertEquals(0.5, cpu.value(sample), 1e-9);
    }

    @Test
    public void aServerTheClusterManagerAddsIsCountedByTheEngineTheFactoryMade() throws Exception {
        DataAcquisitionEngine dae = DataAcquisitionEngineFactory.newDataAcquisitionEngine();
        Signal servers = dae.subscribe(clusterId, SignalType.NUMBER_OF_SERVERS);
        assertEquals(2.0, value(dae, servers), 0.0);

        ((ClusterChangeListener) InvocationFactory.getInstance().createProxy(ClusterChangeListener.class))
            .addServerToCluster(clusterId, 4711);
        long end = System.currentTimeMillis() + 10000;
        while (value(dae, servers) < 3.0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(3.0, value(dae, servers), 0.0);
    }

    @Test
    public void aServerInMaintenanceOrFailureLeavesItsClusterUntilItComesBack() throws Exception {
        DataAcquisitionEngineImpl dae = newEngine();
        Signal servers = dae.subscribe(clusterId, SignalType.NUMBER_OF_SERVERS);
        int server = DcmObjectType.SERVER.getId();

        dae.effectiveModeChanged(server, web01, "automatic", "maintenance");
        assertEquals(1.0, value(dae, servers), 0.0);
        dae.effectiveModeChanged(server, web01, "maintenance", "failure");
        dae.effectiveModeChanged(DcmObjectType.CLUSTER.getId(), clusterId, "automatic", "maintenance");
        assertEquals(1.0, value(dae, servers), 0.0);
        dae.effectiveModeChanged(server, web01, "failure", "manual");
        assertEquals(2.0, value(dae, servers), 0.0);
    }
}
