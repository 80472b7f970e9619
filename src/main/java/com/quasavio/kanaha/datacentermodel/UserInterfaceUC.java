package com.quasavio.kanaha.datacentermodel;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

/**
 * This interface defines the set of exposed functions that the UI will call.
 */
public interface UserInterfaceUC extends CommonUC {

	/**
	 * Fields declared in an interface are implicitly public, static and final, so every
	 * implementing class inherits this notice string. Because it is a compile-time constant,
	 * callers hold their own copy of the value and must be recompiled to see a change.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind Labs\n" + "5724-F75\n" + "(C) Copyright Northwind Labs  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

	/**
	 * This is a compile-time constant, so classes that read it copy the value at compile time.
	 * Changing the string means recompiling every class that uses it.
	 */
	public static final String SOAP_SERVICE = "uiuc";

	/**
	 * Generic method to get DCM objects.
	 * 
	 * @param queryName
	 *            The query name.
	 * @param parameters
	 *            The parameters.
	 */
	public Collection findDcmObjects(String queryName, Object[] parameters);

	/**
	 * Generic method to get DCM objects.
	 * 
	 * @param dcmObjectType
	 *            The DCM object type.
	 * @param fieldName
	 *            The field name.
	 * @param value
	 *            The field value.
	 */
	public Collection findDcmObjects(DcmObjectType dcmObjectType, String fieldName, Object value);

	/**
	 * Generic method to get DCM objects.
	 * 
	 * @param tableName
	 *            The table name.
	 * @param fieldName
	 *            The field name.
	 * @param value
	 *            The field value.
	 */
	public Collection findDcmObjects(String tableName, String fieldName, Object value);

	// ---------------------------------------------------------------------
	// Customer Services
	// ---------------------------------------------------------------------

	/**
	 * Find all DCM Customers.
	 * 
	 * @return The collection of DCM Customers, ordered by name.
	 */
	public Collection findAllCustomers();

	/**
	 * Create a DCM Customer.
	 * 
	 * @param customer
	 *            The DCM Customer.
	 * @return The database Id.
	 */
	public int createCustomer(Customer customer) throws DataCenterException;

	/**
	 * Update a DCM Customer.
	 * 
	 * @param customer
	 *            The DCM Customer.
	 */
	public void updateCustomer(Customer customer) throws DataCenterException;

