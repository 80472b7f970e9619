/*
 * Declares the contract for reading and changing a data center model: properties on model objects,
 * applications, clusters, servers, network devices and addresses, software products and stacks,
 * recommendations, discovery, configuration drift, virtual resources and storage. Callers look
 * entities up by int id, by name or by a parent id. They get back typed model objects, or raw
 * Collection and Map results whose elements they must cast. Create, update and delete methods
 * report failure through the checked DataCenterException. A group of overloads instead take a
 * caller-supplied java.sql.Connection and declare SQLException. No method has a body, so any
 * concrete implementing class must supply all of them.
 */
package com.quasavio.kanaha.datacentermodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

/**
 * Fields declared here are implicitly public static final, and methods implicitly public abstract.
 * Adding a method therefore forces a change in every concrete implementer. Renaming or removing
 * one breaks every caller.
 */
public interface CommonUC {

	/**
	 * Builds a multi-line notice by concatenating string literals, each line but the last ending
	 * in a newline. Because the whole expression is a compile-time constant, the compiler copies
	 * the text into any class that reads this field. Those classes keep the old text until they
	 * are recompiled.
	 */
	String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n5724-F75"
			+ "\n(C) Copyright ExampleCo Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";

	/**
	 * Compile-time constant with the value "model". As with the notice text, referencing classes
	 * hold a copy of the value, so a change here needs them rebuilt as well.
	 */
	String SOAP_SERVICE = "model";

	/**
	 * Identifies the property by a numeric object type code, a numeric object id and a name, and
	 * returns the value as a String. It declares no checked exception, so a lookup failure cannot
	 * reach the caller as DataCenterException.
	 */
	String getProperty(int objectType, int objectId, String propertyName);

	/**
	 * Takes the same type, id and name triple as the matching getProperty overload but declares
	 * DataCenterException, so callers must catch it. It also hands back a String rather than
	 * returning void.
	 */
	String deleteProperty(int objectType, int objectId, String propertyName)
			throws DataCenterException;

	/**
	 * Differs from its getProperty siblings in two ways. It names the property by a numeric
	 * property id instead of a name, and it takes the object id as a String rather than an int.
	 */
	String getProperty(int propertyId, String objectId);

	/**
	 * Uses the structured DcmObjectId plus an id type code, and adds a free-form searchCondition
	 * string after the property name. Java selects this overload only when all four of these
	 * arguments are supplied.
	 */
	String getProperty(DcmObjectId dcmObjectId, int objectIdType,
			String propertyName, String searchCondition);

	/**
	 * Takes the same first three arguments as the four-argument getProperty, minus the search
	 * condition, but returns a raw Map instead of one String. Keys and values are untyped, so
	 * callers cast them.
	 */
	Map getProperties(DcmObjectId dcmObjectId, int objectIdType,
			String propertyName);

	/**
	 * Takes no id type code and no name filter, only the DcmObjectId. Its result is a raw
	 * Collection rather than the Map the three-argument overload returns.
	 */
	Collection getProperties(DcmObjectId dcmObjectId);

	/**
	 * The write partner of the getProperty overload that takes the same leading arguments. The
	 * value is always passed as a String whatever it represents, and failure surfaces as
	 * DataCenterException.
	 */
	void setProperty(DcmObjectId dcmObjectId, int objectIdType,
			String propertyName, String propertyValue)
			throws DataCenterException;

	/**
	 * Bulk form of setProperty for one object. The Map parameter is a raw type, so the compiler
	 * does not check what keys and values callers put in it.
	 */
	void setProperties(DcmObjectId dcmObjectId, int objectIdType,
			Map properties) throws DataCenterException;

	/**
	 * Needs a complete DcmObject instance rather than an id, such as one obtained from a
	 * findDcmObject overload. It declares DataCenterException for failure.
	 */
	void updateDcmObject(DcmObject dcmObject) throws DataCenterException;

    /**
     * Addresses the object by a plain int id, not by DcmObjectId, and reports failure through
     * DataCenterException.
     */
    void deleteDcmObjectWorkflowsByObjectId(int dcmObjectId) throws DataCenterException;

	/**
	 * First of four findDcmObject overloads, chosen by argument types. They look up by int id, by
	 * DcmObjectId, by DcmObjectType plus key, and by system reference id plus an int reference
	 * type. None declares a checked exception.
	 */
	DcmObject findDcmObject(int dcmObjectId);

	DcmObject findDcmObject(DcmObjectId dcmObjectId);

    /**
     * Pairs a DcmObjectType value with an int key. Both arguments are needed to choose this
     * overload over the single-int version.
     */
    DcmObject findDcmObject(DcmObjectType objectType, int objectPrimaryKey);

	/**
	 * Takes the reference type as an int. The related findDcmObjectId takes it as a String, so a
	 * caller moving between the two must convert the same code consistently.
	 */
	DcmObject findDcmObject(String sysReferenceId, int sysReferenceType);

    // find all dcm objects which should be managed by device model
    Collection findDcmObjectByDeviceModelId(int deviceModelId);


	/**
	 * Returns a primitive int id rather than an object, and declares DataCenterException. Both
	 * reference arguments are Strings, unlike the String and int pair accepted by findDcmObject.
	 */
	int findDcmObjectId(String sysRefId, String sysRefType)
			throws DataCenterException;

	/**
	 * Like most finders in this interface it declares no checked exception, so callers wrap it in
	 * no DataCenterException handler.
	 */
	ManagedSystem findManagedSystem(int id);

	/**
	 * Takes a network interface id, keeping the parameter spelling nettwork_interface_id.
	 * findManagementIpaddress below takes a system id instead and returns only an address String.
	 */
	NetworkInterface findManagementNetworkInterface(int nettwork_interface_id);

	/**
	 * Returns the address as a plain String keyed by system id, so callers get text rather than a
	 * NetworkInterface object.
	 */
	String findManagementIpaddress(int system_id);

	/**
	 * Returns a raw Collection keyed by VLAN id. The element type is not declared, so callers cast
	 * each element.
	 */
	Collection findManagedSystemByVlanId(int vlanId);

	MetricSnapshot findMetricSnapshot(int id);

	Customer findCustomer(int id);

	/**
	 * Deletes by int id and declares DataCenterException, unlike the application finders that
	 * follow, which declare nothing.
	 */
	void deleteApplication(int id) throws DataCenterException;

	Collection findAllApplications();

	/**
	 * findApplication is overloaded on a String name and an int id. A numeric argument selects the
	 * id version, a string the name version.
	 */
	Application findApplication(String name);

	Application findApplication(int id);

	/**
	 * Takes no argument and returns a raw Collection, filtered by maintenance state as the name
	 * indicates.
	 */
	Collection findInMaintenanceApplications();

	/**
	 * This overload puts the Connection first, as does the Connection overload of
	 * isSwitchEndpointInTrunkingMode. Other Connection overloads here put it last, so argument
	 * order must be checked per method. It declares SQLException as well as DataCenterException.
	 */
	void deleteCluster(Connection conn, int id) throws SQLException,
			DataCenterException ;

	/**
	 * Counterpart to the Connection overload that takes only the id. It declares only
	 * DataCenterException, so JDBC errors cannot come out of it as checked SQLException.
	 */
	void deleteCluster(int id) throws DataCenterException;

	Cluster findCluster(int id);

	/**
	 * Name-based overload of findCluster. Overload resolution separates it from the int version by
	 * the argument's static type.
	 */
	Cluster findCluster(String name);

	/**
	 * Looks clusters up by application id and returns a raw Collection with undeclared element
	 * type.
	 */
	Collection findClustersByApplicationId(int id);

    /**
     * Returns a primitive int count, not the Collection that findServersByClusterId gives. A
     * caller that only needs the number avoids handling elements.
     */
    int findNumberOfServersByClusterId(int clusterId);

    /**
     * Same int-count shape as findNumberOfServersByClusterId, narrowed to overflow servers by
     * name.
     */
    int findNumberOfOverflowServersByClusterId(int clusterId);
    
	/**
	 * Reverse lookups from a load balancer id or a cluster admin server id back to clusters, each
	 * returning a raw Collection.
	 */
	Collection findClustersByLoadBalancerId(int id);

	Collection findClustersByClusterAdminServerId(int id);

	Collection findAllClusters();

	/**
	 * Removes a server by id and declares DataCenterException, while the server finders that
	 * follow declare nothing.
	 */
	void deleteServer(int id) throws DataCenterException;

	Server findServer(int id);

	/**
	 * String overload of findServer, selected when a name is passed instead of an int id.
	 */
	Server findServer(String name);

    /**
     * The by-application, by-cluster, by-blade-admin-server and by-volume-container finders all
     * take one int parent id and return a raw Collection.
     */
    Collection findServersByApplicationId(int applicationId);

    Collection findServersByClusterId(int clusterId);

    Collection findServersByBladeAdminServerId(int bladeAdminServerId);

	/**
	 * Takes no argument and returns a raw Collection of servers, filtered by maintenance state as
	 * the name indicates.
	 */
	Collection findInMaintenanceServers();

    Collection findServersByVolumeContainerId(int volumeContainerId);
       
	BladeAdminServer findBladeAdminServer(int id);

	/**
	 * Create returns an int, update returns void and takes the whole object, and delete takes only
	 * the id. All three declare DataCenterException.
	 */
	int createBladeAdminServer(BladeAdminServer ba) throws DataCenterException;

	/**
	 * The parameter is named token but is a BladeAdminServer, the same type create accepts.
	 */
	void updateBladeAdminServer(BladeAdminServer token)
			throws DataCenterException;

	void deleteBladeAdminServer(int id) throws DataCenterException;

	/**
	 * Deletes a load balancer by id; failure surfaces as DataCenterException.
	 */
	void deleteLoadBalancer(int id) throws DataCenterException;

	LoadBalancer findLoadBalancer(int id);

	/**
	 * String overload of findLoadBalancer, chosen over the int version when a name is passed.
	 */
	LoadBalancer findLoadBalancer(String name);

	Collection findLoadBalancersByClusterId(int id);

	/**
	 * Returns a single LoadBalancer for a cluster, while findLoadBalancersByClusterId returns a
	 * Collection. Which one is picked when several exist is not fixed by this signature.
	 */
	LoadBalancer findAnyLoadBalancerByClusterId(int clusterId);

	/**
	 * Takes no argument and returns a raw Collection of load balancers filtered by maintenance
	 * state.
	 */
	Collection findInMaintenanceLoadBalancers();

	VirtualIp findVirtualIp(int id);

	/**
	 * Looks up virtual IPs by cluster id or by load balancer id, each returning a raw Collection.
	 */
	Collection findVirtualIpsByClusterId(int id);

	Collection findVirtualIpsByLoadBalancerId(int id);

	/**
	 * Goes from a virtual IP id to the managed systems using it, returning a raw Collection.
	 */
	Collection findManagedSystemsByVirtualIp(int virtualIpId);

