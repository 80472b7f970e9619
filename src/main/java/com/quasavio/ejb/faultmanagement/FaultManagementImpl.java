/*
 * Applies reported failures and repairs to the operating modes of data center objects. Each
 * handler loads the object, throws ObjectNotFoundException if it is absent, and acts only when the
 * stored failed flag differs from the reported state. Repeated reports of the same state therefore
 * do nothing. Acting always means setting the object's failure mode. Admin servers and load
 * balancers also set or clear maintenance mode on each cluster they serve. Servers also ask the
 * recommendations engine to remove a failed assigned server from its cluster, or to return a
 * repaired dedicated server to its cluster. managedSystemEvent finds an object by IP address and
 * dispatches to the matching handler.
 */
package com.quasavio.ejb.faultmanagement;

import com.quasavio.ejb.operatingmode.EffectiveModeProxy;
import com.quasavio.ejb.operatingmode.IEffectiveModeProxy;
import com.quasavio.ejb.recommendations.IRecommendationsProxy;
import com.quasavio.ejb.recommendations.RecommendationsProxy;
import com.quasavio.ejb.resource.ObjectStateException;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.ClusterAdminServer;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.LoadBalancer;
import com.quasavio.kanaha.datacentermodel.ManagedSystem;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.dao.ClusterAdminServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.ClusterDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.LoadBalancerDAO;
import com.quasavio.kanaha.datacentermodel.dao.ManagedSystemDAO;
import com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO;
import com.quasavio.kanaha.datacentermodel.dao.ServerDAO;
import com.quasavio.kanaha.datacentermodel.dao.SwitchDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.ObjectNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

/**
 * FaultManagement Sub-System. Implementation.
 */
