package com.quasavio.kanaha.de.javaplugin.software.Linux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.dcm.interaction.DeviceComponent;
import com.quasavio.ejb.dcm.interaction.DeviceComponentBean;
import com.quasavio.ejb.dcm.interaction.DeviceComponentHome;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.messagetranslator.DcmObjectLock;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslator;
import com.quasavio.kanaha.de.messagetranslator.MessageTranslatorHome;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Linux interface and route plug-ins run through doIt as INVOKE_JAVA runs them, on the test
 * DCM database with the workflow engine's tables (server 1 is this machine, subnetwork 40 is
 * 10.1.2.0/24, routing table 60 holds one route through it, NIC 70 has the interfaces eth0, eth0:1
 * and eth0:3). The
 * plug-ins reach the device component bean through its proxy; the engine behind the message
 * translator is played by {@link Devices}, which answers each request with a finished deployment
 * request and the operation's output parameters, as the engine leaves it.
 */
public class LinuxConfigPluginsTest {

    private static final String ROUTES = "/etc/sysconfig/static-routes";

    private static Connection conn;

    private static final Devices devices = new Devices();

    /**
     * The engine as the device component's requests reach it through the message translator: it
     * runs the execute-command operation (test -f, cat, chmod) and the copy-file operation on the
     * files it keeps by "device:path", and records each copy's source by its destination.
     */
    public static class Devices {
        final Map<String, String> files = new HashMap<String, String>();
        final Map<String, String> modes = new HashMap<String, String>();
        final Map<String, String> copiedFrom = new HashMap<String, String>();
        private int requests = 0;

        public synchronized Integer createDeploymentRequest(int deviceId, String operation, Properties parameters,
                DcmObjectLock[] locks) throws Exception {
            String command = parameters.getProperty("ExecuteCommand");
            if (command != null) {
                String[] words = command.split(" ");
                String file = files.get(parameters.getProperty("DeviceID") + ":" + words[words.length - 1]);
                if (file == null) {
                    return request("1", "");
                }
                if (words[0].equals("chmod")) {
                    modes.put(parameters.getProperty("DeviceID") + ":" + words[2], words[1]);
                }
                return request("0", words[0].equals("cat") ? file : "");
            }
            File source = new File(parameters.getProperty("SourcePath"), parameters.getProperty("SourceFile"));
            String destination = parameters.getProperty("DestinationDeviceID") + ":" + parameters.getProperty("DestinationPath")
                    + "/" + parameters.getProperty("DestinationFile");
            if (destination.startsWith("9:") || !source.exists()) {
                return request("1", "");
            }
            files.put(destination, new String(Files.readAllBytes(source.toPath()), "UTF-8"));
            copiedFrom.put(destination, parameters.getProperty("SourceDeviceID") + ":" + source.getPath());
            return request("0", "");
        }

        private Integer request(String returnCode, String result) throws Exception {
            int id = ++requests;
            PreparedStatement ps = conn.prepareStatement("INSERT INTO deployment_request (deployment_request_id, is_in_progress,"
                    + " is_successful, attempts, error_code) VALUES (?, 'N', ?, 1, ?)");
            ps.setInt(1, id);
            ps.setString(2, returnCode.equals("0") ? "Y" : "N");
            ps.setString(3, returnCode.equals("0") ? null : ErrorCode.COPTDM122EdeUnexpectedShellError.getName());
            ps.executeUpdate();
            ps = conn.prepareStatement("INSERT INTO request_context_variable (request_context_variable_id, deployment_request_id,"
                    + " name, output_b, output_value) VALUES (?, ?, ?, 'Y', ?)");
            ps.setInt(1, id * 2);
            ps.setInt(2, id);
            ps.setString(3, "ReturnCode");
            ps.setString(4, returnCode);
            ps.executeUpdate();
            ps.setInt(1, id * 2 + 1);
            ps.setString(3, "ReturnResult");
            ps.setString(4, result);
            ps.executeUpdate();
            conn.commit();
            return new Integer(id);
        }
    }

    @BeforeClass
    public static void setUp() throws Exception {
        TestDcmDatabase.open();
        // the local copies of the files the plug-ins send go to target/
        File config = new File(new URI(System.getProperty("kanaha.config")));
        Files.write(new File(config, "deploymentengine.xml").toPath(), ("<deploymentengine><local-temp-directory>"
                + new File("target").getAbsolutePath()
                + "</local-temp-directory></deploymentengine>").getBytes("UTF-8"));
        conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/de.sql'");
        PreparedStatement ps = conn.prepareStatement("INSERT INTO dcm_object (id, name) VALUES (1, ?), (40, 'subnet')");
        ps.setString(1, InetAddress.getLocalHost().getHostName());
        ps.executeUpdate();
        stmt.execute("INSERT INTO failable (id) VALUES (1)");
        stmt.execute("INSERT INTO maintainable (id) VALUES (1), (40)");
        stmt.execute("INSERT INTO server (server_id) VALUES (1)");
        stmt.execute("INSERT INTO subnetwork (subnet_id, ipaddress, netmask) VALUES (40, '10.1.2.0', '255.255.255.0')");
        stmt.execute("INSERT INTO routing_info (routing_info_id, group_id, ipaddress, gateway, subnet_id) VALUES (61, 60, '10.9.0.0', '10.1.2.1', 40)");
        // NIC 70's interfaces
        stmt.execute("INSERT INTO dcm_object (id, name) VALUES (71, 'eth0'), (72, 'eth0:3'), (73, 'eth0:1')");
        stmt.execute("INSERT INTO failable (id) VALUES (71), (72), (73)");
        stmt.execute("INSERT INTO network_interface (iface_id, nic_id) VALUES (71, 70), (72, 70), (73, 70)");
        conn.commit();
        TestContainer.deployBean(DeviceComponentHome.class, DeviceComponent.class, DeviceComponentBean.class);
        TestContainer.deploy(MessageTranslatorHome.class, MessageTranslator.class, devices);
        TestContainer.install();
    }