	/**
	 * Delete a DCM customer.
	 * 
	 * @param customerId
	 *            The customer Id.
	 */
	public void deleteCustomer(int customerId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Application Services
	// ---------------------------------------------------------------------

	/**
	 * Find all applications for a given customer.
	 * 
	 * @param customerId
	 *            The database Id.
	 * @return The collection of DCM Applications for this customer.
	 */
	public Collection findApplicationsByCustomerId(int customerId);

	/**
	 * Create a DCM Application.
	 * 
	 * @param application
	 *            The DCM Application.
	 * @return The database Id.
	 */
	public int createApplication(Application application) throws DataCenterException;

	/**
	 * Update a DCM Application.
	 * 
	 * @param application
	 *            The DCM Application.
	 */
	public void updateApplication(Application application) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Cluster Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Clusters for a given Application.
	 * 
	 * @param applicationId
	 *            The database Id.
	 * @return The collection of Clusters.
	 */
	public Collection findWebClusterbyApplicationId(int applicationId);

	/**
	 * Find all Clusters by the Id of the pool to which they belong.
	 * 
	 * @param poolId
	 *            The pool Id.
	 * @return The collection of Clusters.
	 */
	public Collection findClustersByPoolId(int poolId);

	/**
	 * Create a Cluster.
	 * 
	 * @param cluster
	 *            The Cluster.

	 * @return The database Id.
	 */
	public int createCluster(Cluster cluster) throws DataCenterException;

	/**
	 * Update a Cluster.
	 * 
	 * @param cluster
	 *            The Cluster.
	 */
	public void updateCluster(Cluster cluster) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Server Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Servers for a given cluster.
	 * 
	 * @param clusterId
	 *            The database Id.
	 * @return The collection of Servers.
	 */
	public Collection findDedicatedServersByClusterId(int clusterId);

	/**
	 * Find all dead Servers for a given cluster.
	 * 
	 * @param clusterId
	 *            The database Id.
	 * @return The collection of Servers.
	 */
	public Collection findDeadServersByClusterId(int clusterId);

	/**
	 * Find all Servers in a given pool.
	 * 
	 * @param poolId
	 *            The database Id.
	 * @return The collection of Servers.
	 */
	public Collection findServersByPoolId(int poolId);

	/**
	 * Find all Servers that have no owners.
	 * 
	 * @return The collection of ServerS.
	 */
	public Collection findNonOwnerServers();

	/**
	 * Find all Servers
	 * 
	 * @return The collection of Server.
	 */
	public Collection findAllServers();

	/**
	 * Create a Server.
	 * 
	 * @param server
	 *            The Server.
	 * @return The database Id.
	 */
	public int createServer(Server server) throws DataCenterException;

	/**
	 * Update a Server.
	 * 
	 * @param server
	 *            The Server.
	 */
	public void updateServer(Server server) throws DataCenterException;

	/**
	 * Delete a server.
	 * 
	 * @param serverId
	 *            The server Id.
	 */
	public void deleteServer(int serverId) throws DataCenterException;

	/**
	 * Build the SQL statement for a server search.
	 * 
	 * @param selectString
	 *            The Select String.
	 * @param whereString
	 *            The Where String.
	 * @param orderByString
	 *            The Order By String.
	 */
	public String buildServerSQL(String selectString, String whereString, String orderByString);

	/**
	 * Search on servers
	 * 
	 * @param searchSQL
	 *            The search SQL statement.
	 */
	public Collection findServersUsingSQL(String searchSQL);

	// ---------------------------------------------------------------------
	// Subnetwork Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Subnetworks.
	 * 
	 * @return The collection of subnetworks.
	 */
	public Collection findAllSubnetworks();

	/**
	 * Create a subnetwork.
	 * 
	 * @param subnetwork
	 *            The subnetwork.
	 * @return The database Id.
	 */
	public int createSubnetwork(Subnetwork subnetwork) throws DataCenterException;

	/**
	 * Update a subnetwork.
	 * 
	 * @param subnetwork
	 *            The subnetwork.
	 */
	public void updateSubnetwork(Subnetwork subnetwork) throws DataCenterException;

	/**
	 * Delete a subnetwork.
	 * 
	 * @param subnetworkId
	 *            The subnetwork Id.
	 */
	public void deleteSubnetwork(int subnetworkId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Virtual IP services
	// ---------------------------------------------------------------------

	/**
	 * Find all virutal IPs by Nic Id.
	 * 
	 * @return The collection of vips.
	 */
	public Collection findVirtualIpByNetworkInterfaceId(int networkInterfaceId);

	/**
	 * Find all virutal IPs.
	 * 
	 * @return The collection of vips.
	 */
	public Collection findAllVirtualIps();

	/**
	 * Create a virtual IP.
	 * 
	 * @param virtualIp
	 *            The virtual IP.
	 * @return The database Id.
	 */
	public int createVirtualIp(VirtualIp virtualIp) throws DataCenterException;

	/**
	 * Update a virtual IP.
	 * 
	 * @param virtualIp
	 *            The virtual IP.
	 */
	public void updateVirtualIp(VirtualIp virtualIp) throws DataCenterException;

	/**
	 * delete a virtual IP.
	 * 
	 * @param vlanId
	 *            The virtual IP id.
	 */
	public void deleteVirtualIp(int vlanId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Vlan services
	// ---------------------------------------------------------------------

	/**
	 * Find all vlans.
	 * 
	 * @return The collection of vlans.
	 */
	public Collection findAllVlans();

	/**
	 * Create a vlan.
	 * 
	 * @param vlan
	 *            The Vlan.
	 * @return The database Id.
	 */
	public int createVlan(Vlan vlan) throws DataCenterException;

	/**
	 * Update a Vlan.
	 * 
	 * @param vlan
	 *            The Vlan.
	 */
	public void updateVlan(Vlan vlan) throws DataCenterException;

	/**
	 * delete a Vlan.
	 * 
	 * @param vlanId
	 *            The Vlan id.
	 */
	public void deleteVlan(int vlanId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// SparePool Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Spare Pools.
	 * 
	 * @return The collection of pools.
	 */
	public Collection findAllSparePools();

	/**
	 * Create a Spare Pool.
	 * 
	 * @param pool
	 *            The SparePool.
	 * @return The database Id.
	 */
	public int createSparePool(SparePool pool) throws DataCenterException;

	/**
	 * Update a SparePool.
	 * 
	 * @param pool
	 *            The SparePool.
	 */
	public void updateSparePool(SparePool pool) throws DataCenterException;

	/**
	 * delete a SparePool.
	 * 
	 * @param poolId
	 *            The SparePool id.
	 */
	public void deleteSparePool(int poolId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Switch Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Switches.
	 * 
	 * @return The collection of switches.
	 */
	public Collection findAllSwitches();

	/**
	 * Create a Switch.
	 * 
	 * @param sw
	 *            The Switch.
	 * @return The database Id.
	 */
	public int createSwitch(Switch sw) throws DataCenterException;

	/**
	 * Update a Switch.
	 * 
	 * @param sw
	 *            The Switch.
	 */
	public void updateSwitch(Switch sw) throws DataCenterException;

	// ---------------------------------------------------------------------
	// LoadBalancer Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Load Balancers.
	 * 
	 * @return The collection of load balancers.
	 */
	public Collection findAllLoadBalancers();

	/**
	 * Create a Load Balancer.
	 * 
	 * @param loadBalancer
	 *            The Load Balancer.
	 * @return The database Id.
	 */
	public int createLoadBalancer(LoadBalancer loadBalancer) throws DataCenterException;

	/**
	 * Update a Load Balancer.
	 * 
	 * @param loadBalancer
	 *            The loadBalancer.
	 */
	public void updateLoadBalancer(LoadBalancer loadBalancer) throws DataCenterException;

	/**
	 * Find a Load Balancer Type.
	 * 
	 * @param id
	 *            the load balancer type id.
	 * @return the load balancer type.
	 */
	public LoadBalancerType findLoadBalancerType(int id);

	/**
	 * Find all Load Balancer Types.
	 * 
	 * @return The collection of load balancer types.
	 */
	public Collection findAllLoadBalancerTypes();

	// ---------------------------------------------------------------------
	// NIC Services
	// ---------------------------------------------------------------------

	/**
	 * Create a NIC.
	 * 
	 * @param nic
	 *            The NIC.
	 * @return The database Id.
	 */
	public int createNic(Nic nic) throws DataCenterException;

	/**
	 * Update a Nic.
	 * 
	 * @param nic
	 *            The Nic.
	 */
	public void updateNic(Nic nic) throws DataCenterException;

	// ---------------------------------------------------------------------
	// BladeCenter Admin Server Services
	// ---------------------------------------------------------------------

	/**
	 * Find all Bladecenter Admin Servers.
	 * 
	 * @return The collection of blade admin servers.
	 */
	public Collection findAllBladeAdminServers();

	/**
	 * Find all of the routing info by application Id.
	 * 
	 * @param applicationId
	 *            The application Id.
	 * @return The collection of routing info.
	 */
	public Collection findRoutingInfoByGroupId(int applicationId);

	/**
	 * Find a specific routing info by id.
	 * 
	 * @param id
	 *            The routing info id.
	 * @return The routing info.
	 */
	public RoutingInfo findRoutingInfo(int id);

	/**
	 * Create a routing info entry.
	 * 
	 * @param routingInfo
	 *            The routing info.
	 * @return The database primary key.
	 */
	public int createRoutingInfo(RoutingInfo routingInfo) throws DataCenterException;

	/**
	 * Update a routing info entry.
	 * 
	 * @param routingInfo
	 *            The routing info.
	 */
	public void updateRoutingInfo(RoutingInfo routingInfo) throws DataCenterException;

	/**
	 * Delete a routing info entry.
	 * 
	 * @param id
	 *            The routing info id.
	 */
	public void deleteRoutingInfo(int id) throws DataCenterException;

	// ---------------------------------------------------------------------
	// External SLOs
	// ---------------------------------------------------------------------

	/**
	 * Find the list of external SLO types.
	 * 
	 * @return The list of external SLO types supported.
	 */
	public Collection findExternalSLOTypes();

	/**
	 * Find the external SLOs by the application Id.
	 * 
	 * @param applicationId
	 *            The application Id.
	 * @return The list of external SLOs for an application.
	 */
	public Collection findExternalSLOsByApplicationId(int applicationId);

	/**
	 * Store a value for an external SLO.
	 * 
	 * @param applicationId
	 *            The application Id.
	 * @param sloTypeId
	 *            The SLO type.
	 * @param sloValue
	 *            The SLO value.
	 */
	public void storeExternalSLO(int applicationId, int sloTypeId, double sloValue) throws DataCenterException;

	/**
	 * This takes a NetworkInterface, not a Nic, so it is a separate entry point from updateNic
	 * above and not an overload of it. Like the other update methods it reports failure through
	 * DataCenterException.
	 */
	public void updateNetworkInterface(NetworkInterface nic) throws DataCenterException;

	// ---------------------------------------------------------------------
	// User Credentials
	// ---------------------------------------------------------------------

	/**
	 * findAllUserCredentials
	 * 
	 * @return The collection of all user credentials.
	 */
	public Collection findAllUserCredentials();

	/**
	 * createUserCredentials
	 * 
	 * @param userCredentials
	 *            The user credentials, including the password.
	 * @return The database ID.
	 */
	public int createUserCredentials(UserCredentials userCredentials) throws DataCenterException;

	/**
	 * updateUserCredentials
	 * 
	 * @param userCredentials
	 *            The user credentials, including the password.
	 */
	public void updateUserCredentials(UserCredentials userCredentials) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Application Protocols
	// ---------------------------------------------------------------------

	/**
	 * findApplicationProtocol
	 * 
	 * @param applicationProtocolId
	 *            The database ID.
	 * @return the application protocol.
	 */
	public ApplicationProtocol findApplicationProtocol(int applicationProtocolId);

	/**
	 * findApplicationProtocolsByTypeId
	 * 
	 * @param applicationProtocolTypeId
	 *            The database ID of the application protocol type.
	 * @return the application protocols by the type ID.
	 */
	public Collection findApplicationProtocolsByTypeId(int applicationProtocolTypeId);

	/**
	 * findAllApplicationProtocols
	 * 
	 * @return the collection of all application protocols.
	 */
	public Collection findAllApplicationProtocols();

	/**
	 * createApplicationProtocol
	 * 
	 * @param applicationProtocol
	 *            The application protocol.
	 * @return The new database id.
	 */
	public int createApplicationProtocol(ApplicationProtocol applicationProtocol) throws DataCenterException;

	/**
	 * updateApplicationProtocol
	 * 
	 * @param applicationProtocol
	 *            The application protocol.
	 */
	public void updateApplicationProtocol(ApplicationProtocol applicationProtocol) throws DataCenterException;

	/**
	 * deleteApplicationProtocol
	 * 
	 * @param applicationProtocolId
	 *            The database ID.
	 */
	public void deleteApplicationProtocol(int applicationProtocolId) throws DataCenterException;

	/**
	 * findAllBootServers
	 * 
	 * @return the collection of all boot servers.
	 */
	public Collection findAllBootServers();

	/**
	 * createBootServer
	 * 
	 * @param bootServer
	 *            The boot server.
	 * @return The new database Id.
	 */
	public int createBootServer(BootServer bootServer) throws DataCenterException;

	/**
	 * updateBootServer
	 * 
	 * @param bootServer
	 *            The boot server.
	 */
	public void updateBootServer(BootServer bootServer) throws DataCenterException;

	/**
	 * findAllTerminalServers
	 * 
	 * @return the collection of all terminal servers.
	 */
	public Collection findAllTerminalServers();

	/**
	 * createTerminalServer
	 * 
	 * @param terminalServer
	 *            The terminal server.
	 * @return The new database Id.
	 */
	public int createTerminalServer(TerminalServer terminalServer) throws DataCenterException;

	/**
	 * updateTerminalServer
	 * 
	 * @param terminalServer
	 *            The terminal server.
	 */
	public void updateTerminalServer(TerminalServer terminalServer) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Switch Ports
	// ---------------------------------------------------------------------

	/**
	 * Find all ports on a switch.
	 * 
	 * @param switchId
	 *            The switch Id.
	 * @return The collection of switch ports, ordered by port number
	 */
	public Collection findPortsBySwitchId(int switchId);

	/**
	 * Find all ports connected to a particular switch or server.
	 * 
	 * @param systemId
	 *            The switch or the server Id.
	 * @return The collection of switch ports, ordered by port number
	 */
	public Collection findPortsByConnectedSystemId(int systemId);

	/**
	 * Create a Switch Port.
	 * 
	 * @param switchPort
	 *            The Switch Port.
	 * @return The database Id.
	 */
	public int createSwitchPort(SwitchPort switchPort) throws DataCenterException;

	/**
	 * Create a Vlan Switch Endpoint
	 * 
	 * @param vlanSwitchEndpoint
	 */
	public void createVlanSwitchEndpoint(VlanSwitchEndpoint vlanSwitchEndpoint) throws DataCenterException;

	/**
	 * Create a Switch Endpoint in Vlan
	 * 
	 * @param switchEndpointInVlan
	 */
	public void createSwitchEndpointInVlan(SwitchEndpointInVlan switchEndpointInVlan) throws DataCenterException;

	/**
	 * Create a vlan in trunk
	 * 
	 * @param trunkId
	 * @param vlanId
	 */
	public void createVlanInTrunk(int trunkId, int vlanId) throws DataCenterException;

	/**
	 * Delete a vlan in trunk
	 * 
	 * @param trunkId
	 * @param vlanId
	 */
	public void deleteVlanInTrunk(int trunkId, int vlanId) throws DataCenterException;

	/**
	 * Find all vlans in a trunk
	 * 
	 * @param trunkId
	 * @return The collection of the vlan ids.
	 */
	public Collection findVlansByTrunkId(int trunkId);

	/**
	 * Update a Switch Port.
	 * 
	 * @param switchPort
	 *            The Switch Port.
	 */
	public void updateSwitchPort(SwitchPort switchPort) throws DataCenterException;

	/**
	 * Update a Vlan Switch Endpoint
	 * 
	 * @param vlanSwitchEndpoint
	 */
	public void updateVlanSwitchEndpoint(VlanSwitchEndpoint vlanSwitchEndpoint) throws DataCenterException;

	/**
	 * Update a Switch Endpoint in Vlan
	 * 
	 * @param switchEndpointInVlan
	 */
	public void updateSwitchEndpointInVlan(SwitchEndpointInVlan switchEndpointInVlan) throws DataCenterException;

	/**
	 * Find a Switch Port by switch and port number.
	 * 
	 * @param switchId
	 *            The switch Id.
	 * @param portNumber
	 *            The port number.
	 */
	public SwitchPort findBySwitchAndPort(int switchId, int portNumber) throws DataCenterException;

	/**
	 * Find a Switch Port by switch and module and port number.
	 * 
	 * @param switchId
	 *            The switch Id.
	 * @param module
	 *            The module.
	 * @param portNumber
	 *            The port number.
	 */
	public SwitchPort findBySwitchAndModuleAndPort(int switchId, String module, int portNumber) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Software Stack
	// ---------------------------------------------------------------------

	/**
	 * Create a Software Stack entry.
	 * 
	 * @param entry
	 *            The Software Stack entry.
	 * @return The database Id.
	 */
	public int createSoftwareStackEntry(SoftwareStackEntry entry) throws DataCenterException;

	/**
	 * Update a Software Stack entry.
	 * 
	 * @param entry
	 *            The Software Stack entry.
	 */
	public void updateSoftwareStackEntry(SoftwareStackEntry entry) throws DataCenterException;

	/**
	 * Delete a Software Stack entry.
	 * 
	 * @param softwareStackEntryId
	 *            The Software Stack entry id.
	 */
	public void deleteSoftwareStackEntry(int softwareStackEntryId) throws DataCenterException;

	/**
	 * Delete all Software Stack entry.
	 * 
	 * @param productId
	 *            The software product's ID.
	 */
	public void deleteAllSoftwareStackEntriesByProductId(int productId) throws DataCenterException;

	/**
	 * Create a DCM Object Software Stack entry.
	 * 
	 * @param entry
	 *            The DCM object Software Stack entry.
	 */
	public void createDcmObjectSoftwareStack(DcmObjectSoftwareStack entry) throws DataCenterException;

	/**
	 * Update a DCM object Software Stack entry.
	 * 
	 * @param entry
	 *            The DCM object Software Stack entry.
	 */
	public void updateDcmObjectSoftwareStack(DcmObjectSoftwareStack entry) throws DataCenterException;

	/**
	 * Delete a DCM object Software Stack entry.
	 * 
	 * @param dcmObjectSoftwareStackId
	 *            The Software Stack entry id.
	 */
	public void deleteDcmObjectSoftwareStack(int dcmObjectSoftwareStackId) throws DataCenterException;

	/**
	 * Create a Software Stack.
	 * 
	 * @param softwareStack
	 *            The Software Stack.
	 * @return The database Id.
	 */
	public int createSoftwareStack(SoftwareStack softwareStack) throws DataCenterException;

	/**
	 * Update a Software Stack.
	 * 
	 * @param softwareStack
	 *            The Software Stack.
	 */
	public void updateSoftwareStack(SoftwareStack softwareStack) throws DataCenterException;

	// ---------------------------------------------------------------------
	// IP Address Range
	// ---------------------------------------------------------------------

	/**
	 * Find the IP Address range for a given ID.
	 * 
	 * @param rangeId
	 * 
	 * @return ipAddressRange The IpAddressRange object.
	 */
	public IpaddressRange findIpaddressRange(int rangeId);

	/**
	 * Find the IP Address range for a given Subnetwork ID.
	 * 
	 * @param subnetworkId
	 * 
	 * @return ipAddressRange The IpAddressRange object.
	 */
	public Collection findIpaddressRangeBySubnetworkId(int subnetworkId);

	/**
	 * Deletes the given IP Address range.
	 * 
	 * @param rangeId
	 *            The IpaddressRange id.
	 */
	public void deleteIpaddressRange(int rangeId) throws DataCenterException;

	/**
	 * Persists the given IP Address range.
	 * 
	 * @param ipaddressRange
	 *            The IpaddressRange object.
	 */
	public int persistIpaddressRange(IpaddressRange ipaddressRange) throws DataCenterException;

	// Reporting

	public Collection findDeployedRequestsByApplicationIdAndPeriod(int applicationId, Date startTime, Date endTime);

	/**
	 * This is the pool-keyed counterpart of the application-keyed query above. The period is given
	 * as two java.util.Date values, while the config drift queries below take java.sql.Timestamp.
	 * No checked exception is declared, so an implementation can fail only with unchecked
	 * exceptions.
	 */
	public Collection findDeployedRequestsByPoolIdAndPeriod(int poolId, Date startTime, Date endTime);

	// ---------------------------------------------------------------------
	// Switch Fabric services
	// ---------------------------------------------------------------------

	/**
	 * Find all switch fabrics.
	 * 
	 * @return The collection of switch fabrics.
	 */
	public Collection findAllSwitchFabrics();

	/**
	 * Find all switches by switch fabric
	 * 
	 * @param fabricId
	 * @return
	 */
	public Collection findSwitchesByFabricId(int fabricId);

	/**
	 * Find all switches which contains given vlan
	 * 
	 * @param vlanId
	 * @return
	 */
	public Collection findSwitchesByVlanId(int vlanId);

	/**
	 * Find all switch endpoints which contains given vlan
	 * 
	 * @param vlanId
	 * @return
	 */
	public Collection findSwitchEndpointsByVlanId(int vlanId);

	/**
	 * Find all endstation endpoints which contains given vlan
	 * 
	 * @param vlanId
	 * @return
	 */
	public Collection findEndstationEndpointsByVlanId(int vlanId);

	/**
	 * Create a switch fabric.
	 * 
	 * @param switchFabric
	 *            The SwitchFabric.
	 * @return The database Id.
	 */
	public int createSwitchFabric(SwitchFabric switchFabric) throws DataCenterException;

	/**
	 * Update a switch fabric.
	 * 
	 * @param switchFabric
	 *            The SwitchFabric.
	 */
	public void updateSwitchFabric(SwitchFabric switchFabric) throws DataCenterException;

	/**
	 * delete a SwitchFabric
	 * 
	 * @param switchFabricId
	 *            The switchFabric id.
	 */
	public void deleteSwitchFabric(int switchFabricId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Vlan-related services
	// ---------------------------------------------------------------------

	/**
	 * Find all vlans in a switch fabric.
	 * 
	 * @param fabricId
	 *            The switch fabric id.
	 * @return vlans The vlans object.
	 */

	public Collection findVlansByFabricId(int fabricId);

	/**
	 * The raw Collection does not declare its element type, so callers cast each element
	 * themselves.
	 */
	public Collection findVlansBySwitchId(int switchId);

	/**
	 * The parameter is named vlanId although the method name says the lookup is by source id. Pass
	 * whatever id the implementation matches as the source.
	 */
	public Collection findVlanLinksBySourceId(int vlanId);

	/**
	 * This is keyed by a system id rather than a vlan id. Like its neighbours it declares no
	 * checked exception and returns a raw Collection.
	 */
	public Collection findVlanLinksBySystemId(int systemId);

	/**
	 * Interface methods are implicitly public, so leaving out the modifier here does not narrow
	 * access. The lookup takes two ints, a software stack id and a type. It returns a single
	 * object rather than a Collection.
	 */
	DcmObjectSoftwareStack findDcmObjectSoftwareStackByStackandDcmObjectType(int softwareStackId, int type);

	// ---------------------------------------------------------------------
	// Route realted
	// ---------------------------------------------------------------------

	/**
	 * Creates given route.
	 * 
	 * @param route
	 *            The route object
	 */
	public int createRoute(Route route) throws DataCenterException;

	/**
	 * Updates given route.
	 * 
	 * @param route
	 *            The route object
	 */
	public void updateRoute(Route route) throws DataCenterException;

	/**
	 * findRoutesByRouterId
	 * 
	 * @param routerId
	 *            The router Id
	 * @return The collection of route.
	 */
	public Collection findRoutesByRouterId(int routerId);

	// ---------------------------------------------------------------------
	// Firewall Device related
	// ---------------------------------------------------------------------

	/**
	 * Find all Firewalls.
	 * 
	 * @return The collection of firewall.
	 */
	public Collection findAllFirewalls();

	// ---------------------------------------------------------------------
	// Access Control List Device related. ACL is a set of rules.
	// ---------------------------------------------------------------------

	/**
	 * createAcl
	 * 
	 * @param acl
	 *            The Acl.
	 * @return int The acl id.
	 */
	public int createAcl(Acl acl) throws DataCenterException;

	/**
	 * updateAcl
	 * 
	 * @param acl
	 *            The Acl.
	 */
	public void updateAcl(Acl acl) throws DataCenterException;

	/**
	 * deleteAcl
	 * 
	 * @param aclId
	 *            The acl id.
	 */
	public void deleteAcl(int aclId) throws DataCenterException;

	/**
	 * findAcl by id
	 * 
	 * @param aclId
	 *            The acl id.
	 */
	public Acl findAcl(int aclId);

	/**
	 * findAcl by acl name
	 * 
	 * @param aclName
	 *            The acl identfier.
	 */
	public Acl findAcl(String aclName);

	/**
	 * findAllAcls
	 * 
	 * @return
	 * @throws DataCenterException
	 */
	public Collection findAllAcls() throws DataCenterException;

	// ---------------------------------------------------------------------
	// Rule device methods
	// ---------------------------------------------------------------------
	/**
	 * createAccessRule
	 * 
	 * @param accessRule
	 *            The rule.
	 * @return int The rule id
	 */
	public int createAccessRule(AccessRule accessRule) throws DataCenterException;

	/**
	 * updateAccessRule
	 * 
	 * @param accessRule
	 *            The access rule object.
	 */
	public void updateAccessRule(AccessRule accessRule) throws DataCenterException;

	/**
	 * deleteAccessRule
	 * 
	 * @param accessRuleId
	 *            The rule id.
	 */
	public void deleteAccessRule(int accessRuleId) throws DataCenterException;

	/**
	 * findAccessRule
	 * 
	 * @param accessRuleId
	 *            The rule id.
	 * @return accessRule The access rule Object.
	 */
	public AccessRule findAccessRule(int accessRuleId);

	/**
	 * findAccessRulesByAclId
	 * 
	 * @param aclId
	 *            The acl id.
	 * @return rules The collection of access rule.
	 */
	public Collection findAccessRulesByAclId(int aclId);

	/**
	 * findAccessRulesBySourceSubnetId
	 * 
	 * @param subnetId
	 *            The subnet id.
	 * @return rules The collection of access rule.
	 */
	public Collection findAccessRulesBySourceSubnetId(int subnetId);

	// --------------------------------------------------
	// Device Models Category
	// --------------------------------------------------

	/**
	 * Find all DeviceModel
	 * 
	 * @return The collection of DeviceModel Objects.
	 */
	public Collection findAllDeviceModels();

	/**
	 * Find all DeviceModel in a category
	 * 
	 * @param categoryId
	 *            The category Id.
	 * @return The collection of DeviceModel Objects.
	 */
	public Collection findDeviceModelsByCategoryId(int categoryId);

	/**
	 * Find all DeviceModelCategory
	 * 
	 * @return The collection of DeviceModelCategory Objects.
	 */
	public Collection findAllDeviceModelCategories();

	/**
	 * Find all device model categories of top level
	 * 
	 * @return The collection of DeviceModelCategory Objects.
	 */
	public Collection findTopDeviceModelCategories();

	/**
	 * Find all categories by parent Category
	 * 
	 * @return The collection of DeviceModelCategory Objects.
	 */
	public Collection findDeviceModelCategoriesByParentId(int parentCategoryId);

	/**
	 * Find a device model category by ID
	 */
	public DeviceModelCategory findDeviceModelCategory(int deviceModelCategoryId);

	/**
	 * Create device model category
	 * 
	 * @return The database Id.
	 */
	public int createDeviceModelCategory(DeviceModelCategory deviceModelCategory) throws DataCenterException;

	/**
	 * Delete device model category
	 */
	public void deleteDeviceModelCategory(int deviceModelCategoryId) throws DataCenterException;

	/**
	 * Updates given device model category
	 */
	public void updateDeviceModelCategory(DeviceModelCategory deviceModelCategory) throws DataCenterException;

	// ----------------------------------------------------------------------------
	// Software Products
	// ------------------------------------------------------------------------------

	/**
	 * Find the top level SoftwareProductCategories.
	 * 
	 * @return The collection of SoftwareProductCategory Objects.
	 */

	public Collection findTopSoftwareProductCategories();

	/**
	 * Find SoftwareProductCategory by parent CategoryID
	 * 
	 * @return The collection of SoftwareProductCategory Objects.
	 */
	public Collection findSoftwareProductCategoriesByParentId(int parentId);

	/**
	 * Find SoftwareProducts by CategoryID
	 * 
	 * @return The collection of SoftwareProduct Objects.
	 */
	public Collection findSoftwareProductsByCategoryId(int categoryId);

	/**
	 * Delete SoftwareProductCategory
	 */
	public void deleteSoftwareProductCategory(int categoryId) throws DataCenterException;

	/**
	 * Updates given software product category
	 */
	public void updateSoftwareProductCategory(SoftwareProductCategory softProductCategory) throws DataCenterException;

	// ---------------------------------------------------------------------
	// RAID related
	// ---------------------------------------------------------------------

	/**
	 * Find all Raids.
	 * 
	 * @return The collection of Raids.
	 */
	public Collection findAllRaids();

	// --------------------------------------------------
	// Power unit
	// --------------------------------------------------

	/**
	 * Find all PowerUnit
	 * 
	 * @return The collection of PowerUnit Objects.
	 */
	public Collection findAllPowerUnits();

	/**
	 * Create a power unit.
	 * 
	 * @return The database Id.
	 */
	public int createPowerUnit(PowerUnit powerUnit) throws DataCenterException;

	/**
	 * Updates given power unit
	 */
	public void updatePowerUnit(PowerUnit powerUnit) throws DataCenterException;

	/**
	 * Deletes given power unit
	 */
	public void deletePowerUnit(int powerUnitId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Power outlets
	// ---------------------------------------------------------------------

	/**
	 * findPowerOutlet
	 * 
	 * @return The outlet belongs to PowerUnit identified by powerUnitId.
	 */
	public PowerOutlet findPowerOutlet(int powerUnitId, String outletName);

	/**
	 * findPowerOutletsByPowerUnitId
	 * 
	 * @return The outlets belongs to PowerUnit identified by powerUnitId.
	 */
	public Collection findPowerOutletsByPowerUnitId(int powerUnitId);

	/**
	 * createPowerOutlet
	 */
	public void createPowerOutlet(PowerOutlet powerOutlet) throws DataCenterException;

	/**
	 * updatePowerOutlet
	 */
	public void updatePowerOutlet(PowerOutlet powerOutlet) throws DataCenterException;

	/**
	 * deletePowerOutlet
	 */
	public void deletePowerOutlet(int powerUnitId, String outletName) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Interface card and port related
	// ---------------------------------------------------------------------

	/**
	 * findPortsBySystemIdAndPortType given a system and a port type find all the
	 * portss associated with the system
	 * 
	 * @param systemId
	 * @param portTypeId
	 * @throws DataCenterException
	 * @return
	 */

	Collection findPortsBySystemIdAndPortType(int systemId, int portTypeId) throws DataCenterException;

	/**
	 * findCardByPortId
	 * 
	 * @param portId
	 * @return
	 * @throws DataCenterException
	 */
	InterfaceCard findCardByPortId(int portId) throws DataCenterException;

	/**
	 * findByCardIdAndPortTypeAndPortNumber
	 * 
	 * @param cardId
	 * @param portType
	 * @param portNumber
	 * @return
	 * @throws DataCenterException
	 */
	InterfaceCardPort findByCardIdAndPortTypeAndPortNumber(int cardId, int portType, int portNumber) throws DataCenterException;

	/**
	 * findInterfaceCardPortsByCardId
	 * 
	 * @param cardId
	 * @return
	 * @throws DataCenterException
	 */
	Collection findInterfaceCardPortsByCardId(int cardId) throws DataCenterException;

	/**
	 * System(server or switch) can have one or more of these interface cards, this
	 * entry to install a card on to a system.
	 * 
	 * @return object interfaceCardId
	 */
	int createInterfaceCard(InterfaceCard interfaceCard) throws DataCenterException;

	/**
	 * updateInterfaceCard
	 * 
	 * @param interfaceCard
	 * @throws DataCenterException
	 */
	void updateInterfaceCard(InterfaceCard interfaceCard) throws DataCenterException;

	/**
	 * deleteInterfaceCard
	 * 
	 * @param interfaceCardId
	 * @throws DataCenterException
	 */
	void deleteInterfaceCard(int interfaceCardId) throws DataCenterException;

	/**
	 * Every interface card can have a number of ports, this entry creates a port
	 * on an interface card.
	 * 
	 * @param interfacePort
	 * @return int interfaceCardPortId
	 */
	int createInterfaceCardPort(InterfaceCardPort interfacePort) throws DataCenterException;

	/**
	 * updateInterfaceCardPort
	 * 
	 * @param interfacePort
	 * @throws DataCenterException
	 */
	void updateInterfaceCardPort(InterfaceCardPort interfacePort) throws DataCenterException;

	/**
	 * deleteInterfaceCardPort
	 * 
	 * @param interfacePortId
	 * @throws DataCenterException
	 */
	void deleteInterfaceCardPort(int interfacePortId) throws DataCenterException;

	/**
	 * findSystemByCardId is used by physical ipnterface card
	 * 
	 * @param cardId
	 * @return system given a card which belongs to a system like a server or a
	 *         switch
	 */
	DcmObject findSystemByCardId(int cardId) throws DataCenterException;

	/**
	 * findInterfaceCardPortByPortId find the interface card port for a given
	 * portId.
	 * 
	 * @param portId
	 * @return
	 */
	public InterfaceCardPort findInterfaceCardPortByPortId(int portId) throws DataCenterException;

	/**
	 * findPortConnectionByPortIds find the connection between two ports.
	 * 
	 * @param sourcePortId
	 * @param targetPortId
	 * @return portConnection object.
	 */
	public PortConnection findPortConnectionByPortIds(int sourcePortId, int targetPortId) throws DataCenterException;

	/**
	 * create a port connection, a port shoud be connected to another port.
	 * 
	 * @param portConnection
	 * @throws DataCenterException
	 */
	public void createPortConnection(PortConnection portConnection) throws DataCenterException;

	/**
	 * update port connection
	 * 
	 * @param portConnection
	 * @throws DataCenterException
	 */
	public void updatePortConnection(PortConnection portConnection) throws DataCenterException;

	/**
	 * delete the port connection
	 * 
	 * @param portConnectionId
	 * @throws DataCenterException
	 */
	public void deletePortConnection(int portConnectionId) throws DataCenterException;

	// --------------------------------------------------
	// License pool
	// --------------------------------------------------

	/**
	 * findAllLicensePools
	 * 
	 * @return
	 * @throws DataCenterException
	 */
	public Collection findAllLicensePools() throws DataCenterException;

	/**
	 * findLicensePoolsBySoftwareProductId
	 * 
	 * @return
	 * @throws DataCenterException
	 */
	public Collection findLicensePoolsBySoftwareProductId(int softwareProductId) throws DataCenterException;

	/**
	 * findLicensePool
	 * 
	 * @param licesnePoolId
	 * @throws DataCenterException
	 */
	public LicensePool findLicensePool(int licesnePoolId) throws DataCenterException;

	/**
	 * This finder, unlike most finders in this interface, declares DataCenterException, so callers
	 * must handle or rethrow it.
	 */
	public Collection findKeysByLicensePoolId(int poolId) throws DataCenterException;

	/**
	 * This lists the keys of one pool that are in use. Compare the pool-wide available-key query
	 * below and the unscoped in-use query further down.
	 */
	public Collection findKeysInUseByLicensePoolId(int poolId) throws DataCenterException;

	/**
	 * This is the available-key counterpart of the in-use query above, scoped to a single pool id.
	 */
	public Collection findKeysAvailableByLicensePoolId(int poolId) throws DataCenterException;

	/**
	 * This is implicitly public like every interface method. It returns a single key by its own id
	 * and declares DataCenterException.
	 */
	LicenseKey findLicenseKey(int licenseKeyId) throws DataCenterException;

	/**
	 * This takes no pool id, so the result covers keys in use across all pools. Use the pool-keyed
	 * variant above to scope it.
	 */
	Collection findKeysInUse() throws DataCenterException;

	/**
	 * This is the unscoped counterpart of the pool-keyed available-key query. It takes no argument
	 * and covers all pools.
	 */
	Collection findKeysAvailable() throws DataCenterException;

	/**
	 * 
	 * @param softWareProductsId
	 * @param managedSystemId
	 * @return
	 */
	LicenseAllocation findLicenseAllocationByProductIdAndManagedSystemId(int softWareProductsId, int managedSystemId) throws DataCenterException;

	/**
	 * This looks up one allocation by its own id. The allocation looked up by product id and
	 * managed system id is found through the method above.
	 */
	LicenseAllocation findLicenseAllocation(int licenseAllocationId) throws DataCenterException;

	/**
	 * This returns every allocation of one license pool as a raw Collection and declares
	 * DataCenterException.
	 */
	Collection findLicenseAllocationsByLicensePoolId(int licensePoolId) throws DataCenterException;

	/**
	 * This returns a single broker keyed by the pool id, not by the broker's own id. Use
	 * findLicenseBroker for a lookup by broker id.
	 */
	LicenseBroker findLicenseBrokerByPoolId(int licensePoolId) throws DataCenterException;

	/**
	 * 
	 * @param licenseKeyId
	 * @return
	 */
	Collection findLicenseKeyAllocationByKeyId(int licenseKeyId) throws DataCenterException;

	/**
	 * This is keyed by allocation id, where findLicenseKeyAllocationByKeyId above is keyed by
	 * license key id. Both return raw Collections.
	 */
	Collection findLicenseKeyAllocationsByLicenseAllocationId(int licenseAllocationId) throws DataCenterException;

	/**
	 * 
	 * @param licensePool
	 * @return
	 * @throws DataCenterException
	 */
	int createLicensePool(LicensePool licensePool) throws DataCenterException;

	/**
	 * 
	 * @param licensePool
	 * @throws DataCenterException
	 */
	void updateLicensePool(LicensePool licensePool) throws DataCenterException;

	/**
	 * The pool is identified only by its int id. Unlike createLicensePool, nothing is returned.
	 */
	void deleteLicensePool(int licensePoolId) throws DataCenterException;

	/**
	 * 
	 * @param licenseKey
	 * @return
	 * @throws DataCenterException
	 */
	int createLicenseKey(LicenseKey licenseKey) throws DataCenterException;

	/**
	 * 
	 * @param licenseKey
	 * @throws DataCenterException
	 */
	void updateLicenseKey(LicenseKey licenseKey) throws DataCenterException;

	/**
	 * The key is identified only by its int id. Deletion returns nothing, and failure is reported
	 * through DataCenterException.
	 */
	void deleteLicenseKey(int licenseKeyId) throws DataCenterException;

	/**
	 * 
	 * @param licenseAllocation
	 * @throws DataCenterException
	 */
	void createLicenseAllocation(LicenseAllocation licenseAllocation) throws DataCenterException;

	/**
	 * 
	 * @param licenseAllocation
	 * @throws DataCenterException
	 */
	void updateLicenseAllocation(LicenseAllocation licenseAllocation) throws DataCenterException;

	/**
	 * 
	 * @param licenseAllocationId
	 * @throws DataCenterException
	 */
	void deleteLicenseAllocation(int licenseAllocationId) throws DataCenterException;

	/**
	 * 
	 * @param licenseKeyAllocation
	 * @throws DataCenterException
	 */
	void createLicenseKeyAllocation(LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException;

	/**
	 * 
	 * @param licenseKeyAllocation
	 * @throws DataCenterException
	 */
	void updateLicenseKeyAllocation(LicenseKeyAllocation licenseKeyAllocation) throws DataCenterException;

	/**
	 * 
	 * @param licenseKeyId,
	 *            licenseAllocationId
	 * @throws DataCenterException
	 */

	void deleteLicenseKeyAllocation(int licenseKeyId, int licenseAllocationId) throws DataCenterException;

	/**
	 * 
	 * @param licenseBroker
	 * @throws DataCenterException
	 */

	int createLicenseBroker(LicenseBroker licenseBroker) throws DataCenterException;

	/**
	 * findLicenseBroker
	 * 
	 * @param licenseBrokerId
	 * @return
	 * @throws DataCenterException
	 */
	public LicenseBroker findLicenseBroker(int licenseBrokerId) throws DataCenterException;

	/**
	 * 
	 * @param licenseBroker
	 * @throws DataCenterException
	 */

	void updateLicenseBroker(LicenseBroker licenseBroker) throws DataCenterException;

	/**
	 * 
	 * @param licenseBrokerId
	 * @throws DataCenterException
	 */
	void deleteLicenseBroker(int licenseBrokerId) throws DataCenterException;

	/**
	 * findLicenseKeyAllocationsByLicenseKeyId
	 * 
	 * @param licenseKeyId
	 * @return
	 * @throws DataCenterException
	 */
	Collection findLicenseKeyAllocationsByLicenseKeyId(int licenseKeyId) throws DataCenterException;

	// ---------------------------------------------------------------------
	// Nullable DCM object properties
	// ---------------------------------------------------------------------
	public void setNullableProperty(DcmObjectId objectId, int propertyTypeId, String propertyName, String propertyValue) throws DataCenterException;

	/**
	 * The property is addressed by the same object id, property type id and property name as in
	 * setNullableProperty above, minus the value. The three arguments must match the ones used to
	 * set it.
	 */
	public void deleteNullableProperty(DcmObjectId objectId, int propertyTypeId, String propertyName) throws DataCenterException;

	// --------------------------------------------------
	// Monitoring Application
	// --------------------------------------------------

	/**
	 * createMonitoringApplication
	 * 
	 * @param monitor
	 *            The Monitoring Application.
	 * @return The database Id.
	 */
	public int createMonitoringApplication(MonitoringApplication monitor) throws DataCenterException;

	/**
	 * updateMonitoringApplication
	 * 
	 * @param monitor
	 *            The Monitoring Application.
	 */
	public void updateMonitoringApplication(MonitoringApplication monitor) throws DataCenterException;

	/**
	 * deleteMonitoringApplication
	 * 
	 * @param monitoringId
	 *            The Monitor Id
	 */
	public void deleteMonitoringApplication(int monitoringId) throws DataCenterException;

	/**
	 * findAllMonitoringApplications
	 * 
	 * @return Collection containing list of Monitoring Applications
	 */
	public Collection findAllMonitoringApplications();

	// --------------------------------------------------
	// Monitoring Configuration
	// --------------------------------------------------

	/**
	 * createMonitoringConfiguration
	 * 
	 * @param monitorConfig
	 *            The Monitoring Configuration.
	 * @return The database Id.
	 */
	public int createMonitoringConfiguration(MonitoringConfiguration monitorConfig) throws DataCenterException;

	/**
	 * updateMonitoringConfiguration
	 * 
	 * @param monitorConfig
	 *            The Monitoring Configuration.
	 */
	public void updateMonitoringConfiguration(MonitoringConfiguration monitorConfig) throws DataCenterException;

	/**
	 * deleteMonitoringConfiguration
	 * 
	 * @param monitorConfigId
	 *            The Monitoring Configuration Id.
	 */
	public void deleteMonitoringConfiguration(int monitorConfigId) throws DataCenterException;

	/**
	 * findAllMonitoringConfigurations
	 * 
	 * @return
	 */
	public Collection findAllMonitoringConfigurations();

	/**
	 * This narrows findAllMonitoringConfigurations to one monitoring application id. It declares
	 * no checked exception.
	 */
	public Collection findAllMonitoringConfigurationsByMonitoringApplicationId(int monitorApplicationId);

	// --------------------------------------------------------------
	// MonConfig to ResourceType association methods
	// --------------------------------------------------------------

	/**
	 * findAllResourceTypesForMonitoringConfig
	 * 
	 * @param monConfigId
	 * @return
	 */
	public Collection findAllResourceTypesForMonitoringConfig(int monConfigId);

	/**
	 * deleteResourceTypeForMonitoringConfig
	 * 
	 * @param monConfigId
	 * @param resourceTypeId
	 * @throws DataCenterException
	 */
	public void deleteResourceTypeForMonitoringConfig(int monConfigId, int resourceTypeId) throws DataCenterException;

	/**
	 * associateResourceTypeForMonitoringConfig
	 * 
	 * @param monConfigId
	 * @param resourceTypeId
	 * @throws DataCenterException
	 */
	public void associateResourceTypeForMonitoringConfig(int monConfigId, int resourceTypeId) throws DataCenterException;

	/**
	 * findAllMonConfigTypeAssociationByResourceTypeId
	 * 
	 * @param resourceTypeId
	 */
	public Collection findAllMonConfigTypeAssociationByResourceTypeId(int resourceTypeId);

	// ---------------------------------------------------------------
	// MonitorConfig Group Association methods
	// ---------------------------------------------------------------

	/**
	 * createMonAppConfigGroupAssociation
	 * 
	 * @param monAppConfigGroup
	 * @throws DataCenterException
	 */
	void createMonAppConfigGroupAssociation(MonAppConfigGroupAssociation monAppConfigGroup) throws DataCenterException;

	/**
	 * deleteMonAppConfigGroupAssociation
	 * 
	 * @param monitorAppId
	 * @param resourceTypeId
	 * @param groupId
	 * @throws DataCenterException
	 */
	void deleteMonAppConfigGroupAssociation(int monitorAppId, int resourceTypeId, int groupId) throws DataCenterException;

	/**
	 * findAllMonAppConfigGroupAssociationsByGroupID
	 * 
	 * @param groupId
	 */
	public Collection findAllMonAppConfigGroupAssociationsByGroupID(int groupId);

	/**
	 * findMonAppConfigGroupAssociationsByMonitorAppResTypeGroupId
	 * 
	 * @param monitorAppId
	 * @param resourceTypeId
	 * @param groupId
	 */
	public MonAppConfigGroupAssociation findMonAppConfigGroupAssociationsByMonitorAppResTypeGroupId(int monitorAppId, int resourceTypeId, int groupId);

	/**
	 * findAllMonAppConfigGroupAssociations
	 */
	public Collection findAllMonAppConfigGroupAssociations();

	/**
	 * This is keyed by a monitoring application configuration id, where the group-keyed finder
	 * above is keyed by group id.
	 */
	public Collection findAllMonAppConfigGroupAssociationsByMonAppConfigId(int monAppConfigId);

	/**
	 * This is the resource counterpart of the group association query above, keyed by the same
	 * configuration id.
	 */
	public Collection findAllMonAppConfigResourceAssociationsByMonAppConfigId(int monAppConfigId);

	// ---------------------------------------------------------------
	// Discovery methods
	// ---------------------------------------------------------------

	/**
	 * find all discovered servers
	 * 
	 * @return The collection of Servers with open/closed DHCP server lease.
	 */
	public Collection findDiscoveredServers();

	/**
	 * find all discovered subnets
	 * 
	 * @return The collection of Subnets discovered thru discovery probe.
	 */
	public Collection findDiscoveredSubnetworks();

	/**
	 * find all discovered switches.
	 * 
	 * @return The collection of Switches.
	 */
	public Collection findDiscoveredSwitches();

	/**
	 * find all discovered load balancers
	 * 
	 * @return The collection of Discovered Load Balancers.
	 */
	public Collection findDiscoveredLoadBalancers();

	/**
	 * find all discovered Routers
	 * 
	 * @return The collection of Discovered routers
	 */
	public Collection findDiscoveredRouters();

	/**
	 * findAllDiscoveries
	 * 
	 * @return
	 */
	public Collection findAllDiscoveries();

	// ---------------------------------------------------------------
	// To get information about changed devices
	// ---------------------------------------------------------------
	public int findDcmObjectIdbyConfigDriftId(int configDriftId);

	/*
	 * @return ConfigDrift objects which contain all the information about the
	 * changed devices.
	 * 
	 */
	public Collection findAllChangeDiscovery();

	/*
	 * @return Dcm Object which contains all necessary information about the
	 * given object
	 */
	public Object findSystemObject(int dcmObjectId);

	/*
	 * gets the details of diff by its status as added,removed,confirmed,
	 * ignored,multiple Entry across diff devices
	 */
	public ArrayList findAllConfigDriftObjectsByStatus(String status, Timestamp timestamp1, Timestamp timestamp2);

	/*
	 * gets the details of latest diff based on the entryDate ie: what was the
	 * latest diff found by collector
	 */
	public ArrayList findAllConfigDriftObjectsByLatestDrift(String recover, Timestamp timestamp1, Timestamp timestamp2);

	/**
	 * Find the current value of this attribute in the config snapshot if object id
	 * mentioned in ConfigDrift exists, move onto getting the attribute for this
	 * dcmId
	 * 
	 * @param configManager
	 *            drift obj
	 */
	public String findAttributeCurrentValue(ConfigDrift configManager);

	/**
	 * Find the additional information of the given Dcm object like, releted crm,
	 * fileset etc..
	 */
	public Object getAdditionalDiscoveryInformation(int dcmObjectId);

	// OA

	public Collection findOATypeById(int id) throws DataCenterException;

	/**
	 * This returns the new int id, as the other create methods here do.
	 */
	public int createOAType(OAType oaType) throws DataCenterException;

	/**
	 * This creates a parameter definition. Values for a particular instance are stored through the
	 * createOAParameters overloads below.
	 */
	public int createOAParameter(OAParameter oaParameter) throws DataCenterException;

	/**
	 * This returns the new instance id. Pass that id to createOAParameters and to the instance
	 * finders below.
	 */
	public int createOAInstance(OAInstance oaInstance) throws DataCenterException;

	/**
	 * This overload stores one parameter value, given as an int, for one instance, parameter id
	 * and type id.
	 */
	public void createOAParameters(int oaInstanceId, int oaParameterId, int oaTypeId, int parameterValue) throws DataCenterException;

	/**
	 * This overload stores several values at once from a Properties map of names to values. It is
	 * keyed by instance id and type id, with no parameter id.
	 */
	public void createOAParameters(int oaInstanceId, int oaTypeId, Properties nameValue) throws DataCenterException;

	/**
	 * Argument order is instance id, customer id, application id, cluster id, then the start and
	 * end of the period. All four ids are plain ints, so swapping two of them still compiles.
	 */
	public Collection findOAInstancesByCustApplClusStatDate(int oaInstanceId, int customerId, int applId, int clusterId, Date startDate, Date endDate)
			throws DataCenterException;

	/**
	 * This looks a value up by the parameter's name. findOAParameterValue below looks one up by
	 * the value's own id.
	 */
	public OAParameterValue findOAParameterValueByOAInstanceIdParamName(int oaInstanceId, String paramName);

	/**
	 * This returns a single instance by id and declares no checked exception.
	 */
	public OAInstance findOAInstance(int oaInstanceId);

	/**
	 * This returns every instance for one application id as a raw Collection.
	 */
	public Collection findOAInstancesByApplicationID(int applicationId);

	/**
	 * This returns every stored parameter value of one instance. Use
	 * findOAParameterValueByOAInstanceIdParamName for a single named value.
	 */
	public Collection findOAParameterValuesByOAInstanceId(int oaInstanceId);

	/**
	 * This is implicitly public like every interface method. It looks a parameter definition up by
	 * its id.
	 */
	OAParameter findOAParameterByID(int oaParameterId);

	/**
	 * This looks a value up by its own id, not by instance and name.
	 */
	public OAParameterValue findOAParameterValue(int id);

	/**
	 * This is implicitly public. It writes back a value object obtained from one of the finders
	 * above and reports failure through DataCenterException.
	 */
	void updateOAParameterValue(OAParameterValue oaParamValue) throws DataCenterException;

	/**
	 * This is implicitly public. Unlike createOAInstance it returns nothing.
	 */
	void updateOAInstance(OAInstance oaInstance) throws DataCenterException;

	/**
	 * This returns a String rather than throwing. The overload below takes an explicit Locale as
	 * well.
	 */
	String validateOAStatus(OAInstance oaInstance);
	
	/**
	 * This is the Locale-taking overload of validateOAStatus. Both overloads return a String and
	 * declare no checked exception.
	 */
	String validateOAStatus(OAInstance oaInstance, Locale locale);

	/**
	 * RPA Recommendations
	 */
	public Collection findRecommendationsByApplicationId(int applicationId);
	/**
	 * This is the cluster-keyed counterpart of the application-keyed recommendation finder above.
	 */
	public Collection findRecommendationsByClusterId(int clusterId);
	
	// ---------------------------------------------------------------------
	// Logical deployment
	// ---------------------------------------------------------------------

	public int createLogicalApplicationStructure(LogicalApplicationStructureData logicalApp) throws DataCenterException;

	/**
	 * This returns one structure by the id that createLogicalApplicationStructure returns.
	 */
	public LogicalApplicationStructureData findLogicalApplicationStructure(int logicalApplicationId);

	/**
	 * This returns every logical application structure as a raw Collection.
	 */
	public Collection findAllLogicalApplicationStructures();

	/**
	 * This returns the new template id, which findApplicationDeploymentTemplate and
	 * deleteApplicationDeploymentTemplate take.
	 */
	public int createApplicationDeploymentTemplate(ApplicationDeploymentTemplateData applicationDepTemplate) throws DataCenterException;

	/**
	 * This returns all application deployment templates.
	 */
	public Collection findAllApplicationDeploymentTemplates();

	/**
	 * This returns a single template, not a Collection, for the given id.
	 */
	public ApplicationDeploymentTemplateData findApplicationDeploymentTemplate(int applicationDeploymentTemplateId);

	/**
	 * This is the only application template operation here that declares DataCenterException
	 * besides create.
	 */
	public void deleteApplicationDeploymentTemplate(int applicationDepTemplateId) throws DataCenterException;

	/**
	 * This returns the new logical deployment template id.
	 */
	public int createLogicalDeploymentTemplate(LogicalDeploymentTemplateData logicalDepTemplate) throws DataCenterException;

	/**
	 * This returns one logical deployment template by id.
	 */
	public LogicalDeploymentTemplateData findLogicalDeploymentTemplate(int logicalDeploymentTemplateId);

	/**
	 * This returns all logical deployment templates as a raw Collection.
	 */
	public Collection findAllLogicalDeploymentTemplates();

	/**
	 * This deletes by the id returned from createLogicalDeploymentTemplate.
	 */
	public void deleteLogicalDeploymentTemplate(int logicalDepTemplateId) throws DataCenterException;

	/**
	 * This overload takes only the template. The one below also takes an int array of fragment
	 * ids.
	 */
	public int createNetworkTopologyTemplate(NetworkTopologyTemplate networkTopologyTemplate) throws DataCenterException;

	/**
	 * This overload is the same as the one above plus an array of fragment ids. Both return the
	 * new template id.
	 */
	public int createNetworkTopologyTemplate(NetworkTopologyTemplate networkTopologyTemplate, int[] fragmentIds) throws DataCenterException;

	/**
	 * This returns all network topology templates.
	 */
	public Collection findAllNetworkTopologyTemplates();

	/**
	 * This returns a single template for the given id.
	 */
	public NetworkTopologyTemplate findNetworkTopologyTemplate(int networkTopologyTemplateId);

	/**
	 * This deletes a template by id and reports failure through DataCenterException.
	 */
	public void deleteNetworkTopologyTemplate(int networkTopologyTemplateId) throws DataCenterException;

	/**
	 * The method name says NttId while the parameter is a network topology template id. It returns
	 * a raw Collection of fragments.
	 */
	public Collection findDataCenterFragmentsByNttId(int networkTopologyTemplateId);
	
	/**
	 * create the working user locale.
	 * @param localeType the newly created LocaleType object. 
	 * @throws DataCenterException
	 */
	public void createLocaleType(LocaleType localeType) throws DataCenterException;
	
	/**
	 * update the working user locale.
	 * @param localeType the modified LocaleType object.
	 * @throws DataCenterException
	 */
	public void updateLocaleType(LocaleType localeType) throws DataCenterException;
	
	/**
	 * delete the working user locale.
	 * @param localeName name of the locale which needs to be deleted
	 * @throws DataCenterException
	 */
	public void deleteLocaleType(String localeName) throws DataCenterException;
	
	/**
	 * find a single working locale.
	 * @param localeName name of the locale which needs to be found
	 */
	public LocaleType findLocaleType(String localeName);
	
	/**
	 * find all working locale types.  
	 */
	public Collection findAllLocaleTypes();

}