	RealIp findRealIp(int id);

	/**
	 * Unlike most finders this one declares DataCenterException, so callers must catch or rethrow
	 * it.
	 */
	Collection findRealIpByNetworkInterface(int id)
			throws DataCenterException;

	/**
	 * Takes a virtual IP id and a network interface id, in that order, and declares
	 * DataCenterException. Swapping the two ints still compiles, so argument order matters.
	 */
	RealIp findRealIpByVirtualIpAndNetworkInterface(int virtualIpId,
			int networkInterfaceId) throws DataCenterException;

	NetworkInterface findNetworkInterface(int id);

	/**
	 * Takes the address as a String and returns one NetworkInterface.
	 */
	NetworkInterface findNetworkInterfaceByIPAddress(String ipAddrValue);

	/**
	 * Finds interfaces by NIC id or by system id, each returning a raw Collection.
	 */
	Collection findNetworkInterfacesByNicId(int nicId);

	Collection findNetworkInterfacesBySystemId(int systemId);

	/**
	 * Returns an int and declares DataCenterException; deleteNetworkInterface takes only an int
	 * id.
	 */
	int createNetworkInterface(NetworkInterface ni)
			throws DataCenterException;

	void deleteNetworkInterface(int id) throws DataCenterException;

	/**
	 * Creation takes an AclNetworkInterface object. Deletion and lookup use the pair of ACL id and
	 * network interface id, with the ACL id first.
	 */
	void createAclMapping(AclNetworkInterface map) throws DataCenterException;

	void deleteAclMapping(int aclId, int networkInterfaceId)
			throws DataCenterException;

	/**
	 * By ACL id this returns a raw Collection, while findAclMappingByInterfaceId returns a single
	 * mapping for one interface.
	 */
	Collection findAclMappingsByAclId(int aclId);

	AclNetworkInterface findAclMappingByInterfaceId(int networkInterfaceId);

	AclNetworkInterface findAclMapping(int aclId, int networkInterfaceId);

	Router findRouter(int id);

	/**
	 * Same shape as the blade admin server group: create returns int, update takes the whole
	 * Router named token, delete takes an id. All declare DataCenterException.
	 */
	int createRouter(Router router) throws DataCenterException;

	void updateRouter(Router token) throws DataCenterException;

	void deleteRouter(int id) throws DataCenterException;

	Collection findAllRouters();

	void deleteRoute(int id) throws DataCenterException;

	/**
	 * Returns routes for a network interface id as a raw Collection; deleteRoute and findRoute
	 * work by route id.
	 */
	Collection findRouteByNetworkInterface(int id);

	void deleteSwitch(int id) throws DataCenterException;

	/**
	 * findSwitchFabric and findSwitch are each overloaded on int id and String name, resolved by
	 * argument type.
	 */
	SwitchFabric findSwitchFabric(int id);

	SwitchFabric findSwitchFabric(String name);

	Switch findSwitch(int id);

	Switch findSwitch(String name);

	/**
	 * Goes from a switch id to NICs, returning a raw Collection.
	 */
	Collection findNicsBySwitchId(int id);

	Collection findInMaintenanceSwitches();

	/**
	 * Declares DataCenterException although it is a finder, so callers need a handler.
	 */
	PortConnection findPortConnectionByPortId(int id)
			throws DataCenterException;

	PowerUnit findPowerUnit(int id);

	/**
	 * Takes a device id and returns a raw Collection of power outlets.
	 */
	Collection findPowerOutletsByDeviceId(int deviceId);

	ClusterAdminServer findClusterAdminServer(int id);

	/**
	 * Plural finder returns a Collection; findAnyClusterAdminServerByClusterId returns a single
	 * instance for the same cluster id.
	 */
	Collection findClusterAdminServersByClusterId(int clusterId);

	ClusterAdminServer findAnyClusterAdminServerByClusterId(int clusterId);

	SparePool findSparePool(int id);

	/**
	 * findSparePool is overloaded on int id and String name.
	 */
	SparePool findSparePool(String name);

	/**
	 * Returns a primitive int count of idle servers for a spare pool rather than the servers
	 * themselves.
	 */
	int findNumberOfIdleServersBySparePoolId(int sparePoolId);

	Vlan findVlan(int id);

	/**
	 * Takes no argument and returns a raw Collection of VLANs filtered by maintenance state.
	 */
	Collection findInMaintenanceVlans();

	void deleteNic(int id) throws DataCenterException;

	Nic findNic(int id);

	/**
	 * Lists NICs of one system as a raw Collection; deleteNic and findNic work on a single NIC id.
	 */
	Collection findNicsBySystemId(int systemId);

	BootServer findBootServer(int id);

	/**
	 * Boot and terminal servers are deleted by id with DataCenterException, and found by id with
	 * no checked exception.
	 */
	void deleteBootServer(int id) throws DataCenterException;

	void deleteTerminalServer(int id) throws DataCenterException;

	TerminalServer findTerminalServer(int id);

	/**
	 * Default protocol end points are keyed by two ints: protocol end point id, then application
	 * protocol id. Delete and single-row find take that pair in the same order.
	 */
	void createDefaultProtocolEndPoint(DefaultProtocolEndPoint defaultProtocolEndPoint)
			throws DataCenterException;

	void updateDefaultProtocolEndPoint(
			DefaultProtocolEndPoint defaultProtocolEndPoint)
			throws DataCenterException;

	void deleteDefaultProtocolEndPoint(int protocolEndPointId,
			int applicationProtocolId) throws DataCenterException;

	/**
	 * Two-argument overload returns one DefaultProtocolEndPoint. The one-argument overload returns
	 * a Collection for an application protocol id.
	 */
	DefaultProtocolEndPoint findDefaultProtocolEndPoint(int protocolEndPointId,
			int applicationProtocolId);

	/**
	 * Its single int is the application protocol id, the second argument of the two-argument
	 * version, not the protocol end point id.
	 */
	Collection findDefaultProtocolEndPoint(int applicationProtocolId);

	/**
	 * Create returns int, update takes the whole ProtocolEndPoint, delete and find take an int id;
	 * the write methods declare DataCenterException.
	 */
	int createProtocolEndPoint(ProtocolEndPoint pe) throws DataCenterException;

	void updateProtocolEndPoint(ProtocolEndPoint pe)
			throws DataCenterException;

	void deleteProtocolEndPoint(int id) throws DataCenterException;

	ProtocolEndPoint findProtocolEndPoint(int id);

	Collection findProtocolEndPointsByDevice(int id);

	/**
	 * Takes a type id first and a managed system id second, unlike the finders below, which begin
	 * with the system id.
	 */
	Collection findProtocolEndPointsByTypeAndSystemId(int typeId, int managedSystemId);

	/**
	 * This method and the next share the exact parameter types (int, int, int, String), so they
	 * cannot be overloads. A caller chooses between them only by name.
	 */
	ProtocolEndPoint findProtocolEndPointBySystemProtocolPortContext(int system_id,
			int protocolId, int port, String context);

	ProtocolEndPoint findProtocolEndPointBySystemAppProtocolPortContext(int system_id,
			int protocolId, int port, String context);

	/**
	 * Drops the port argument of the method above and returns a raw Collection instead of a single
	 * end point.
	 */
	Collection findProtocolEndPointBySystemAppProtocolContext(int system_id,
			int protocolId, String context);

	/**
	 * Filters host end points of one system by an int operation type code.
	 */
	Collection findHostProtocolEndPointsBySystemAndOperationType(int system_id,
			int operationType);

	/**
	 * The boolean is_host splits end points of a system and application protocol into host and
	 * non-host sets.
	 */
	Collection findProtocolEndPointsBySystemAppProtocolHost(int system_id, int application_protocol_id,
			boolean is_host);

	/**
	 * Single credentials delete by id; the next method removes all credentials of one protocol end
	 * point in one call.
	 */
	void deleteUserCredentials(int id) throws DataCenterException;

	void deleteAllUserCredentialsByProtocolEndPointId(int protocol_end_point_id)
			throws DataCenterException;

	/**
	 * Filters application protocols by an int operation type code and returns a raw Collection.
	 */
	Collection findAppProtocolByOperationType(int operationType);

	/**
	 * Compatibility lookups run in both directions, from a client protocol id or from a host
	 * protocol id, each returning a raw Collection.
	 */
	Collection findCompatibleAppProtocolByClientProtocol(int client_protocol_id);

	Collection findCompatibleAppProtocolByHostProtocol(int host_protocol_id);

	ApplicationProtocol findApplicationProtocol(int id);

	/**
	 * Name-based lookup of an application protocol, separate from the int-id finder above it.
	 */
	ApplicationProtocol findApplicationProtocolByName(String name);

    /**
     * The switch port, endpoint-in-VLAN, VLANs-in-trunk and VLAN switch endpoint deletes each take
     * one int id and declare DataCenterException.
     */
    void deleteSwitchPort(int id) throws DataCenterException;

    void deleteSwitchEndpointInVlan(int id) throws DataCenterException;

    void deleteVlansInTrunkByEndpointId(int endpointId) throws DataCenterException;

    void deleteVlanSwitchEndpoint(int id) throws DataCenterException;

    SwitchPort findSwitchPort(int id);

    /**
     * Its parameter is named vlan_id although the method returns a VlanSwitchEndpoint.
     */
    VlanSwitchEndpoint findSwitchEndpoint(int vlan_id);

    SwitchEndpointInVlan findSwitchEndpointInVlan(int switch_endpoint_id);

    /**
     * Goes from a NIC id to the switch port it sits on.
     */
    SwitchPort findSwitchPortByNic(int nicId);

    /**
     * Returns a primitive boolean and declares no checked exception.
     */
    boolean isSwitchEndpointInTrunkingMode(int switch_endpoint_id);

    /**
     * Connection overload with the Connection first; it declares SQLException and
     * DataCenterException, unlike the overload above.
     */
    boolean isSwitchEndpointInTrunkingMode(Connection conn, int switch_endpoint_id)
            throws SQLException, DataCenterException;

    /**
     * Takes four Strings, including a VLAN range and VLAN names. The textual format those must
     * follow is not fixed by this signature.
     */
    boolean isInTrunkingMode(String	switch_name, String port, String vlan_range, String full_in_vlan_names);

	/**
	 * Takes no argument and returns the device model treated as default.
	 */
	DeviceModel findDefaultDeviceModel();

	/**
	 * Device models are found by int id or by name. Create returns int, update takes the whole
	 * DeviceModel, delete takes the id.
	 */
	DeviceModel findDeviceModel(int deviceModelId);

	DeviceModel findDeviceModelByName(String modelName);

	int createDeviceModel(DeviceModel deviceModel) throws DataCenterException;

	void updateDeviceModel(DeviceModel deviceModel) throws DataCenterException;

	void deleteDeviceModel(int deviceModelId) throws DataCenterException;

