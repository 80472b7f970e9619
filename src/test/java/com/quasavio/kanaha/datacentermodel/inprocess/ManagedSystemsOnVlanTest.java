package com.quasavio.kanaha.datacentermodel.inprocess;

import static org.junit.Assert.assertEquals;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.kanaha.datacentermodel.CommonUC;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.datacentermodel.xmlimport.XmlImport;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Collection;

import org.junit.Test;

/**
 * The systems on a VLAN, as the web UI's VLAN pages list them: a system reached both through its
 * network interface on the VLAN's subnetwork and through its NIC on a switch port in the VLAN is one
 * system.
 */
public class ManagedSystemsOnVlanTest {

    private static final String DCM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE datacenter PUBLIC \"-//Think Dynamics//DTD XML Import//EN\" \"http://www.quasavio.com/dtd/xmlimport.dtd\">\n"
            + "<datacenter>"
            + "<switch-fabric name=\"mv-fabric\"/>"
            + "<subnetwork name=\"mv-net\" ipaddress=\"10.7.6.0\" netmask=\"255.255.255.0\">"
            + "<vlan vlan-number=\"76\" fabric=\"mv-fabric\"/></subnetwork>"
            + "<switch name=\"mv-switch\" fabric=\"mv-fabric\">"
            + "<switch-module name=\"mv-module\">"
            + "<switch-port port-number=\"1\" vlan=\"76\" layer1-interface-type=\"Ethernet\" mode=\"access\" encapsulation=\"802.1Q\"/>"
            + "</switch-module></switch>"
            + "<server name=\"mv-server\" tcp-port=\"22\">"
            + "<nic name=\"mv-nic\" connected-to-switch=\"mv-switch\" connected-to-module=\"mv-module\" connected-to-port=\"1\"/>"
            + "<network-interface name=\"mv-if\" ipaddress=\"10.7.6.5\" netmask=\"255.255.255.0\" managed=\"true\"/>"
            + "</server>"
            + "</datacenter>";

    @Test
    public void aServerOnTheVlanBothWaysIsListedOnce() throws Exception {
        TestDcmDatabase.open();
        File xml = File.createTempFile("dcm", ".xml", new File("target"));
        Files.write(xml.toPath(), DCM.getBytes("UTF-8"));
        DAOFactory daos = new DAOFactory();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        int vlanId;
        try {
            new XmlImport(daos, conn).importData(xml.toURI().toURL().toString());
            CommonUC common = UCFactory.newCommonUC();
            Vlan vlan = daos.getVlanDao().findByVlanNumberAndFabricId(conn, 76, common.findSwitchFabric("mv-fabric").getId());
            vlanId = vlan.getId();
        } finally {
            ConnectionManager.closeConnection(conn);
        }

        Collection systems = UCFactory.newCommonUC().findManagedSystemByVlanId(vlanId);
        assertEquals(1, systems.size());
        assertEquals("mv-server", ((ManagedSystem) systems.iterator().next()).getName());
    }
}
