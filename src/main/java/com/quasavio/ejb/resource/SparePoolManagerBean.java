/*
 * Exposes spare-pool operations as session bean methods. Each method opens a database connection,
 * delegates to the shared SparePoolManagerImpl, wraps SQLException in EJBException and closes the
 * connection in finally. allocateServer and chooseServerForRemoval return an ObjectLock, and that
 * lock's key is what releaseServer needs.
 */
package com.quasavio.ejb.resource;

import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public class SparePoolManagerBean extends KanahaSessionBean implements SessionBean {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The one-argument constructor wires in a listener proxy and the EJB home factory, and seeds
	 * its random server choice with the current time.
	 */
	private SparePoolManagerImpl manager= new SparePoolManagerImpl(new DAOFactory());


	public ObjectLock allocateServer(Integer poolId, Integer clusterId)
	throws EJBException, ObjectNotFoundException, InsufficientResourcesException, ObjectStateException
	{
		// Declared outside the try so the finally block can reach it; it is still null there if
		// makeConnection threw.
		Connection conn= null;
		try {
			conn= makeConnection();
			return manager.allocateServer(conn, poolId, clusterId);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}


	/**
	 * clusterId is required here: a null clusterId raises ObjectNotFoundException before any
	 * lookup.
	 */
	public ObjectLock chooseServerForRemoval(Integer poolId, Integer clusterId)
	throws EJBException, ObjectNotFoundException, InsufficientResourcesException, ObjectStateException
	{
		Connection conn= null;
		try {
			conn= makeConnection();
			return manager.chooseServerForRemoval(conn, poolId, clusterId);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}


	/**
	 * lockKey must equal the server's current locked_until value, as returned in the ObjectLock,
	 * or the unlock fails.
	 */
	public void releaseServer(int serverId, long lockKey)
	throws EJBException, ObjectNotFoundException, ObjectStateException
	{
		Connection conn= null;
		try {
			conn= makeConnection();
			manager.releaseServer(conn, serverId, lockKey);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}
	
	
	public void addServer(int serverId)
	throws ObjectStateException, ObjectNotFoundException
	{
		Connection conn= null;
		try {
			conn= makeConnection();
			manager.addServer(conn, serverId);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}
	
	/**
	 * Only validates and changes nothing; it throws while the server is an active pool member.
	 */
	public void removeServer(int serverId)
	throws ObjectStateException, ObjectNotFoundException
	{
		Connection conn= null;
		try {
			conn= makeConnection();
			manager.removeServer(conn, serverId);
		} catch (SQLException e) {
			throw new EJBException(e);
		} finally {
			closeConnection(conn);
		}
	}


}
