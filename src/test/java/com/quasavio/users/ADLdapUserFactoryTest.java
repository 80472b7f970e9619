package com.quasavio.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user factory config/user-factory.xml names, against an in-memory directory on 127.0.0.1.
 */
public class ADLdapUserFactoryTest {

    private static final String DOMAIN = "dc=example,dc=com";
    private static InMemoryDirectoryServer server;

    @BeforeClass
    public static void startDirectory() throws Exception {
        server = directory("com.quasavio.users.ADLdapUserFactory", "cn=admin");
    }

    /**
     * Starts an in-memory directory holding the domain, and names it and the factory in the
     * user-factory.xml of a new kanaha.config folder.
     */
    static InMemoryDirectoryServer directory(String factory, String bindDn) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(DOMAIN);
        config.setSchema(null);
        config.addAdditionalBindCredentials(bindDn, "secret");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
                InetAddress.getByName("127.0.0.1"), 0, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add("dn: " + DOMAIN, "objectClass: top", "objectClass: domain", "dc: example");
        server.startListening();

        File dir = Files.createTempDirectory(new File("target").toPath(), "users").toFile();
        FileWriter w = new FileWriter(new File(dir, "user-factory.xml"));
        w.write("<config><user-factory>" + factory + "</user-factory>"
                + "<server>127.0.0.1</server><ldap-port>" + server.getListenPort() + "</ldap-port>"
                + "<root>" + DOMAIN + "</root><bind-dn>" + bindDn + "</bind-dn><bind-password>secret</bind-password></config>");
        w.close();
        Files.copy(new File("config/crypto.xml").toPath(), new File(dir, "crypto.xml").toPath());
        System.setProperty("kanaha.config", dir.toURI().toString());
        return server;
    }

    @AfterClass
    public static void stopDirectory() {
        server.shutDown(true);
    }

    @Test
    public void createdUserIsFoundWithItsRolesAndADuplicateIsRefused() throws Exception {
        UserFactory factory = UserFactoryConstants.getUserFactory();
        User user = new User("jdoe");
        user.setFirstName("John");
        user.setLastName("Doe");
        user.setEmail("jdoe@example.com");
        user.setCustomerId(7);
        user.setPassword("pw");
        user.getRoles().add(UserFactory.ROLE_TC_ADMIN);
        factory.createUser(user);

        User found = factory.findUser("jdoe");
        assertNotNull(found);
        assertEquals("John Doe", found.getFullName());
        assertEquals("jdoe@example.com", found.getEmail());
        assertEquals(7, found.getCustomerId());
        assertTrue(found.isInRole(UserFactory.ROLE_TC_ADMIN));
        assertFalse(found.isInRole(UserFactory.ROLE_TC_DCM_OPERATOR));
        assertNull(factory.findUser("nobody"));

        try {
            factory.createUser(new User("jdoe"));
            fail("a second user of the same name was stored");
        } catch (UserFactoryException e) {
            assertEquals(ErrorCode.COPCOM131EuiDuplicateUser, e.getErrorCode());
        }
    }

    @Test
    public void updateMovesTheRolesAndDeleteRemovesTheUser() throws Exception {
        UserFactory factory = UserFactoryConstants.getUserFactory();
        User user = new User("asmith");
        user.getRoles().add(UserFactory.ROLE_TC_ADMIN);
        factory.createUser(user);

        user.getRoles().clear();
        user.getRoles().add(UserFactory.ROLE_TC_DCM_OPERATOR);
        user.setFirstName("Ann");
        factory.updateUser(user);
        User found = factory.findUser("asmith");
        assertEquals(Arrays.asList(UserFactory.ROLE_TC_DCM_OPERATOR), found.getRoles());
        assertEquals("Ann", found.getFirstName());

        factory.deleteUser("asmith");
        assertNull(factory.findUser("asmith"));
    }
}
