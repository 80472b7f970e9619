package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaEJBHelper;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.jms.invocation.InvocationFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;
import com.quasavio.kanaha.util.j2ee.EJBHomeFactory;
import com.quasavio.kanaha.util.j2ee.IEJBHomeFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.apache.log4j.Logger;

/**
 * Implementation of the spare pool management.
 */
class SparePoolManagerImpl {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger log= Logger.getLogger(SparePoolManagerImpl.class);

	private final DAOFactory daos;
	private final KanahaEJBHelper helper;
	private final IEJBHomeFactory ejbHomeFactory;
	private final ResourcePoolChangeListener listener;
	private final Random rnd;

    
	SparePoolManagerImpl(DAOFactory daos, ResourcePoolChangeListener listener, IEJBHomeFactory ejbHomeFactory) {
		this(daos, listener, ejbHomeFactory, System.currentTimeMillis());
	}

	/**
	 * A fixed rndSeed makes the random pick order repeatable.
	 */
	SparePoolManagerImpl(DAOFactory daos, ResourcePoolChangeListener listener, IEJBHomeFactory ejbHomeFactory, long rndSeed) {
		this.daos= daos;
		this.helper= new KanahaEJBHelper(daos);
		this.listener= listener;
		this.ejbHomeFactory= ejbHomeFactory;
		this.rnd= new Random(rndSeed);
	}

	/**
	 * Default wiring: listener calls go through an InvocationFactory proxy, and homes come from
	 * the shared EJBHomeFactory.
	 */
	SparePoolManagerImpl(DAOFactory daos) {
		this(daos, 
				(ResourcePoolChangeListener) InvocationFactory.getInstance().createProxy(ResourcePoolChangeListener.class),
				EJBHomeFactory.getFactory());
	}

	
	/**
	 * Each call creates a new LockManager bean; callers must remove() it, as the finally blocks
	 * below do.
	 */
	private LockManager getLockManager()
	throws RemoteException, CreateException {
		LockManagerHome home= (LockManagerHome) ejbHomeFactory.getHome(LockManagerHome.class);
		return home.create();
	}


	/**
	 * Allocate a server from the requested spare pool. This operation picks a
	 * spare server of the pool in random order, locks it and notifies the
	 * listener that the server was allocated from the pool.
	 * 
	 * @param poolId the ID of the spare pool which the caller wants to allocate from.
	 * @param clusterId optional parameter indicating the caller's cluster. If specified
	 *     the pool is taken from or checked against the cluster's pool.
	 * @return An ObjectLock corresponding to a lock on an available server.
	 * @exception ObjectStateException if both ids are null, or the cluster is not managed
	 *     or not in the pool.
	 * @exception ObjectNotFoundException if the pool or cluster does not exist.
	 * @exception InsufficientResourcesException if no server is available.
	 * @exception SQLException if a database error occurs.
	 */
	ObjectLock allocateServer(Connection conn, Integer poolId, Integer clusterId)
			throws SQLException, InsufficientResourcesException, ObjectStateException, ObjectNotFoundException 
	{
		int thePoolId= validatePoolAndClusterIds(conn, poolId, clusterId);
		ObjectLock lock= findAvailableServer(conn, thePoolId, clusterId);
		// The listener is told only after a lock is held; any failure before this point leaves no
		// notification.
		listener.allocateServerFromPool(thePoolId, lock.getObjectId());
		return lock;
	}


