package com.ibm.tivoli.orchestrator.apptopo.workflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

public class AppTopoAgentHelperTest {

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
    }

    /** The helper hands back the plan as the import saved it. */
    @Test
    public void deploymentPlanIsReturnedAsReadBack() throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "ath-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "ath-app", 1.0, false, customerId));
        ApplicationDeploymentData data = new ApplicationDeploymentData(appId, 0, 0, null);
        data.setDeploymentPlanByValues("<deployment-plan><switch-fabric dcm-id=\"0\"/><subnets/><pools/><clusters/>"
                + "<routers/></deployment-plan>");
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            daos.getApplicationDeploymentDataDAO().insert(conn, data);
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }

        String plan = new AppTopoAgentHelper().deploymentPlanObjectHelper(String.valueOf(appId), null, null);

        conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            assertEquals(daos.getApplicationDeploymentDataDAO().findByPrimaryKey(conn, appId).getDeploymentPlanByValues(), plan);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        assertTrue(plan, plan.contains("switch-fabric"));
    }

    /** The helper hands back the id of the network interface it stored. */
    @Test
    public void newNetworkInterfaceIdIsReturned() throws Exception {
        DAOFactory daos = new DAOFactory();
        int serverId, nicId, subnetId;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            serverId = daos.getServerDao().insert(conn, new Server(-1, DcmObjectType.SERVER, null, "ath-1", false, false, 22, null, null, null));
            nicId = daos.getNicDao().insert(conn, new Nic(-1, DcmObjectType.NIC, null, "eth0", "00:11:22:33:44:66", true, false, serverId));
            subnetId = daos.getSubnetworkDao().insert(conn, new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "ath-net", "10.3.0.0", "255.255.255.0", false));
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }

        String id = new AppTopoAgentHelper().createNetworkInterfaceWithNewIP(null, "eth0", "true", String.valueOf(serverId),
                String.valueOf(nicId), "10.3.0.5", String.valueOf(subnetId), null);

        conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            assertEquals("10.3.0.5", daos.getNetworkInterfaceDao().findByPrimaryKey(conn, Integer.parseInt(id)).getIpaddress());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /** The helper hands back the pool that owns a server template. */
    @Test
    public void poolOwningAServerTemplateIsReturned() throws Exception {
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "ath-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "ath-pool-net", "10.4.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "ath-vlan", 40, false, subnetId, fabricId));
        int poolId = ui.createSparePool(new SparePool(-1, DcmObjectType.SPARE_POOL, null, "ath-pool", vlanId));
        int templateId;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            templateId = new DAOFactory().getServerTemplateDAO().insert(conn, new ServerTemplate(-1, null, "ath-template", poolId, null));
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }

        String[] ids = new AppTopoAgentHelper().getClusterIDPoolIDByServerTemplate(String.valueOf(templateId), null, null);

        assertArrayEquals(new String[] { null, String.valueOf(poolId) }, ids);
    }
}
