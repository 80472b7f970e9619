package com.quasavio.kanaha.de.javaplugin.hardware.switches;

import com.quasavio.ejb.TestContainer;
import com.quasavio.ejb.resource.CredentialsManager;
import com.quasavio.ejb.resource.CredentialsManagerBean;
import com.quasavio.ejb.resource.CredentialsManagerHome;
import com.quasavio.kanaha.datacentermodel.CredentialsType;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Map;
import java.util.TreeMap;

import org.h2.jdbcx.JdbcDataSource;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * What the switch plug-in tests run against: an in-memory H2 data-centre model whose switches have
 * their management interface at 127.0.0.1 and SNMP access points with SNMP credentials by
 * default, the credentials manager bean reached through its proxy, and an SNMP agent on
 * 127.0.0.1:161 answering GET and GETNEXT from {@link #mib} and taking SETs only with the community
 * "private".
 */
public class TestSwitches {

    public static final TreeMap<OID, Variable> mib = new TreeMap<OID, Variable>();

    private static Connection conn;

    private static Snmp agent;

    public static void start(String database) throws Exception {
        String url = "jdbc:h2:mem:" + database + ";MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1";
        File dir = Files.createTempDirectory(new File("target").toPath(), "dcmconfig").toFile();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        String dcm = new String(Files.readAllBytes(new File("config/dcm.xml").toPath()), "UTF-8");
        Files.write(new File(dir, "dcm.xml").toPath(), dcm.replaceFirst("<url>[^<]*</url>", "<url>" + url + "</url>").getBytes("UTF-8"));
        System.setProperty("kanaha.config", dir.toURI().toString());
        conn = DriverManager.getConnection(url, "tioadmin", "tioadmin");
        conn.createStatement().execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        conn.createStatement().execute("INSERT INTO app_protocol (id, name) VALUES (3, 'SNMP')");
        JdbcDataSource source = new JdbcDataSource();
        source.setURL(url);
        source.setUser("tioadmin");
        source.setPassword("tioadmin");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", source);
        TestContainer.deployBean(CredentialsManagerHome.class, CredentialsManager.class, CredentialsManagerBean.class);
        TestContainer.install();

        agent = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
        agent.addCommandResponder(new CommandResponder() {
            public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
                PDU request = event.getPDU();
                PDU response = new PDU();
                response.setType(PDU.RESPONSE);
                response.setRequestID(request.getRequestID());
                synchronized (mib) {
                    for (VariableBinding binding : request.getVariableBindings()) {
                        OID oid = binding.getOid();
                        if (request.getType() == PDU.GETNEXT) {
                            Map.Entry<OID, Variable> next = mib.higherEntry(oid);
                            response.add(next == null ? new VariableBinding(oid, Null.endOfMibView)
                                : new VariableBinding(next.getKey(), next.getValue()));
                        } else if (request.getType() != PDU.SET) {
                            Variable value = mib.get(oid);
                            response.add(new VariableBinding(oid, value == null ? Null.noSuchObject : value));
                        } else if ("private".equals(new String(event.getSecurityName()))) {
                            mib.put(oid, binding.getVariable());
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

    public static void stop() throws Exception {
        agent.close();
        conn.close();
    }

    /** A switch with its management interface (id + 10) at 127.0.0.1. */
    public static void addSwitch(int id) throws Exception {
        insert("INSERT INTO dcm_object (id, name) VALUES (?, 'switch'), (?, 'mgmt')", id, id + 10);
        insert("INSERT INTO failable (id) VALUES (?)", id + 10);
        insert("INSERT INTO network_interface (iface_id, system_id, ipaddress) VALUES (?, ?, '127.0.0.1')", id + 10, id);
    }

    /** An SNMP access point of the switch in the access context, with the community by default. */
    public static void addAccessPoint(int switchId, int sapId, String context, String community) throws Exception {
        insert("INSERT INTO dcm_object (id, name) VALUES (?, 'snmp')", sapId);
        insert("INSERT INTO protocol_end_point (id, managed_system_id, app_protocol_id, context, default_credentials_id)"
            + " VALUES (?, ?, 3, ?, ?)", sapId, switchId, context, sapId);
        insert("INSERT INTO credentials_pep (id, pep_id, credentials_type_id, search_key) VALUES (?, ?, ?, 'default')",
            sapId, sapId, CredentialsType.SNMP.getId());
        insert("INSERT INTO credentials_snmp (id, community) VALUES (?, ?)", sapId, community);
    }

    private static void insert(String sql, Object... values) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        ps.executeUpdate();
        ps.close();
    }
}