	/**
	 * Looks up a device model category by name only; no id-based finder for categories is declared
	 * here.
	 */
	DeviceModelCategory findDeviceModelCategoryByName(String categoryName);

    Subnetwork findSubnetwork(int id);

    Collection findInMaintenanceSubnetworks();

    /**
     * Takes both the address and the subnet mask as Strings, so callers pass textual forms rather
     * than numeric ones.
     */
    Subnetwork findSubnetworkByIPAddress(String ipAddress, String subnetMask);

    SoftwareProduct findSoftwareProduct(int id);

    SoftwareProduct findSoftwareProductByProductId(int productId);

    /**
     * Returns software products with patches excluded, while findAllSoftwareProducts below returns
     * the unfiltered set.
     */
    Collection findAllSoftwareProductsNotIncludingPatches();

    Collection findAllSoftwareProducts();

    /**
     * The boolean isPrimitive narrows products under a parent stack id; the next overload adds a
     * Connection as the last argument.
     */
    Collection findAllProductsByParentStackId(int softwareStackId, boolean isPrimitive);

    /**
     * Unlike most Connection overloads here it declares no SQLException, so JDBC failures cannot
     * reach the caller as that checked exception.
     */
    Collection findAllProductsByParentStackId(int stackId, boolean isPrimitive, Connection conn);

    SoftwareProduct findSoftwareProductByName(String name);

    /**
     * Create returns int, update takes the whole SoftwareProduct, delete takes an id; all declare
     * DataCenterException.
     */
    int createSoftwareProduct(SoftwareProduct softwareProduct) throws DataCenterException;

    void updateSoftwareProduct(SoftwareProduct softwareProduct) throws DataCenterException;

    void deleteSoftwareProduct(int id) throws DataCenterException;

    /**
     * Categories can be created but have no update or delete here; lookup is by int id or by name.
     */
    int createSoftwareProductCategory(SoftwareProductCategory softwareProductCategory)
            throws DataCenterException;

    Collection findAllSoftwareProductCategory();

    SoftwareProductCategory findSoftwareProductCategory(int id);

    SoftwareProductCategory findSoftwareProductCategoryByName(String name);

    /**
     * Patches follow the same pattern as products: find by id or name, create returning int,
     * update with the whole object, delete by id.
     */
    SoftwarePatch findSoftwarePatch(int id);

    Collection findAllSoftwarePatches();

    SoftwarePatch findSoftwarePatchByName(String name);

    int createSoftwarePatch(SoftwarePatch softwarePatch) throws DataCenterException;

    void updateSoftwarePatch(SoftwarePatch softwarePatch) throws DataCenterException;

    void deleteSoftwarePatch(int id) throws DataCenterException;

    /**
     * Deleting the stack itself and deleting all its entries are two separate calls, both keyed by
     * the stack id.
     */
    void deleteSoftwareStack(int id) throws DataCenterException;

    void deleteAllSoftwareStackEntriesByStackId(int softwareStackId) throws DataCenterException;

    SoftwareStack findSoftwareStack(int id);

    Collection findAllSoftwareStacks();

    /**
     * Returns declared stacks as a raw Collection; findAllSoftwareStacks returns the whole set and
     * findAllSoftwareStacksByType filters by an int type code.
     */
    Collection findAllDeclaredSoftwareStacks();

    Collection findAllSoftwareStacksByType(int stackType);

    /**
     * Links stacks to a boot server by id and returns a raw Collection.
     */
    Collection findAllSoftwareStacksByBootServerId(int bootServerId);

    /**
     * The boolean existInEntry selects between two sets of child stacks of the same parent stack
     * id.
     */
    Collection findChildStacksByParentStackId(int stackId, boolean existInEntry);

    int createSoftwareStack(SoftwareStack softwareStack) throws DataCenterException;
    
    /**
     * Takes the first argument as an int and the new name as a String, and returns an int. It
     * declares DataCenterException.
     */
    int cloneSoftwareStack(int new_id, String newStackName) throws DataCenterException;

    /**
     * Keeps the parameter names new_name and number, both ints; its raw Collection result is
     * accepted as-is by the two methods below.
     */
    Collection findStacksDependentOnStack(int new_name, int number) throws DataCenterException;

    /**
     * Takes a stack id and a raw Collection and returns a raw Collection. It can chain from
     * findStacksDependentOnStack, but element types are not checked at compile time.
     */
    Collection addStackToListOfStacks(int stackId, Collection dependentStacks) throws DataCenterException;

    /**
     * Takes a raw Collection of stacks, such as one from the methods above, and declares
     * DataCenterException.
     */
    Collection findDcmObjectDependentOnStack(Collection dependentStacks) throws DataCenterException;

    /**
     * The by-parent finder has a Connection overload, and neither declares a checked exception.
     * Entries can also be found by product id or by child stack id.
     */
    Collection findStackEntriesByParentStackId(int stackId);

    Collection findStackEntriesByParentStackId(int stackId, Connection conn);

    Collection findStackEntriesByProductId(int productId);

    Collection findStackEntriesByChildStackId(int softwareStackId);

    /**
     * The Connection overload of createSoftwareStackEntry declares only DataCenterException, not
     * SQLException, unlike most Connection overloads here.
     */
    int createSoftwareStackEntry(SoftwareStackEntry softwareStackEntry)
            throws DataCenterException;

    int createSoftwareStackEntry(SoftwareStackEntry softwareStackEntry, Connection conn)
            throws DataCenterException;

    void deleteSoftwareStackEntry(int id) throws DataCenterException;

    /**
     * Takes a parent stack id and a child stack id in that order, returns one entry and declares
     * DataCenterException.
     */
    SoftwareStackEntry findStackEntryByStackIds(int parentStackId, int childStackId)
            throws DataCenterException;

    /**
     * Same shape as findStackEntryByStackIds but with a child product id as the second argument;
     * it also declares DataCenterException.
     */
    SoftwareStackEntry findStackEntryByParentStackIdAndProductId(int parentStackId, int childProductId)
            throws DataCenterException;

    /**
     * Parameters are created and updated from a whole SoftwareEntityParameter and deleted by id,
     * or in bulk by stack entry id or by product id.
     */
    void createSoftwareEntityParameter(SoftwareEntityParameter param)
            throws DataCenterException;

    void updateSoftwareEntityParameter(SoftwareEntityParameter param)
            throws DataCenterException;

    void deleteSoftwareEntityParameter(int id) throws DataCenterException;

    void deleteAllSoftwareEntityParametersByEntryId(int stackEntryId) throws DataCenterException;

    void deleteAllSoftwareEntityParametersByProductId(int productId) throws DataCenterException;

    /**
     * Pairs a product id or a stack entry id with a parameter name to return one parameter. The
     * single-argument finders below return raw Collections.
     */
    SoftwareEntityParameter findSoftwareEntityParameterByProductIdAndName(int productId, String name);

    SoftwareEntityParameter findSoftwareEntityParameterByEntryIdAndName(int stackEntryId, String name);

    Collection findSoftwareEntityParameterByEntryId(int stackEntryId);
    
    Collection findSoftwareEntityParametersByProductId(int productId);

    SoftwareStackEntry findSoftwareStackEntry(int stackEntryId);

    /**
     * By stack id this returns a raw Collection. By DCM object id it returns a single
     * DcmObjectSoftwareStack.
     */
    Collection findDcmObjectStackByStackId(int stackId);

    DcmObjectSoftwareStack findDcmObjectStackByDcmObjectId(int id);

    /**
     * The parameter is named token but is a DcmObjectSoftwareStack; deletion takes only an int id.
     */
    void createDcmObjectSoftwareStack(DcmObjectSoftwareStack token)
            throws DataCenterException;

    void deleteDcmObjectSoftwareStack(int id) throws DataCenterException;

    /**
     * The overload without a Connection declares DataCenterException. The Connection overload
     * below declares only SQLException.
     */
    void createSoftwareAssociation(SoftwareAssociation assoc)
            throws DataCenterException;

    /**
     * Connection comes last here and only SQLException is declared, so callers cannot expect a
     * DataCenterException from this overload.
     */
    void createSoftwareAssociation(SoftwareAssociation token, Connection conn)
            throws SQLException;

    void updateSoftwareAssociation(SoftwareAssociation assoc)
            throws DataCenterException;

    void deleteSoftwareAssociation(int id) throws DataCenterException;

    /**
     * Connection overload of delete that declares both SQLException and DataCenterException,
     * unlike the create overload with a Connection.
     */
    void deleteSoftwareAssociation(int id, Connection conn)
            throws SQLException, DataCenterException;

    /**
     * Takes a product id and a managed system id in that order and returns one association. The
     * two single-id finders return raw Collections.
     */
    SoftwareAssociation findSoftwareAssocByProductAndManagedSystemId(int productId, int managedSystemId);

    Collection findSoftwareAssocByManagedSystemId(int managedSystemId);

    Collection findSoftwareAssocByProductId(int productId);

    /**
     * Each recommendation field is set by its own call keyed by recommendation id: status as int,
     * approval time as Date, approver as String, completion time as Date.
     */
    void setRecommendationStatus(int id, int status)
            throws DataCenterException;

    /**
     * java.util.Date is mutable, so a caller changing the passed Date after the call should not
     * assume what the stored value is.
     */
    void setRecommendationApprovalTime(int id, Date timestamp)
            throws DataCenterException;

    void setRecommendationApprovedBy(int id, String name)
            throws DataCenterException;

    void setRecommendationCompletionTime(int id, Date timestamp)
            throws DataCenterException;

    /**
     * Unlike most create methods here, which return int, this one returns a Recommendation.
     */
    Recommendation createRecommendation(Recommendation recommendation)
            throws DataCenterException;

    /**
     * Single recommendation by int id; the collection finders that follow split recommendations by
     * state and by application, cluster, server or pool id.
     */
    Recommendation findRecommendation(int id);

    Collection findAllRecommendations();

    Collection findActiveRecommendations();

    /**
     * In-progress recommendations can be listed for all, or narrowed by application, cluster,
     * server or pool id, each a raw Collection.
     */
    Collection findInProgressRecommendations();

    Collection findInProgressRecommendationsByApplication(int applicationID);

    Collection findInProgressRecommendationsByCluster(int clusterID);

    Collection findInProgressRecommendationsByServer(int serverID);

    Collection findInProgressRecommendationsByPool(int poolID);

    /**
     * Pending recommendations follow the same split as the in-progress finders, with one
     * unfiltered method and four keyed by owner id.
     */
    Collection findPendingRecommendations();

    Collection findPendingRecommendationsByApplication(int applicationID);

    Collection findPendingRecommendationsByCluster(int clusterID);

    Collection findPendingRecommendationsByServer(int serverID);

    Collection findPendingRecommendationsByPool(int poolID);

    /**
     * Returns all recommendations, which are in deployed state
     *
     * @return
     */
    Collection findDeployedRecommendations();

