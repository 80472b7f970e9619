package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.dao.DcmObjectDAO;
import com.quasavio.kanaha.datacentermodel.util.DatabaseHelper;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import org.apache.log4j.Logger;

/**
 * Lock Manager EJB to lock resources temporarily.
 * The locks that are created have the concept of timeout, so
 * therefore if a lock is not removed,
 * it will eventually expire.  
 */
public class LockManagerBean extends KanahaSessionBean implements SessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private Logger log= Logger.getLogger(LockManagerBean.class.getName());

	/**
	 * 3,600,000 ms. Declared long, so HOUR * 24 * 365 is computed in long arithmetic instead of
	 * overflowing int.
	 */
	private static final long HOUR= 60 * 60 * 1000;
	private static final long DAY= HOUR * 24;
	// Lock for one year
	public final static long DEFAULT_EXPIRE_TIMER= HOUR * 24 * 365;

	private DcmObjectDAO dao= daos.getDcmObjectDao();


	/**
	 * Lock the specified DCM Object.
	 * @param objectId The database id of a Data Center Model Object.
	 * @param expireTime Ignored; the lock always lasts {@link #DEFAULT_EXPIRE_TIMER}.
	 * @return Returns a ObjectLock that specifies lock key.  
	 */
	public ObjectLock lock(int objectId, long expireTime)
	throws ObjectNotFoundException, ObjectStateException {
		Connection conn= makeConnection();
		try {
			return lock(conn, objectId, expireTime);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * Lock the specified DCM Object.
	 * @param objectId The database id of a Data Center Model Object.
	 * @param expireTime Ignored; the lock always lasts {@link #DEFAULT_EXPIRE_TIMER}.
	 * @return Returns a ObjectLock that specifies lock key.  
	 */
	ObjectLock lock(Connection conn, int objectId, long expireTime)
	throws SQLException, ObjectNotFoundException, ObjectStateException {
		log.debug("LockManagerBean.lock(objectId="+objectId+")");

		// Update the expiration date on the dcm_object
		Date now= DatabaseHelper.getSysdate(conn);
		// A single conditional UPDATE acts as test-and-set. It takes the lock only if the row is
		// unlocked or its lock has expired, so two callers cannot both succeed.
		String sql=
			" UPDATE dcm_object "+
			" SET locked_until = ? "+
			" WHERE id = ? "+
			"   AND (locked_until IS NULL OR locked_until < ?)";
		PreparedStatement stmt= conn.prepareStatement(sql);
		int rc;
		try {
			// Times come from the database clock, so every server agrees on expiry.
			// DEFAULT_EXPIRE_TIMER is 31,536,000,000 ms (365 days); with now = 1,000 ms,
			// locked_until becomes 31,536,001,000.
			stmt.setLong(1, now.getTime() + DEFAULT_EXPIRE_TIMER);
			stmt.setInt(2, objectId);
			stmt.setLong(3, now.getTime());
			rc= stmt.executeUpdate();
		} finally {
			stmt.close();
		}
		// Read back after the update. On success, its locked_until is the key the caller must pass
		// to unlock.
		DcmObject object= dao.findByPrimaryKey(conn, objectId);

		// Zero rows updated means the id is missing or the object holds an unexpired lock; the
		// read decides which exception is thrown.
		if (rc > 0) {
		    // Success, returns the lock
		    return new ObjectLock(objectId, object.getLockedUntil());
		} else {
		    // Failed
			if (object == null)
				throw new ObjectNotFoundException(objectId);
			else
				throw new ObjectStateException(ErrorCode.COPJEE056EejbObjectIsLocked, object.getObjectId().toString());
		}

	}


	/**
	 * Lock the specified DCM Object.
	 * @param objectId The database id of a Data Center Model Object.
	 * @return Returns a ObjectLock whose key must be provided in order to unlock the object.  
	 */
	public ObjectLock lock(int objectId)
	throws ObjectNotFoundException, ObjectStateException {
		return lock(objectId, DEFAULT_EXPIRE_TIMER);
	}


	/**
	 * Unlock the specified DCM Object. 
	 * @param objectId The database id of a Data Center Model Object.
	 * @param key A key that was returned from {@link #lock(int)}.
	 */
	public void unlock(int objectId, long key)
	throws ObjectNotFoundException, ObjectStateException {
		Connection conn= makeConnection();
		try {
			unlock(conn, objectId, key);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * The key must equal locked_until exactly; a stale or foreign key matches no row.
	 */
	void unlock(Connection conn, int objectId, long key)
	throws SQLException, ObjectNotFoundException, ObjectStateException {
		log.debug("LockManagerBean.unlock(objectId="+objectId+", key="+key+")");

		String sql=
			" UPDATE dcm_object "+
			" SET locked_until = NULL "+
			" WHERE id = ? AND locked_until = ?";
		PreparedStatement stmt= conn.prepareStatement(sql);
		int rc;
		try {
			stmt.setInt(1, objectId);
			stmt.setLong(2, key);
			rc= stmt.executeUpdate();
		} finally {
			stmt.close();
		}

		// No row updated means one of three cases: a missing object, an object already unlocked
		// (returns quietly, so repeated unlocks succeed), or an object locked under another key.
		if (rc < 1) {
			// Query in order to throw the appropriate exception
			DcmObject object= dao.findByPrimaryKey(conn, objectId);
			if (object == null)
				throw new ObjectNotFoundException(objectId);
			else if (object.getLockedUntil() == null)
				return;
			else
				throw new ObjectStateException(ErrorCode.COPJEE057EejbObjectIsNotLocked, object.getObjectId().toString());
		}

	}


	/**
	 * Find whether an object is locked.
	 * @param objectId The database id of a Data Center Model Object.
	 * @return Returns true if the object is locked. 
	 */
	public boolean isLocked(int objectId)
	throws ObjectNotFoundException {
		Connection conn= makeConnection();
		try {
			// Get the current database timestamp
			Date now= DatabaseHelper.getSysdate(conn);
			DcmObject object= dao.findByPrimaryKey(conn, objectId);
			if (object == null)
				throw new ObjectNotFoundException(objectId);
			Long lockedUntil= object.getLockedUntil();
			// An expired lock keeps its locked_until value but counts as unlocked, matching the
			// condition lock uses to take it over.
			return (lockedUntil != null && lockedUntil > now.getTime());
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}

	public void ejbCreate() throws CreateException {
		super.ejbCreate();
	}

	public void ejbRemove() throws EJBException {
		super.ejbRemove();
	}


}
