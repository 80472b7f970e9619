/*
 * Builds a DataCentreFragment from data-centre model records read through DAOs over a read-only
 * connection. Both factory methods load the findAll results for servers, switches and load
 * balancers, plus the switch fabric named "Default Fabric", into a DataCentreFragmentData keyed by
 * DcmObjectType, then wrap it. The named variant starts from a stored fragment record looked up by
 * name, while the no-argument variant starts from an empty record and also adds spare pools. Each
 * call opens its own connection and closes it in a finally block.
 */
package com.ibm.tivoli.orchestrator.apptopo.builders;

import com.ibm.tivoli.orchestrator.apptopo.template.DataCentreFragment;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DataCentreFragmentData;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.dao.DataCentreFragmentDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.LoadBalancerDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.SparePoolDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchFabricDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class DCFBuilder {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n" +
    "5724-F75\n" +
	"(C) Copyright Example Corp.  2003, 2004\n" +
	"All Rights Reserved\n" +
	"US Government Users Restricted Rights -Use, duplication or \n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * A single shared instance is created eagerly and handed out by getInstance; the class keeps
	 * no other state.
	 */
	private static final DCFBuilder factory = new DCFBuilder();
	
	public static DCFBuilder getInstance() {
		return factory;
	}
	
	/**
	 * Builds a fragment on top of the stored fragment record with the given name, adding the
	 * current server, switch, load balancer and default fabric collections to it.
	 */
	public DataCentreFragment createDCFragment(String name) throws DataCenterException {
		DataCentreFragmentDataDAO dao = new DAOFactory().getDataCentreFragmentDAO();

		com.quasavio.kanaha.datacentermodel.dao.DAOFactory factory = new DAOFactory();
		ServerDAO serverDAO = factory.getServerDao();
		SwitchDAO switchDAO = factory.getSwitchDao();
		LoadBalancerDAO lbDAO = factory.getLoadBalancerDao();
		SwitchFabricDAO sfDAO = factory.getSwitchFabricDao();
		factory.getSparePoolDao();
		
		// Opened only after the DAOs are obtained, and used for every read below, so all lookups
		// share one read-only connection.
		Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
		
		try {
			DataCentreFragmentData data = dao.findByName(conn, name);
			data.addDcmObjectCollection(DcmObjectType.SERVER, serverDAO.findAll(conn));
			data.addDcmObjectCollection(DcmObjectType.SWITCH, switchDAO.findAll(conn));
			data.addDcmObjectCollection(DcmObjectType.LOAD_BALANCER, lbDAO.findAll(conn));
			// Only the fabric with this exact name is loaded, wrapped in a one-element collection
			// because addDcmObjectCollection takes collections.
			SwitchFabric switchFabric = sfDAO.findByName(conn, "Default Fabric");
			Collection c = new ArrayList();
			c.add(switchFabric);
			data.addDcmObjectCollection(DcmObjectType.SWITCH_FABRIC, c);
			return new DataCentreFragment(data);
		} catch (SQLException e) {
			// The SQLException is replaced by a data-centre exception with a fixed error code, so
			// the SQL cause is not passed on.
			throw new DataCenterException(ErrorCode.COPJEE002EatDcfException);
		} finally {
			// Runs on success and on failure, so the connection is released even when a lookup
			// throws.
			ConnectionManager.closeConnection(conn);
		}
	}
	
	/**
	 * Builds a fragment from a fresh, unnamed data record rather than a stored one, and unlike the
	 * named variant it also includes spare pools.
	 */
	public DataCentreFragment createDCFragment() throws DataCenterException {
		DataCentreFragmentData data = new DataCentreFragmentData();

		com.quasavio.kanaha.datacentermodel.dao.DAOFactory factory = new DAOFactory();
		ServerDAO serverDAO = factory.getServerDao();
		SwitchDAO switchDAO = factory.getSwitchDao();
		factory.getRouterDao();
		LoadBalancerDAO lbDAO = factory.getLoadBalancerDao();
		SwitchFabricDAO sfDAO = factory.getSwitchFabricDao();
		SparePoolDAO poolDao = factory.getSparePoolDao();
		
		Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
		
		try {
			data.addDcmObjectCollection(DcmObjectType.SERVER, serverDAO.findAll(conn));
			data.addDcmObjectCollection(DcmObjectType.SWITCH, switchDAO.findAll(conn));
			data.addDcmObjectCollection(DcmObjectType.LOAD_BALANCER, lbDAO.findAll(conn));
			data.addDcmObjectCollection(DcmObjectType.SPARE_POOL, poolDao.findAll(conn));
			// Same fixed fabric name as in the named variant, so both kinds of fragment refer to
			// the same fabric.
			SwitchFabric switchFabric = sfDAO.findByName(conn, "Default Fabric");
			Collection<SwitchFabric> c = new ArrayList<SwitchFabric>();
			c.add(switchFabric);
			data.addDcmObjectCollection(DcmObjectType.SWITCH_FABRIC, c);
			return new DataCentreFragment(data);
		} catch (SQLException e) {
			throw new DataCenterException(ErrorCode.COPJEE002EatDcfException);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}
}
