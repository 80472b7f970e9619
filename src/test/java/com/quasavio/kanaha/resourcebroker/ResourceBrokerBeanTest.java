package com.quasavio.kanaha.resourcebroker;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.objectiveAnalyzer.reservation.AppResObjectiveAnalyzer;
import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.recommendations.Recommendations;
import com.quasavio.ejb.recommendations.RecommendationsHome;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationUC;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DcmObjectId;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.resourcebroker.optimizer.Optimizer;
import com.quasavio.kanaha.resourcebroker.optimizer.OptimizerServer;
import com.quasavio.kanaha.stabilizer.Stabilizer;
import com.quasavio.kanaha.stabilizer.StabilizerBean;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.avalon.framework.service.ServiceManager;
import org.junit.Test;

/**
 * A decision cycle of the resource broker with an application that runs only during its
 * application reservation: once the reservation's period has begun, the cycle deploys it,
 * activates the application and brings its cluster to its minimum size.
 */
public class ResourceBrokerBeanTest {

    /** The recommendations bean's part: what it is asked to deploy. */
    public static class Deployments {
        public final List calls = new ArrayList();

        public void deploy(int clusterId, int numberOfServers, String requestedBy, String approvedBy) {
            calls.add(clusterId + ":" + numberOfServers + ":" + requestedBy + ":" + approvedBy);
        }

        public void processRecommendations(int[] clusterIds, int[] deltas, String[] reasons) {
        }
    }

    @Test
    public void aCycleDeploysTheApplicationOfAReservationThatHasBegun() throws Exception {
        TestDcmDatabase.open();
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.copy(new File("config/user-factory.xml").toPath(), new File(config, "user-factory.xml").toPath());
        Deployments deployments = new Deployments();
        TestContainer.deploy(RecommendationsHome.class, Recommendations.class, deployments);
        TestContainer.install();

        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "rb-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "rb-net", "10.5.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "rb-vlan", 50, false, subnetId, fabricId));
        int customerId = ui.createCustomer(new Customer(-1, DcmObjectType.CUSTOMER, null, "rb-customer"));
        int appId = ui.createApplication(new Application(-1, DcmObjectType.APPLICATION, null, "rb-app", 1.0, false, customerId));
        int clusterId = ui.createCluster(new Cluster(-1, DcmObjectType.CLUSTER, null, "rb-cluster", 1, true, 2, 4, false, appId, null, vlanId));
        long now = System.currentTimeMillis();
        OAInstance reservation = new OAInstance();
        reservation.setApplicationId(appId);
        reservation.setOaTypeId(1);
        reservation.setOaStatusId(OAStatus.APPROVED.getId());
        reservation.setApprovedByUser("ops");
        reservation.setStartDatetime(new Timestamp(now - 60000L));
        reservation.setEndDatetime(new Timestamp(now + 3600000L));
        int oaId = ui.createOAInstance(reservation);
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO oa_type (id, name, oa_class_name) VALUES (?, ?, ?)");
            stmt.setInt(1, 1);
            stmt.setString(2, "application reservation");
            stmt.setString(3, AppResObjectiveAnalyzer.class.getName());
            stmt.executeUpdate();
            conn.commit();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        // no timed cycle during the test
        UCFactory.newCommonUC().setProperty(DcmObjectId.KANAHA, KanahaComponent.RESOURCE_BROKER.getId(),
            "resource-broker-startup-delay-msec", "3600000");

        final ApplicationUC dcm = UCFactory.newApplicationUC();
        final OptimizerServer optimizer = new OptimizerServer();
        final StabilizerBean stabilizer = new StabilizerBean();
        ServiceManager manager = new ServiceManager() {
            public Object lookup(String role) {
                return role.equals(Optimizer.class.getName()) ? optimizer
                    : role.equals(Stabilizer.class.getName()) ? (Object) stabilizer : dcm;
            }
            public boolean hasService(String role) { return true; }
            public void release(Object o) { }
        };
        optimizer.service(manager);
        optimizer.start();
        stabilizer.service(manager);
        stabilizer.start();
        ResourceBrokerBean broker = new ResourceBrokerBean();
        broker.setJmsInvocation(null);
        broker.service(manager);
        broker.start();
        try {
            broker.optimizeResources();
        } finally {
            broker.stop();
        }

        assertEquals(OAStatus.DEPLOYED.getId(), dcm.findOAInstanceByID(oaId).getOaStatusId());
        assertEquals("[" + clusterId + ":2:resource-broker:ops]", deployments.calls.toString());
    }
}
