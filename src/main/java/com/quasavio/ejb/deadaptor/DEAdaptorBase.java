/*
 * Business methods for a session bean that obtain and release servers, locks and IP addresses on
 * behalf of a numbered request, each call first writing a one-line XML-like debug record of its
 * arguments. allocateServer and chooseServerForRemoval either lock a given server through the lock
 * manager proxy or let the spare pool proxy pick one, then record the resulting lock against the
 * request through the shared DEAdaptorImpl helper. releaseServer and releaseLock both go through
 * doReleaseLock, which hands new lock and pool proxies to the same helper. onMessage acts only on
 * deploy-result JMS messages and passes the request's outcome to the helper. Every method that
 * opens a connection closes it in a finally block.
 */
package com.quasavio.ejb.deadaptor;

import com.quasavio.ejb.resource.ClusterManagerProxy;
import com.quasavio.ejb.resource.ILockManagerProxy;
import com.quasavio.ejb.resource.IPAddressManagerProxy;
import com.quasavio.ejb.resource.ISparePoolManagerProxy;
import com.quasavio.ejb.resource.InsufficientResourcesException;
import com.quasavio.ejb.resource.LockManager;
import com.quasavio.ejb.resource.LockManagerHome;
import com.quasavio.ejb.resource.LockManagerProxy;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.ejb.resource.SparePoolManagerProxy;
import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.jms.JMSUtil;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * DEAdaptorBase implements the business methods of the DEAdaptorBean.
 */
public class DEAdaptorBase extends KanahaEJBHelper {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F75\n" + "(C) Copyright Sample Vendor Ltd.  2003, 2004\n" + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Ltd.";

    /**
     * The Class object is resolved through classForName on first use and cached in the static
     * deAdaptorBaseClass; the logger itself is held per instance.
     */
    private TIOLogger log = TIOLogger.getTIOLogger((deAdaptorBaseClass == null ? (deAdaptorBaseClass = classForName("com.quasavio.ejb.deadaptor.DEAdaptorBase"))
            : deAdaptorBaseClass));

    /**
     * Built from daos when the instance is constructed and used by every lock-recording and
     * lock-releasing path below; ejbRemove sets it to null.
     */
    private DEAdaptorImpl helper = new DEAdaptorImpl(daos);

    /**
     * Lazily filled cache for the Class passed to the logger factory.
     */
    static Class deAdaptorBaseClass;

    /**
     * Lazily filled cache for the home interface class looked up in getLockManager.
     */
    static Class lockManagerHomeClass;

    /**
     * Adds a server to a cluster through the ClusterManager.
     */
    public void addServer(int requestId, int clusterId, int serverId) throws ObjectNotFoundException, ObjectStateException {
        // The record is built even when debug logging is off; for requestId 7, clusterId 3 and
        // serverId 12 it reads <addServer requestId=7 clusterId=3 serverId=12/>.
        StringBuffer buf = new StringBuffer("<addServer requestId=");
        buf.append(requestId);
        buf.append(" clusterId=");
        buf.append(clusterId);
        buf.append(" serverId=");
        buf.append(serverId);
        buf.append("/>");
        log.debug(buf.toString());

        // A new proxy is made per call, and requestId is used here only in the debug record.
        ClusterManagerProxy clusterMgr = new ClusterManagerProxy();
        clusterMgr.addServer(clusterId, serverId);
    }

    /**
     * Removes a server from its cluster through the ClusterManager.
     */
    public void removeServer(int requestId, int serverId) throws ObjectNotFoundException {
        StringBuffer buf = new StringBuffer("<removeServer requestId=");
        buf.append(requestId);
        buf.append(" serverId=");
        buf.append(serverId);
        buf.append("/>");
        log.debug(buf.toString());

        ClusterManagerProxy clusterMgr = new ClusterManagerProxy();
        clusterMgr.removeServer(serverId);
    }

