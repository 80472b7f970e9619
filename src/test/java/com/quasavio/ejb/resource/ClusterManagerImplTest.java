package com.quasavio.ejb.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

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
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A server joins a cluster and leaves it as ClusterManagerBean calls the Impl, on the DCM (H2,
 * config/sql), with the cluster change listener, reached over JMS in the program, recording.
 */
public class ClusterManagerImplTest {

    /** Adding a server twice and removing it twice: the repeats are refused, the listener hears each change once. */
    @Test
    public void serverJoinsAndLeavesACluster() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "cm-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "cm-net", "10.4.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "cm-vlan", 40, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "cm-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "cm-app", 1.0, false, customerId));
        int clusterId = ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, "cm", 1, true, 1, 4, false, appId, null, vlanId));
        int serverId = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "cm-1", false, false, 22, null, null, null));

        final List heard = new ArrayList();
        ClusterManagerImpl impl = new ClusterManagerImpl(new DAOFactory(), new ClusterChangeListener() {
            public void addServerToCluster(int cluster, int server) {
                heard.add("add " + cluster + " " + server);
            }
            public void removeServerFromCluster(int cluster, int server) {
                heard.add("remove " + cluster + " " + server);
            }
            public void onClusterManagedEvent(int cluster, boolean managed) {
                heard.add("managed " + cluster + " " + managed);
            }
        });
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            impl.addServer(conn, clusterId, serverId);
            assertEquals(new Integer(clusterId), new DAOFactory().getServerDao().findByPrimaryKey(conn, serverId).getClusterId());
            try {
                impl.addServer(conn, clusterId, serverId);
                fail("added twice");
            } catch (ObjectStateException e) {
                assertEquals(ErrorCode.COPJEE043EejbCannotAddServer, e.getErrorCode());
            }
            impl.removeServer(conn, serverId);
            assertNull(new DAOFactory().getServerDao().findByPrimaryKey(conn, serverId).getClusterId());
            try {
                impl.removeServer(conn, serverId);
                fail("removed twice");
            } catch (ObjectNotFoundException e) {
                assertEquals(ErrorCode.COPJEE062EejbServerNotInCluster, e.getErrorCode());
            }
        } finally {
            conn.rollback();
            ConnectionManager.closeConnection(conn);
        }
        List expected = new ArrayList();
        expected.add("add " + clusterId + " " + serverId);
        expected.add("remove " + clusterId + " " + serverId);
        assertEquals(expected, heard);
    }
}