    /**
     * Returns deployed recommendations for particular application
     *
     * @param applicationId
     * @return
     */
    Collection findDeployedRecommendationsByApplication(int applicationId);

    /**
     * Returns deployed recommendations for particular cluster
     *
     * @param clusterId
     * @return
     */
    Collection findDeployedRecommendationsByCluster(int clusterId);

    /**
     * Returns deployed recommendations for particular server
     *
     * @param serverId
     * @return
     */
    Collection findDeployedRecommendationsByServer(int serverId);

    /**
     * Returns deployed recommendations for particular server pool
     *
     * @param serverPoolId
     * @return
     */
    Collection findDeployedRecommendationsByPool(int serverPoolId);

    /**
     * Returns all recommendations, which are in deployed with Failure state
     *
     * @return
     */
    Collection findDeployedWithFailureRecommendations();

    /**
     * Returns deployed with Failure recommendations for particular application
     *
     * @param applicationId
     * @return
     */
    Collection findDeployedWithFailureRecommendationsByApplication(int applicationId);

    /**
     * Returns deployed with Failure recommendations for particular cluster
     *
     * @param clusterId
     * @return
     */
    Collection findDeployedWithFailureRecommendationsByCluster(int clusterId);

    /**
     * Returns deployed with Failure recommendations for particular server
     *
     * @param serverId
     * @return
     */
    Collection findDeployedWithFailureRecommendationsByServer(int serverId);

    /**
     * Returns deployed with Failure recommendations for particular server pool
     *
     * @param serverPoolId
     * @return
     */
    Collection findDeployedWithFailureRecommendationsByPool(int serverPoolId);

    /**
     * Returns all recommendations, which are in obsolete state
     *
     * @return
     */
    Collection findObsoleteRecommendations();

    /**
     * Returns obsolete recommendations for particular application
     *
     * @param applicationId
     * @return
     */
    Collection findObsoleteRecommendationsByApplication(int applicationId);

    /**
     * Returns obsolete recommendations for particular cluster
     *
     * @param clusterId
     * @return
     */
    Collection findObsoleteRecommendationsByCluster(int clusterId);

    /**
     * Returns obsolete recommendations for particular server
     *
     * @param serverId
     * @return
     */
    Collection findObsoleteRecommendationsByServer(int serverId);

    /**
     * Returns obsolete recommendations for particular server pool
     *
     * @param serverPoolId
     * @return
     */
    Collection findObsoleteRecommendationsByPool(int serverPoolId);

    /**
     * Returns all recommendations, which are in cancelled state
     *
     * @return
     */
    Collection findCanceledRecommendations();

    /**
     * Returns cancelled recommendations for particular application
     *
     * @param applicationId
     * @return
     */
    Collection findCanceledRecommendationsByApplication(int applicationId);

    /**
     * Returns cancelled recommendations for particular cluster
     *
     * @param clusterId
     * @return
     */
    Collection findCanceledRecommendationsByCluster(int clusterId);

    /**
     * Returns cancelled recommendations for particular server
     *
     * @param serverId
     * @return
     */
    Collection findCanceledRecommendationsByServer(int serverId);

    /**
     * Returns cancelled recommendations for particular server pool
     *
     * @param serverPoolId
     * @return
     */
    Collection findCanceledRecommendationsByPool(int serverPoolId);

    /**
     * Returns all recommendations, which are in current state
     *
     * @return
     */
    Collection findCurrentRecommendations();

    /**
     * Returns current recommendations for particular application
     *
     * @param applicationId
     * @return
     */
    Collection findCurrentRecommendationsByApplication(int applicationId);

    /**
     * Returns current recommendations for particular cluster
     *
     * @param clusterId
     * @return
     */
    Collection findCurrentRecommendationsByCluster(int clusterId);

    /**
     * Returns current recommendations for particular server
     *
     * @param serverId
     * @return
     */
    Collection findCurrentRecommendationsByServer(int serverId);

    /**
     * Returns current recommendations for particular server pool
     *
     * @param serverPoolId
     * @return
     */
    Collection findCurrentRecommendationsByPool(int serverPoolId);

    /**
     * Find all recommendation requests by recommendation id
     *
     * @param recommendationId
     * @return
     */
    Collection findRecommendationRequestsByRecommendationId(int recommendationId);

    /**
     * Find all recommendation requests by cluster id
     *
     * @param clusterID
     * @return
     */
    Collection findRecommendationRequestsByClusterId(int clusterID);

    /**
     * Create an instance of recommendation request
     *
     * @param rr
     * @return
     * @throws DataCenterException
     */
    RecommendationRequest createRecommendationRequest(RecommendationRequest rr)
            throws DataCenterException;

    /**
     * Set recommendation request success state
     *
     * @param rr
     * @param state
     * @throws DataCenterException
     */
    void setRecommendationRequestSuccess(RecommendationRequest rr, boolean state)
            throws DataCenterException;

	/**
	 * Find a recommendation request by its primary key
	 *
	 * @param id
	 * @return
	 */
	RecommendationRequest findRecommendationRequest(int id);

    /**
     * Find all recommendation requests
     *
     * @return
     */
	Collection findAllRecommendationRequests();

    /**
     * Find all finished recommendation requests
     *
     * @return
     */
	Collection findFinishedRecommendationRequests();

    /**
     * Find all in progress recommendation requests
     *
     * @return
     */
    Collection findInProgressRecommendationRequests();

    /**
     * Find all in progress recommendation requests by application id
     *
     * @return
     */
    Collection findInProgressRecommendationRequestsByApplication(int applicationID);

    /**
     * Find all in progress recommendation requests by cluster id
     *
     * @return
     */
    Collection findInProgressRecommendationRequestsByCluster(int clusterID);

    /**
     * Find all in progress recommendation requests by server id
     *
     * @return
     */
    Collection findInProgressRecommendationRequestsByServer(int serverID);

    /**
     * Find all succeeded recommendation requests
     *
     * @return
     */
    Collection findSucceededRecommendationRequests();

	/** find All Succeeded Recommendation Requests by application.
	* @param applicationID ID of the application.
	* @return Collection of Succeeded Recommendation Requests by application.
	*/
	Collection findSucceededRecommendationRequestsByApplication(int applicationID);
	
	
	/**
	* find All Succeeded Recommendation Requests by cluster.
	 * @param clusterID of the cluster.
	 * @return Collection of Succeeded Recommendation Requests by cluster.
	 */
	Collection findSucceededRecommendationRequestsByCluster(int clusterID);
	
    /**
     * Find all succeeded recommendation by server
     *
     */
    Collection findSucceededRecommendationRequestsByServer(int serverID);

    /**
     * Find all failed recommendation requests
     *
     * @return
     */
    Collection findFailedRecommendationRequests();

   /**
    * Find all failed recommendation requests by application id
    *
    * @return
    */
   Collection findFailedRecommendationRequestsByApplication(int applicationID);

   /**
    * Find all failed recommendation requests by cluster id
    *
    * @return
    */
   Collection findFailedRecommendationRequestsByCluster(int clusterID);

   /**
    * Find all failed recommendation requests by server id
    *
    * @return
    */
   Collection findFailedRecommendationRequestsByServer(int serverID);

