/*
 * Reads the deployment plan XML stored for an application and writes its subnets, VLANs, spare
 * pools, clusters, logical clusters and server templates (with their NIC, interface, route and
 * module rows) into the data center model through DAOs, then stores the plan back carrying the
 * database ids and addresses it received. insertDpStructures(int) parses the plan into the dp
 * field and sets fabricId and dummyNicId before insertDpStructure walks subnets, pools, clusters,
 * routers and application properties in that order. Every XPath helper searches dp, and later
 * steps read "dcm-id" and "address" attributes that earlier steps wrote, so that order must be
 * kept. All writes share one read-write connection that is committed once, after the plan is
 * updated.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentData;
import com.quasavio.kanaha.datacentermodel.Cluster;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.KanahaComponent;
import com.quasavio.kanaha.datacentermodel.LogicalCluster;
import com.quasavio.kanaha.datacentermodel.LogicalClusterNWIface;
import com.quasavio.kanaha.datacentermodel.NetworkInterfaceTemplate;
import com.quasavio.kanaha.datacentermodel.NicTemplate;
import com.quasavio.kanaha.datacentermodel.RouteTemplate;
import com.quasavio.kanaha.datacentermodel.ServerTemplate;
import com.quasavio.kanaha.datacentermodel.ServerTemplateSWModule;
import com.quasavio.kanaha.datacentermodel.ServiceLevelAgreement;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjective;
import com.quasavio.kanaha.datacentermodel.ServiceLevelObjectiveType;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SparePool;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchPort;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.ipaddress.IPAddressManagerImpl;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.exception.KanahaSystemException;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Imports the deployment plan stored for an application into the Kanaha
 * database.
 * <p>
 * An instance of this class keeps the plan being imported as state.<br>
 * It should not be shared by different processes as it is context sensitive.
 * 
 */
public class DpImporter {

	/**
	 * IBM copyright notice.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Single static factory shared by every instance; all database access in this class goes
	 * through the DAOs it hands out.
	 */
	private static com.quasavio.kanaha.datacentermodel.dao.DAOFactory daos = new DAOFactory();

	/**
	 * Passed as the id of model objects before they are inserted; the real id is the value each
	 * DAO insert call returns, which is then written back to the plan as "dcm-id".
	 */
	public static final int NEW_ID = -1;

	/**
	 * Application deployment plan, referenced for cross-reference between XML
	 * elements
	 */
	private Element dp;
	/**
	 * NIC id of the first switch port found in the fabric by defineDummyNicId; every IP allocated
	 * by getIpInSubnet is made for this NIC. It keeps its previous value (0 on a new instance)
	 * when no switch in the fabric has a port.
	 */
	private int dummyNicId;
	/**
	 * Database id of the plan's switch fabric, parsed from its "dcm-id"; used to find the fabric's
	 * switches and to look up and create VLANs.
	 */
	private int fabricId;
	private static final String APP_TOPO_FAKE_LB = "AppTopoFakeLb";
	private static final int LOAD_BALANCER_TYPE_ID_UNKNOWN = 0;

