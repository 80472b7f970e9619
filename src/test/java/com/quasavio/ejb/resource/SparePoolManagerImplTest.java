package com.quasavio.ejb.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.tivoli.orchestrator.datacentermodel.cmdb.TestDcmDatabase;
import com.quasavio.ejb.TestContainer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.j2ee.IEJBHomeFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

/**
 * Spare servers handed out and taken back as SparePoolManagerBean calls the Impl: each allocation
 * locks a spare server of the pool through the lock manager bean, and the pool listener, reached
 * over JMS in the program, records. The DCM is on H2 (config/sql); the container (the lock
 * manager's home, the database's name) is played here.
 */
public class SparePoolManagerImplTest {

    /** The lock manager's home: create() makes a LockManagerBean and calls it by method name and types. */
    private static final IEJBHomeFactory HOMES = new IEJBHomeFactory() {
        public Object getHome(Class iface) {
            return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                    final LockManagerBean bean = new LockManagerBean();
                    bean.ejbCreate();
                    return Proxy.newProxyInstance(LockManager.class.getClassLoader(), new Class[] { LockManager.class }, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("remove")) {
                                return null;
                            }
                            try {
                                return LockManagerBean.class.getMethod(method.getName(), method.getParameterTypes()).invoke(bean, args);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * A pool of two spare servers gives out both, each locked, then has none left; a server given
     * back is unlocked and returned to its pool.
     */
    @Test
    public void allocateUntilEmptyAndRelease() throws Exception {
        TestDcmDatabase.open();
        JdbcDataSource database = new JdbcDataSource();
        database.setURL("jdbc:h2:mem:dcm;MODE=Oracle;NON_KEYWORDS=VALUE,PRIMARY,KEY;DB_CLOSE_DELAY=-1");
        database.setUser("tioadmin");
        database.setPassword("tioadmin");
        TestContainer.bind("java:comp/env/jdbc/KulaDB", database);
        TestContainer.install();
        UserInterfaceUC ui = UCFactory.newUserInterfaceUC();
        int fabricId = ui.createSwitchFabric(new SwitchFabric(-1, DcmObjectType.SWITCH_FABRIC, null, "sp-fabric"));
        int subnetId = ui.createSubnetwork(new Subnetwork(-1, DcmObjectType.SUBNETWORK, null, "sp-net", "10.5.0.0", "255.255.255.0", false));
        int vlanId = ui.createVlan(new Vlan(-1, "sp-vlan", 50, false, subnetId, fabricId));
        Integer poolId = new Integer(ui.createSparePool(new SparePool(-1, DcmObjectType.SPARE_POOL, null, "sp", vlanId)));
        Integer spare = new Integer(DcmObjectType.SPARE_POOL.getId());
        int first = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "sp-1", false, false, 22, poolId, spare, null));
        int second = ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "sp-2", false, false, 22, poolId, spare, null));
        // in maintenance, so not spare
        ui.createServer(new Server(-1, DcmObjectType.SERVER, null, "sp-3", true, false, 22, poolId, spare, null));

        final List heard = new ArrayList();
        ResourcePoolChangeListener listener = new ResourcePoolChangeListener() {
            public void allocateServerFromPool(int pool, int server) {
                heard.add("allocate " + server);
            }
            public void releaseServerToPool(Integer pool, int server) {
                heard.add("release " + server + " to " + pool);
            }
        };
        SparePoolManagerImpl impl = new SparePoolManagerImpl(new DAOFactory(), listener, HOMES, 1L);
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            ObjectLock a = impl.allocateServer(conn, poolId, null);
            ObjectLock b = impl.allocateServer(conn, poolId, null);
            assertEquals(first + second, a.getObjectId() + b.getObjectId());
            assertNotNull(new DAOFactory().getDcmObjectDao().findByPrimaryKey(conn, a.getObjectId()).getLockedUntil());
            try {
                impl.allocateServer(conn, poolId, null);
                fail("allocated from an empty pool");
            } catch (InsufficientResourcesException e) {
                assertEquals(ErrorCode.COPJEE052EejbNoMoreServersAvailable, e.getErrorCode());
            }
            impl.releaseServer(conn, a.getObjectId(), a.getKey());
            assertEquals(a.getObjectId(), impl.allocateServer(conn, poolId, null).getObjectId());
            List expected = new ArrayList();
            expected.add("allocate " + a.getObjectId());
            expected.add("allocate " + b.getObjectId());
            expected.add("release " + a.getObjectId() + " to " + poolId);
            expected.add("allocate " + a.getObjectId());
            assertEquals(expected, heard);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
}