   /**
    * Find all pending recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findPendingRecommendationsByPeriod(Date from, Date to);
   
   /**
    * Find all in progress recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findInProgressRecommendationsByPeriod(Date from, Date to);

   /**
    * Find all deployed recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedRecommendationsByPeriod(Date from, Date to);
   
   /**
    * Find all deployed with failure recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedWithFailureRecommendationsByPeriod(Date from, Date to);

   /**
    * Find all obsolete recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findObsoleteRecommendationsByPeriod(Date from, Date to);

   /**
    * Find all cancelled recommendations in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findCancelledRecommendationsByPeriod(Date from, Date to);

   /**
    * Find all pending recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findPendingRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);

   /**
    * Find all in progress recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findInProgressRecommendationsByApplicationAndPeriod(
        int appId, Date from, Date to);
   /**
    * Find all deployed recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);
   
   /**
    * Find all deployed with failure recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedWithFailureRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);

   /**
    * Find all obsolete recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findObsoleteRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);

   /**
    * Find all cancelled recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findCanceledRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);

   /**
    * Find all recommendations by application in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findAllRecommendationsByApplicationAndPeriod(int appId,
           Date from, Date to);

   /**
    * Find all pending recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findPendingRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);
   /**
    * Find all in progress recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findInProgressRecommendationsByClusterAndPeriod(
        int clusterId, Date from, Date to);   

   /**
    * Find all deployed recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);
   
   /**
    * Find all deployed with failure recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedWithFailureRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);

   /**
    * Find all obsolete recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findObsoleteRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);

   /**
    * Find all cancelled recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findCanceledRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);

   /**
    * Find all recommendations by cluster in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findAllRecommendationsByClusterAndPeriod(int clusterId,
           Date from, Date to);

   /**
    * Find all pending recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findPendingRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);
   /**
    * Find all in progress recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findInProgressRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);    

   /**
    * Find all deployed recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);
   
   /**
    * Find all deployed with failure recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedWithFailureRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);

   /**
    * Find all obsolete recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findObsoleteRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);

   /**
    * Find all cancelled recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findCanceledRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);

   /**
    * Find all recommendations by server in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findAllRecommendationsByServerAndPeriod(int serverId,
           Date from, Date to);

   /**
    * Find all pending recommendations by pool in particular period 
    *
    * @param from
    * @param to
    * @return
    */
   Collection findPendingRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);
 
   /**
    * Find all in progress recommendations by pool in particular period 
    *
    * @param from
    * @param to
    * @return
    */
   Collection findInProgressRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to); 
   
   /**
    * Find all deployed recommendations by pool in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);
   
   /**
    * Find all deployed with failure recommendations by pool in particular period
    *
    * @param from
    * @param to
    * @return
    */
   Collection findDeployedWithFailureRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);

   /**
    * Find all obsolete recommendations by pool in particular period 
    *
    * @param from
    * @param to
    * @return
    */
   Collection findObsoleteRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);

   /**
    * Find all cancelled recommendations by pool in particular period 
    *
    * @param from
    * @param to
    * @return
    */
   Collection findCanceledRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);

   /**
    * Find all recommendations by pool in particular period 
    *
    * @param from
    * @param to
    * @return
    */
   Collection findAllRecommendationsByPoolAndPeriod(int poolId,
           Date from, Date to);

    /**
     * Find all recommendations in particular period
     *
     * @param from
     * @param to
     * @return
     */
    Collection findAllRecommendationsByPeriod(Date from, Date to);

	/**
	 * Routes, user credentials and interface cards are looked up by int id with no checked
	 * exception.
	 */
	Route findRoute(int id);

	UserCredentials findUserCredential(int id);

	/**
	 * Returns every credentials record of one protocol end point as a raw Collection.
	 */
	Collection findUserCredentialsByProtocolEndPointId(
			int protocol_end_point_id);

	InterfaceCard findInterfaceCard(int id);

	/**
	 * Lists interface cards of a system by system id; ports of a card are filtered further by an
	 * int port type code.
	 */
	Collection findInterfaceCardsBySystemId(int systemId);

	Collection findPortsByCardIdAndPortType(int interfaceCardId, int portType);

	/**
	 * Its parameter is named nicId although it returns an InterfaceCardPort found by connected
	 * port.
	 */
	InterfaceCardPort findPortByConnectedPort(int nicId);

	/**
	 * A finder that declares DataCenterException, so callers handle it unlike the neighbouring
	 * credential finders.
	 */
	ProtocolEndPoint findProtocolEndPointByInterfaceCardPort(
			int interface_card_port_id) throws DataCenterException;

	/**
	 * Password, RSA and SNMP credentials each have their own id-based finder returning a specific
	 * type.
	 */
	PasswordCredentials findPasswordCredential(int id);

	RsaCredentials findRsaCredential(int id);

	SNMPCredentials findSNMPCredential(int id);

    // monitoring model
    MonitoringApplication findMonitoringApplication(int id);

    /**
     * String overload of findMonitoringApplication, chosen over the int version when a name is
     * passed.
     */
    MonitoringApplication findMonitoringApplication(String monitoring_application_name);

    Collection findAllMonitoringApplications();

    MonitoringConfiguration findMonitoringConfiguration(int id);

    Collection findAllMonitoringConfigurations();

    /**
     * Lists configurations belonging to one monitoring application id as a raw Collection.
     */
    Collection findAllMonitoringConfigurationsByMonitoringApplicationId(int monitoringApplicationId);

    /**
     * Association lookups for monitoring are keyed by a resource id or by a group id, each
     * returning a raw Collection.
     */
    Collection findMonAppConfigAssociationsForResource(int id);

    Collection findAllMonAppConfigGroupAssociationsByGroupID(int groupId);
    
	// Discovery Access Layer methods
	void createDiscoverable(Discoverable discoverable)
			throws DataCenterException;

	/**
	 * Discoverables are updated from a whole Discoverable object and deleted by id; a second
	 * delete overload adds a boolean named type.
	 */
	void updateDiscoverable(Discoverable discoverable)
			throws DataCenterException;

	void deleteDiscoverable(int id) throws DataCenterException;

	/**
	 * The boolean flag makes this a distinct overload from deleteDiscoverable(int). Passing only
	 * the id selects the other version.
	 */
	void deleteDiscoverable(int id, boolean type)
			throws DataCenterException;

	Collection findAllDiscoverable();

	/**
	 * Returns discoverables filtered as new; findAllDiscoverable returns the unfiltered set.
	 */
	Collection findAllNewDiscoverable();

	Discoverable findDiscoverable(int id);

	/**
	 * Returns an int, whereas the discoverable create method returns void.
	 */
	int createDiscovery(Discovery discovery) throws DataCenterException;

	void updateDiscovery(Discovery discovery) throws DataCenterException;

	void deleteDiscovery(int id) throws DataCenterException;

	Discovery findDiscovery(int id);

	/**
	 * findAllDiscovery is overloaded: with an int type code it filters, without arguments it
	 * returns the full set.
	 */
	Collection findAllDiscovery(int type);

	Collection findAllDiscovery();

	/**
	 * Associations are keyed by discovery id plus discovered object id, in that order. Deletion
	 * can use that pair, the discovery id alone, or a DCM object id.
	 */
	void createDiscoveryAssociation(DiscoveryAssociation discoveryAssociation)
			throws DataCenterException;

	void deleteDiscoveryAssociation(int discoveryId, int discoveredObjectId)
			throws DataCenterException;

	void deleteDiscoveryAssociation(int discoveryId)
			throws DataCenterException;

	/**
	 * Removes associations by the DCM object id on the discovered side, the counterpart of
	 * deleting by discovery id.
	 */
	void deleteDiscoveryAssociationByDcmObjectId(int toDcmObjectId)
			throws DataCenterException;

	/**
	 * Takes the same (discoveryId, discoveredObjectId) pair as the two-argument delete and returns
	 * one association.
	 */
	DiscoveryAssociation findDiscoveryAssociation(int discoveryId,
			int discoveredObjectId);

	Collection findDiscoveryAssociationByDiscoveryId(int discoveryId);

	Collection findDiscoveryAssociationByDcmObjectId(int dcmObjectID);

	/**
	 * Execution records are created and updated from a whole DiscoveryExecution. Deletion keys
	 * mirror the association methods: the pair, the discovery id alone, or the discoverable id.
	 */
	void createDiscoveryExecution(
			DiscoveryExecution discoveryExecutionRecord)
			throws DataCenterException;

	void updateDiscoveryExecution(
			DiscoveryExecution discoveryExecutionRecord)
			throws DataCenterException;

	void deleteDiscoveryExecution(int discoveryId, int discoverableId)
			throws DataCenterException;

	void deleteDiscoveryExecution(int discoveryId)
			throws DataCenterException;

	void deleteDiscoveryExecutionByDcmObjectId(int discoverableId)
			throws DataCenterException;


	/**
	 * Create returns int, update takes the whole ConfigDrift, delete takes the record id; all
	 * declare DataCenterException.
	 */
	int createConfigDrift(ConfigDrift configDriftRecord)
			throws DataCenterException;

	void updateConfigDrift(ConfigDrift configDriftRecord)
			throws DataCenterException;

	void deleteConfigDrift(int configDriftRecordId)
			throws DataCenterException;

	/**
	 * Deletes by a referenced object id narrowed by three booleans for added, removed and changed,
	 * plus a change-details String.
	 */
	void deleteConfigDriftByObjectId(int referenceObj, boolean addedObjFlag, boolean removedObjFlag, boolean changedAttrFlag, String changeDetails)
			  throws DataCenterException;

    // set state making permanent changes to AL
	int setConfigDriftState (int configDriftRecordId, int newState, int newValue)
			throws DataCenterException;

    /**
     * Set state to 'manually handled'.
     * User will handle changes manually.
     * @param configDriftRecordId
     * @return
     */
    int setConfigDriftStateMaintenance(int configDriftRecordId)
            throws DataCenterException;

    /**
     * Set state to 'rebuilding'.
     * Workflow to restore a.l. object back to the state defined in d.l. is set for execution.
     * @param configDriftRecordId
     * @return
     */
    int setConfigDriftStateRebuild(int configDriftRecordId)
            throws DataCenterException;
    /**
     * Set state to 'ignore'.
     * Drift is ignored. DM data is updated to drifted object is in the same state as device layer object.
     * @param configDriftRecordId
     * @return
     */
    int setConfigDriftStateIgnore(int configDriftRecordId)
            throws DataCenterException;
    /**
     * Set state to 'manual update'.
     * Drift is fixed.
     * DM data is set to act in accordance with changes made by operator.
     *
     * @param configDriftRecordId
     * @return
     */
    int setConfigDriftStateManual (int configDriftRecordId)
            throws DataCenterException;

	/**
	 * Returns a primitive int state for a referenced object id, so no null result is possible.
	 */
	int findConfigDriftLatestState (int referenceObjId);

	Collection findAllConfigDrift();

    /**
     * Filters drift records by an int drift action code and returns a raw Collection.
     */
    Collection findConfigDriftByDriftAction(int driftAction);

	/**
	 * Takes a referenced object id and a change-details String, the same pair used by the bulk
	 * delete above.
	 */
	Collection findConfigDriftByObjectAndAttribute(int referenceObjId, String changeDetails);

    /**
     * Audit log records can be created, returning int, and deleted by id; no update or find is
     * declared for them.
     */
    int createConfigDriftAuditLog(ConfigDriftAuditLog driftLogRecord)
            throws DataCenterException;

    void deleteConfigDriftAuditLog(int configDriftAuditLogRecordId)
            throws DataCenterException;

 // server templates
    int createVirtualServerTemplate(VirtualServerTemplate block)
            throws DataCenterException;

    /**
     * Takes a whole template object named token and a new name and returns an int.
     * cloneSoftwareStack instead takes an int and a name.
     */
    int cloneVirtualServerTemplate(VirtualServerTemplate token, String new_name)
            throws DataCenterException;

    void updateVirtualServerTemplate(VirtualServerTemplate block)
            throws DataCenterException;

    void deleteVirtualServerTemplate(int id)
            throws DataCenterException;

    /**
     * Server templates are found all at once or by int id; update takes the whole object and
     * delete takes the id.
     */
    Collection findAllVirtualServerTemplates();

    VirtualServerTemplate findVirtualServerTemplate(int id);

    /**
     * Resource requirements use the same create-returns-int, update-with-object, delete-by-id
     * shape as templates.
     */
    int createResourceRequirement(ResourceRequirement block)
            throws DataCenterException;

    void updateResourceRequirement(ResourceRequirement block)
            throws DataCenterException;

    void deleteResourceRequirement(int id)
            throws DataCenterException;

    ResourceRequirement findResourceRequirement(int id);

    /**
     * Lists requirements belonging to one server template id as a raw Collection.
     */
    Collection findResourceRequirementsByServerTemplate(int server_template_id);

    /**
     * Resources use the same create, update and delete shape; lookups run by resource id, by
     * system id or by resource allocation id.
     */
    int createResource(Resource block)
            throws DataCenterException;

    void updateResource(Resource block)
            throws DataCenterException;

    void deleteResource(int id)
            throws DataCenterException;

    Resource findResource(int id);

    Collection findResourcesBySystem(int system_id);

    Collection findResourcesByResourceAllocation(int resource_allocation_id);

    /**
     * Returns resource group names as a raw Collection without any filter argument.
     */
    Collection findAllResourceGroupNames();

    ResourceAllocation findResourceAllocation(int id);

    /**
     * Allocations can be listed by resource id, by server id, or by an int resource type together
     * with a server id.
     */
    Collection findResourceAllocationsByResource(int resource_id);

    Collection findResourceAllocationsByServer(int server_id);

    Collection findResourceAllocationsByResourceTypeAndServer(int resource_type, int server_id);

    /**
     * amount_allocated is an int while refcount is a double, so passing two ints still compiles
     * with the last one widened.
     */
    void modifyResourceAllocation(int id, int resource_id, int amount_allocated, double refcount)
            throws DataCenterException;

    /**
     * Connection overload of modifyResourceAllocation with the Connection last; it declares
     * SQLException as well as DataCenterException.
     */
    void modifyResourceAllocation(int id, int resource_id, int amount_allocated, double refcount, Connection conn)
            throws SQLException, DataCenterException;

    /**
     * Takes a resource id, a quantity and a server id, in that order, all ints, so a swapped call
     * still compiles. It returns an int.
     */
    int allocateVirtualResource(int resourceId, int quantity, int server_id)
            throws DataCenterException;

    /**
     * Deallocation takes a resource allocation id; its Connection overload below declares
     * SQLException too.
     */
    void deallocateVirtualResource(int resourceAllocationId)
            throws DataCenterException;

    void deallocateVirtualResource(int resourceAllocationId, Connection conn)
            throws SQLException, DataCenterException;

    /**
     * Takes a host platform id, an int update type code and a resource group name String, and
     * returns an int.
     */
    int allocateVirtualServer(int hostPlatformId, int updateType, String resourceGroupName)
            throws DataCenterException;

    /**
     * Takes a resource group id; the Connection overload below declares SQLException as well.
     */
    void deallocateVirtualServer(int resourceGroupId)
            throws DataCenterException;

    void deallocateVirtualServer(int resourceGroupId, Connection conn)
            throws SQLException,DataCenterException;

    /**
     * Lists virtual servers of one host platform id as a raw Collection.
     */
    Collection findVirtualServersByHostPlatform(int host_platform_id);

    /**
     * isHostPlatform is overloaded on an int server id and a Server object; both return a
     * primitive boolean.
     */
    boolean isHostPlatform(int server_id);

    boolean isHostPlatform(Server server);

    int createHostPlatform(HostPlatform hp)
            throws DataCenterException;

    /**
     * Connection overload that declares only SQLException, not DataCenterException, whereas its
     * delete counterpart declares both.
     */
    int createHostPlatform(HostPlatform hp, Connection conn)
            throws SQLException;

    void deleteHostPlatform(int id)
            throws DataCenterException;

    void deleteHostPlatform(int id, Connection conn)
            throws SQLException, DataCenterException;

    Collection findAllHostPlatforms();

    HostPlatform findHostPlatform(int id);

    /**
     * Returns a boxed Integer, so a caller assigning the result to an int gets a
     * NullPointerException if it is null.
     */
    Integer findHostPlatformSoftwareByHostPlatform(int hostPlatformId);

    /**
     * Connection overload that also returns a boxed Integer and declares SQLException.
     */
    Integer findHostPlatformSoftwareByHostPlatform(int hostPlatformId, Connection conn)
            throws SQLException;

    HostPlatform findHostPlatformByVirtualServer(int virtualServerId);

	/**
	 * The explicit public modifier from here on changes nothing, since interface methods are
	 * public anyway. It can be added or left off without effect.
	 */
	public San findSan(int id);
	public San findSan(String name);
	public Collection findAllSans();
	/**
	 * SAN create returns int, update takes the whole San, delete takes the SAN id; all declare
	 * DataCenterException.
	 */
	public int createSan(San san) throws DataCenterException;
	public void updateSan(San san) throws DataCenterException;
    public void deleteSan(int sanId) throws DataCenterException;

	public SanAdminDomain findSanAdminDomain(int id);
	public San findSanAdminDomain(String name);
	/**
	 * Lists admin domains belonging to one SAN id as a raw Collection.
	 */
	public Collection findSanAdminDomainsBySanId(int sanId);
	public Collection findAllSanAdminDomains();
	public int createSanAdminDomain(SanAdminDomain sanAdminDomain) throws DataCenterException;
	public void updateSanAdminDomain(SanAdminDomain sanAdminDomain) throws DataCenterException;
    public void deleteSanAdminDomain(int sanAdminDomainId)  throws DataCenterException;

	public FcSwitch findFcSwitch(int id);
	/**
	 * Unlike most name lookups here, which overload find by a String, this one has a distinct
	 * ByName method name.
	 */
	public FcSwitch findFcSwitchByName(String fcSwitchName);
    public Collection findFcSwitchesBySanAdminDomainId(int sanAdminDomainId);
    /**
     * FC switches can be listed by SAN admin domain id or by SAN id, each as a raw Collection.
     */
    public Collection findFcSwitchesBySanId(int sanId);
    Collection findAllFcSwitches();

	/**
	 * Filters by a DcmObjectType value, so one method serves several device kinds attached to a
	 * cluster's servers.
	 */
	public Collection findTypedDevicesConnectedToClusterServers(int clusterId, DcmObjectType deviceType);
	public Collection findFCSwitchesConnectedToFCSwitch(int fcSwitchId);
	/**
	 * Connection-topology queries from a switch id, from a SAN fabric id, or with no argument for
	 * switches not linked to HBAs.
	 */
	public Collection findFCSwitchesConnectedToHBAsByFabric(int sanFabricId);
	public Collection findFCSwitchesNotConnectedToHBAs();

	public int createFcSwitch(FcSwitch fcSwitch) throws DataCenterException;
	public void updateFcSwitch(FcSwitch fcSwitch) throws DataCenterException;
	public void deleteFcSwitch(int fcSwitchId) throws DataCenterException;

    public LogicalVolume findLogicalVolume(int id);
    public LogicalVolume findLogicalVolumeByName(String name);
    /**
     * Logical volumes can be listed by storage capabilities id, by volume container id, by
     * container plus server, or by logical volume type id.
     */
    public Collection findLogicalVolumesByStorageCapabilitiesId(int storageCapabilitiesId);
    public Collection findLogicalVolumesByVolumeContainerId(int volumeContainerId);
    public Collection findLogicalVolumesByVolumeContainerIdAndServerId(int volumeContainerId, int serverId);
    Collection findLogicalVolumesByLogicalVolumeTypeId(int logicalVolumeTypeId);
    public Collection findAllLogicalVolumes();
    public int createLogicalVolume(LogicalVolume logicalVolume) throws DataCenterException;
    public void updateLogicalVolume(LogicalVolume logicalVolume) throws DataCenterException;
    public void deleteLogicalVolume(int logicalVolumeId) throws DataCenterException;

    public FileSystemMount findFileSystemMount(int fileSystemMountId);
	/**
	 * Mount lookups by mount point or by reference point each take a String and return one
	 * FileSystemMount.
	 */
	FileSystemMount findFileSystemMountByMountPoint(String mountPoint);
	FileSystemMount findFileSystemMountByRefPoint(String refPoint);
	public Collection findFileSystemMountsByServerId(int serverId);
	public Collection findFileSystemMountsByFileSystemId(int fileSystemId);
    public Collection findAllFileSystemMounts();
    public int createFileSystemMount(FileSystemMount fileSystemMount) throws DataCenterException;
    public void updateFileSystemMount(FileSystemMount fileSystemMount) throws DataCenterException;
    public void deleteFileSystemMount(int id) throws DataCenterException;

    VolumeContainer findVolumeContainer(int volumeContainerId);
    Collection findVolumeContainersByVolumeManagerId(int volumeManagerId);
	/**
	 * Volume containers can be listed by volume manager id or by remote server id, each as a raw
	 * Collection.
	 */
	public Collection findVolumeContainersByRemoteServer(int serverId);
    public Collection findAllVolumeContainers();
    public int createVolumeContainer(VolumeContainer volumeContainer) throws DataCenterException;
    public void updateVolumeContainer(VolumeContainer volumeContainer) throws DataCenterException;
    public void deleteVolumeContainer(int volumeContainerId) throws DataCenterException;

    VolumeContainerAccess findVolumeContainerAccess(int volumeContainerAccessId);
	/**
	 * Takes a server id and a volume container id in that order and returns one access record.
	 */
	public VolumeContainerAccess findVolumeContainerAccessByServerAndVolumecontainerId(int serverId, int volumeContainerId);
	public Collection findVolumeContainersByVolumeContainerId(int volumeContainerId);
	public Collection findVolumeContainersByServerId(int remoteServerId);
    public Collection findAllVolumeContainerAccess();
    public int createVolumeContainerAccess(VolumeContainerAccess volumeContainerAccess) throws DataCenterException;
    public void updateVolumeContainerAccess(VolumeContainerAccess volumeContainerAccess) throws DataCenterException;
    public void deleteVolumeContainerAccess(int volumeContainerAccessId) throws DataCenterException;

	Collection findVolumeContainerAccessSettings(int volumeContainerAccessSettingsId);
	public Collection findVolumeContainerAccessSettingsByVolumeContainerSettingsId(int volumeContainerSettingsId);
	public Collection findVolumeContainerAccessSettingsByServerId(int remoteServerId);
	public int createVolumeContainerAccessSettings(VolumeContainerAccessSettings volumeContainerAccessSettings) throws DataCenterException;
    public void updateVolumeContainerAccessSettings(VolumeContainerAccessSettings volumeContainerAccessSettings) throws DataCenterException;
    public void deleteVolumeContainerAccessSettings(int volumeContainerAccessSettingsId) throws DataCenterException;

	public StorageVolumeOnPort findStorageVolumeOnPort(int id);
	public Collection findStorageVolumeOnPortByStorageVolumeId(int storageVolumeId);
	public Collection findStorageVolumeOnPortByPortId(int portId);
	/**
	 * Combines a port id with a LUN number, both ints, and returns a raw Collection.
	 */
	public Collection findStorageVolumeOnPortByPortAndLunNumber(int portId, int lunNumber);
    public Collection findAllStorageVolumeOnPort();
    public int createStorageVolumeOnPort(StorageVolumeOnPort storageVolumeOnPort) throws DataCenterException;
    public void updateStorageVolumeOnPort(StorageVolumeOnPort storageVolumeOnPort) throws DataCenterException;
    public void deleteStorageVolumeOnPort(int storageVolumeOnPortId) throws DataCenterException;

	public SystemStorageCapabilities findSystemStorageCapabilities(int systemStorageCapId);
	/**
	 * Takes a low and a high double bound, then a function type id.
	 */
	public Collection findSystemStorageCapabilitiessByDataRedundancyAndFunctionTypeId(double low, double high, int functionTypeId);
	/**
	 * Takes size, then the maximum redundancy before the minimum, then a function type. This is
	 * the opposite order from the low and high bounds above, so the two doubles are easy to swap.
	 */
	public Collection findSystemStorageCapabilitiessBySizeAndRedundancyAndFunctionType(long size, double dataRedundancyMax, double dataRedundancyMin, int functionType);
	public Collection findAllSystemStorageCapabilitiess();
    public int createSystemStorageCapabilities(SystemStorageCapabilities systemStorageCapabilities) throws DataCenterException;
    public void updateSystemStorageCapabilities(SystemStorageCapabilities systemStorageCapabilities) throws DataCenterException;
    public void deleteSystemStorageCapabilities(int systemStorageCapId) throws DataCenterException;

	public FcPort findFcPort(int id);
	/**
	 * Takes a boxed Integer protocol end point id, so the compiler accepts null here, unlike the
	 * int-based finders.
	 */
	public FcPort findFcPortByPepId(Integer protocolEndpointId);
    /**
     * Returns set of FC ports selected by link technology.
     *
     * @param linkTechnology
     * @return
     */
    Collection findFcPortByLinkTechnology(String linkTechnology);
    /**
     * Finds one port by its permanent address String; system name plus port name is another
     * single-result key.
     */
    public FcPort findFcPortByPermanentAddress(String permanentAddress);
	public FcPort findFcPortBySystemNameAndPortName(String systemName, String portName);
	public Collection findFcPortsByCardId(int cardId);
	public Collection findFcPortsBySystemId(int systemId);
	/**
	 * FC ports can be listed by card id, by system id or by zone id, each as a raw Collection.
	 */
	public Collection findFcPortsByZoneId(int zoneId);
    public Collection findAllFcPorts();
    public int createFcPort(FcPort fcPort) throws DataCenterException;
    public void updateFcPort(FcPort fcPort) throws DataCenterException;
    public void deleteFcPort(int fcPortId) throws DataCenterException;

    /**
     * These three take an FC switch port id and return, as raw Collections, its links towards
     * HBAs, FAs or other FC switches.
     */
    Collection findFCSwitchPortConnectedToHBAs(int fcSwitchPortId);
	public Collection findFCSwitchPortConnectedToFAs(int fcSwitchPortId);
	public Collection findFCSwitchPortConnectedToFCSwitches(int fcSwitchPortId);

	public ZoneMembershipData findZoneMembershipData(int id);
	/**
	 * Membership data can be found by member value String, member type id, port id or zone id.
	 */
	public ZoneMembershipData findZoneMembershipDataByConnectMemberValue(String connectMemberValue);
	public Collection findZoneMembershipDataByConnectMemberTypeId(int connectMemberTypeId);
	public Collection findZoneMembershipDataByPortId(int portId);
	public Collection findZoneMembershipDataByZoneId(int zoneId);
    /**
     * Returns a concrete ArrayList rather than a Collection, and takes the FcPort type written
     * with its full package name.
     */
    public ArrayList  findZoneMembershipViaConnectedPoint(com.quasavio.kanaha.datacentermodel.FcPort port);
    public Collection findAllZoneMembershipDatas();
    public int createZoneMembershipData(ZoneMembershipData zoneMembershipData) throws DataCenterException;
    public void updateZoneMembershipData(ZoneMembershipData zoneMembershipData) throws DataCenterException;
    public void deleteZoneMembershipData(int zoneMembershipId) throws DataCenterException;

	public ZoneSet findZoneSet(int id);
    /**
     * Takes a boxed Integer switch id, so null is accepted at compile time. The by-name variant
     * pairs a String name with the same boxed id.
     */
    public Collection findZoneSetByFcSwitchId(Integer fcSwitchId);
    public ZoneSet findZoneSetByNameAndFcSwitchId(String name,Integer fcSwitchId);
    public Collection findZoneSetsBySanFabricId(int sanFabricId);
    public Collection findAllZoneSets();
    public int createZoneSet(ZoneSet zoneSet) throws DataCenterException;
    public void updateZoneSet(ZoneSet zoneSet) throws DataCenterException;
    public void deleteZoneSet(int zoneSetId) throws DataCenterException;

	public Zone findZone(int id);
	public Collection findZoneByZoneSetId(int zoneSetId);
	/**
	 * Zones can be listed by zone set id or by SAN fabric id; a separate method narrows to zones
	 * in the active zone set of a fabric.
	 */
	public Collection findZonesBySanFabricId(int sanFabricId);
	public Collection findZonesInActiveZoneSetBySanFabricId(int sanFabricId);
	/**
	 * Takes the zone name first and the zone set id second, and returns one Zone.
	 */
	public Zone findByNameAndZoneSetId(String zoneName, int zoneSetId);
    public Collection findAllZones();
    public int createZone(Zone zone) throws DataCenterException;
    public void updateZone(Zone zone) throws DataCenterException;
    public void deleteZone(int zoneId) throws DataCenterException;

    public SanFrame findSanFrame(int id);
    /**
     * findSanFrame is overloaded on int id and String name; frames of one SAN are listed by SAN
     * id.
     */
    public SanFrame findSanFrame(String name);

    public int createSanFrame(SanFrame sanFrame) throws DataCenterException;
    public void updateSanFrame(SanFrame sanFrame) throws DataCenterException;
    public void deleteSanFrame(int id) throws DataCenterException;
    public Collection findAllSanFrames();
    public Collection findSanFramesBySanId(int sanId);

    public VolumeManager findVolumeManager(int model_volume_manager_id);
    /**
     * findVolumeManager is overloaded on an int id and a String name; managers of one system are
     * listed by system id.
     */
    public VolumeManager findVolumeManager(String volumeManagerName);
    public Collection findVolumeManagersBySystemId(int systemId);
    public Collection findAllVolumeManagers();
    public int createVolumeManager(VolumeManager volumeManager) throws DataCenterException;
    public void updateVolumeManager(VolumeManager volumeManager) throws DataCenterException;
    public void deleteVolumeManager(int volume_manager_id) throws DataCenterException;

    public PhysicalVolume findPhysicalVolume(int id);
	/**
	 * findPhysicalVolume is overloaded on an int id and a String name.
	 */
	public PhysicalVolume findPhysicalVolume(String physicalVolumeName);

	/**
	 * These finders take the storage volume id and volume container id as boxed Integer, while the
	 * server id stays a primitive int.
	 */
	public PhysicalVolume findPhysicalVolumeByStorageVolumeId(Integer storageVolumeId);
	public Collection findPhysicalVolumesByServerId(int serverId);
    public Collection findPhysicalVolumesByVolumeContainerId(Integer volumeContainerId);
    public Collection findPhysicalVolumesByVolumeContainerIdAndServerId(Integer volumeContainerId, int serverId);
    public Collection findAllPhysicalVolumes();
    public int createPhysicalVolume(PhysicalVolume physicalVolume) throws DataCenterException;
	public void updatePhysicalVolume(PhysicalVolume physicalVolume) throws DataCenterException;
    public void deletePhysicalVolume(int physicalVolumeId) throws DataCenterException;

    public DataPath findDataPath(int dataPathId);
    /**
     * Pairs an int host id with a boxed Integer host LUN and returns one DataPath.
     */
    public DataPath findDataPathByServerAndHostLun(int hostId, Integer hostLun);
    /**
     * Takes a storage volume id as int, then an HBA protocol end point id and an FA port id as
     * boxed Integers, and returns a single path.
     */
    public DataPath findDataPathByStorageVolumeAndHbaPortAndFaPortId(int storageVolumeId, Integer hbaProtocolEndpointId, Integer faPortId);
	public Collection findDataPathsByServerId(int serverId);
	public Collection findDataPathsByStorageVolumeId(int storageVolumeId);
	/**
	 * Data paths can be listed by server id, by storage volume id, by both together, or by HBA
	 * port id, each as a raw Collection.
	 */
	public Collection findDataPathsByServerAndStorageVolumeId(int serverId, int storageVolumeId);
    public Collection findDataPathsByHbaPortId(Integer hbaProtocolEndpointId);
    public Collection findAllDataPaths();
    public int createDataPath(DataPath dataPath) throws DataCenterException;
    public void updateDataPath(DataPath dataPath) throws DataCenterException;
    public void deleteDataPath(int dataPathId) throws DataCenterException;

    DiskManager findDiskManager(int diskManagerId);
	/**
	 * findDiskManager is overloaded on an int id and a String name.
	 */
	DiskManager findDiskManager(String name);
	public Collection findAllDiskManagers();
	public int createDiskManager(DiskManager diskManager) throws DataCenterException;
	public void deleteDiskManager(int id) throws DataCenterException;

    public StorageAllocationPool findStorageAllocationPool(int storagePoolId);
	public StorageAllocationPool findStorageAllocationPool(String storagePoolName);
	/**
	 * Takes no argument, while the next finder takes a boxed Integer disk manager id. The two are
	 * separate methods rather than one call with null.
	 */
	public Collection findStorageAllocationPoolsByNullDiskManager();
	public Collection findStorageAllocationPoolsByDiskManager(Integer diskManagerId);
	/**
	 * Adds an int pool type code to the disk manager filter; the pool type alone is also a filter
	 * below.
	 */
	public Collection findStorageAllocationPoolsByDiskManagerAndPoolType(Integer diskManagerId, int poolType);
    public Collection findStorageAllocationPoolsByPoolType(int poolType);
    public Collection findAllStorageAllocationPools();
    public int createStorageAllocationPool(StorageAllocationPool storagePool) throws DataCenterException;
    public void updateStorageAllocationPool(StorageAllocationPool storagePool) throws DataCenterException;
    public void deleteStorageAllocationPool(int storageAllocationPoolId) throws DataCenterException;

    public StorageVolume findStorageVolume(int id);
	public Collection findStorageVolumesByFibrePortId(int fibrePortId);
	public Collection findStorageVolumesByStoragePoolId(Integer storagePoolId);
	public Collection findStorageVolumesByVolumeTypeId(int volumeTypeId);
	/**
	 * Filters storage volumes by an int state code and returns a raw Collection.
	 */
	public Collection findStorageVolumesByState(int state);
	/**
	 * Takes the volume name first and the SAN frame id second, returning one StorageVolume.
	 */
	public StorageVolume findStorageVolumeByFrameAndName(String name, int sanFrameId);
    public Collection findStorageVolumesByFrameId(int sanFrameId);
    /**
     * Filters by frame id and state, then three double capability values and a final int one, all
     * positional. Swapping the doubles compiles without complaint.
     */
    public Collection findStorageVolumesByFrameIdAndStateAndCapData(int sanFrameId, int state, double capData1,
                                                                     double capData2, double capData3, int capData4);
    /**
     * Same capability arguments as the frame-based finder, but keyed by a boxed Integer storage
     * pool id.
     */
    public Collection findStorageVolumesByStoragePoolAndStateAndCapData(Integer storagePoolId, int state, double capData1, double capData2,
                                                                         double capData3, int capData4);
    public Collection findAllStorageVolumes();
    public int createStorageVolume(StorageVolume storageVolume) throws DataCenterException;
	public void updateStorageVolume(StorageVolume storageVolume) throws DataCenterException;
	public void deleteStorageVolume(int storageVolumeId) throws DataCenterException;

    public VolumeContainerSettings findVolumeContainerSettings(int vcSettingsId);
	public VolumeContainerSettings findVolumeContainerSettings(String name);
	/**
	 * Matches on a settings name, a volume manager name and a boxed Integer system id.
	 */
	public VolumeContainerSettings findVCSettingsByNameAndVolumeManagerNameAndSystemId(String name, String volumeManagerName, Integer systemId);
	public Collection findVolumeContainerSettingsBySystemId(Integer systemId);
    public Collection findAllVolumeContainerSettings();
    public int createVolumeContainerSettings(VolumeContainerSettings vcSettings) throws DataCenterException;
    public void updateVolumeContainerSettings(VolumeContainerSettings vcSettings) throws DataCenterException;
    public void deleteVolumeContainerSettings(int volumeContainerSettingsId) throws DataCenterException;

    public LogicalVolumeSettings findLogicalVolumeSettings(int lvSettingsId);
	/**
	 * Unlike findVolumeContainerSettings(String), which returns one object, this name-based
	 * overload returns a Collection.
	 */
	public Collection findLogicalVolumeSettings(String name);
	public Collection findLogicalVolumeSettingsByLogicalVolumeType(int logicalVolumeTypeId);
	public Collection findLogicalVolumeSettingsByVolumeContainerSettings(Integer volumeContainerSettingsId);
    public Collection findAllLogicalVolumeSettings();
    /**
     * Create and update take a SystemStorageCapSettings together with the LogicalVolumeSettings,
     * while delete takes only an int id.
     */
    public int createLogicalVolumeSettings(SystemStorageCapSettings scSettings, LogicalVolumeSettings lvSettings) throws DataCenterException;
    public void updateLogicalVolumeSettings(SystemStorageCapSettings scSettings, LogicalVolumeSettings lvSettings) throws DataCenterException;
    public void deleteLogicalVolumeSettings(int lvSettings) throws DataCenterException;

    public PhysicalVolumeSettings findPhysicalVolumeSettings(int pvSettingsId);
	/**
	 * Name-based overload that returns a Collection, like the logical volume settings one above.
	 */
	public Collection findPhysicalVolumeSettings(String name);
	/**
	 * The boolean roleIsPrimary selects primary or non-primary partition settings.
	 */
	public Collection findPhysicalVolumeSettingsByPrimaryPartition(boolean roleIsPrimary);
	public Collection findPhysicalVolumeSettingsByVolumeContainerSettings(Integer volumeContainerSettingsId);
	public PhysicalVolumeSettings findPhysicalVolumeSettingsBySanStorageSettings(Integer sanStorageSettingsId);
	public Collection findAllPhysicalVolumeSettings();
    /**
     * Like the logical volume settings writers, create and update take a SystemStorageCapSettings
     * alongside the PhysicalVolumeSettings.
     */
    public int createPhysicalVolumeSettings(SystemStorageCapSettings scSettings, PhysicalVolumeSettings pvSettings) throws DataCenterException;
    public void updatePhysicalVolumeSettings(SystemStorageCapSettings scSettings, PhysicalVolumeSettings pvSettings) throws DataCenterException;
    public void deletePhysicalVolumeSettings(int pvSettings) throws DataCenterException;

    public FileSystem findFileSystem(int filesystemId);
	/**
	 * Returns the single FileSystem for a logical volume id.
	 */
	public FileSystem findFileSystemByLogicalVolumeId(int lvId);
	public Collection findAllFileSystems();
	public int createFileSystem(FileSystem fileSystem) throws DataCenterException;
	public void updateFileSystem(FileSystem fileSystem) throws DataCenterException;
	public void deleteFileSystem(int fileSystemId) throws DataCenterException;

    public FileSystemSettings findFileSystemSettings(int fsSettingsId);
    /**
     * Returns one FileSystemSettings for a logical volume settings id.
     */
    public FileSystemSettings findFileSystemSettingsByLogicalVolumeSettingsId(int lvSettingsId);
    public int createFileSystemSettings(FileSystemSettings fsSettings) throws DataCenterException;
    public void updateFileSystemSettings(FileSystemSettings fsSettings) throws DataCenterException;
    public void deleteFileSystemSettings(int fsSettingsId ) throws DataCenterException;

    public FileSystemMountSettings findFileSystemMountSettings(int fsMountSettingsId);
	/**
	 * Lists mount settings of one file system settings id as a raw Collection.
	 */
	public Collection findFileSystemMountSettingsByFileSystemSettingsId(int fsSettingsId);
	public Collection findAllFileSystemMountSettings();
	public int createFileSystemMountSettings(FileSystemMountSettings fsMountSettings) throws DataCenterException;
	public void updateFileSystemMountSettings(FileSystemMountSettings fsMountSettings) throws DataCenterException;
    public void deleteFileSystemMountSettings(int fsMountSettingsId) throws DataCenterException;

    SystemStorageCapSettings findSystemStorageCapSettings(int systemStorageCapSettingsId);

    /**
     * Lists capability settings belonging to one volume container settings id.
     */
    Collection findSystemStorageCapSettingsByVolumeContainerSettingsId(int volumeContainerSettingsId);

    public DiskPartition findDiskPartition(int diskPartitionId);
	public Collection findDiskPartitionsByPhysicalVolumeId(int physicalVolumeId);
	/**
	 * The final modifiers on these parameters bind no implementer, since final on a parameter is
	 * not part of the method signature.
	 */
	public Collection findDiskPartitionByLogicalVolumeAndPhysicalVolume(final Integer lvId, final int pvId);
	public Collection findDiskPartitionsByLogicalVolumeId(Integer lvId);
    public int createDiskPartition(DiskPartition diskPartition) throws DataCenterException;
    public void updateDiskPartition(DiskPartition diskPartition) throws DataCenterException;
    public void deleteDiskPartition(int diskPartitionId) throws DataCenterException;

    DiskPartitionSettings findDiskPartitionSettings(int partitionSettingsId);

	/**
	 * Partition settings can be listed by logical volume settings id or by physical volume
	 * settings id.
	 */
	public Collection findDiskPartitionSettingsByLogicalVolumeSettings(int lvSettingsId);

	public Collection findDiskPartitionSettingsByPhysicalVolumeSettings(int pvSettingsId);

	public Collection findAllDiskPartitionSettings();

    public int createDiskPartitionSettings(DiskPartitionSettings dPartitionSettings) throws DataCenterException;

    public void updateDiskPartitionSettings(DiskPartitionSettings dPartitionSettings) throws DataCenterException;
    public void deleteDiskPartitionSettings(int diskPartitionSettingsId) throws DataCenterException;

    public DataPathSettings findDataPathSettings(int dataPathSettingsId);
	/**
	 * Data path settings can be filtered by HBA name, FA name or zone name as Strings, or by host
	 * LUN number.
	 */
	public Collection findDataPathSettingsByHBAName(String hbaName);
	public Collection findDataPathSettingsByFAName(String faName);
	public Collection findDataPathSettingsByZoneName(String zoneName);
	public Collection findDataPathSettingsByHostLunNumber(int hostLunNumber);
	/**
	 * Takes a boxed Integer multipath settings id and returns a raw Collection.
	 */
	public Collection findDataPathSettingsByMultiPathSettingsId(Integer multiPathSettingsId);
	public Collection findAllDataPathSettings();
	public int createDataPathSettings(DataPathSettings dataPathSettings) throws DataCenterException;
    public  void updateDataPathSettings(DataPathSettings dataPathSettings) throws DataCenterException;
    public  void deleteDataPathSettings(int dataPathSettingsId) throws DataCenterException;

    public StorageMultipathSettings findStorageMultipathSettings(int storageMultiPathSettingsId);
	/**
	 * Returns one multipath settings object for a physical volume settings id; the String overload
	 * filters by affinity group and returns a Collection.
	 */
	public StorageMultipathSettings findStorageMultipathSettingsByPhysicalVolumeSettingsId(int pvSettingsId);
	Collection findStorageMultipathSettings(String affinityGroup);
	Collection findAllStorageMultipathSettings();
	public int createStorageMultipathSettings(StorageMultipathSettings storageMultipathSettings) throws DataCenterException;
	public void updateStorageMultipathSettings(StorageMultipathSettings storageMultipathSettings) throws DataCenterException;
    public void deleteStorageMultipathSettings(int storageMultiPathSettingsId) throws DataCenterException;

    /**
     * Pool and subsystem templates are only looked up by id here.
     */
    StoragePoolTemplate findStoragePoolTemplate(int id);

    StorageSubsystemTemplate findStorageSubsystemTemplate(int id);

    StoragePolicySettings findStoragePolicySettings(int policySettingsId);
    /**
     * findStoragePolicySettings is overloaded on an int id and a String name.
     */
    StoragePolicySettings findStoragePolicySettings(String name);
    Collection findAllStoragePolicySettings();
    int createStoragePolicySettings(StoragePolicySettings storagePolicySettings)
            throws DataCenterException;
    void updateStoragePolicySettings(StoragePolicySettings storagePolicySettings)
            throws DataCenterException;
    void deleteStoragePolicySettings(int storagePolicySettingsId)
            throws DataCenterException;

    /**
     * Both take an application id and a Date, and return the OAInstance current at that moment or
     * the next one after it.
     */
    OAInstance findCurrentAppOAInstance(int applicationId, Date when);
    OAInstance findNextAppOAInstance(int applicationId, Date when);
    OAType findOATypeByID(int optTypeId);
    /**
     * Takes no argument and returns requirement names as a raw Collection.
     */
    Collection findAllRequirementsNames();

    /**
     * The parameter is named token but is a DataCentreFragmentData; create returns int.
     */
    int createDataCenterFragment(DataCentreFragmentData token) throws DataCenterException;

    /**
     * Links a DCM object to a fragment by the pair of fragment id then object id. The
     * single-association delete takes the same pair.
     */
    void addDcmObjectToDataCenterFragment(int dataCentreFragment_id, int dcmObject_id) throws DataCenterException;

    void deleteDataCenterFragment(int id) throws DataCenterException;

    /**
     * Removes every object association of one fragment id in one call, separate from deleting the
     * fragment itself.
     */
    void deleteAllDcmObjectToDataCenterFragmentAssociations(int id) throws DataCenterException;

    void deleteDcmObjectToDataCenterFragmentAssociation(int dataCentreFragment_id, int dcmObject_id) throws DataCenterException;

    void updateDataCenterFragment(DataCentreFragmentData token) throws DataCenterException;

    Collection findAllDataCenterFragments();

    /**
     * Filters fragments by the id passed as ntt_id and returns a raw Collection.
     */
    Collection findDataCenterFragmentsByNttId(int ntt_id);

    DataCentreFragmentData findDataCenterFragment(int id);

    /**
     * findDataCenterFragment is overloaded on an int id and a String name.
     */
    DataCentreFragmentData findDataCenterFragment(String dataCentreFragmentName);

    /**
     * Returns a boxed Integer for a fragment and object pair, so callers unboxing to int must
     * check for null first.
     */
    Integer findDcmObjectInDcf(int dataCentreFragmentData_id, int dcmObjectData_id);

    Collection findDataCenterFragmentsByDcmId(int dcmObjectId);

    /**
     * Takes a fragment id and returns the fragment data; it declares no checked exception.
     */
    DataCentreFragmentData loadDcmObjectToDataCenterFragment(int id);

    /**
     * Module types use the create-returns-int, update-with-token, delete-by-id shape, with lookup
     * by id, by module type String or all at once.
     */
    int createModuleTypeData(ModuleTypeData token) throws DataCenterException;

    void updateModuleTypeData(ModuleTypeData token) throws DataCenterException;

    void deleteModuleTypeData(int id) throws DataCenterException;

    ModuleTypeData findModuleTypeData(int id);

    ModuleTypeData findModuleTypeDataByModuleType(String moduletype);

    Collection findAllModuleTypeData();
}
