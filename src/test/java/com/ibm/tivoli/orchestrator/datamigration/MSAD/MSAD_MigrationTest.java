package com.ibm.tivoli.orchestrator.datamigration.MSAD;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tivoli.orchestrator.datamigration.LDAP.LDAPMigration;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * LDAPMigration with the Active Directory factory and the shipped config/MSAD_Migration_Config.xml
 * against an in-memory directory on 127.0.0.1 holding the domain user-factory.xml names.
 */
public class MSAD_MigrationTest {

    private static final String DOMAIN = "dc=example,dc=com";
    private static final String ALICE = "cn=alice," + DOMAIN;

    @Test
    public void rolesAndGroupMembershipAreMigrated() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(DOMAIN);
        cfg.addAdditionalBindCredentials("cn=admin", "secret");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        cfg.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(cfg);
        server.add("dn: " + DOMAIN, "objectClass: domain", "dc: example");
        server.add("dn: cn=TCAdmin," + DOMAIN, "objectClass: group", "cn: TCAdmin", "sAMAccountName: TCAdmin", "member: " + ALICE);
        server.add("dn: cn=TCObserver," + DOMAIN, "objectClass: group", "cn: TCObserver", "sAMAccountName: TCObserver", "member: " + ALICE);
        server.add("dn: " + ALICE, "objectClass: organizationalPerson", "cn: alice", "sn: alice", "sAMAccountName: alice",
                "role: TCAdmin", "role: TCObserver");
        server.startListening();
        try {
            File dir = Files.createTempDirectory(new File("target").toPath(), "msad").toFile();
            Files.write(new File(dir, "user-factory.xml").toPath(), ("<user-factory><user-factory>com.quasavio.users.ADLdapUserFactory"
                + "</user-factory><server>127.0.0.1</server><ldap-port>" + server.getListenPort() + "</ldap-port><root>" + DOMAIN
                + "</root><bind-dn>cn=admin</bind-dn><bind-password>secret</bind-password></user-factory>").getBytes("UTF-8"));
            Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
            System.setProperty("kanaha.config", dir.toURI().toString());

            LDAPMigration.main(new String[] {"target", "cn=admin", "secret"});

            assertNull(server.getEntry("cn=TCObserver," + DOMAIN));
            Entry alice = server.getEntry(ALICE);
            assertTrue(Arrays.asList(alice.getAttributeValues("role")).contains("DCAdministrator"));
            assertFalse(Arrays.asList(alice.getAttributeValues("role")).contains("TCObserver"));
            assertTrue(server.getEntry("cn=DCAdministrator," + DOMAIN).hasAttributeValue("member", ALICE));
        } finally {
            server.shutDown(true);
        }
    }

    @Test
    public void aContactWithoutAnAccountNameIsPassedOver() throws Exception {
        // a directory contact is an organizational person without sAMAccountName
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(DOMAIN);
        cfg.addAdditionalBindCredentials("cn=admin", "secret");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        cfg.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(cfg);
        server.add("dn: " + DOMAIN, "objectClass: domain", "dc: example");
        server.add("dn: cn=TCAdmin," + DOMAIN, "objectClass: group", "cn: TCAdmin", "sAMAccountName: TCAdmin", "member: " + ALICE);
        server.add("dn: cn=carol," + DOMAIN, "objectClass: organizationalPerson", "cn: carol", "sn: carol");
        server.add("dn: " + ALICE, "objectClass: organizationalPerson", "cn: alice", "sn: alice", "sAMAccountName: alice",
                "role: TCAdmin");
        server.startListening();
        try {
            File dir = Files.createTempDirectory(new File("target").toPath(), "msad").toFile();
            Files.write(new File(dir, "user-factory.xml").toPath(), ("<user-factory><user-factory>com.quasavio.users.ADLdapUserFactory"
                + "</user-factory><server>127.0.0.1</server><ldap-port>" + server.getListenPort() + "</ldap-port><root>" + DOMAIN
                + "</root><bind-dn>cn=admin</bind-dn><bind-password>secret</bind-password></user-factory>").getBytes("UTF-8"));
            Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
            System.setProperty("kanaha.config", dir.toURI().toString());

            LDAPMigration.main(new String[] {"target", "cn=admin", "secret"});

            assertTrue(Arrays.asList(server.getEntry(ALICE).getAttributeValues("role")).contains("DCAdministrator"));
            assertTrue(server.getEntry("cn=DCAdministrator," + DOMAIN).hasAttributeValue("member", ALICE));
        } finally {
            server.shutDown(true);
        }
    }
}