	/**
	 * Read a deployment plan for the specified application, create Kanaha
	 * structures and store them in the DB.
	 * 
	 * @param applicationId
	 *            the id of the application for which to import structures
	 */
	public void insertDpStructures(int applicationId) {

		// Starts as null so the finally block only closes a connection that was actually obtained.
		Connection conn = null;
		try {
			conn = ConnectionManager
					.getConnection(ConnectionManager.READ_WRITE);

			SAXBuilder builder = new SAXBuilder();

			ApplicationDeploymentDataDAO appDeplDao = daos
					.getApplicationDeploymentDataDAO();
			// The application id is used as the primary key both of the deployment data and of the
			// application itself.
			ApplicationDeploymentData appDeployment = appDeplDao
					.findByPrimaryKey(conn, applicationId);
			Application application = daos.getApplicationDao().findByPrimaryKey(conn,
					applicationId);

			// The root element is kept in dp because every XPath helper evaluates relative paths
			// such as "subnets/subnet" against it.
			dp = builder.build(
					new StringReader(appDeployment.getDeploymentPlanByValues()))
					.getRootElement();

			Element switchFabricE = dp.getChild("switch-fabric");
			String switchFabricId = switchFabricE
					.getAttributeValue("dcm-id");
			// A missing or non-numeric "dcm-id" on switch-fabric raises NumberFormatException,
			// which none of the catch blocks below handles.
			fabricId = Integer.parseInt(switchFabricId);
			// Must follow the fabricId assignment, since the switch lookup uses it, and precede
			// insertDpStructure, since subnet IP allocation uses the NIC id it sets.
			defineDummyNicId(conn);
			insertDpStructure(applicationId, dp, application.getLocale(), conn);
			// Serializes the plan after all inserts so the stored copy carries the dcm-id, address
			// and related attributes added during import.
			appDeployment.setDeploymentPlanByValues(DpXmlAdapter
					.convertToXmlString(dp));
			appDeplDao.update(conn, appDeployment);
			// Commit is reached only after every insert and the plan update have succeeded.
			conn.commit();
		} catch (SQLException e) {
			// Checked failures from SQL, XPath and XML parsing are all wrapped in the same runtime
			// exception and error code.
			throw new KanahaSystemException(
					ErrorCode.COPJEE299ECannotRealizeDeploymentPlan, e);
		} catch (JaxenException e) {
			throw new KanahaSystemException(
					ErrorCode.COPJEE299ECannotRealizeDeploymentPlan, e);
		} catch (JDOMException | java.io.IOException e) {
			throw new KanahaSystemException(
					ErrorCode.COPJEE299ECannotRealizeDeploymentPlan, e);
		} finally {
			// A failure while closing is wrapped in the same exception type as the import errors.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e1) {
				throw new KanahaSystemException(
						ErrorCode.COPJEE299ECannotRealizeDeploymentPlan, e1);
			}
		}
	}

	/**
	 * Realizes the deployment plan stored for the application by calling
	 * {@link #insertDpStructures(int)}, ignoring <code>dpXml</code> and
	 * <code>locale</code>.
	 * 
	 * @param applicatioId
	 *            id of application
	 * @param dpXml
	 *            deployment plan, returned unchanged
	 * @param locale
	 *            not used
	 * @return <code>dpXml</code>
	 */
	public String insertDpStructures(int applicatioId, String dpXml,
			String locale) {
		// All work is done by the single-argument overload, which reads the plan from the
		// database, not from dpXml.
		insertDpStructures(applicatioId);
		// The returned string is the input, not the updated plan; the updated plan is only in the
		// database.
		return dpXml;
	}

	/**
	 * Scans the fabric's switches in the order the DAO returns them and takes the NIC of the first
	 * port of the first switch that has any ports.
	 */
	private void defineDummyNicId(Connection conn) throws SQLException {
		// switches of the switch fabric
		Collection switches = daos.getSwitchDao().findBySwitchFabricId(conn, fabricId);
		// take the nic of the first switch port found
		Iterator iterator = switches.iterator();
		while (iterator.hasNext()) {
			Switch aSwitch = (Switch) iterator.next();

			Collection switchPorts = daos.getSwitchPortDao().findBySwitchId(conn,
					aSwitch.getId());
			// Switches without ports are skipped so the search moves on to the next switch.
			if (switchPorts.size() > 0) {
				SwitchPort firstSwPort = (SwitchPort) switchPorts.iterator()
						.next();
				dummyNicId = firstSwPort.getNicId();
				// Stops at the first match; later switches are never examined.
				break;
			}
		}
	}

	/**
	 * Walks the parsed plan in a fixed order so each step can read ids and addresses written by
	 * the steps before it.
	 */
	private void insertDpStructure(int applicationId, Element dpE,
			String locale, Connection conn) throws SQLException, JaxenException {

		// first in tree structure - need to happen before building up the
		// pools, because of vlanId
		// subnets of cluster and virtual ip also need to exist in subnet table
		List subnetsE = dpE.getChild("subnets").getChildren(
				"subnet");
		// Each subnet step stores the subnet, its VLAN and allocated IP addresses; pools,
		// clusters, routes and VIPs look these up later.
		for (int i = 0; i < subnetsE.size(); i++) {
			Element subnetE = (Element) subnetsE.get(i);
			insertSubnetElement(subnetE, conn);
		}
		// 4 each pool in the list
		List newPoolsE = dpE.getChild("pools").getChildren(
				"pool");
		for (int i = 0; i < newPoolsE.size(); i++) {
			Element poolE = (Element) newPoolsE.get(i);
			// The pool row is inserted first because insertServerTemplate reads the pool element's
			// dcm-id as the template's parent id.
			insertPoolStructure(poolE, locale, conn);
			insertServerTemplate(poolE.getChild("server-template"),
					locale, conn);
		}
		// clusters
		List clustersE = dpE.getChild("clusters").getChildren(
				"cluster");
		for (int i = 0; i < clustersE.size(); i++) {
			Element clusterE = (Element) clustersE.get(i);
			// Runs after all pools so a cluster that names a new pool can read that pool's dcm-id;
			// the server template follows because it needs the cluster's dcm-id.
			insertClusterStructure(applicationId, clusterE, locale, conn);
			insertServerTemplate(clusterE
					.getChild("server-template"), locale, conn);
		}

		// routers
		List routersE = dp.getChild("routers").getChildren(
				"router");
		for (int i = 0; i < routersE.size(); i++) {
			Element routerE = (Element) routersE.get(i);
			// Router handling only rewrites plan attributes from addresses allocated during the
			// subnet step; nothing is inserted.
			configureIpValues(routerE);
		}
		// application properties
		insertProperties(applicationId, dp
				.getChild("application-properties"), conn);
	}

	/**
	 * The router configuration section references IPs by their internal ids.
	 * Fills in the allocated address together with the address and netmask of
	 * the subnet it belongs to.
	 * 
	 * @param routerE
	 * @throws JaxenException
	 */
	private void configureIpValues(Element routerE) throws JaxenException {
		// Each router ip-address refers by "id" to an ip element under subnets/subnet; for example
		// id "ip3" copies that ip's allocated address and its subnet's net address and netmask.
		List ipElements = routerE.getChild(
				"new-ip-addresses").getChildren(
				"ip-address");
		for (int i = 0; i < ipElements.size(); i++) {
			Element ipE = (Element) ipElements.get(i);
			Element referencedIp = findIpByInternalId(ipE
					.getAttributeValue("id"));
			String ipAddress = referencedIp
					.getAttributeValue("address");
			ipE.setAttribute("address", ipAddress);
			// The parent is the subnet element, since findIpByInternalId only matches ip elements
			// that are direct children of a subnet.
			Element parentSubnet = referencedIp.getParent();
			ipE.setAttribute("subnet-address", parentSubnet
					.getAttributeValue("dcm-subnet-netaddress"));
			ipE.setAttribute("subnet-netmask", parentSubnet
					.getAttributeValue("dcm-subnet-netmask"));
		}
	}

	private void insertClusterStructure(int applicationId, Element clusterE,
			String locale, Connection conn) throws JaxenException, SQLException {
		// cluster values
		String name = clusterE.getAttributeValue("name");
		// Boolean.valueOf yields true only for "true" in any case; an absent attribute gives
		// false.
		boolean isManaged = Boolean.valueOf(
				clusterE.getAttributeValue("managed"))
				.booleanValue();
		int tier = Integer.parseInt(clusterE.getAttributeValue("tier"));
		int minServers = Integer.parseInt(clusterE
				.getAttributeValue("min-size"));
		int maxServers = Integer.parseInt(clusterE
				.getAttributeValue("max-size"));
		// Reads the dcm-id that insertVlanElement stored on the matching vlan element during the
		// subnet step.
		int vlanId = getVlanIdForNo(clusterE.getAttributeValue("vlan-no"));

		String pool4Cluster = clusterE.getAttributeValue("pool");
		Integer poolId;
		// With pool-type "existing" the pool attribute is already a database id (pool="7" gives
		// 7); otherwise it is a plan-internal id, so pool="p1" reads the dcm-id written on
		// pools/pool[@id='p1'].
		if ("existing".equalsIgnoreCase(clusterE
				.getAttributeValue("pool-type"))) {
			poolId = new Integer(pool4Cluster);
		} else {
			Element pool = getPoolByInternalId(pool4Cluster);
			poolId = new Integer(pool.getAttributeValue("dcm-id"));
		}

		// inserting the cluster
		Cluster cluster = new Cluster(NEW_ID, DcmObjectType.CLUSTER, null, name, tier, isManaged,
				minServers, maxServers, false, applicationId, poolId, vlanId);
		cluster.setLocale(locale);
		int clusterId = daos.getClusterDao().insert(conn, cluster);
		// Stored on the element so server templates and VIPs of this cluster can use the new id.
		clusterE.setAttribute("dcm-id", String.valueOf(clusterId));

		// device model
		String deviceModel = clusterE
				.getAttributeValue("device-model");
		// Throws when no device model has the given name, leaving the import uncommitted.
		setDeviceModel(clusterId, deviceModel, conn);

		// logical clusters
		List logicalClusters = clusterE
				.getChild("logical-clusters").getChildren(
						"logical-cluster");
		// Logical clusters get their dcm-id here, which network interface enrollments later
		// resolve.
		for (int i = 0; i < logicalClusters.size(); i++) {
			Element logClE = (Element) logicalClusters.get(i);
			insertLogicalClusterStructure(clusterId, logClE, conn);
		}

		// cluster properties
		insertProperties(clusterId, clusterE
				.getChild("properties"), conn);

		// retrieve the sla of the application
		ServiceLevelAgreement agreement;
		agreement = daos.getServiceLevelAgreementDao().findByApplicationId(
				conn, applicationId);
		// Default objectives are only added when the application has a service level agreement.
		if (agreement != null) {
			// insert default service level objectives
			int slaId = agreement.getId();
			insertDefaultServiceLevelObjectives(slaId, clusterId, conn);
		}
		// insert default set of aquisition parameters
		insertDefaultAquisitionParameters(clusterId, conn);
	}

	/**
	 * Stores each property child under the KANAHA component for the given owner; a null node
	 * stores nothing. Because setProperty skips names already present, duplicate names keep the
	 * first value.
	 */
	private void insertProperties(int ownerId, Element propertiesNode,
			Connection conn) throws SQLException {
		if (propertiesNode != null) {
			List propertyList = propertiesNode
					.getChildren("property");
			for (int i = 0; i < propertyList.size(); i++) {
				Element propertyE = (Element) propertyList.get(i);
				setProperty(ownerId, KanahaComponent.KANAHA, propertyE
						.getAttributeValue("name"), propertyE
						.getAttributeValue("value"), conn);
			}
		}
	}

	/**
	 * Adds a default set of data acquisition parameters to the cluster, using
	 * the null driver for the server metrics (e.g. CPU utilization).
	 */
	private void insertDefaultAquisitionParameters(int clusterId,
			Connection conn) throws SQLException {
		// Writes five properties under the data acquisition engine component for the cluster; any
		// already defined for the cluster keep their values.
		KanahaComponent component = KanahaComponent.DATA_ACQUISITION_ENGINE;
		setProperty(clusterId, component, "server.driver",
				"com.quasavio.kanaha.dataacquisitionengine.NullDriver",
				conn);
		setProperty(clusterId, component, "cpu-utilization.device", "server",
				conn);
		setProperty(clusterId, component, "cpu-utilization.metric",
				"cpu-utilization", conn);
		setProperty(clusterId, component, "cpu-utilization.aggregation",
				"average", conn);
		setProperty(clusterId, component, "cpu-utilization.filter",
				"low-pass-filter", conn);
	}

	private void insertDefaultServiceLevelObjectives(int slaId, int clusterId,
			Connection conn) throws SQLException {
		// Three objectives are added, each with value 0.6; only the first is looked up as an
		// internal type.
		insertSlo(slaId, new Integer(clusterId), "critical-cpu-utilization",
				true, 0.6, conn);
		insertSlo(slaId, new Integer(clusterId), "min-availability", false,
				0.6, conn);
		insertSlo(slaId, new Integer(clusterId), "max-response-time", false,
				0.6, conn);
	}

	private void insertSlo(int slaId, Integer clusterId, String typeName,
			boolean internal, double value, Connection conn)
			throws SQLException {
		// The type is matched by both name and internal flag, and the new objective copies its id,
		// flag and name.
		ServiceLevelObjectiveType sloType = daos
				.getServiceLevelObjectiveTypeDao().findByNameAndInternal(
				conn, typeName, internal);

		ServiceLevelObjective slo = new ServiceLevelObjective(NEW_ID, sloType
				.getId(), sloType.isInternal(), sloType.getName(), value, slaId,
				clusterId);

		daos.getServiceLevelObjectiveDao().insert(conn, slo);
	}

	private void setProperty(int ownerId, KanahaComponent component,
			String name, String value, Connection conn) throws SQLException {
		PropertiesDAO dao = daos.getPropertiesDao();
		// A null component falls back to the KANAHA component id.
		int componentId = component != null ? component.getId()
				: KanahaComponent.KANAHA.getId();
		String alreadyExists = dao.findProperty(conn, componentId, ownerId,
				name);
		// Existing values are never overwritten; a second call with the same component, owner and
		// name changes nothing.
		if (alreadyExists == null) {
			dao.create(conn, componentId, ownerId, name, value);
		}
	}

	private void insertLogicalClusterStructure(int clusterId,
			Element lClusterE, Connection conn) throws SQLException,
			JaxenException {
		String softwareName = lClusterE
				.getAttributeValue("hosted-module-name");
		// Finds or creates a module for the hosted software name; when neither a product nor a
		// stack has that name, the logical cluster is stored with a null module id.
		SoftwareModule sm = getSoftwareModuleForSoftwareName(softwareName, conn);
		Integer moduleId = (sm != null) ? new Integer(sm
				.getModuleId()) : null;
		LogicalCluster lCluster = new LogicalCluster(NEW_ID, null, moduleId);
		int lClusterId = daos.getLogicalClusterDAO().insert(conn, lCluster);
		// Needed later by findLogicalClusterByInternalId when network interface enrollments are
		// inserted.
		lClusterE.setAttribute("dcm-id", String.valueOf(lClusterId));

		// vip and - if needed - load-balancer
		Element vipE = lClusterE.getChild("vip");
		configureVipE(vipE, clusterId, lClusterId);
	}

	private void configureVipE(Element vipE, int clusterId, int logicalClusterId)
			throws JaxenException {
		// Logical clusters without a vip element get no VIP attributes.
		if (vipE != null) {
			vipE.setAttribute("cluster-dcm-id", String.valueOf(clusterId));
			vipE.setAttribute("logical-cluster-dcm-id",
							String.valueOf(logicalClusterId));
			// The vip's "ip" attribute is a plan-internal id; the real address comes from the ip
			// element filled in during the subnet step.
			String virtualIpaddress = findIpByInternalId(
					vipE.getAttributeValue("ip")).getAttributeValue(
					"address");
			vipE.setAttribute("ip-address", virtualIpaddress);

			Element lbE = vipE.getChild("load-balancer");
			// only non-simulated load balancers get an out ip address
			if ( ! "true".equalsIgnoreCase( lbE.getAttributeValue("simulated")) ) {
				String outIpAddress = findIpByInternalId(
					lbE.getAttributeValue("out-ip")).getAttributeValue(
					"address");
				lbE.setAttribute("out-ip-address", outIpAddress);
			}
		}
	}

	/**
	 * Selects the first ip element with the given id among the subnets under the root; Jaxen
	 * returns null when nothing matches.
	 */
	private Element findIpByInternalId(String internalId) throws JaxenException {
		JDOMXPath ipXPath = new JDOMXPath("subnets/subnet/ip[@id='"
				+ internalId + "']");
		return (Element) ipXPath.selectSingleNode(dp);

	}

	private Element getPoolByInternalId(String internalId)
			throws JaxenException {
		// Matches only pool elements directly under the root's pools element, by their
		// plan-internal id.
		JDOMXPath poolXPath = new JDOMXPath("pools/pool[@id='" + internalId
				+ "']");

		return (Element) poolXPath.selectSingleNode(dp);
	}

	private void setDeviceModel(int clusterId, String deviceModelName,
			Connection conn) throws SQLException {
		DeviceModel deviceModel = daos.getDeviceModelDao().findByName(conn, deviceModelName);
		if (deviceModel != null) {
			int deviceModelId = deviceModel.getId();
			// The device model is attached by reloading the cluster as a generic model object and
			// updating it.
			DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(
					conn, clusterId);
			dcmObject.setDeviceModelId(new Integer(deviceModelId));
			daos.getDcmObjectDao().update(conn, dcmObject);
		} else {
			throw new KanahaSystemException(
					ErrorCode.COPCOM066EdcmDeviceModel_NotFound,
					deviceModelName);
		}
	}

	/**
	 * Resolves a plan VLAN number to the database id stored on its vlan element.
	 */
	private int getVlanIdForNo(String vlanNumber) throws JaxenException {
		return Integer.parseInt(findVlanEByNo(vlanNumber).getAttributeValue(
				"dcm-id"));
	}

	private void insertPoolStructure(Element poolE, String locale,
			Connection conn) throws JaxenException, SQLException {
		// The vlan element's dcm-id exists only after the subnet step has processed a subnet on
		// that VLAN.
		int vlanId = Integer.parseInt(findVlanEByNo(
				poolE.getAttributeValue("vlan-no"))
				.getAttributeValue("dcm-id"));

		SparePool pool = new SparePool(NEW_ID, DcmObjectType.SPARE_POOL, null, poolE
				.getAttributeValue("name"), vlanId);
		pool.setLocale(locale);
		int poolId = daos.getSparePoolDao().insert(conn, pool);
		// Read back by clusters with a new pool and by the pool's server template as its parent
		// id.
		poolE.setAttribute("dcm-id", String.valueOf(poolId));
	}

	/**
	 * Maps a logical cluster to a network interface template.
	 */
	public void insertLcIntRelE(int interfaceTemplateId, Element enrollmentE,
			Connection conn) throws SQLException, JaxenException {
		int logicalClusterNWIface_id = NEW_ID;
		// "cluster-id" holds the plan-internal id of a logical cluster anywhere in the plan, whose
		// dcm-id must already be set.
		String internId = enrollmentE
				.getAttributeValue("cluster-id");
		int logClusterDcmId = Integer.parseInt(findLogicalClusterByInternalId(
				internId).getAttributeValue("dcm-id"));
		LogicalClusterNWIface logClusterNWIface = new LogicalClusterNWIface(
				logicalClusterNWIface_id, logClusterDcmId,
				interfaceTemplateId);
		daos.getLogicalClusterNWIfaceDAO().insert(conn, logClusterNWIface);
	}

	/**
	 * Insert a <code>network-interface</code> element into the database.
	 * 
	 * @param nicTemplateId
	 * @param netIntE
	 * @param conn
	 * @return the id of the inserted row
	 * @throws SQLException
	 * @throws JaxenException
	 */
	public int insertNetworkInterfaceElement(int nicTemplateId,
			Element netIntE, Connection conn) throws SQLException,
			JaxenException {
		// The subnet is resolved from the plan-internal subnet-id to the dcm-id written in the
		// subnet step.
		NetworkInterfaceTemplate networkIfaceTemplate = new NetworkInterfaceTemplate(
				NEW_ID, nicTemplateId, getSubnetDcmId(netIntE
						.getAttributeValue("subnet-id")));
		int networkIfaceTemplateId = daos.getNetworkInterfaceTemplateDAO()
				.insert(conn, networkIfaceTemplate);

		// inline rels to logical clusters - 'enrollments'
		Iterator iterStack = netIntE.getChild(
				"logical-cluster-enrollments").getChildren(
				"enrollment").iterator();
		while (iterStack.hasNext()) {
			Element lglclusterAsso = (Element) iterStack.next();
			// The interface template row is inserted first so each enrollment can reference its
			// id.
			insertLcIntRelE(networkIfaceTemplateId, lglclusterAsso, conn);
		}
		netIntE.setAttribute("dcm-id", String
				.valueOf(networkIfaceTemplateId));
		return networkIfaceTemplateId;
	}

	private int getSubnetDcmId(String internalId) throws JaxenException {
		// The descendant path matches a subnet element at any depth, unlike the relative paths of
		// the other lookups.
		JDOMXPath nicXPath = new JDOMXPath("//subnet[@id='" + internalId + "']");
		Element subnetE = (Element) nicXPath.selectSingleNode(dp);

		return Integer.parseInt(subnetE.getAttributeValue("dcm-id"));
	}

	/**
	 * Inserts a <code>nic</code> element into the database.
	 * 
	 * @param serverTemplateId
	 *            id of the enclosing server template
	 * @param nicE
	 *            DOM element for the nic from the deployment plan
	 * @param conn
	 *            database connection
	 * @return the nic template id
	 */
	public int insertNicElement(int serverTemplateId, Element nicE,
			Connection conn) throws SQLException, JaxenException {
		int nicTemplate_id = NEW_ID;

		// When the nic element has an "id" attribute, it is passed as the template id instead of
		// NEW_ID; the id returned by insert is what is used afterwards.
		if (nicE.getAttributeValue("id") != null) {
			nicTemplate_id = Integer.parseInt(nicE
					.getAttributeValue("id"));
		}
		String vlanNo = nicE.getAttributeValue("vlan-no");
		int vlanId = Integer.parseInt(findVlanEByNo(vlanNo).getAttributeValue(
				"dcm-id"));

		// Now we have all data to build nicTemplate
		NicTemplate nicTemplate = new NicTemplate(nicTemplate_id, vlanId,
				serverTemplateId);
		// The returned id is the parent of every network-interface row inserted below.
		int nicTemplateId = daos.getNicTemplateDAO().insert(conn, nicTemplate);

		// network-interface elements
		Iterator iterStack = nicE.getChildren("network-interface").iterator();

		while (iterStack.hasNext()) {
			Element networkInterfaceTemplate = (Element) iterStack.next();
			insertNetworkInterfaceElement(nicTemplateId,
					networkInterfaceTemplate, conn);
		}
	
		// Written after the children so the plan records the id actually assigned.
		nicE.setAttribute("dcm-id", String.valueOf(nicTemplateId));
		return nicTemplateId;
	}

	private void insertRouteTemplateE(int serverTemplateId, Element routeXml,
			Connection conn) throws SQLException, JaxenException {
		String gatewayIp = routeXml.getAttributeValue("gateway-ip");
		// gateway-ip is a plan-internal ip id; its allocated address is stored both in the route
		// row and back on the route element.
		String ipAddress = findIpByInternalId(gatewayIp).getAttributeValue(
				"address");
		RouteTemplate routeTemplate = new RouteTemplate(NEW_ID, ipAddress,
				getSubnetDcmId(routeXml.getAttributeValue("dest-subnet")),
				serverTemplateId);
		int routeTemplateId = daos.getRouteTemplateDAO().insert(conn, routeTemplate);
		routeXml.setAttribute("dcm-id", String.valueOf(routeTemplateId));
		routeXml.setAttribute("gateway-ip-address", ipAddress);
	}

	/**
	 * Inserts a <code>ServerTemplate</code> element into the database.
	 * 
	 * @param stXml
	 *            the XML element for the ServerTemplate
	 * @param locale
	 *            data locale
	 * @param conn
	 *            database connection
	 * @throws SQLException
	 * @throws JaxenException
	 */
	public void insertServerTemplate(Element stXml, String locale,
			Connection conn) throws SQLException, JaxenException {

		// server-template (SrvTpl) fields
		ServerTemplate serverTemplate = new ServerTemplate(NEW_ID, null, stXml
				.getAttributeValue("name"), Integer.parseInt(stXml
				.getParent().getAttributeValue("dcm-id")), locale);
		// The parent element is the enclosing pool or cluster, whose dcm-id was written just
		// before this call.
		int srvTemplateId = daos.getServerTemplateDAO().insert(conn, serverTemplate);

		// configured-nics
		Iterator iterStack = stXml.getChild(
				"configured-nics").getChildren("nic")
				.iterator();

		// Child rows are inserted after the template row because each needs its id.
		while (iterStack.hasNext()) {
			Element nicTemplate = (Element) iterStack.next();
			insertNicElement(srvTemplateId, nicTemplate, conn);
		}

		// routes
		iterStack = stXml.getChild("routes").getChildren(
				"route").iterator();

		while (iterStack.hasNext()) {
			Element routeTemplate = (Element) iterStack.next();
			insertRouteTemplateE(srvTemplateId, routeTemplate, conn);
		}

		// software-module
		iterStack = stXml.getChild("hosting-stack").getChildren(
				"module").iterator();

		// Modules that cannot be resolved are skipped by insertSwModuleRel, so not every module
		// element gets a dcm-id.
		while (iterStack.hasNext()) {
			Element softwareModuleObj = (Element) iterStack.next();
			insertSwModuleRel(srvTemplateId, softwareModuleObj, conn);
		}

		// server-template properties
		insertProperties(srvTemplateId, stXml.getChild("properties"),
				conn);

		// Set last, after all child rows have been inserted.
		stXml.setAttribute("dcm-id", String.valueOf(srvTemplateId));
	}

	private void insertSwModuleRel(int serverTemplateId, Element relXml,
			Connection conn) throws SQLException {
		int softModuleId = Integer.parseInt(relXml
				.getAttributeValue("software-module-id"));
		// A negative software-module-id means the module must be found or created from
		// software-name; for example -1 with a known name yields that module's id.
		if (softModuleId < 0) {
			SoftwareModule sm = getSoftwareModuleForSoftwareName(relXml
					.getAttributeValue("software-name"), conn);
			if (sm != null) {
				softModuleId = sm.getModuleId();
			}
		}
		// Ids of 0, or negative ids whose name resolved to nothing, produce no relation row.
		if (softModuleId > 0) {
			ServerTemplateSWModule stSmRel = new ServerTemplateSWModule(NEW_ID,
					serverTemplateId, softModuleId);
			int stSmRelId = daos.getServerTemplateSWModuleDAO().insert(conn,
					stSmRel);
			relXml.setAttribute("dcm-id", String.valueOf(stSmRelId));
		}
	}

	/**
	 * Lookup order is: existing module for a product of that name, existing module for a stack of
	 * that name, a new module for the product, a new module for the stack, otherwise null.
	 */
	private SoftwareModule getSoftwareModuleForSoftwareName(
			String softwareName, Connection conn) throws SQLException {
		SoftwareProduct sp = daos.getSoftwareProductDao().findByName(conn,
				softwareName);
		if (sp != null) {
			SoftwareModule sm = daos.getSoftwareModuleDAO()
					.findBySoftwareProductId(conn, sp.getIntegerId());
			if (sm != null) {
				return sm;
			}
		}
		SoftwareStack ss = daos.getSoftwareStackDao().findByName(conn,
				softwareName);
		if (ss != null) {
			SoftwareModule sm = daos.getSoftwareModuleDAO()
					.findBySoftwareStackId(conn, ss.getIntegerId());
			if (sm != null) {
				return sm;
			}
		}
		// When both a product and a stack share the name and neither has a module, the new module
		// is linked to the product.
		if (sp != null) {
			SoftwareModule sm = new SoftwareModule(NEW_ID, sp.getIntegerId(), null);
			int moduleId = daos.getSoftwareModuleDAO().insert(conn, sm);
			sm.setModuleId(moduleId);
			return sm;
		}
		if (ss != null) {
			SoftwareModule sm = new SoftwareModule(NEW_ID, null, ss.getIntegerId());
			int moduleId = daos.getSoftwareModuleDAO().insert(conn, sm);
			sm.setModuleId(moduleId);
			return sm;
		}
		return null;
	}

	private void insertSubnetElement(Element subnetXml, Connection conn)
			throws SQLException, JaxenException {

		String subnetIpAddress = subnetXml
				.getAttributeValue("dcm-subnet-netaddress");
		String subnetNetmask = subnetXml
				.getAttributeValue("dcm-subnet-netmask");

		// check whether subnet already exists:
		Subnetwork existingSubnet = daos.getSubnetworkDao().findByIpaddress(conn,
				"DEFAULT", subnetIpAddress);

		int subnetId;
		Subnetwork subnet;
		if (existingSubnet == null) {
			// create subnet object
			subnet = new Subnetwork(NEW_ID, DcmObjectType.SUBNETWORK, null, subnetXml
					.getAttributeValue("name"), subnetIpAddress,
					subnetNetmask, false);
			subnet.setAddressSpaceId(0);
			// insert subnet into dcm
			subnetId = daos.getSubnetworkDao().insert(conn, subnet);
			// The id is set on the object because getIpInSubnet passes it to the address manager.
			subnet.setId(subnetId);
		} else {
			subnetId = existingSubnet.getId();
			subnet = existingSubnet;
		}

		// store subnetId in the deployment plan
		subnetXml.setAttribute("dcm-id", String.valueOf(subnetId));

		// ... also for subnet vlan
		Element vlanE = findVlanEByNo(subnetXml.getAttributeValue("vlan-no"));
		// Runs for reused subnets too, so the plan's vlan element always gets a dcm-id.
		insertVlanElement(subnetId, vlanE, conn);

		// Take care of ip addresses assigned to this subnet: assign real ip
		// addresses from this subnet
		List ips = subnetXml.getChildren("ip");
		// Each ip child receives its own freshly allocated address, all allocated for dummyNicId.
		for (int i = 0; i < ips.size(); i++) {
			Element ipE = (Element) ips.get(i);
			ipE.setAttribute("address", getIpInSubnet(subnet, conn));
		}
	}

	private String getIpInSubnet(Subnetwork subnet, Connection conn)
			throws SQLException {
		// A new address manager is built for each allocation, bound to the given subnet.
		IPAddressManagerImpl ipAddressManager = new IPAddressManagerImpl(daos,
				subnet);
		return ipAddressManager.allocateIpaddress(conn, dummyNicId);
	}

	private Element findVlanEByNo(String vlanNo) throws JaxenException {
		// Matches vlan elements directly under the root's vlans element by their vlan-no
		// attribute.
		JDOMXPath vlanXPath = new JDOMXPath("vlans/vlan[@vlan-no='"
				+ vlanNo + "']");
		return (Element) vlanXPath.selectSingleNode(dp);

	}

	private Element findLogicalClusterByInternalId(String internalId)
			throws JaxenException {
		// The descendant path finds logical clusters under any cluster in the plan.
		JDOMXPath vlanXPath = new JDOMXPath(
				"//logical-clusters/logical-cluster[@id='"
				+ internalId + "']");
		return (Element) vlanXPath.selectSingleNode(dp);

	}

	private void insertVlanElement(int subnetId, Element vlanE, Connection conn)
			throws SQLException {
		int vlanNo = Integer.parseInt(vlanE
				.getAttributeValue("vlan-no"));
		int switchFabricId = fabricId;

		// check whether it already exists
		Vlan existingVlan = daos.getVlanDao().findByVlanNumberAndFabricId(conn, vlanNo,
				switchFabricId);

		int vlanId;
		if (existingVlan == null) {
			String fabric = dp.getChild("switch-fabric")
					.getAttributeValue("dcm-name");
			// New VLANs are named after the fabric's dcm-name and the number, e.g. fabric "F1"
			// with VLAN 100 gives "F1 - 100"; the subnet id is only recorded when the VLAN is
			// created.
			String name = fabric + " - " + vlanNo;
			Vlan vlan = new Vlan(NEW_ID, DcmObjectType.VLAN, null, name, vlanNo, false, subnetId,
					switchFabricId);
			vlanId = daos.getVlanDao().insert(conn, vlan);
		} else {
			vlanId = existingVlan.getId();
		}

		// Rewritten for each subnet on the VLAN, always with the same id once the VLAN exists.
		vlanE.setAttribute("dcm-id", String.valueOf(vlanId));
	}
}
