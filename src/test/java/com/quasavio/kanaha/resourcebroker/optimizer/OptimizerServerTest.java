package com.quasavio.kanaha.resourcebroker.optimizer;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation.ServerResObjectiveAnalyzer;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.resourcebroker.ClusterRecommendation;
import com.quasavio.kanaha.stabilizer.StabilizerBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;

import org.apache.avalon.framework.service.ServiceManager;
import org.junit.Test;

/**
 * A decision on the DCM in H2: a server reservation of 3 servers on an empty cluster whose spare
 * pool has 2 idle ones.
 */
public class OptimizerServerTest {

    private static void sql(Connection conn, String sql, Object[] values) throws Exception {
        PreparedStatement stmt = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            stmt.setObject(i + 1, values[i]);
        }
        stmt.executeUpdate();
        stmt.close();
    }

    @Test
    public void reservedServersComeFromIdleSpareServersAndAreAddedOnTheSecondCycleInARow() throws Exception {
        TestDcmDatabase.open();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "opt-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "opt-net", "10.3.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "opt-vlan", 30, false, subnetId, fabricId));
        int poolId = ui.createSparePool(new SparePool(-1, DcmObjectType.SPARE_POOL, null, "opt-pool", vlanId));
        for (int i = 0; i < 2; i++) {
            ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "opt-spare-" + i, false, false, 22,
                new Integer(poolId), new Integer(DcmObjectType.SPARE_POOL.getId()), null));
        }
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "opt-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "opt-app", 1.0, false, customerId));
        int clusterId = ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, "opt-cluster", 1, true, 1, 4, false,
            appId, new Integer(poolId), vlanId));
        long now = System.currentTimeMillis();
        OAInstance reservation = new OAInstance();
        reservation.setApplicationId(appId);
        reservation.setOaTypeId(2);
        reservation.setOaStatusId(OAStatus.DEPLOYED.getId());
        reservation.setStartDatetime(new Timestamp(now - 3600000L));
        reservation.setEndDatetime(new Timestamp(now + 3600000L));
        int oaId = ui.createOAInstance(reservation);
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            sql(conn, "INSERT INTO oa_type (id, name, oa_class_name) VALUES (?, ?, ?)",
                new Object[] {2, "server reservation", ServerResObjectiveAnalyzer.class.getName()});
            sql(conn, "INSERT INTO oa_parameter (id, name, oa_type_id) VALUES (?, ?, ?), (?, ?, ?)",
                new Object[] {1, ServerResObjectiveAnalyzer.CLUSTER_ID_PARAMETER, 2, 2, ServerResObjectiveAnalyzer.NUM_SERVERS_PARAMETER, 2});
            sql(conn, "INSERT INTO oa_parameter_value (id, oa_instance_id, oa_parameter_id, value) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                new Object[] {1, oaId, 1, String.valueOf(clusterId), 2, oaId, 2, "3"});
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        final ApplicationUC dcm = UCFactory.newApplicationUC();
        ServiceManager manager = new ServiceManager() {
            public Object lookup(String role) { return dcm; }
            public boolean hasService(String role) { return true; }
            public void release(Object o) { }
        };
        OptimizerServer optimizer = new OptimizerServer();
        optimizer.service(manager);
        optimizer.start();
        ObjectiveAnalyzerManager oaManager = new ObjectiveAnalyzerManager(dcm);
        oaManager.addApplication(appId);
        optimizer.setObjectiveAnalyzerManager(oaManager);
        optimizer.addApplication(appId, false);
        StabilizerBean stabilizer = new StabilizerBean();
        stabilizer.service(manager);
        stabilizer.start();
        stabilizer.addApplication(appId);

        ClusterRecommendation[] first = optimizer.optimizeResource();
        assertEquals(1, first.length);
        assertEquals(clusterId, first[0].getClusterId());
        assertEquals(2, first[0].getDelta());
        assertEquals(0, stabilizer.stabilizeResource(first)[0].getDelta());
        assertEquals(2, stabilizer.stabilizeResource(optimizer.optimizeResource())[0].getDelta());
    }
}
