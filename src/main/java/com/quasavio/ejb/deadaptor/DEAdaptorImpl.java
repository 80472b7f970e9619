/*
 * Records which locks were taken for each deployment request and releases them when the request
 * ends or when a single release is asked for. Each remembered lock is a
 * RecommendationRequestResource row holding the request id, object id, the lock key and a manager
 * id. Manager id 0 means the lock is released through the lock manager, and 1 means through the
 * spare pool manager. rememberLock writes these rows, releaseLock removes one, and
 * deploymentRequestFinished releases all of a request's rows, stamps the request's outcome, and
 * reports the recommendation once all its requests have finished.
 */
package com.quasavio.ejb.deadaptor;

import com.quasavio.ejb.recommendations.IRecommendationsProxy;
import com.quasavio.ejb.recommendations.RecommendationsProxy;
import com.quasavio.ejb.resource.ILockManagerProxy;
import com.quasavio.ejb.resource.ISparePoolManagerProxy;
import com.quasavio.ejb.resource.ObjectLock;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Recommendation;
import com.quasavio.kanaha.datacentermodel.RecommendationRequest;
import com.quasavio.kanaha.datacentermodel.RecommendationRequestResource;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.MaintainableDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO;
import com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestResourceDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

class DEAdaptorImpl
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Caches the Class object for the logger below; it is filled through classForName the first
	 * time it is read while still null.
	 */
	static Class deAdaptorImplClass;
	// Log4j messages category.
	private static Logger log = Logger.getLogger(deAdaptorImplClass == null ? (deAdaptorImplClass = classForName("com.quasavio.ejb.deadaptor.DEAdaptorImpl")) : deAdaptorImplClass);

	ServerDAO sDao;
	MaintainableDAO mDao;
	RecommendationDAO rDao;
	RecommendationRequestDAO rrDao;
	RecommendationRequestResourceDAO rrrDao;
	IRecommendationsProxy recommendations;


	/**
	 * Takes every collaborator ready-made; the MaintainableDAO is stored but no method in this
	 * class reads it.
	 */
	DEAdaptorImpl(ServerDAO sDao, MaintainableDAO mDao, RecommendationDAO rDao, RecommendationRequestDAO rrDao, RecommendationRequestResourceDAO rrrDao, IRecommendationsProxy recommendations)
	{
		this.sDao = sDao;
		this.mDao = mDao;
		this.rDao = rDao;
		this.rrDao = rrDao;
		this.rrrDao = rrrDao;
		this.recommendations = recommendations;
	}


	/**
	 * Pulls the DAOs from the factory and builds its own RecommendationsProxy, so a caller cannot
	 * supply the recommendations collaborator this way.
	 */
	DEAdaptorImpl(DAOFactory daos)
	{
		this.sDao = daos.getServerDao();
		this.mDao = daos.getMaintainableDao();
		this.rDao = daos.getRecommendationDao();
		this.rrDao = daos.getRecommendationRequestDao();
		this.rrrDao = daos.getRecommendationRequestResourceDao();

		this.recommendations = new RecommendationsProxy();
	}


	/**
	 * Makes sure a RecommendationRequest row exists for requestId, then records the lock as the
	 * only resource row for this request and object. SQLExceptions from any DAO call propagate
	 * unchanged.
	 */
	void rememberLock(Connection conn, int requestId, ObjectLock lock, int managerId) throws SQLException
	{
		log.debug("DEAdaptorImpl.rememberLock(requestId=" + requestId + ", objectId=" + lock.getObjectId() + ", key=" + lock.getKey() + ", managerId=" + managerId + ")");
		RecommendationRequest request = rrDao.findByPrimaryKey(conn, requestId);
		Server server = sDao.findByPrimaryKey(conn, lock.getObjectId());
		// With no existing request, a placeholder row is inserted; its cluster, pool and server
		// ids come from the locked object only if that object id is also a Server, and otherwise
		// stay null.
		if (request == null)
		{
			Integer clusterId = null;
			Integer poolId = null;
			Integer serverId = null;
			if (server != null)
			{
				poolId = server.getPoolId();
				clusterId = server.getClusterId();
				serverId = server.getIntegerId();
			}
			// insert new recommendation request 
			request = new RecommendationRequest(
				null,
				requestId,
				null,
				null,
				null,
				clusterId,
				poolId,
				serverId,
				null,
				"Deployment was not started via Recommendation component.");
			rrDao.insert(conn, request);
		}
		else if (managerId == 1 && server != null)
		{
			// For an existing request, a lock obtained through the spare pool manager (manager id
			// 1) on a server points the request at that server.
			request.setServerId(server.getIntegerId());
			rrDao.update(conn, request);
		}

		// Deleting before inserting means a repeated lock on the same object replaces the earlier
		// key and manager id rather than adding a second row.
		rrrDao.delete(conn, requestId, lock.getObjectId());
		RecommendationRequestResource rrr = new RecommendationRequestResource(requestId, lock.getObjectId(), managerId, lock.getKey());
		rrrDao.insert(conn, rrr);
	}


	/**
	 * Releases one object's lock for a request, choosing the manager from the remembered row; a
	 * manager id other than 0 or 1 raises KanahaSystemException before the row is deleted.
	 */
	void releaseLock(Connection conn, ILockManagerProxy lockMgr, ISparePoolManagerProxy poolMgr, int requestId, int objectId, long key) throws ObjectStateException, ObjectNotFoundException, SQLException
	{
		log.debug("DEAdaptorImpl.releaseLock(requestId=" + requestId + ", objectId=" + objectId + ", key=" + key + ")");
		RecommendationRequestResource rrr = rrrDao.findByPrimaryKey(conn, requestId, objectId);

		if (rrr != null)
		{
			// A key of zero or less means "use the remembered key", so callers may pass 0 when
			// they do not know it.
			if (key <= 0) key = rrr.getLockKey();
			if (rrr.getManagerId() == 1)
			{
				poolMgr.releaseServer(objectId, key);
			}
			else if (rrr.getManagerId() == 0)
			{
				lockMgr.unlock(objectId, key);
			}
			else throw new KanahaSystemException(ErrorCode.COPJEE025EccUnexpecteddeplo_idlockmanagerid_, " " + rrr.getManagerId());
			rrrDao.delete(conn, rrr.getRequestId(), rrr.getObjectId());
		}
		else
		{
			// no lock was remembered for this request; unlock the object directly
			log.debug("No RecommendationRequestResource found for requestId=" + requestId + ", objectId=" + objectId);
			lockMgr.unlock(objectId, key);
		}
	}


	/**
	 * Releases every remembered lock of the request, records whether it succeeded and when it
	 * ended, and notifies the recommendations engine only when every request of the same
	 * recommendation has an outcome.
	 */
	void deploymentRequestFinished(Connection conn, int requestId, boolean successful, ILockManagerProxy lockMgr, ISparePoolManagerProxy poolMgr) throws SQLException, ObjectNotFoundException, RemoteException
	{
		// unlock all objects locked for this request
		Collection resources = rrrDao.findByRequestId(conn, requestId);
		for (Iterator i = resources.iterator();i.hasNext();)
		{
			RecommendationRequestResource rrr = (RecommendationRequestResource) i.next();
			try
			{
				if (rrr.getManagerId() == 0)
				{
					lockMgr.unlock(rrr.getObjectId(), rrr.getLockKey());
				}
				else
				{
					// Unlike releaseLock, every manager id other than 0 is released through the
					// spare pool manager here.
					poolMgr.releaseServer(rrr.getObjectId(), rrr.getLockKey());
				}
				// The row is deleted only after a successful release; if the release throws
				// ObjectStateException the delete is skipped, so that row stays.
				rrrDao.delete(conn, rrr.getRequestId(), rrr.getObjectId());
			}
			catch(ObjectStateException e)
			{
				// the lock could have expired and been obtained by another process;
				// just ignore the exception.
				log.debug("lock could have expired and obtained by another process. ignore", e);
			}
		}

		// mark the request finished and, once all requests of the recommendation
		// finished, notify the recommendation engine
		RecommendationRequest request = rrDao.findByPrimaryKey(conn, true, requestId);
		if (request != null)
		{
			request.setSuccessful(new Boolean(successful));
			request.setEndTime(new Date());
			rrDao.update(conn, request);
			if (request.getRecommendationId() != null)
			{
				Recommendation recommendation = rDao.findByPrimaryKey(conn, true, request.getRecommendationId().intValue());

				// success if all requests finished successfully. null, if some requests havent finished yet.
				Boolean allSuccessful = null;
				Collection requests = rrDao.findByRecommendationId(conn, new Integer(recommendation.getId()));
				// Any request without an outcome leaves allSuccessful null and stops the loop.
				// Once a false is seen, it is kept, because later values are copied only while the
				// result is null or true. For example, outcomes true, false, true give false, and
				// true, null give null, which means no notification. An empty collection also
				// means no notification.
				for(Iterator i = requests.iterator();i.hasNext();)
				{
					RecommendationRequest r = (RecommendationRequest) i.next();
					if (r.isSuccessful() == null)
					{
						// cannot now determine if request finished successfully
						allSuccessful = null;
						break;
					}
					else if (allSuccessful == null || allSuccessful.booleanValue() == true)
					{
						allSuccessful = r.isSuccessful();
					}
				}

				// if everything finished, tell the recommendation engine about it
				if (allSuccessful != null)
				{
					recommendations.recommendationDeployed(recommendation.getId(), allSuccessful.booleanValue());
				}
			}
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so that it can be used
	 * inside the static field initializer above.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