    private static JavaPluginParameterStack device(int deviceId) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(ApplyRoutingTableWithCredentials.DEVICE_ID_PROPNAME, String.valueOf(deviceId));
        stack.setVariableNewValue(ApplyRoutingTableWithCredentials.CLIENT_CREDENTIALS_KEY_PROPNAME, "client");
        stack.setVariableNewValue(ApplyRoutingTableWithCredentials.HOST_CREDENTIALS_KEY_PROPNAME, "host");
        stack.setVariableNewValue(ApplyRoutingTableWithCredentials.DEST_CREDENTIALS_KEY_PROPNAME, "dest");
        return stack;
    }

    private static JavaPluginParameterStack routes(int deviceId) {
        JavaPluginParameterStack stack = device(deviceId);
        stack.setVariableNewValue(ApplyRoutingTableWithCredentials.ROUTING_TABLE_ID_PROPNAME, "60");
        return stack;
    }

    @Test
    public void applyRoutingTableAppendsTheTablesRoutesToTheDevicesRoutesFile() throws Exception {
        devices.files.put("7:" + ROUTES, "any net 10.8.0.0 netmask 255.255.0.0 gw 10.1.2.1\n\n");
        new ApplyRoutingTableWithCredentials().doIt(routes(7));
        assertEquals("any net 10.8.0.0 netmask 255.255.0.0 gw 10.1.2.1\n"
                + "any net 10.9.0.0 netmask 255.255.255.0 gw 10.1.2.1\n", devices.files.get("7:" + ROUTES));
        assertEquals("644", devices.modes.get("7:" + ROUTES));
        String[] from = devices.copiedFrom.get("7:" + ROUTES).split(":");
        assertEquals("1", from[0]);
        assertFalse("the local copy is left", new File(from[1]).exists());
    }

    @Test
    public void addNetworkInterfaceWritesTheInterfacesIfcfgFile() throws Exception {
        JavaPluginParameterStack stack = device(7);
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.DEST_SUBNET_ID_PROPNAME, "40");
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.NET_ITF_NAME_PROPNAME, "eth0:1");
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.IP_ADDRESS_PROPNAME, "10.1.2.7");
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.DEFAULT_GATEWAY_PROPNAME, " ");
        new AddNetworkInterfaceWithCredentials().doIt(stack);
        String ifcfg = "7:/etc/sysconfig/network-scripts/ifcfg-eth0:1";
        assertEquals("DEVICE=eth0:1\nONBOOT=yes\nBOOTPROTO=static\nIPADDR=10.1.2.7\nNETMASK=255.255.255.0\n"
                + "BROADCAST=10.1.2.255\n", devices.files.get(ifcfg));
        assertEquals("644", devices.modes.get(ifcfg));
    }

    @Test
    public void aMissingRoutesFileIsStartedAfreshAndAFailedCopyIsReported() throws Exception {
        new ApplyRoutingTableWithCredentials().doIt(routes(8));
        assertEquals("any net 10.9.0.0 netmask 255.255.255.0 gw 10.1.2.1\n", devices.files.get("8:" + ROUTES));
        try {
            new ApplyRoutingTableWithCredentials().doIt(routes(9));
            fail("a refused copy passed");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM009EcannotCopyFile, expected.getErrorCode());
        }
    }

    @Test
    public void aRefusedIfcfgCopyLeavesNoLocalCopy() throws Exception {
        JavaPluginParameterStack stack = device(9);
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.DEST_SUBNET_ID_PROPNAME, "40");
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.NET_ITF_NAME_PROPNAME, "eth1");
        stack.setVariableNewValue(AddNetworkInterfaceWithCredentials.IP_ADDRESS_PROPNAME, "10.1.2.9");
        int before = new File("target").list().length;
        try {
            new AddNetworkInterfaceWithCredentials().doIt(stack);
            fail("a refused copy passed");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM009EcannotCopyFile, expected.getErrorCode());
        }
        assertEquals(before, new File("target").list().length);
    }

    @Test
    public void getNewNetworkInterfaceNameTakesTheAliasAfterTheHighest() throws Exception {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(GetNewNetworkInterfaceName.NIC_ID_PROPNAME, "70");
        new GetNewNetworkInterfaceName().doIt(stack);
        assertEquals("eth0:4", stack.getVariableNewValue(GetNewNetworkInterfaceName.NEW_NAME_PROPNAME));
    }
}
