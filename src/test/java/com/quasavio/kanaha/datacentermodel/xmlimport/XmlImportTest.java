package com.quasavio.kanaha.datacentermodel.xmlimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.ProtocolEndPoint;
import com.quasavio.kanaha.datacentermodel.Route;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.input.JDOMParseException;
import org.junit.BeforeClass;
import org.junit.Test;

/** XmlImport and DcmHandler on the test DCM database, checked through the user interface use cases. */
public class XmlImportTest {

    private static String file;

    @BeforeClass
    public static void database() throws Exception {
        TestDcmDatabase.open();
        file = new String(Files.readAllBytes(new File(XmlImportTest.class.getResource("small-dcm.xml").toURI()).toPath()), "UTF-8");
    }

    /** Imports the text as a file, the way SWModuleImport and the command line do. */
    private static void importText(String text) throws Exception {
        File xml = File.createTempFile("dcm", ".xml", new File("target"));
        Files.write(xml.toPath(), text.getBytes("UTF-8"));
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            new XmlImport(new DAOFactory(), conn).importData(xml.toURI().toURL().toString());
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    @Test
    public void importsCustomerApplicationClusterServersAndSubnetwork() throws Exception {
        importText(file);

        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        Application application = ui.findApplication("xi-store");
        assertEquals("xi-shop", ui.findCustomer(application.getCustomerId()).getName());
        Cluster cluster = ui.findCluster("xi-web");
        assertEquals(application.getId(), cluster.getApplicationId());
        assertEquals(2, ui.findServersByClusterId(cluster.getId()).size());
        Server server = ui.findServer("xi-web02");
        assertEquals(new Integer(cluster.getId()), server.getClusterId());
        NetworkInterface iface = (NetworkInterface) ui.findNetworkInterfacesBySystemId(server.getId()).iterator().next();
        assertEquals("10.1.8.12", iface.getIpaddress());
        Subnetwork subnet = ui.findSubnetwork(iface.getSubnetworkId().intValue());
        assertEquals("xi-net", subnet.getName());
    }

    /** The DTD is checked before anything is written: here a group-monitoring-config without its group. */
    @Test
    public void aFileMissingARequiredElementIsRefused() throws Exception {
        String broken = file.replace("xi-", "xr-").replace("</datacenter>",
                "<group-monitoring-config><resource-type-config><resource-type type=\"server\" name=\"xr-web01\"/></resource-type-config></group-monitoring-config></datacenter>");
        try {
            importText(broken);
            fail("a file the DTD refuses was imported");
        } catch (JDOMParseException expected) {
        }
        assertNull(UCFactory.newUserInterfaceUC().findApplication("xr-store"));
    }

    /** DcmHandler.executeInsert gives the caller the id of the object it stored. */
    @Test
    public void dcmHandlerInsertReturnsTheNewId() throws Exception {
        Element customer = new Element("customer").setAttribute("name", "xi-inserted");
        int id = DcmHandler.executeInsert(-1, customer);
        assertEquals("xi-inserted", UCFactory.newUserInterfaceUC().findCustomer(id).getName());
    }

    /** A server whose network interface has routes is a router, and each route is stored: the default one and one to a subnetwork. */
    @Test
    public void aServerWithARouteIsARouterWithItsRoutes() throws Exception {
        importText(file.substring(0, file.indexOf("<datacenter>")) + "<datacenter><subnetwork name=\"xt-net\" ipaddress=\"10.9.0.0\" netmask=\"255.255.255.0\"/>"
                + "<server name=\"xt-gw\" tcp-port=\"22\"><network-interface name=\"xt-if\" ipaddress=\"10.9.0.1\" netmask=\"255.255.255.0\">"
                + "<route gateway=\"10.9.0.254\"/><route subnetwork=\"10.9.0.0\" gateway=\"10.9.0.253\"/></network-interface></server></datacenter>");

        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int serverId = ui.findServer("xt-gw").getId();
        assertNotNull(UCFactory.newCommonUC().findRouter(serverId));
        Iterator routes = ui.findRoutesByRouterId(serverId).iterator();
        Route first = (Route) routes.next(), second = (Route) routes.next();
        assertEquals("10.9.0.254", first.getGateway());
        assertNull(first.getSubnetId());
        assertEquals("xt-net", ui.findSubnetwork(second.getSubnetId().intValue()).getName());
    }

    private static String datacenter(String body) {
        return file.substring(0, file.indexOf("<datacenter>")) + "<datacenter>" + body + "</datacenter>";
    }

    /** A nic's network interface with no address and no allocation is stored without an address. */
    @Test
    public void aNicInterfaceWithoutAnAddressIsImported() throws Exception {
        importText(datacenter("<server name=\"xn-srv\" tcp-port=\"22\"><nic name=\"xn-nic\"><network-interface name=\"xn-if\"/></nic></server>"));

        CommonUC common = UCFactory.newCommonUC();
        Nic nic = (Nic) common.findNicsBySystemId(UCFactory.newUserInterfaceUC().findServer("xn-srv").getId()).iterator().next();
        NetworkInterface iface = (NetworkInterface) common.findNetworkInterfacesByNicId(nic.getId()).iterator().next();
        assertEquals("xn-if", iface.getName());
        assertNull(iface.getIpaddress());
    }

    /** Updating only the host LUN of a physical volume keeps its total size. */
    @Test
    public void aPhysicalVolumeUpdateWithoutTotalSizeKeepsIt() throws Exception {
        importText(datacenter("<server name=\"xp-srv\" tcp-port=\"22\"><physical-volume name=\"xp-pv\" total-size=\"10M\" host-lun=\"1\"/></server>"));
        CommonUC common = UCFactory.newCommonUC();
        PhysicalVolume before = common.findPhysicalVolume("xp-pv");

        DcmHandler.executeUpdate(before.getId(), new Element("physical-volume").setAttribute("host-lun", "2"));

        PhysicalVolume after = common.findPhysicalVolume(before.getId());
        assertEquals(before.getTotalSize(), after.getTotalSize());
        assertEquals(new Integer(2), after.getHostLunNumber());
    }

    /** A sap with no app-protocol is stored with the default application protocol. */
    @Test
    public void aSapWithoutAnAppProtocolIsImported() throws Exception {
        importText(datacenter("<server name=\"xs-srv\" tcp-port=\"22\"><sap name=\"xs-ssh\" protocol-type=\"ipv4\" port=\"22\"/></server>"));

        int serverId = UCFactory.newUserInterfaceUC().findServer("xs-srv").getId();
        ProtocolEndPoint sap = (ProtocolEndPoint) UCFactory.newCommonUC().findProtocolEndPointsByDevice(serverId).iterator().next();
        assertEquals(22, sap.getPort());
        assertEquals(ProtocolEndPoint.DEFAULT_PROTOCOL_ID, sap.getAppProtocolId());
    }

    /** Deleting a VLAN that a switch port carries as a trunk removes the trunk entry too. */
    @Test
    public void deletingAVlanOnATrunkRemovesItFromTheTrunk() throws Exception {
        importText(datacenter("<switch-fabric name=\"xv-fabric\"/><subnetwork name=\"xv-net\" ipaddress=\"10.9.7.0\" netmask=\"255.255.255.0\">"
                + "<vlan vlan-number=\"97\" fabric=\"xv-fabric\"/></subnetwork><switch name=\"xv-switch\" fabric=\"xv-fabric\"><switch-module name=\"xv-module\">"
                + "<switch-port port-number=\"1\" layer1-interface-type=\"Ethernet\" mode=\"trunk\" encapsulation=\"802.1Q\"/></switch-module></switch>"));
        CommonUC common = UCFactory.newCommonUC();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int portId = ui.findBySwitchAndModuleAndPort(common.findSwitch("xv-switch").getId(), "xv-module", 1).getId();
        int vlanId;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            Vlan vlan = new DAOFactory().getVlanDao().findByVlanNumberAndFabricId(conn, 97, common.findSwitchFabric("xv-fabric").getId());
            vlanId = vlan.getId();
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        ui.createVlanInTrunk(portId, vlanId);

        DcmHandler.executeDelete(vlanId, "vlan");

        assertTrue(ui.findVlansByTrunkId(portId).isEmpty());
    }
}
