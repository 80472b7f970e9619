package com.quasavio.ejb.operatingmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OperatingModeType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Effective operating modes on the DCM (H2, config/sql) as EffectiveModeBean calls the Impl, with
 * the mode change listener, which the bean reaches over JMS, recording the notices it gets.
 */
public class EffectiveModeImplTest {

    private final List notices = new ArrayList();
    private EffectiveModeImpl impl;
    private Connection conn;

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    @Before
    public void setUp() throws Exception {
        DAOFactory daos = new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
        impl = new EffectiveModeImpl(daos.getDiscoverableDao(), daos.getMaintainableDao(), daos.getFailableDao(),
                daos.getPropertiesDao(), daos.getDcmObjectIdDao(), daos.getServerDao(), daos.getClusterDao(),
                daos.getApplicationDao(), new EffectiveModeChangeListener() {
                    public void effectiveModeChanged(int typeId, int objectId, String oldMode, String newMode) {
                        notices.add(typeId + ":" + objectId + ":" + oldMode + ">" + newMode);
                    }
                });
        conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
    }

    @After
    public void tearDown() throws Exception {
        conn.commit();
        ConnectionManager.closeConnection(conn);
    }

    /** A cluster of its own application and customer, with one server; returns {cluster, server}. */
    private static int[] clusterWithServer(String name) throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, name + "-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, name + "-net", "10.3.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, name + "-vlan", 30, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, name + "-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, name + "-app", 1.0, false, customerId));
        int clusterId = ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, name, 1, true, 1, 4, false, appId, null, vlanId));
        int serverId = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, name + "-1", false, false, 22, null, null, new Integer(clusterId)));
        return new int[] { clusterId, serverId };
    }

    private String notice(DcmObjectType type, int id, OperatingModeType from, OperatingModeType to) {
        return type.getId() + ":" + id + ":" + from.getName() + ">" + to.getName();
    }

    /**
     * A cluster put into maintenance takes its server with it and both are notified; taken out,
     * both are back in the default mode and notified again.
     */
    @Test
    public void clusterIntoMaintenanceAndBack() throws Exception {
        int[] ids = clusterWithServer("maint");
        int cluster = ids[0], server = ids[1];

        impl.setMaintenanceMode(conn, cluster, true);
        assertEquals(OperatingModeType.MAINTENANCE, impl.getEffectiveMode(conn, cluster));
        assertEquals(OperatingModeType.MAINTENANCE, impl.getEffectiveMode(conn, server));

        impl.setMaintenanceMode(conn, cluster, false);
        assertEquals(OperatingModeType.DEFAULT, impl.getEffectiveMode(conn, cluster));
        assertEquals(OperatingModeType.DEFAULT, impl.getEffectiveMode(conn, server));

        OperatingModeType d = OperatingModeType.DEFAULT, m = OperatingModeType.MAINTENANCE;
        List expected = new ArrayList();
        expected.add(notice(DcmObjectType.CLUSTER, cluster, d, m));
        expected.add(notice(DcmObjectType.SERVER, server, d, m));
        expected.add(notice(DcmObjectType.CLUSTER, cluster, m, d));
        expected.add(notice(DcmObjectType.SERVER, server, m, d));
        assertEquals(expected, notices);
    }

    /**
     * A server in maintenance of its own is not told of its cluster's maintenance, and stays in
     * maintenance when the cluster leaves it; setting the mode it already has sends nothing.
     */
    @Test
    public void ownMaintenanceOutlastsTheCluster() throws Exception {
        int[] ids = clusterWithServer("own");
        int cluster = ids[0], server = ids[1];
        impl.setMaintenanceMode(conn, server, true);
        impl.setMaintenanceMode(conn, server, true);
        impl.setMaintenanceMode(conn, cluster, true);
        impl.setMaintenanceMode(conn, cluster, false);

        assertEquals(OperatingModeType.MAINTENANCE, impl.getEffectiveMode(conn, server));
        assertEquals(3, notices.size());
        assertEquals(notice(DcmObjectType.CLUSTER, cluster, OperatingModeType.MAINTENANCE, OperatingModeType.DEFAULT), notices.get(2));
    }

    /** A cluster's own operating mode wins over its application's, which wins over the default. */
    @Test
    public void operatingModeOfClusterAndApplication() throws Exception {
        int[] ids = clusterWithServer("opmode");
        int cluster = ids[0];
        int app = UCFactory.newCommonUC().findCluster(cluster).getApplicationId();

        impl.setOperatingMode(conn, app, OperatingModeType.AUTOMATIC.getName());
        assertEquals(OperatingModeType.AUTOMATIC, impl.getEffectiveMode(conn, cluster));
        impl.setOperatingMode(conn, cluster, OperatingModeType.MANUAL.getName());
        assertEquals(OperatingModeType.MANUAL, impl.getEffectiveMode(conn, cluster));
        assertEquals(OperatingModeType.AUTOMATIC, impl.getEffectiveMode(conn, app));
        try {
            impl.setOperatingMode(conn, cluster, "sometimes");
            fail("an unknown mode is taken");
        } catch (InvalidOperatingModeException expected) {
        }
    }

    /** A server follows its cluster's operating mode, and its own mode, once set, wins. */
    @Test
    public void operatingModeOfServerAndCluster() throws Exception {
        int[] ids = clusterWithServer("srvmode");
        int cluster = ids[0], server = ids[1];

        impl.setOperatingMode(conn, cluster, OperatingModeType.AUTOMATIC.getName());
        assertEquals(OperatingModeType.AUTOMATIC, impl.getEffectiveMode(conn, server));
        impl.setOperatingMode(conn, server, OperatingModeType.MANUAL.getName());
        assertEquals(OperatingModeType.MANUAL, impl.getEffectiveMode(conn, server));
        assertEquals(notice(DcmObjectType.SERVER, server, OperatingModeType.AUTOMATIC, OperatingModeType.MANUAL), notices.get(notices.size() - 1));
    }

    /** An application's mode change reaches its cluster and server, which have no mode of their own. */
    @Test
    public void applicationModeReachesChildrenWithNoModeOfTheirOwn() throws Exception {
        int[] ids = clusterWithServer("inherit");
        int cluster = ids[0], server = ids[1];
        int app = UCFactory.newCommonUC().findCluster(cluster).getApplicationId();

        impl.setOperatingMode(conn, app, OperatingModeType.AUTOMATIC.getName());
        OperatingModeType d = OperatingModeType.DEFAULT, a = OperatingModeType.AUTOMATIC;
        List expected = new ArrayList();
        expected.add(notice(DcmObjectType.APPLICATION, app, d, a));
        expected.add(notice(DcmObjectType.CLUSTER, cluster, d, a));
        expected.add(notice(DcmObjectType.SERVER, server, d, a));
        assertEquals(expected, notices);
    }

    /** Maintenance of an object that has none (a customer) is refused. */
    @Test(expected = ObjectStateException.class)
    public void noMaintenanceForACustomer() throws Exception {
        int cluster = clusterWithServer("cust")[0];
        int app = UCFactory.newCommonUC().findCluster(cluster).getApplicationId();
        int customer = UCFactory.newCommonUC().findApplication(app).getCustomerId();
        impl.setMaintenanceMode(conn, customer, true);
    }
}