class FaultManagementImpl
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	final ServerDAO sDao;
	final ClusterAdminServerDAO caDao;
	final ClusterDAO cDao;
	final LoadBalancerDAO lDao;
	final SwitchDAO xDao;
	final NetworkInterfaceDAO iDao;
	final ManagedSystemDAO mDao;
	/**
	 * Receives failure and maintenance mode changes; the handlers never call it when the reported
	 * state matches the stored one.
	 */
	final IEffectiveModeProxy operationsMode;
	final IRecommendationsProxy recommendations;

	//
	// C'tors
	//
	FaultManagementImpl(DAOFactory daos)
	{
		// Uses the factory's DAOs and builds fresh proxy objects for operating modes and
		// recommendations.
		this(daos.getServerDao(), daos.getClusterAdminServerDao(), daos.getClusterDao(), daos.getLoadBalancerDao(), daos.getSwitchDao(), daos.getNetworkInterfaceDao(), daos.getManagedSystemDao(), new EffectiveModeProxy(), new RecommendationsProxy());
	}


	FaultManagementImpl(ServerDAO sDao, ClusterAdminServerDAO caDao, ClusterDAO cDao, LoadBalancerDAO lDao, SwitchDAO xDao, NetworkInterfaceDAO iDao, ManagedSystemDAO mDao, IEffectiveModeProxy operationsMode, IRecommendationsProxy recommendations)
	{
		this.sDao = sDao;
		this.caDao = caDao;
		this.cDao = cDao;
		this.lDao = lDao;
		this.xDao = xDao;
		this.iDao = iDao;
		this.mDao = mDao;
		this.operationsMode = operationsMode;
		this.recommendations = recommendations;
	}


	/**
	 * isRepair is the negation of isFailure, so exactly one of the two branches below runs once a
	 * change is detected.
	 */
	void serverEvent(Connection conn, int serverId, boolean isFailure) throws ObjectNotFoundException, ObjectStateException, SQLException
	{
		boolean isRepair = !isFailure;
		Server server = sDao.findByPrimaryKey(conn, serverId);
		if (server == null)
		{
			throw new ObjectNotFoundException(DcmObjectType.SERVER, serverId);
		}

		// For example, a server stored as failed that is reported with isFailure false differs, so
		// its failure mode is cleared and it counts as a repair. The same server reported failed
		// again matches and nothing happens.
		if (server.isFailed() != isFailure)
		{
			// if this is a change in Server's state
			operationsMode.setFailureMode(server.getId(), isFailure);

			if (isFailure)
			{
				// if an assigned server just failed, have the
				// recommendations engine remove it from its cluster.
				if (server.isAssigned())
				{
					// Only an assigned server is handed back; the cluster is taken from its
					// current cluster id.
					recommendations.removeFailedServer(server.getClusterId(), server.getId(), "A failure was reported by fault management integration subsystem");
				}
			}

			if (isRepair)
			{
				// if a dedicated server just got repaired, have the
				// recommendations engine add it back to its cluster.
				if (server.isDedicated())
				{
					// A repaired server goes back to its dedicated cluster id, not its current
					// cluster id.
					recommendations.addRepairedServer(server.getDedicatedClusterId(), server.getId(), "A repair was reported by fault management integration subsystem");
				}
			}
		}
	}


	void adminServerEvent(Connection conn, int adminId, boolean failure) throws SQLException, ObjectNotFoundException, ObjectStateException
	{
		ClusterAdminServer admin = caDao.findByPrimaryKey(conn, adminId);
		if (admin == null)
		{
			throw new ObjectNotFoundException(DcmObjectType.CLUSTER_ADMIN_SERVER, adminId);
		}

		if (admin.isFailed() != failure)
		{
			operationsMode.setFailureMode(admin.getId(), failure);

			// for every cluster served by this admin, set the maintenance mode.
			Collection clusters = cDao.findByClusterAdminServerId(conn, adminId);
			// Maintenance mode follows the admin server: failure switches it on for each of its
			// clusters and repair switches it off.
			for(Iterator icluster = clusters.iterator();icluster.hasNext();)
			{
				Cluster cluster = (Cluster) icluster.next();
				operationsMode.setMaintenanceMode(cluster.getId(), failure);
			}
		}
	}


	void loadBalancerEvent(Connection conn, int lbalancerId, boolean failure) throws SQLException, ObjectNotFoundException, ObjectStateException
	{
		LoadBalancer lbalancer = lDao.findByPrimaryKey(conn, lbalancerId);
		if (lbalancer == null)
		{
			throw new ObjectNotFoundException(DcmObjectType.LOAD_BALANCER, lbalancerId);
		}

		if (lbalancer.isFailed() != failure)
		{
			operationsMode.setFailureMode(lbalancer.getId(), failure);

			// for every cluster served by this load balancer, set the maintenance mode.
			Collection clusters = cDao.findByLoadBalancerId(conn, lbalancerId);
			for(Iterator icluster = clusters.iterator();icluster.hasNext();)
			{
				Cluster cluster = (Cluster) icluster.next();
				// As with admin servers, each cluster behind this load balancer gets maintenance
				// mode equal to the failure flag.
				operationsMode.setMaintenanceMode(cluster.getId(), failure);
			}
		}
	}


	void switchEvent(Connection conn, int switchId, boolean failure) throws SQLException, ObjectNotFoundException, ObjectStateException
	{
		Switch swtch = xDao.findByPrimaryKey(conn, switchId);
		if (swtch == null)
		{
			throw new ObjectNotFoundException(DcmObjectType.SWITCH, switchId);
		}
		// Switches and network interfaces only change their own failure mode; no cluster or
		// recommendation is touched.
		if (swtch.isFailed() != failure)
		{
			operationsMode.setFailureMode(swtch.getId(), failure);
		}
	}


	void networkInterfaceEvent(Connection conn, int ifaceId, boolean failure) throws SQLException, ObjectNotFoundException, ObjectStateException
	{
		NetworkInterface iface = iDao.findByPrimaryKey(conn, ifaceId);
		if (iface == null)
		{
			throw new ObjectNotFoundException(DcmObjectType.NETWORK_INTERFACE, ifaceId);
		}
		if (iface.isFailed() != failure)
		{
			operationsMode.setFailureMode(iface.getId(), failure);
		}
	}


	void managedSystemEvent(Connection conn, String ipaddress, boolean failure) throws ObjectNotFoundException, ObjectStateException, SQLException
	{
		// find maintainable entity
		ManagedSystem system = mDao.findByIpaddress(conn, ipaddress);
		if (system == null)
		{
			throw new ObjectNotFoundException(ErrorCode.COPJEE064EfaultManagementException, ipaddress);
		}

		// The managed system's id is reused as the id for the specific handler, which loads the
		// object again. Object types other than server, cluster admin server, load balancer or
		// switch fall through to the final else and raise ObjectNotFoundException keyed by the IP
		// address.
		if (DcmObjectType.SERVER.getId() == system.getObjectTypeId())
		{
			serverEvent(conn, system.getId(), failure);
		}
		else if (DcmObjectType.CLUSTER_ADMIN_SERVER.getId() == system.getObjectTypeId())
		{
			adminServerEvent(conn, system.getId(), failure);
		}
		else if (DcmObjectType.LOAD_BALANCER.getId() == system.getObjectTypeId())
		{
			loadBalancerEvent(conn, system.getId(), failure);
		}
		else if (DcmObjectType.SWITCH.getId() == system.getObjectTypeId())
		{
			switchEvent(conn, system.getId(), failure);
		}
		else
		{
			// unknown Maintainable
			throw new ObjectNotFoundException(ErrorCode.COPJEE064EfaultManagementException, ipaddress);
		}
	}
}
