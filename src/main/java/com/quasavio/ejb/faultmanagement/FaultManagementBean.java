/*
 * Session bean entry points for failure and repair events on servers, cluster admin servers, load
 * balancers, switches, network interfaces and managed systems addressed by IP. Each method opens a
 * connection, passes it to a FaultManagementImpl that does the work, and closes the connection
 * afterwards. ObjectNotFoundException reaches the caller unchanged, while SQLException and
 * ObjectStateException are wrapped in EJBException.
 */
package com.quasavio.ejb.faultmanagement;

import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.ejb.util.KanahaSessionBean;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * FaultManagement Sub-System.
 * Receives failure and repair events and updates the operating modes accordingly.
 */
public class FaultManagementBean extends KanahaSessionBean implements SessionBean
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Created in ejbCreate and cleared in ejbRemove, so the event methods work only between those
	 * two lifecycle calls.
	 */
	private FaultManagementImpl impl;

	//////////////////////////////////////////////////////////////////////
	//
	//  ENTERPRISE BEAN APIS
	//
	/////////////////////////////////////////////////////////////////////

	public void serverEvent(int serverId, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		// Each event method follows the same pattern. The connection is created inside the try
		// block, so the finally block runs even when makeConnection throws, and in that case conn
		// is still null.
		try
		{
			conn = makeConnection();
			impl.serverEvent(conn, serverId, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			// Closes the connection on every exit path, including the wrapped exceptions and
			// ObjectNotFoundException.
			closeConnection(conn);
		}
	}


	public void adminServerEvent(int serverId, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		try
		{
			conn = makeConnection();
			impl.adminServerEvent(conn, serverId, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			closeConnection(conn);
		}
	}


	public void loadBalancerEvent(int lbalancerId, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		try
		{
			conn = makeConnection();
			impl.loadBalancerEvent(conn, lbalancerId, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			closeConnection(conn);
		}
	}


	public void switchEvent(int switchId, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		try
		{
			conn = makeConnection();
			impl.switchEvent(conn, switchId, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			closeConnection(conn);
		}
	}


	public void networkInterfaceEvent(int ifaceId, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		try
		{
			conn = makeConnection();
			impl.networkInterfaceEvent(conn, ifaceId, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			closeConnection(conn);
		}
	}


	public void managedSystemEvent(String ipaddress, boolean failure) throws ObjectNotFoundException
	{
		Connection conn = null;
		try
		{
			conn = makeConnection();
			impl.managedSystemEvent(conn, ipaddress, failure);
		}
		catch (SQLException e)
		{
			throw new EJBException(e);
		}
		catch (ObjectStateException e)
		{
			throw new EJBException(e);
		}
		finally
		{
			closeConnection(conn);
		}
	}


	//////////////////////////////////////////////////////////////////////
	//
	//  LIFECYCLE METHODS
	//
	/////////////////////////////////////////////////////////////////////

	/**
	 * Implement the SessionBean interface methods.
	 *
	 * @exception CreateException
	 */
	public void ejbCreate() throws CreateException
	{
		super.ejbCreate();
		// The implementation is built from the inherited daos field only after the superclass's
		// ejbCreate has run.
		impl = new FaultManagementImpl(daos);
	}

	public void ejbRemove() throws EJBException
	{
		super.ejbRemove();
		// The superclass cleanup runs first, then the reference is dropped; a later event call
		// would find impl null.
		impl = null;
	}
}