	/**
	 * Chooses a server to be removed from a cluster. This operation finds
	 * an overflow server assigned to that cluster, locks it, and returns
	 * the lock.
	 * 
	 * @param poolId optional parameter. If not null, it must be the poolId
	 * of the cluster.
	 * @return An ObjectLock corresponding to a lock on an overflow server.
	 * @throws ObjectNotFoundException if clusterId is null or the cluster or pool does not exist.
	 * @throws SQLException
	 * @throws InsufficientResourcesException
	 */
	ObjectLock chooseServerForRemoval(Connection conn, Integer poolId, Integer clusterId) 
			throws SQLException, InsufficientResourcesException, ObjectStateException, ObjectNotFoundException 
	{
		// Needed before the int parameter of findOverflowServer, where unboxing null would throw
		// NullPointerException.
		if (clusterId == null) 
			throw new ObjectNotFoundException(ErrorCode.COPJEE031EdcmObjectNotFound);

		int thePoolId= validatePoolAndClusterIds(conn, poolId, clusterId);
		return findOverflowServer(conn, thePoolId, clusterId);
	}

	
	/**
	 * Release a server that was allocated. This operation unlocks the server
	 * through the {@link LockManager} and, unless the server is in maintenance,
	 * has failed or is assigned to a cluster, notifies the listener that the
	 * server was released to its pool.
	 * 
	 * @param serverId ID of the server to release.
	 * @param key the lock key of the server.
	 * @exception ObjectNotFoundException if the server does not exist.
	 * @exception ObjectStateException if the server could not be unlocked.
	 */
	void releaseServer(Connection conn, int serverId, long key)
		 	throws SQLException, ObjectStateException, ObjectNotFoundException 
	{	
		// Verified before unlocking, so a missing server fails without touching any lock.
		Server server= helper.verifyServer(conn, serverId);

		try {
			LockManager lockManager= getLockManager();
			try {
				lockManager.unlock(serverId, key);
			} finally {
				// Releases the LockManager bean whether or not unlock throws.
				lockManager.remove();
			}
		} catch (RemoveException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		} catch (RemoteException e) {
			throw new EJBException(e);
		}

		// Unlock has returned by here. Servers that are in maintenance, failed or still in a
		// cluster are not offered back to the pool.
		if (server.isInMaintenance() || server.isFailed() || (server.getClusterId() != null))
			return;
		
		listener.releaseServerToPool(server.getPoolId(), server.getId());

	}

	
	/**
	 * Add a server to the resource pool that it is assigned to.
	 * <p>
	 * Behavior of the method depends on the state of the server:<ul>
	 * <li> Fails if the server is not allocated to a pool. Otherwise:
	 * <li> If the server is in maintenance mode or has failed, it does
	 *     not notify the spare pool.
	 * <li> Otherwise, it notifies the spare pool.
	 * </ul>
	 * 
	 * @param serverId ID of the server to add.
	 * @exception ObjectNotFoundException if the server does not exist.
	 * @exception ObjectStateException if the server has no pool_id (i.e.,
	 *     is not assigned to a pool).
	 * 
	 */
	void addServer(Connection conn, int serverId)
			throws SQLException, ObjectStateException, ObjectNotFoundException 
	{	
		Server server= helper.verifyServer(conn, serverId);
		if (server.getPoolId() == null) {
			// Then we can't work on it, can't know into which pool to put it!
			throw new ObjectStateException(ErrorCode.COPJEE063EejbServerNotInPool, 
					new String[] {Integer.toString(serverId)});
		}
		// Pool membership is checked first, so a server without a pool fails even when it is in
		// maintenance or failed.
		if (server.isInMaintenance() || server.isFailed())
			return;
		// Finally, we can add it to the pool
		listener.releaseServerToPool(server.getPoolId(), server.getId());
	}

	
	/**
	 * Checks that a server may be removed from its resource pool.
	 * <p>
	 * Fails if the server is in a pool and is neither in maintenance nor failed.
	 * 
	 * @param serverId ID of the server to remove.
	 * @exception ObjectNotFoundException if the server does not exist.
	 * @exception ObjectStateException if the server is still an active member
	 *     of a pool.
	 * 
	 */
	void removeServer(Connection conn, int serverId)
			throws SQLException, ObjectStateException, ObjectNotFoundException
	{
	   	Server server= helper.verifyServer(conn, serverId);
		// A server that is out of any pool, in maintenance or failed passes silently; this method
		// changes no state.
		if (server.getPoolId() != null && !server.isInMaintenance() && !server.isFailed())
			throw new ObjectStateException(ErrorCode.COPJEE060EejbServerInPool, 
					new String[] {Integer.toString(serverId), server.getPoolId().toString()});
	}


