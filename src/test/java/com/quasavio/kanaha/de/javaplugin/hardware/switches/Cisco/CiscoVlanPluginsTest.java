package com.quasavio.kanaha.de.javaplugin.hardware.switches.Cisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.de.javaplugin.JavaPluginParameterStack;
import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.resource.CredentialsManager;
import com.quasavio.ejb.resource.CredentialsManagerBean;
import com.quasavio.ejb.resource.CredentialsManagerHome;
import com.quasavio.kanaha.datacentermodel.CredentialsType;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * GetVlanForPort and MovePort run through doIt as INVOKE_JAVA runs them, against an SNMP agent on
 * 127.0.0.1:161 that holds the VLAN of each port index and takes SETs only with the community
 * "private". On an in-memory H2 data-centre model: switch 5's management interface is 127.0.0.1
 * and its SNMP access point of context "write" has the community "private" by default; switch 6,
 * also at 127.0.0.1, has "public". The credentials manager bean is reached through its proxy.
 */
public class CiscoVlanPluginsTest {

    private static final String URL = "jdbc:h2:mem:cisco_vlan;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";

    private static final String VLAN_OF_PORT = "1.3.6.1.4.1.9.9.68.1.2.2.1.2.";

    private static final TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();

    private static Snmp agent;

    @BeforeClass
    public static void setUp() throws Exception {
        File dir = Files.createTempDirectory("dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + URL + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        Connection conn = DriverManager.getConnection(URL, "tioadmin", "tioadmin");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        stmt.execute("INSERT INTO app_protocol (id, name) VALUES (3, 'SNMP')");
        switchAt(conn, 5, "private");
        switchAt(conn, 6, "public");
        conn.close();

        JdbcDataSource database = new JdbcDataSource();
        database.setURL(URL);
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", database);
        TestContainer.deployBean(CredentialsManagerHome.class, CredentialsManager.class, CredentialsManagerBean.class);
        TestContainer.install();

        mib.put(new OID(VLAN_OF_PORT + "13"), new Integer32(20));
        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                PDU request = event.getPDU();
                PDU response = new PDU();
                response.setType(PDU.RESPONSE);
                response.setRequestID(request.getRequestID());
                synchronized (mib) {
                    for (VariableBinding binding : request.getVariableBindings()) {
                        if (request.getType() != PDU.SET) {
                            Variable value = mib.get(binding.getOid());
                            response.add(new VariableBinding(binding.getOid(), value == null ? Null.noSuchObject : value));
                        } else if ("private".equals(new String(event.getSecurityName()))) {
                            mib.put(binding.getOid(), binding.getVariable());
                            response.add(binding);
                        } else {
                            response.setErrorStatus(PDU.noAccess);
                            response.setErrorIndex(1);
                            response.add(binding);
                        }
                    }
                }
                try {
                    event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(),
                        event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response,
                        event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                event.setProcessed(true);
            }
        });
        agent.listen();
    }

    /** Switch id with management interface id+10 at 127.0.0.1 and SNMP access point id+20. */
    private static void switchAt(Connection conn, int id, String community) throws Exception {
        PreparedStatement ps = conn.prepareStatement("INSERT INTO dcm_object (id, name) VALUES (?, ?), (?, ?), (?, ?)");
        ps.setInt(1, id);
        ps.setString(2, "switch-" + id);
        ps.setInt(3, id + 10);
        ps.setString(4, "mgmt-" + id);
        ps.setInt(5, id + 20);
        ps.setString(6, "snmp-" + id);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO failable (id) VALUES (?)");
        ps.setInt(1, id + 10);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO network_interface (iface_id, system_id, ipaddress) VALUES (?, ?, '127.0.0.1')");
        ps.setInt(1, id + 10);
        ps.setInt(2, id);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO protocol_end_point (id, managed_system_id, app_protocol_id, context, default_credentials_id) VALUES (?, ?, 3, 'write', ?)");
        ps.setInt(1, id + 20);
        ps.setInt(2, id);
        ps.setInt(3, id + 30);
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO credentials_pep (id, pep_id, credentials_type_id, search_key) VALUES (?, ?, ?, 'default')");
        ps.setInt(1, id + 30);
        ps.setInt(2, id + 20);
        ps.setInt(3, CredentialsType.SNMP.getId());
        ps.executeUpdate();
        ps = conn.prepareStatement("INSERT INTO credentials_snmp (id, community) VALUES (?, ?)");
        ps.setInt(1, id + 30);
        ps.setString(2, community);
        ps.executeUpdate();
    }

    @AfterClass
    public static void stopAgent() throws Exception {
        agent.close();
    }

    private static JavaPluginParameterStack port(int deviceId, String accessContext) {
        JavaPluginParameterStack stack = new JavaPluginParameterStack(new Long(1));
        stack.setVariableNewValue(BaseCiscoDriver.DEVICE_ID_PROPNAME, String.valueOf(deviceId));
        stack.setVariableNewValue(BaseCiscoDriver.ACCESS_CONTEXT_PROPNAME, accessContext);
        stack.setVariableNewValue(MovePort.PORT_NUMBER_PROPNAME, "3");
        stack.setVariableNewValue(MovePort.INDEX_TO_PORT_INCREMENT_PROPNAME, "10");
        return stack;
    }

    @Test
    public void getVlanForPortReadsTheVlanOfThePortsIndex() throws Exception {
        JavaPluginParameterStack stack = port(5, "write");
        new GetVlanForPort().doIt(stack);
        assertEquals("20", stack.getVariableNewValue(GetVlanForPort.VLAN_NUMBER_PROPNAME));
    }

    @Test
    public void movePortSetsTheDestinationVlanAndUndoSetsTheSourceBack() throws Exception {
        JavaPluginParameterStack stack = port(5, "write");
        stack.setVariableNewValue(MovePort.SOURCE_VLAN_NUMBER_PROPNAME, "20");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "30");
        new MovePort().doIt(stack);
        assertEquals(new Integer32(30), mib.get(new OID(VLAN_OF_PORT + "13")));
        new MovePort().undoIt(stack);
        assertEquals(new Integer32(20), mib.get(new OID(VLAN_OF_PORT + "13")));
    }

    @Test
    public void aSwitchWithoutTheAccessPointOrWithARefusedCommunityIsAnError() throws Exception {
        try {
            new GetVlanForPort().doIt(port(5, "read"));
            fail("a switch without an SNMP access point of that context was read");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM070EdeCannotFindDeviceAppProtocolSAP, expected.getErrorCode());
        }
        JavaPluginParameterStack stack = port(6, "write");
        stack.setVariableNewValue(MovePort.DESTINATION_VLAN_NUMBER_PROPNAME, "30");
        try {
            new MovePort().doIt(stack);
            fail("the agent refused the set");
        } catch (DeploymentException expected) {
            assertEquals(ErrorCode.COPTDM098EdeCannotMoveSwitchPort, expected.getErrorCode());
        }
        assertEquals(new Integer32(20), mib.get(new OID(VLAN_OF_PORT + "13")));
    }
}
