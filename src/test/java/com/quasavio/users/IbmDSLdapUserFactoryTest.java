package com.quasavio.users;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quasavio.kanaha.util.exception.ErrorCode;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The directory server user factory config/user-factory.xml can name, against an in-memory
 * directory on 127.0.0.1 holding the administrators' group.
 */
public class IbmDSLdapUserFactoryTest {

    private static final String SUFFIX = "dc=example,dc=com";
    private static final String ADMINS = "cn=" + UserFactory.ROLE_TC_ADMIN + "," + SUFFIX;
    private static InMemoryDirectoryServer server;

    @BeforeClass
    public static void startDirectory() throws Exception {
        server = ADLdapUserFactoryTest.directory("com.quasavio.users.IbmDSLdapUserFactory", "cn=root");
        server.add("dn: " + ADMINS, "objectClass: groupOfNames", "cn: " + UserFactory.ROLE_TC_ADMIN,
                "member: cn=root");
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
        user.setCustomerId(7);
        user.setFirstLogin(true);
        user.getRoles().add(UserFactory.ROLE_TC_ADMIN);
        user.getRoles().add(UserFactory.ROLE_TC_DCM_OPERATOR);
        factory.createUser(user);

        User found = factory.findUser("jdoe");
        assertNotNull(found);
        assertEquals("John Doe", found.getFullName());
        assertEquals(7, found.getCustomerId());
        assertTrue(found.isFirstLogin());
        assertTrue(found.isInRole(UserFactory.ROLE_TC_ADMIN));
        assertTrue(found.isInRole(UserFactory.ROLE_TC_DCM_OPERATOR));
        // the role with a group is also a membership of it, as the directory migration keeps it
        assertTrue(server.getEntry(ADMINS).hasAttributeValue("member", "cn=jdoe," + SUFFIX));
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
        assertFalse(found.isFirstLogin());
        Entry entry = server.getEntry("cn=asmith," + SUFFIX);
        assertArrayEquals(new String[] { "cn=" + UserFactory.ROLE_TC_DCM_OPERATOR }, entry.getAttributeValues("ibm-allGroups"));
        assertFalse(server.getEntry(ADMINS).hasAttributeValue("member", "cn=asmith," + SUFFIX));

        factory.deleteUser("asmith");
        assertNull(factory.findUser("asmith"));
    }
}