	private ObjectLock findAvailableServer(Connection conn, int poolId, Integer clusterId)
			throws SQLException, InsufficientResourcesException 
	{
		// Search for a spare server.
		// If a chosen server is already locked by someone else, the loop
		// tries again with another server in the list.
		List servers= new LinkedList(daos.getServerDao().findSpareByPoolId(conn, new Integer(poolId)));
		try {
    
			// Servers are removed from the list in random order and locked.
			LockManager lockManager= getLockManager();
			try {
				// Each pass removes one random entry, so every server is tried at most once.
				// Random order spreads concurrent callers over different servers, so they collide
				// on fewer locks.
				while (!servers.isEmpty()) {
					Server server= (Server) servers.remove(rnd.nextInt(servers.size()));
					try {
						ObjectLock lock= lockManager.lock(server.getId());
						log.debug("Server "+server.getId()+" allocated to cluster "+clusterId+".");
						return lock;
					} catch (ObjectStateException e) {
						// Locked by someone else. Try the next one
						log.debug(e.getMessage());
					} catch (ObjectNotFoundException e) {
						// Very odd, has just been fetched in this transaction
						throw new EJBException(e);
					}
				}
			} finally {
				// Runs on return and on exceptions, so the LockManager bean is removed on every
				// path.
				lockManager.remove();
			}
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
    
		// Reached only when the list was empty or every server was locked by someone else.
		throw new InsufficientResourcesException(ErrorCode.COPJEE052EejbNoMoreServersAvailable,
				new String[] {Integer.toString(poolId), Integer.toString(poolId)});
	}

	
	/**
	 * Same retry scheme as findAvailableServer, applied to the cluster's overflow servers instead
	 * of the pool's spare ones.
	 */
	private ObjectLock findOverflowServer(Connection conn, int poolId, int clusterId)
			throws SQLException, InsufficientResourcesException 
	{
		// Search for the server
		List servers= new LinkedList(daos.getServerDao().findOverflowByClusterId(conn, new Integer(clusterId)));
		try {
    
			// Servers are removed from the list in random order and locked.
			LockManager lockManager= getLockManager();
			try {
				while (!servers.isEmpty()) {
					Server server= (Server) servers.remove(rnd.nextInt(servers.size()));
					try {
						return lockManager.lock(server.getId());
					} catch (ObjectStateException e) {
						// Locked by someone else. Try the next one
						log.debug("server is locked", e);
					} catch (ObjectNotFoundException e) {
						// Very odd, has just been fetched in this transaction
						throw new EJBException(e);
					}
				}
			} finally {
				lockManager.remove();
			}
		} catch (RemoteException e) {
			throw new EJBException(e);
		} catch (RemoveException e) {
			throw new EJBException(e);
		} catch (CreateException e) {
			throw new EJBException(e);
		}
    
		// Reached when the cluster has no overflow server or all of them are locked.
		throw new InsufficientResourcesException(ErrorCode.COPJEE235EejbNoMoreServersAvailableInCluster,
				new String[] {Integer.toString(clusterId), Integer.toString(clusterId)});
	}

	
	/**
	 * Checks the consistency of poolId and clusterId parameters. If clusterId is not null,
	 * then it verifies that:<ul>
	 *     <li> the cluster must exist
	 *     <li> the cluster must be managed and have a poolId
	 *     <li> if the poolId is null, then assign it to the cluster's poolId
	 *     <li> if the poolId is not null, then check that it matches the cluster's poolId
	 * </ul>
	 * If the clusterId is null, then the poolId is expected to be non-null (fails otherwise).
	 * Finally, it verifies that the pool indeed exists (fails otherwise).
	 * @param clusterId
	 * @param poolId
	 * @return the poolId.
	 */
	private int validatePoolAndClusterIds(Connection conn, Integer poolId, Integer clusterId) 
			throws ObjectStateException, ObjectNotFoundException, SQLException 
	{
		 // Examples with cluster 5 belonging to pool 3: (null, 5) returns 3, (3, 5) returns 3, and
		 // (4, 5) fails. (7, null) returns 7 if pool 7 exists.
		 if (clusterId == null) {
			 if (poolId == null) {
				 throw new ObjectStateException(ErrorCode.COPJEE018EccNotenoughdataCl_ullandPoolIdnull);
			 }
		 } else {
			 Cluster cluster= helper.verifyCluster(conn, clusterId);
			 // An unmanaged cluster, or one without a pool, is rejected even when poolId is given.
			 if (!cluster.isManaged() || cluster.getPoolId() == null)
				 throw new ObjectStateException(ErrorCode.COPJEE017EccNotenoughdataCl_lusterPoolIdnull);
			 if (poolId == null) {
				 poolId= cluster.getPoolId();
			 } else {
				 if (!poolId.equals(cluster.getPoolId())) {
					 // Error, cluster was found in another spare pool
					 throw new ObjectStateException(ErrorCode.COPJEE050EejbInvalidPoolId, new String[] {poolId.toString()});
				 }
			 }
		 }
		 // Runs on every path, so a pool id taken from the cluster is checked too.
		 helper.verifyPool(conn, poolId);
		 // Never null here, since it is either given or copied from the cluster, so unboxing
		 // cannot throw.
		 return poolId;
	}


}
