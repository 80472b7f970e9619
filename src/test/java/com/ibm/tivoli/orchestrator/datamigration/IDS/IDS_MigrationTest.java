package com.ibm.tivoli.orchestrator.datamigration.IDS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datamigration.DataMigrationSystemException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Entry;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The directory migration with the shipped config/IDS_Migration_Config.xml against an in-memory
 * directory on 127.0.0.1 whose suffix user-factory.xml names.
 */
public class IDS_MigrationTest {

    private static final String SUFFIX = "dc=example,dc=com";
    private static final String ALICE = "cn=alice," + SUFFIX;

    private InMemoryDirectoryServer server;
    private String config;

    @Before
    public void directory() throws Exception {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig(SUFFIX);
        cfg.addAdditionalBindCredentials("cn=Directory Manager", "secret");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        // the directory's own object classes and attributes (thinkcontrolUser, roleA, ibm-allGroups)
        cfg.setSchema(null);
        server = new InMemoryDirectoryServer(cfg);
        server.add("dn: " + SUFFIX, "objectClass: domain", "dc: example");
        server.add("dn: cn=TCAdmin," + SUFFIX, "objectClass: groupOfNames", "cn: TCAdmin", "member: " + ALICE);
        server.add("dn: cn=TCObserver," + SUFFIX, "objectClass: groupOfNames", "cn: TCObserver", "member: " + ALICE);
        server.add("dn: " + ALICE, "objectClass: organizationalPerson", "objectClass: thinkcontrolUser", "cn: alice",
                "sn: alice", "roleA: TCAdmin", "roleA: TCObserver", "ibm-allGroups: cn=TCAdmin",
                "ibm-allGroups: cn=TCObserver");
        server.startListening();

        File dir = Files.createTempDirectory(new File("target").toPath(), "ids").toFile();
        FileWriter w = new FileWriter(new File(dir, "user-factory.xml"));
        w.write("<user-factory><root>" + SUFFIX + "</root><server>127.0.0.1</server><ldap-port>"
                + server.getListenPort() + "</ldap-port></user-factory>");
        w.close();
        config = System.getProperty("kanaha.config");
        System.setProperty("kanaha.config", dir.toURI().toString());
    }

    @After
    public void stop() {
        server.shutDown(true);
        if (config == null) {
            System.clearProperty("kanaha.config");
        } else {
            System.setProperty("kanaha.config", config);
        }
    }

    private static IDS_Migration migration(String password) {
        IDS_Migration im = new IDS_Migration();
        im.setHomeLocation("target");
        im.setUserDN("'cn=Directory Manager'");
        im.setLdapPassword(password);
        return im;
    }

    @Test
    public void wrongPasswordIsRefusedThenRolesAreMapped() throws Exception {
        try {
            migration("wrong").init();
            fail("a wrong password must be refused");
        } catch (DataMigrationSystemException expected) {
        }

        IDS_Migration im = migration("secret");
        im.init();
        im.execute();

        // the dropped role's group is gone, and the user holds the new role instead of it
        assertNull(server.getEntry("cn=TCObserver," + SUFFIX));
        Entry alice = server.getEntry(ALICE);
        assertTrue(Arrays.asList(alice.getAttributeValues("roleA")).contains("DCAdministrator"));
        assertFalse(Arrays.asList(alice.getAttributeValues("roleA")).contains("TCObserver"));
        assertTrue(Arrays.asList(alice.getAttributeValues("ibm-allGroups")).contains("cn=DCAdministrator"));
        assertTrue(server.getEntry("cn=DCAdministrator," + SUFFIX).hasAttributeValue("member", ALICE));
        assertTrue(server.getEntry(SUFFIX).hasAttributeValue("entryOwner", "access-id:cn=DCAdministrator," + SUFFIX));
    }
}