    /**
     * Allocates a server from the spare pool.
     * <ol>
     * <li/>Allocate the spare server on behalf of the requestId
     * <li/>Lock the server
     * </ol>
     */
    public int allocateServer(int requestId, Integer poolId, Integer clusterId, Integer serverId) throws InsufficientResourcesException, ObjectNotFoundException, ObjectStateException {
        // The Integer arguments may be null and then print as text, e.g. poolId=null when a
        // specific server is requested.
        StringBuffer buf = new StringBuffer("<allocateServer requestId=");
        buf.append(requestId);
        buf.append(" poolId=");
        buf.append(poolId);
        buf.append(" clusterId=");
        buf.append(clusterId);
        buf.append(" serverId=");
        buf.append(serverId);
        buf.append("/>");
        log.debug(buf.toString());

        // Opened before the try, so if makeConnection itself fails there is nothing for the
        // finally block to close.
        Connection conn = makeConnection();
        try {
            ObjectLock serverLock = null;
            // A given serverId takes precedence, and poolId and clusterId are then not used.
            if (serverId != null) {
                // A specific server has been requested.
                // If it is already locked, we do not need to get it
                // a second time.
                DcmObject server = daos.getDcmObjectDao().findByPrimaryKey(conn, true, serverId.intValue());
                // A missing row is reported with the requested id rather than passed on as null.
                if (server == null) {
                    throw new ObjectNotFoundException(serverId.intValue());
                }
                // The current time comes from the database, and the stored lock expiry is compared
                // with it in milliseconds.
                Date now = getSysdate(conn);
                // If lockedUntil is 1000 ms past now, serverId is returned at once and no lock is
                // recorded for the request; a null, earlier or exactly equal expiry falls through
                // to locking.
                if ((server.getLockedUntil() != null) && (server.getLockedUntil().longValue() > now.getTime())) {
                    // The server is already locked, no need to lock it again.
                    return serverId.intValue();
                }

                LockManagerProxy lockMgr = new LockManagerProxy();
                // The one-argument lock is used here, whereas obtainLock passes an explicit expiry
                // timer.
                serverLock = lockMgr.lock(serverId.intValue());
            } else {
                SparePoolManagerProxy sparePoolMgr = new SparePoolManagerProxy();
                serverLock = sparePoolMgr.allocateServer(poolId, clusterId);
            }
            // The lock is recorded against the request before its object id is returned;
            // chooseServerForRemoval passes 1 here too, while obtainLock passes 0.
            helper.rememberLock(conn, requestId, serverLock, 1);
            return serverLock.getObjectId();
        } catch (SQLException e) {
            // Only SQL failures are wrapped; the declared resource and lookup exceptions from the
            // proxies propagate unchanged.
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Chooses a server for removal.
     * <ol>
     * <li/>Ask the spare pool for a server for removal, unless a server is given.
     * <li/>Lock the server
     * </ol>
     */
    public int chooseServerForRemoval(int requestId, Integer poolId, Integer clusterId, Integer serverId) throws InsufficientResourcesException, ObjectNotFoundException,
            ObjectStateException {
        StringBuffer buf = new StringBuffer("<chooseServerForRemoval requestId=");
        buf.append(requestId);
        buf.append(" poolId=");
        buf.append(poolId);
        buf.append(" clusterId=");
        buf.append(clusterId);
        buf.append(" serverId=");
        buf.append(serverId);
        buf.append("/>");
        log.debug(buf.toString());

        Connection conn = makeConnection();
        try {
            ObjectLock server = null;
            // Unlike allocateServer, a given server is locked without first checking whether its
            // current lock is still in force.
            if (serverId != null) {
                LockManagerProxy lockMgr = new LockManagerProxy();
                server = lockMgr.lock(serverId.intValue());
            } else {
                SparePoolManagerProxy sparePoolMgr = new SparePoolManagerProxy();
                // The spare pool chooses the server when none is given, using the possibly null
                // pool and cluster ids.
                server = sparePoolMgr.chooseServerForRemoval(poolId, clusterId);
            }
            // The server's lock is recorded against the request, so a later release for the same
            // request can be resolved by the helper.
            helper.rememberLock(conn, requestId, server, 1);
            return server.getObjectId();
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Releases a previously allocated server from a pool.
     */
    public void releaseServer(int requestId, int serverId) throws ObjectNotFoundException, ObjectStateException {
        StringBuffer buf = new StringBuffer("<releaseServer requestId=");
        buf.append(requestId);
        buf.append(" serverId=");
        buf.append(serverId);
        buf.append("/>");
        log.debug(buf.toString());

        Connection conn = makeConnection();
        try {
            // The lock key passed is -1L, while releaseLock forwards the caller's key; both paths
            // then share the same helper call.
            doReleaseLock(conn, requestId, serverId, -1L);
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Looks up the LockManager home by its cached class and creates a new bean on each call, so
     * the caller must remove it.
     */
    private LockManager getLockManager() throws CreateException, RemoteException {
        LockManagerHome home = (LockManagerHome) getHome((lockManagerHomeClass == null ? (lockManagerHomeClass = classForName("com.quasavio.ejb.resource.LockManagerHome"))
                : lockManagerHomeClass));
        return home.create();
    }

    /**
     * Obtains an lock on a resource.
     */
    public ObjectLock obtainLock(int requestId, int objectId, long expireTimer) throws ObjectNotFoundException, ObjectStateException {
        StringBuffer buf = new StringBuffer("<obtainLock requestId=");
        buf.append(requestId);
        buf.append(" objectId=");
        buf.append(objectId);
        buf.append(" expireTimer=");
        buf.append(expireTimer);
        buf.append("/>");
        log.debug(buf.toString());

        Connection conn = makeConnection();
        try {
            // Each call gets its own bean, which is removed below whether or not locking succeeds.
            LockManager mgr = getLockManager();
            ObjectLock lock;
            try {
                lock = mgr.lock(objectId, expireTimer);
            } finally {
                // The LockManager bean is removed right after use.
                mgr.remove();
            }
            // Recording happens after the bean has been removed, and the lock object itself is
            // returned to the caller.
            helper.rememberLock(conn, requestId, lock, 0);
            return lock;
        } catch (RemoveException e) {
            // The bean lifecycle and SQL exceptions are all wrapped in EJBException, while
            // ObjectNotFoundException and ObjectStateException from lock propagate as declared.
            throw new EJBException(e);
        } catch (RemoteException e) {
            throw new EJBException(e);
        } catch (CreateException e) {
            throw new EJBException(e);
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Releases a lock on a resource.
     */
    public void releaseLock(int requestId, int objectId, long lockKey) throws ObjectNotFoundException, ObjectStateException {
        StringBuffer buf = new StringBuffer("<releaseLock requestId=");
        buf.append(requestId);
        buf.append(" objectId=");
        buf.append(objectId);
        buf.append(" lockKey=");
        buf.append(lockKey);
        buf.append("/>");
        log.debug(buf.toString());

        Connection conn = makeConnection();
        try {
            doReleaseLock(conn, requestId, objectId, lockKey);
        } catch (SQLException e) {
            throw new EJBException(e);
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * Fresh lock and spare pool proxies are made on each release, and the helper decides what to
     * do with the object using the request id and key.
     */
    private void doReleaseLock(Connection conn, int requestId, int objectId, long key) throws ObjectStateException, ObjectNotFoundException, SQLException {
        ILockManagerProxy lockMgr = new LockManagerProxy();
        ISparePoolManagerProxy poolMgr = new SparePoolManagerProxy();

        helper.releaseLock(conn, lockMgr, poolMgr, requestId, objectId, key);
    }

    /**
     * Allocates an IP Address for a KanahaNetworkInterface
     */
    public String allocateIpaddress(int subnetworkId, int nicId) throws InsufficientResourcesException, ObjectNotFoundException {
        // In this record the subnetwork id appears under objectId and the NIC id under lockKey.
        StringBuffer buf = new StringBuffer("<allocateIpaddress objectId=");
        buf.append(subnetworkId);
        buf.append(" lockKey=");
        buf.append(nicId);
        buf.append("/>");
        log.debug(buf.toString());

        IPAddressManagerProxy ipAddrMgr = new IPAddressManagerProxy();
        // No connection is opened here; the address string comes straight from the proxy.
        return ipAddrMgr.allocateIpaddress(subnetworkId, nicId);
    }

    /**
     * Handles a JMS message; deployment results are passed on to the helper.
     */
    public void onMessage(Message message) {
        // The guard keeps JMSUtil.toString from running when debug output would be discarded.
        if (log.isDebugEnabled()) {
            log.debug("message =" + JMSUtil.toString(message));
        }

        // Created before the try, so a failure in makeConnection escapes without reaching the
        // finally block.
        Connection conn = makeConnection();
        ILockManagerProxy lockMgr = new LockManagerProxy();
        ISparePoolManagerProxy poolMgr = new SparePoolManagerProxy();

        try {

            String type = message.getStringProperty("MessageType");
            // Any other type, or a message with no MessageType property, is ignored, though the
            // connection is still closed.
            if ("DEPLOY RESULT".equals(type)) {
                // A missing or non-numeric id raises NumberFormatException, which none of the
                // catch blocks below handle.
                int requestId = Integer.parseInt(message.getStringProperty("OriginalRequestID"));
                // Boolean.valueOf yields true only for the text true in any case, so a missing
                // property or a value like yes counts as unsuccessful.
                boolean successful = Boolean.valueOf(message.getStringProperty("SuccessStatus")).booleanValue();
                StringBuffer buf = new StringBuffer();
                buf.append("Processing ");
                buf.append("DEPLOY_RESULT");
                buf.append(" message. Details [");
                buf.append("requestId=");
                buf.append(requestId);
                buf.append(" successful=");
                buf.append(successful);
                buf.append("]");
                log.debug(buf.toString());
                helper.deploymentRequestFinished(conn, requestId, successful, lockMgr, poolMgr);
            }
        } catch (JMSException e) {
            // Failures are logged and not rethrown, so the handler always returns normally for
            // these checked exceptions.
            log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, e.getMessage(), e);
        } catch (SQLException e) {
            log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, e.getMessage(), e);
        } catch (ObjectNotFoundException e) {
            // The exception carries its own details, so the single-argument log overload is used.
            log.errorMessage(e);
        } catch (RemoteException e) {
            log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, e.getMessage(), e);
        } finally {
            // Closing is guarded separately so a failure here is logged instead of escaping the
            // handler.
            try {
                closeConnection(conn);
            } catch (Exception e) {
                log.errorMessage(ErrorCode.COPJEE105EunexpectedKanahaException, e.getMessage(), e);
            }
        }
    }

    /**
     * Drops the helper when the container removes the bean.
     */
    public void ejbRemove() {
        helper = null;
    }

    private Date getSysdate(Connection conn) throws SQLException {
        // Reads the current time from the database rather than the local clock.
        return DatabaseHelper.getSysdate(conn);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy class caches
     * above need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
