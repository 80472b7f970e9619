package com.quasavio.kanaha.datacentermodel.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterSystemException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.GroupStats;
import com.quasavio.kanaha.datacentermodel.GroupStatsTime;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.PowerUnit;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationStatus;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.ipaddress.IPAddressManagerImpl;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The DAO layer as the use cases reach it: UCFactory's DAOFactory on an in-memory H2 database in
 * Oracle mode, with the tables of config/sql and the settings of a dcm.xml that points at it.
 */
public class DAOFactoryTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    /** A cluster on its own VLAN, of an application of its own customer; returns the cluster id. */
    private static int cluster(String name) throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, name + "-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, name + "-net", "10.2.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, name + "-vlan", 20, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, name + "-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, name + "-app", 1.0, false, customerId));
        return ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, name, 1, true, 1, 4, false, appId, null, vlanId));
    }

    /**
     * Recommendations are found by status (pending is CURRENT, deployed is DEPLOYED), by cluster,
     * by the application of the cluster and by the period of their creation.
     */
    @Test
    public void recommendationsByStatusScopeAndPeriod() throws Exception {
        CommonUC common = UCFactory.newCommonUC();
        int clusterId = cluster("rb");
        int otherId = cluster("rb2");
        int appId = common.findCluster(clusterId).getApplicationId();
        Date created = new Date(System.currentTimeMillis() - 3600000L);
        int pending = common.createRecommendation(new Recommendation(-1, clusterId, 1, null, 2, RecommendationStatus.CURRENT, 0, created, null, null, null, "add two")).getId();
        int deployed = common.createRecommendation(new Recommendation(-1, clusterId, 1, null, 1, RecommendationStatus.CURRENT, 0, created, null, null, null, "add one")).getId();
        common.createRecommendation(new Recommendation(-1, otherId, 1, null, 1, RecommendationStatus.CURRENT, 0, created, null, null, null, "elsewhere"));
        common.setRecommendationStatus(deployed, RecommendationStatus.DEPLOYED);

        assertEquals(pending, ((Recommendation) single(common.findPendingRecommendationsByCluster(clusterId))).getId());
        assertEquals(deployed, ((Recommendation) single(common.findDeployedRecommendationsByCluster(clusterId))).getId());
        assertEquals(pending, ((Recommendation) single(common.findPendingRecommendationsByApplication(appId))).getId());
        Date now = new Date();
        assertEquals(2, common.findPendingRecommendationsByPeriod(new Date(created.getTime() - 1000), now).size());
        assertEquals(0, common.findPendingRecommendationsByPeriod(new Date(created.getTime() + 1000), now).size());
    }

    /**
     * Objective analyzer instances whose window has begun are ready to activate once approved, and
     * ready to withdraw once their window has ended, of every OA type or of the application type.
     */
    @Test
    public void objectiveAnalyzerInstancesByStatusAndWindow() throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        ApplicationUC apps = UCFactory.newApplicationUC();
        int appId = UCFactory.newCommonUC().findCluster(cluster("oa")).getApplicationId();
        long now = System.currentTimeMillis();
        int running = ui.createOAInstance(oaInstance(appId, 1, OAStatus.APPROVED, now - 60000L, now + 60000L));
        int ended = ui.createOAInstance(oaInstance(appId, 2, OAStatus.DEPLOYED, now - 120000L, now - 60000L));
        ui.createOAInstance(oaInstance(appId, 1, OAStatus.APPROVED, now + 60000L, now + 120000L));

        assertEquals(running, ((OAInstance) single(apps.findAppOAInstancesReadyToActivate())).getId());
        assertEquals(running, ((OAInstance) single(apps.findAllOAInstancesReadyToActivate())).getId());
        assertEquals(ended, ((OAInstance) single(apps.findAllOAInstancesReadyToWithdraw())).getId());
        assertEquals(0, apps.findAppOAInstancesReadyToWithdraw().size());
    }

    private static OAInstance oaInstance(int appId, int typeId, OAStatus status, long start, long end) {
        OAInstance oa = new OAInstance();
        oa.setName("oa-" + typeId + "-" + start);
        oa.setApplicationId(appId);
        oa.setOaTypeId(typeId);
        oa.setOaStatusId(status.getId());
        oa.setCreationDatetime(new Timestamp(start));
        oa.setStartDatetime(new Timestamp(start));
        oa.setEndDatetime(new Timestamp(end));
        return oa;
    }

    private static Object single(Collection c) {
        assertEquals(1, c.size());
        return c.iterator().next();
    }

    /** A server of a cluster of an application of a customer: created, found, renamed, deleted. */
    @Test
    public void serverInClusterInApplicationOfCustomer() throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        CommonUC common = UCFactory.newCommonUC();
        int clusterId = cluster("web");
        int appId = common.findCluster(clusterId).getApplicationId();
        int customerId = common.findApplication(appId).getCustomerId();
        assertEquals("web-customer", common.findCustomer(customerId).getName());
        int serverId = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "web-1", false, false, 22, null, null, new Integer(clusterId)));

        Server server = common.findServer(serverId);
        assertEquals("web-1", server.getName());
        assertEquals(new Integer(clusterId), server.getClusterId());
        assertEquals(1, common.findServersByApplicationId(appId).size());

        server.setName("web-01");
        server.setInMaintenance(true);
        ui.updateServer(server);
        Server renamed = common.findServer("web-01");
        assertEquals(serverId, renamed.getId());
        assertTrue(renamed.isInMaintenance());
        assertNull(common.findServer("web-1"));

        common.deleteServer(serverId);
        assertNull(common.findServer(serverId));
        assertNotNull(common.findCluster(clusterId));
    }

    /**
     * The factory's switch port DAO lets one NIC be cabled to one port only; an object stored
     * under an id already taken is refused by the key, the database's error passing through the
     * SQL exception formatters to the use case's caller.
     */
    @Test
    public void duplicatesAreRefused() throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "first"));
        try {
            ui.createCustomer(new Customer(customerId, DcmObjectType.CUSTOMER, null, "second"));
            fail("two customers with one id were stored");
        } catch (DataCenterSystemException expected) {
            assertEquals(ErrorCode.COPCOM093EdcmSqlException, expected.getErrorCode());
            assertEquals("23505", expected.getSqlException().getSQLState());
        }
        assertEquals("first", UCFactory.newCommonUC().findCustomer(customerId).getName());

        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection();
        try {
            int serverId = daos.getServerDao().insert(conn, new Server(-1, DcmObjectType.SERVER, null, "db-1", false, false, 22, null, null, null));
            int nicId = daos.getNicDao().insert(conn, new Nic(-1, DcmObjectType.NIC, null, "eth0", "00:11:22:33:44:55", true, false, serverId));
            daos.getSwitchPortDao().insert(conn, new SwitchPort(-1, null, serverId, null, true, false, "m1", 1, null, new Integer(nicId)));
            try {
                daos.getSwitchPortDao().insert(conn, new SwitchPort(-1, null, serverId, null, true, false, "m1", 2, null, new Integer(nicId)));
                fail("a second port on the same NIC was stored");
            } catch (SQLException expected) {
                assertEquals(ErrorCode.COPCOM084EdcmRecordNotUnique.getMessage(), expected.getMessage());
            }
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Addresses of a subnetwork are handed out in order, skipping the network and broadcast
     * addresses, the reserved range and the addresses handed out within the blocking time; when
     * none is left there is none to give.
     */
    @Test
    public void ipAddressAllocation() throws Exception {
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection();
        try {
            Subnetwork subnet = new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "lan", "10.1.0.0", "255.255.255.248", false);
            subnet.setId(daos.getSubnetworkDao().insert(conn, subnet));
            daos.getIpaddressRangeDao().insert(conn, new IpaddressRange(-1, "10.1.0.1", "10.1.0.2", subnet.getId()));

            IPAddressManagerImpl manager = new IPAddressManagerImpl(daos, daos.getSubnetworkDao().findByPrimaryKey(conn, subnet.getId()));
            assertEquals("10.1.0.3", manager.allocateIpaddress(conn, 501));
            assertEquals("10.1.0.4", manager.allocateIpaddress(conn, 502));
            assertEquals("10.1.0.5", manager.allocateIpaddress(conn, 503));
            assertEquals("10.1.0.6", manager.allocateIpaddress(conn, 504));
            assertNull(manager.allocateIpaddress(conn, 505));
            assertEquals(4, daos.getAddressAllocationHistoryDao().findBySubnetworkId(conn, subnet.getId()).size());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Once every free address is in the history, the address a NIC still holds stays its own: the
     * subnetwork's last free address is handed out first, then a semi-blocked one that no NIC
     * holds, never the oldest semi-blocked one, still held.
     */
    @Test
    public void heldAddressIsNotReclaimed() throws Exception {
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection();
        try {
            Subnetwork subnet = new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "held", "10.3.0.0", "255.255.255.248", false);
            subnet.setId(daos.getSubnetworkDao().insert(conn, subnet));
            int serverId = daos.getServerDao().insert(conn, new Server(-1, DcmObjectType.SERVER, null, "held-1", false, false, 22, null, null, null));
            int nicId = daos.getNicDao().insert(conn, new Nic(-1, DcmObjectType.NIC, null, "eth0", "00:11:22:33:44:66", true, false, serverId));
            daos.getNetworkInterfaceDao().insert(conn, new NetworkInterface(-1, "held-if", true, false, "10.3.0.1", serverId, new Integer(nicId), new Integer(subnet.getId())));
            long now = System.currentTimeMillis();
            for (int i = 1; i <= 5; i++) {
                daos.getAddressAllocationHistoryDao().insert(conn, new AddressAllocationHistory(subnet.getId(), nicId, "10.3.0." + i, new Date(now - 60000L), new Date(now - 3600000L + i * 60000L)));
            }
            assertEquals("10.3.0.1", daos.getAddressAllocationHistoryDao().findOldestSemiblockedBySubnetworkId(conn, subnet.getId(), new Date()).getIpaddress());

            IPAddressManagerImpl manager = new IPAddressManagerImpl(daos, daos.getSubnetworkDao().findByPrimaryKey(conn, subnet.getId()));
            assertEquals("10.3.0.6", manager.allocateIpaddress(conn, 601));
            String reclaimed = manager.allocateIpaddress(conn, 602);
            assertNotNull(reclaimed);
            assertFalse("10.3.0.1".equals(reclaimed));
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** Stats are stored and found per group, even when two groups share a timestamp. */
    @Test
    public void groupStatsOfOneGroupOnly() throws Exception {
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection();
        try {
            Date time = new Timestamp(System.currentTimeMillis() / 1000 * 1000);
            GroupStatsTime first = new GroupStatsTime();
            first.setGroupID(701);
            first.setSameGroupID(701);
            first.setTimestamp(time);
            daos.getGroupStatsTimeDAO().insert(conn, first);
            assertEquals(time.getTime(), daos.getGroupStatsTimeDAO().findLatestEntry(conn, 701, 701).getTimestamp().getTime());

            daos.getGroupStatsDAO().insert(conn, new GroupStats(time, 702, 1, 3, 2.0));
            assertEquals(702, ((GroupStats) single(daos.getGroupStatsDAO().findLatestByGroupID(conn, 702))).getGroupID());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** A lock on a power unit outlasts an update of the unit as loaded. */
    @Test
    public void updateKeepsTheLock() throws Exception {
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection();
        try {
            PowerUnit unit = new PowerUnit(-1, "pdu-1");
            unit.setLockedUntil(new Long(System.currentTimeMillis() + 600000L));
            int id = daos.getPowerUnitDao().insert(conn, unit);
            PowerUnit loaded = daos.getPowerUnitDao().findByPrimaryKey(conn, id);
            loaded.setName("pdu-01");
            daos.getPowerUnitDao().update(conn, loaded);
            assertEquals(unit.getLockedUntil(), daos.getPowerUnitDao().findByName(conn, "pdu-01").getLockedUntil());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
