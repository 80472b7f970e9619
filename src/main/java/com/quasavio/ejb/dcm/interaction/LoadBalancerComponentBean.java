package com.quasavio.ejb.dcm.interaction;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.RealIp;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;

/**
 * Each load-balancer operation has two halves. A request method queues a DE deployment request
 * with named parameters and returns its id. A post* method later reads those parameters back by
 * request id and updates the data center model. The parameter names must match on both sides.
 */
public class LoadBalancerComponentBean extends BaseComponent implements
		SessionBean {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n"
			+ "5724-F75\n"
			+ "(C) Copyright Examplesoft  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	// Cached class object used to obtain the logger
	static Class loadBalancerComponentBeanClass;

	/**
	 * The class object is cached in a static field and resolved by name through classForName,
	 * which reports a missing class as an error rather than a checked exception.
	 */
	private static TIOLogger log = TIOLogger
			.getTIOLogger(loadBalancerComponentBeanClass == null ? (loadBalancerComponentBeanClass = classForName("com.quasavio.ejb.dcm.interaction.LoadBalancerComponentBean"))
					: loadBalancerComponentBeanClass);

	//	Id of the 'Add Server to Virtual IP' request type in DE
	static final String ADD_SERVER_REQUEST_TYPE_ID = "1166000007";

	//Id of the 'Remove Server from Virtual IP' request type in DE
	static final String REMOVE_SERVER_REQUEST_TYPE_ID = "1166000008";

	//	Id of the 'Create Virtual IP' request type in DE
	static final String CREATE_VIP_REQUEST_TYPE_ID = "1166000005";

	//	Id of the 'Remove Virtual IP' request type in DE
	static final String REMOVE_VIP_REQUEST_TYPE_ID = "1166000006";
	
	static final String ADD_RIP_TO_VIP_REQUEST_TYPE_ID = "17650000";

	static final String REMOVE_RIP_FROM_VIP_REQUEST_TYPE_ID = "17650001";

	//	Name of the "load balancer id" parameter of the requests in DE
	private final static String LOAD_BALANCER_ID_PARAM_NAME = "LoadBalancerID";

	//	Name of the "cluster id" parameter for the 'Create Virtual IP' request in DE
	private final static String CLUSTER_ID_PARAM_NAME = "ClusterID";

	//	Name of the "Server ID" parameter for the 'Add Server to Virtual IP' request in DE
	private final static String SERVER_ID_PARAM_NAME = "ServerID";

	//	Name of the "Network Interface ID" parameter for the 'Add Real IP to Virtual IP' request in DE
	private final static String NETITF_ID_PARAM_NAME = "NetworkInterfaceID";

	//	Name of the "destination Virtual IP ID" parameter for the 'Add Server to Virtual IP' request in DE
	private final static String DEST_VIP_ID_PARAM_NAME = "DestinationVIPID";

	//	Name of the "source Virtual IP ID" parameter for the 'Remove Server from Virtual IP' request in DE
	private final static String SOURCE_VIP_ID_PARAM_NAME = "SourceVIPID";

	//	Name of the "Virtual IP ID" parameter for the 'Remove Virtual IP' request in DE
	private final static String VIP_ID_PARAM_NAME = "VIPID";

	//	Name of the "Virtual IP name" parameter for the 'Create Virtual IP' request in DE
	private final static String VIP_NAME_PARAM_NAME = "VIPName";

	//	Name of the "Virtual IP" parameter for the 'Create Virtual IP' request in DE
	private final static String VIP_PARAM_NAME = "VirtualIPAddress";

	//	Name of the "In Port first" parameter for the 'Create Virtual IP' request in DE
	private final static String IN_PORT_FIRST_PARAM_NAME = "INTcpPortFirst";

	//	Name of the "In Port last" parameter for the 'Create Virtual IP' request in DE
	private final static String IN_PORT_LAST_PARAM_NAME = "INTcpPortLast";

	//	Name of the "Out Port" parameter for the 'Create Virtual IP' request in DE
	private final static String OUT_PORT_PARAM_NAME = "OUTTcpPort";

	//	Name of the "Balancing Algorithm" parameter for the 'Create Virtual IP' request in DE
	private final static String ALGORITHM_PARAM_NAME = "BalancingAlgorithm";

	//	Name of the "Protocol" parameter for the 'Add Server to Virtual IP'/'Add Real IP to Virtual IP' request in DE
	private final static String PROTOCOL_PARAM_NAME = "Protocol";

	//	Name of the "Port" parameter for the 'Add Server to Virtual IP' request in DE
	private final static String PORT_PARAM_NAME = "Port";

	//	Name of the "Weight" parameter for the 'Add Server to Virtual IP' request in DE
	private final static String WEIGHT_PARAM_NAME = "Weight";

	//	Name of the "Maximum Number of Connections" parameter for the 'Add Server to Virtual IP' request in DE
	private final static String MAX_CONNECTIONS_PARAM_NAME = "MaxConnections";
	
	/**
	 * Used by removeRealIPFromVirtualIP and read back by postRemoveRealIPFromVirtualIP.
	 */
	private final static String RIP_ID_PARAM_NAME = "RealIPID"; 

	
	public Integer addServer(int loadBalancerId, int serverId,
			int destinationVIPId, int port, String protocol, double weight,
			int maxConnections) throws javax.ejb.EJBException,
			DcmInteractionException {

		try {
			// These names are read back by postAddServer. A renamed key there would be treated as
			// missing, or rejected for the required ids.
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			params.put(SERVER_ID_PARAM_NAME, serverId);
			params.put(DEST_VIP_ID_PARAM_NAME, destinationVIPId);
			params.put(PORT_PARAM_NAME, port);
			params.put(PROTOCOL_PARAM_NAME, protocol);
			params.put(WEIGHT_PARAM_NAME, weight);
			params.put(MAX_CONNECTIONS_PARAM_NAME, maxConnections);
			return createDeploymentRequest(loadBalancerId,
					ADD_SERVER_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);

			// Only reached if logAndRethrow does not throw.
			return null;
		}
	}

	//	Adds Server info into the db
	public void postAddServer(int requestId) throws javax.ejb.EJBException,
			DcmInteractionException {

		Connection conn = makeConnection();
		try {
			int vipId = validateIntParameter(conn, requestId,
					DEST_VIP_ID_PARAM_NAME);
			int serverId = validateIntParameter(conn, requestId,
					SERVER_ID_PARAM_NAME);
			Integer iPort = validateIntegerParameter(conn, requestId,
					PORT_PARAM_NAME); // optional
			int port = 0;
			// Defaults for the optional parameters: the VIP's default output TCP port, protocol
			// "TCP", weight 1.0 and 1000 connections. For example, a request with only the server
			// and VIP ids gets a RealIp with the VIP's output port, TCP, 1.0 and 1000.
			if (iPort == null) {
				VirtualIp vip = daos.getVirtualIpDao().findByPrimaryKey(conn,
						vipId);
				port = vip.getDefaultOutputTcpPort();
			} else
				port = iPort.intValue();
			String protocol = getStringRequestParameterValue(conn, requestId,
					PROTOCOL_PARAM_NAME); // optional
			if (protocol == null)
				protocol = "TCP";
			Double dWeight = getDoubleRequestParameterValue(conn, requestId,
					WEIGHT_PARAM_NAME); // optional
			double weight = dWeight == null ? 1.0d : dWeight.doubleValue();
			Integer iMaxConnections = validateIntegerParameter(conn, requestId,
					MAX_CONNECTIONS_PARAM_NAME); // optional
			int maxConnections = iMaxConnections == null ? 1000 : iMaxConnections
					.intValue();

			// Server has been added and to get a NIC (most likely this NIC will be a HA NIC) need to be returned to add server to VIP
			Collection netItfs = daos.getNetworkInterfaceDao()
					.findBySystemIdWithNullNic(conn, serverId);
			// there are no HA NICs assigned to the server (e.g. load balancer)
			if (netItfs.size() <= 0)
				netItfs = daos.getNetworkInterfaceDao().findAccassibleBySystemId(
						conn, serverId);

			// If neither lookup returns an interface, next() throws NoSuchElementException. That
			// exception is not a SQLException, so neither catch block below handles it. Only the
			// first interface returned is used.
			NetworkInterface netItf = (NetworkInterface) netItfs.iterator().next();
			// First check whether a RealIP exists for the given VIP and NetworkInterface.
			// If not found insert it into the database.
			// If found just update (basically overwrite) previous RealIP data.
			RealIp realIP = daos.getRealIpDao()
					.findByVirtualIpAndNetworkInterface(conn, vipId,
							netItf.getId());
			if (realIP != null){
				// Reloads the matched RealIp by primary key before changing it. Only port,
				// protocol, weight and maxcon are overwritten; the VIP and interface stay as
				// matched.
				realIP = daos.getRealIpDao().findByPrimaryKey(conn, true, realIP.getId());
				
				realIP.setPort(port);
				realIP.setProtocol(protocol);
				realIP.setWeight(weight);
				realIP.setMaxcon(maxConnections);
				
				daos.getRealIpDao().update(conn, realIP);
			} else{
				// new instance
				realIP = new RealIp(-1, vipId, netItf.getId(), port, protocol,
						weight, maxConnections);
				// A failed insert becomes a DcmInteractionException with the
				// unexpected-deployment-error code. SQL errors from the reads above become an
				// EJBException in the outer catch instead.
				try {
					daos.getRealIpDao().insert(conn, realIP);
				} catch (SQLException ex) {
					throw new DcmInteractionException(
							DEErrorCode.COPDEX041EunexpectedDeploymentError, ex
									.getMessage(), ex);
				}
			}

		} catch (SQLException ex) {
			throw new EJBException(ex.getMessage(), ex);
		} finally {
			closeConnection(conn);
		}
	}
	
	public Integer addRealIPToVirtualIP(int loadBalancerId,
			int networkInterfaceId, int port, String protocol, double weight,
			int maxConnections, int destinationVIPId)
			throws javax.ejb.EJBException, DcmInteractionException {
		
		// The connection is needed only for the duplicate check, and is closed in the finally
		// block whether the request is created or not.
		Connection conn = makeConnection();

		try {
			// Check that the RealIP does not exist yet before requesting the new deployment
			RealIp realIP = daos.getRealIpDao()
					.findByVirtualIpAndNetworkInterface(conn, destinationVIPId,
							networkInterfaceId);
			// The duplicate check runs before the deployment request is created, so no request is
			// queued for a pair that already has a Real IP. The exception thrown here goes through
			// logAndRethrow like any other failure.
			if (realIP != null){
				throw new DcmInteractionException(
					DEErrorCode.COPJEE042EdeRealIPExistsAlready, 
					new String [] {destinationVIPId + "",networkInterfaceId + ""});
			}
			
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			params.put(NETITF_ID_PARAM_NAME, networkInterfaceId);
			params.put(PORT_PARAM_NAME, port);
			params.put(PROTOCOL_PARAM_NAME, protocol);
			params.put(WEIGHT_PARAM_NAME, weight);
			params.put(MAX_CONNECTIONS_PARAM_NAME, maxConnections);
			params.put(DEST_VIP_ID_PARAM_NAME, destinationVIPId);
			return createDeploymentRequest(loadBalancerId,
					ADD_RIP_TO_VIP_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);

			// Only reached if logAndRethrow does not throw.
			return null;
		} finally {
			closeConnection(conn);
		}
	}

	//	Adds Real IP info into the DB
	public void postAddRealIPToVirtualIP(int requestId)
			throws javax.ejb.EJBException, DcmInteractionException {

		Connection conn = makeConnection();
		try {
			// The two ids are required. Port, protocol, weight and maximum connections are
			// optional and fall back to the same defaults as postAddServer.
			int vipId = validateIntParameter(conn, requestId,
					DEST_VIP_ID_PARAM_NAME);
			int netItfId = validateIntParameter(conn, requestId,
					NETITF_ID_PARAM_NAME);
			Integer iPort = validateIntegerParameter(conn, requestId,
					PORT_PARAM_NAME); // optional
			int port = 0;
			if (iPort == null) {
				VirtualIp vip = daos.getVirtualIpDao().findByPrimaryKey(conn,
						vipId);
				port = vip.getDefaultOutputTcpPort();
			} else
				port = iPort.intValue();
			String protocol = getStringRequestParameterValue(conn, requestId,
					PROTOCOL_PARAM_NAME); // optional
			if (protocol == null)
				protocol = "TCP";
			Double dWeight = getDoubleRequestParameterValue(conn, requestId,
					WEIGHT_PARAM_NAME); // optional
			double weight = dWeight == null ? 1.0d : dWeight.doubleValue();
			Integer iMaxConnections = validateIntegerParameter(conn, requestId,
					MAX_CONNECTIONS_PARAM_NAME); // optional
			int maxConnections = iMaxConnections == null ? 1000 : iMaxConnections
					.intValue();

			// Unlike postAddServer, this always inserts and never updates. The only duplicate
			// check is the one in addRealIPToVirtualIP, made when the request was created.
			RealIp realIP = new RealIp(-1, vipId, netItfId, port, protocol,
					weight, maxConnections);
			try {
				daos.getRealIpDao().insert(conn, realIP);
			} catch (SQLException ex) {
				throw new DcmInteractionException(
						DEErrorCode.COPDEX041EunexpectedDeploymentError, ex
								.getMessage(), ex);
			}

		} catch (SQLException ex) {
			throw new EJBException(ex.getMessage(), ex);
		} finally {
			closeConnection(conn);
		}
	}

	public Integer removeServer(int loadBalancerId, int serverId,
			int sourceVIPId) throws javax.ejb.EJBException,
			DcmInteractionException {

		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			params.put(SERVER_ID_PARAM_NAME, serverId);
			params.put(SOURCE_VIP_ID_PARAM_NAME, sourceVIPId);
			return createDeploymentRequest(loadBalancerId,
					REMOVE_SERVER_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);

			// Only reached if logAndRethrow does not throw.
			return null;
		}
	}

	public void postRemoveServer(int requestId) throws javax.ejb.EJBException,
			DcmInteractionException {

		Connection conn = makeConnection();
		try {
			int vipId = validateIntParameter(conn, requestId,
					SOURCE_VIP_ID_PARAM_NAME);
			int serverId = validateIntParameter(conn, requestId,
					SERVER_ID_PARAM_NAME);
			Collection netItfs = daos.getNetworkInterfaceDao().findBySystemId(
					conn, serverId);
			// An empty collection is only logged; the loop below then does nothing and the method
			// returns normally.
			if (netItfs == null || netItfs.size() == 0) {
				log
						.warn("Server (id=" + serverId
								+ ") does not have any network interfaces.");
			}
			Iterator iterNetItfs = netItfs.iterator();
			while (iterNetItfs.hasNext()) {
				NetworkInterface netItf = (NetworkInterface) iterNetItfs.next();

				try {
					RealIp realIp = daos.getRealIpDao()
							.findByVirtualIpAndNetworkInterface(conn, vipId,
									netItf.getId());
					// Interfaces with no Real IP on this VIP are skipped, so running this again
					// for the same server and VIP does not fail.
					if (realIp != null)
						daos.getRealIpDao().delete(conn, realIp.getId());

				} catch (SQLException ex) {
					throw new DcmInteractionException(
							DEErrorCode.COPDEX041EunexpectedDeploymentError, ex
									.getMessage(), ex);
				}
			}
		} catch (SQLException ex) {
			throw new EJBException(ex.getMessage(), ex);
		} finally {
			closeConnection(conn);
		}
	}
	
	public Integer removeRealIPFromVirtualIP(int loadBalancerId, int realIPId)
			throws javax.ejb.EJBException, DcmInteractionException {

		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			params.put(RIP_ID_PARAM_NAME, realIPId);
			
			return createDeploymentRequest(loadBalancerId,
					REMOVE_RIP_FROM_VIP_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);

			// Only reached if logAndRethrow does not throw.
			return null;
		}
	}

	//	 Removes Real IP from the DB
	public void postRemoveRealIPFromVirtualIP(int requestId)
			throws javax.ejb.EJBException, DcmInteractionException {

		Connection conn = makeConnection();
		try {
			int realIPId = validateIntParameter(conn, requestId,
					RIP_ID_PARAM_NAME);
			// Deletes by the stored id without first checking that the Real IP exists.
			daos.getRealIpDao().delete(conn, realIPId);
		} catch (SQLException ex) {
			throw new EJBException(ex.getMessage(), ex);
		} finally {
			closeConnection(conn);
		}
	}

	public Integer createVirtualIP(int loadBalancerId, Integer clusterId,
			String virtualIpName, String virtualIpAddress, int inTcpPortFirst,
			int inTcpPortLast, int outTcpPort, String balancingAlgorithm)
			throws javax.ejb.EJBException, DcmInteractionException {

		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			// clusterId may be null. postCreateVirtualIP reads it back as an optional Integer.
			params.put(CLUSTER_ID_PARAM_NAME, clusterId);
			params.put(VIP_NAME_PARAM_NAME, virtualIpName);
			params.put(VIP_PARAM_NAME, virtualIpAddress);
			params.put(IN_PORT_FIRST_PARAM_NAME, inTcpPortFirst);
			params.put(IN_PORT_LAST_PARAM_NAME, inTcpPortLast);
			params.put(OUT_PORT_PARAM_NAME, outTcpPort);
			params.put(ALGORITHM_PARAM_NAME, balancingAlgorithm);
			return createDeploymentRequest(loadBalancerId,
					CREATE_VIP_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);

			// Only reached if logAndRethrow does not throw.
			return null;
		}
	}

	//	Inserts the Virtual IP into the DB
	public void postCreateVirtualIP(int requestId)
			throws javax.ejb.EJBException, DcmInteractionException {
		Connection conn = makeConnection();
		try {
			String name = getStringRequestParameterValue(conn, requestId,
					VIP_NAME_PARAM_NAME);
			String vipAddress = getStringRequestParameterValue(conn, requestId,
					VIP_PARAM_NAME);
			int loadBalancerId = validateIntParameter(conn, requestId,
					LOAD_BALANCER_ID_PARAM_NAME);
			// Optional: a missing cluster id stays null and is stored as such on the VirtualIp.
			Integer clusterId = validateIntegerParameter(conn, requestId,
					CLUSTER_ID_PARAM_NAME); // optional
			int inTcpPortFirst = validateIntParameter(conn, requestId,
					IN_PORT_FIRST_PARAM_NAME);
			int inTcpPortLast = validateIntParameter(conn, requestId,
					IN_PORT_LAST_PARAM_NAME);
			int outTcpPort = validateIntParameter(conn, requestId,
					OUT_PORT_PARAM_NAME);
			// Optional: a null algorithm is passed to the VirtualIp unchanged, with no default
			// applied.
			String algorithm = getStringRequestParameterValue(conn, requestId,
					ALGORITHM_PARAM_NAME); // optional

			VirtualIp vip = new VirtualIp(-1, name, loadBalancerId, clusterId,
					vipAddress, inTcpPortFirst, inTcpPortLast, outTcpPort,
					algorithm);
			// Only a failed insert is mapped to a DcmInteractionException here. This method has no
			// catch that turns other SQLExceptions into an EJBException.
			try {
				daos.getVirtualIpDao().insert(conn, vip);
			} catch (SQLException ex) {
				throw new DcmInteractionException(
						DEErrorCode.COPDEX041EunexpectedDeploymentError, ex
								.getMessage(), ex);
			}
		} finally {
			closeConnection(conn);
		}
	}

	public Integer removeVirtualIP(int loadBalancerId, int vipId)
			throws javax.ejb.EJBException, DcmInteractionException {

		try {
			DERequestParameters params = new DERequestParameters(this);
			params.put(LOAD_BALANCER_ID_PARAM_NAME, loadBalancerId);
			params.put(VIP_ID_PARAM_NAME, vipId);
			return createDeploymentRequest(loadBalancerId,
					REMOVE_VIP_REQUEST_TYPE_ID, params);
		} catch (Exception ex) {
			logAndRethrow(ex, log);
			// Only reached if logAndRethrow does not throw.
			return null;
		}
	}

	//	This function is invoked after the 'Remove Virtual IP' completes on DE
	// Removes the Virtual IP (and Real IPs attached to it) from the DB
	public void postRemoveVirtualIP(int requestId)
			throws javax.ejb.EJBException, DcmInteractionException {
		Connection conn = makeConnection();
		try {
			int vipId = validateIntParameter(conn, requestId,
					VIP_ID_PARAM_NAME);

			// Real IPs of the VIP are deleted before the VIP itself, so no RealIp row is left
			// pointing at a removed VIP. The network interfaces they referenced are kept.
			Collection realIPs = daos.getRealIpDao().findByVirtualIp(conn,
					vipId);
			Iterator iterRealIP = realIPs.iterator();
			while (iterRealIP.hasNext()) {
				// what about deleting the NetworkInterface as well?
				RealIp realIp = (RealIp) iterRealIP.next();
				daos.getRealIpDao().delete(conn, realIp.getId());
			}
			daos.getVirtualIpDao().delete(conn, vipId);
		} catch (SQLException ex) {
			throw new EJBException(ex.getMessage(), ex);
		} finally {
			closeConnection(conn);
		}
	}

	/**
	 * Class.forName throws a checked ClassNotFoundException. Wrapping it in NoClassDefFoundError
	 * lets this be called from a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (ClassNotFoundException ex) {
			NoClassDefFoundError error = new NoClassDefFoundError(ex.getMessage());
			throw error;
		}
	}
}
