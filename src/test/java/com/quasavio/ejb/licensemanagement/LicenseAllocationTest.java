package com.quasavio.ejb.licensemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quasavio.ejb.TestContainer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LicenseBroker;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Licence allocation as the beans call it and as a caller reaches it: the dedicated pool broker
 * hands a pool's keys to a server on install, the allocation service decides whether a broker is
 * asked at all, and a caller's proxy finds the service's home by its COMP_NAME, as the service
 * finds the broker's. On H2 with the tables of config/sql/cmdb.sql and dcm.sql; the container's
 * naming service and bean homes are played by TestContainer.
 */
public class LicenseAllocationTest {

    private static final String URL = "jdbc:h2:mem:licences;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY";

    private static Connection conn;

    private static DedicatedPoolLicenseBrokerImpl broker;

    @BeforeClass
    public static void database() throws Exception {
        // the DAOs read the database flavour from config/dcm.xml
        if (System.getProperty("kanaha.config") == null) {
            System.setProperty("kanaha.config", new File("config").toURI().toString());
        }
        conn = DriverManager.getConnection(URL, "sa", "");
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM 'config/sql/cmdb.sql'");
        stmt.execute("RUNSCRIPT FROM 'config/sql/dcm.sql'");
        // pool 10: one key, licensed at install; pool 20: its window ended a day ago
        stmt.execute("INSERT INTO dcm_object (id, name) VALUES (10, 'pool'), (100, 'key'), (20, 'expired pool'), (200, 'key')");
        stmt.execute("INSERT INTO license_pool (license_pool_id, license_at_install, license_at_start, unlimit) VALUES (10, 'Y', 'N', 'N')");
        stmt.execute("INSERT INTO license_key (license_key_id, license_pool_id, in_use) VALUES (100, 10, 'N')");
        stmt.execute("INSERT INTO license_pool (license_pool_id, license_at_install, license_at_start, unlimit, to_date) VALUES (20, 'Y', 'N', 'N', CURRENT_TIMESTAMP - 1)");
        stmt.execute("INSERT INTO license_key (license_key_id, license_pool_id, in_use) VALUES (200, 20, 'N')");
        stmt.execute("INSERT INTO license_broker (broker_id, jndi_name, license_pool_id) VALUES (1, 'broker', 10)");
        stmt.execute("INSERT INTO license_broker (broker_id, jndi_name, license_pool_id) VALUES (2, 'broker', 20)");
        // pool 30 with one key, whose broker is reached through its proxy; product 5, hosts 11 and 13
        stmt.execute("INSERT INTO dcm_object (id, name) VALUES (30, 'pool'), (300, 'key')");
        stmt.execute("INSERT INTO license_pool (license_pool_id, license_at_install, license_at_start, unlimit) VALUES (30, 'Y', 'N', 'N')");
        stmt.execute("INSERT INTO license_key (license_key_id, license_pool_id, in_use) VALUES (300, 30, 'N')");
        stmt.execute("INSERT INTO license_broker (broker_id, jndi_name, license_pool_id) VALUES (3, '" + LicenseBroker.DEDICATED_POOL_LICENSE_BROKER + "', 30)");
        stmt.execute("INSERT INTO dcm_object (id, name, type_id) VALUES (5, 'product', " + DcmObjectType.SOFTWARE_PRODUCT.getId() + "), (11, 'host', " + DcmObjectType.SERVER.getId() + "), (13, 'host', " + DcmObjectType.SERVER.getId() + ")");
        stmt.execute("INSERT INTO software_product (product_id) VALUES (5)");
        stmt.close();
        broker = new DedicatedPoolLicenseBrokerImpl(new DAOFactory());

        JdbcDataSource database = new JdbcDataSource();
        database.setURL(URL);
        database.setUser("sa");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", database);
        TestContainer.deployBean(LicenseAllocationHome.class, LicenseAllocation.class, LicenseAllocationBean.class);
        TestContainer.deployBean(DedicatedPoolLicenseBrokerHome.class, DedicatedPoolLicenseBroker.class, DedicatedPoolLicenseBrokerBean.class);
        TestContainer.install();
    }

    @AfterClass
    public static void close() throws Exception {
        conn.close();
    }

    private static String query(String sql) throws Exception {
        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);
        String result = rs.next() ? rs.getString(1) : null;
        stmt.close();
        return result;
    }

    private static void refused(int brokerId, int hostId, ErrorCode expected) {
        try {
            broker.allocate(conn, 1, new Integer(brokerId), new Integer(5), new Integer(hostId), true);
            fail();
        } catch (LicenseManagementException e) {
            assertEquals(expected, e.getErrorCode());
        }
    }

    @Test
    public void allocatesAPoolKeyToAServerThenRefusesWhenThePoolIsEmptyOrExpired() throws Exception {
        broker.allocate(conn, 1, new Integer(1), new Integer(5), new Integer(7), true);
        assertEquals("10", query("SELECT license_pool_id FROM license_allocation WHERE managed_system_id = 7 AND product_id = 5 AND end_datetime IS NULL"));
        assertEquals("Y", query("SELECT in_use FROM license_key WHERE license_key_id = 100"));
        assertEquals("100", query("SELECT lka.license_key_id FROM license_key_allocation lka, license_allocation la"
                + " WHERE lka.license_allocation_id = la.license_allocation_id AND la.managed_system_id = 7"));

        refused(1, 8, ErrorCode.COPJEE058EejbOutOfSoftwareLicenses);
        refused(2, 8, ErrorCode.COPJEE047EejbExpiredLicense);
        assertEquals("1", query("SELECT COUNT(*) FROM license_allocation WHERE license_pool_id IN (10, 20)"));
    }

    @Test
    public void aCallersProxyReachesTheServiceWhichReachesTheBrokerThroughItsProxy() throws Exception {
        new LicenseAllocationProxy().allocate(1, new Integer(3), new Integer(5), new Integer(11), true);
        assertEquals("30", query("SELECT license_pool_id FROM license_allocation WHERE managed_system_id = 11 AND end_datetime IS NULL"));
        assertEquals("Y", query("SELECT in_use FROM license_key WHERE license_key_id = 300"));
        try {
            // the pool is empty now: the broker's refusal reaches the caller through both proxies
            new LicenseAllocationProxy().allocate(1, new Integer(3), new Integer(5), new Integer(13), true);
            fail();
        } catch (LicenseManagementException e) {
            assertEquals(ErrorCode.COPJEE058EejbOutOfSoftwareLicenses, e.getErrorCode());
        }
    }

    @Test
    public void theServiceAsksNoBrokerForAnOpenAllocationAndRefusesAnUnknownBroker() throws Exception {
        Statement stmt = conn.createStatement();
        stmt.execute("INSERT INTO license_allocation (license_allocation_id, license_pool_id, broker_id, product_id, managed_system_id, start_datetime)"
                + " VALUES (1, 30, 3, 6, 9, CURRENT_TIMESTAMP)");
        stmt.close();
        LicenseAllocationImpl service = new LicenseAllocationImpl(new DAOFactory(), null);
        // broker 99 does not exist: an open allocation means it is never looked up
        service.allocate(conn, 1, new Integer(99), new Integer(6), new Integer(9), true);
        try {
            service.allocate(conn, 1, new Integer(99), new Integer(6), new Integer(10), true);
            fail();
        } catch (LicenseManagementException e) {
            assertEquals(ErrorCode.COPJEE016EccLicenseBrokerwasnotfoundforid_, e.getErrorCode());
        }
    }
}
