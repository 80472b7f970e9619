/*
 * Fixed catalogue of data center model object kinds, each a constant with an int id, an internal
 * name and an English description. All constants share one Dictionary, which is created first and
 * passed to each constant's superclass constructor. The static getters read from that dictionary
 * by id or by name. Localized lookups go through the same dictionary, which creates fresh
 * instances with the public no-argument constructor and fills in their text from resource bundle
 * keys under dcm_object_type.
 */
package com.quasavio.kanaha.datacentermodel;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;

/**
 * Final, so new kinds are added here as constants rather than by subclassing.
 */
public final class DcmObjectType extends DictionaryEntry implements Serializable
{
	/**
	 * Declared before the constants because Java runs static initializers in source order: each
	 * constant's constructor passes this dictionary on, and a later declaration would hand them
	 * null. The class is resolved by name and cached in dcmObjectTypeClass, which is still null at
	 * this point; the dictionary later uses it to create localized instances by reflection.
	 */
	private static transient Dictionary dictionary = new Dictionary(
		DcmObjectType.dcmObjectTypeClass == null ?
			(DcmObjectType.dcmObjectTypeClass = classForName("com.quasavio.kanaha.datacentermodel.DcmObjectType")) :
			DcmObjectType.dcmObjectTypeClass,
		"dcm_object_type");

	/**
	 * Ids are unique across these constants but neither ordered nor contiguous: 24, 26, 41 to 48,
	 * 50, 59, 62 and 63 are unused, so getDcmObjectType(24) returns null. Localized text is found
	 * by id, for example dcm_object_type.3.name for SERVER.
	 */
	public static final transient DcmObjectType KANAHA              = new DcmObjectType( 0, "managedSystem", 	 	"Entire system");
	public static final transient DcmObjectType CUSTOMER            = new DcmObjectType(11, "customer", 	        "Customer");
	public static final transient DcmObjectType APPLICATION         = new DcmObjectType( 1, "application",          "Application");
	public static final transient DcmObjectType CLUSTER             = new DcmObjectType( 2, "cluster",              "Cluster");
	public static final transient DcmObjectType SERVER              = new DcmObjectType( 3, "server",               "Server");
	public static final transient DcmObjectType SWITCH              = new DcmObjectType( 6, "switch",               "Switch");
	public static final transient DcmObjectType CLUSTER_ADMIN_SERVER = new DcmObjectType(12, "clusterAdminServer",   "Cluster admin server");
	public static final transient DcmObjectType LOAD_BALANCER        = new DcmObjectType( 7, "loadBalancer",         "Load balancer");
	public static final transient DcmObjectType NETWORK_INTERFACE   = new DcmObjectType( 4, "networkInterface",     "Network interface");
	public static final transient DcmObjectType NIC                 = new DcmObjectType( 5, "nic",                  "Network Interface Card");
	public static final transient DcmObjectType SPARE_POOL          = new DcmObjectType( 8, "sparePool",            "Resource pool");
	public static final transient DcmObjectType SUBNETWORK          = new DcmObjectType( 9, "subnetwork",           "Subnetwork");
	public static final transient DcmObjectType VLAN                = new DcmObjectType(10, "vlan",                 "VLAN");
	public static final transient DcmObjectType WORKLOAD_CLASS      = new DcmObjectType(13, "workloadClass",        "Workload class");
	public static final transient DcmObjectType DEVICE_MODEL        = new DcmObjectType(14, "deviceModel",          "Device Driver");
	public static final transient DcmObjectType SWITCH_FABRIC       = new DcmObjectType(15, "switchFabric",         "Switch fabric");
	public static final transient DcmObjectType SOFTWARE_PRODUCT    = new DcmObjectType(17, "softwareProduct",      "Software Product");
	public static final transient DcmObjectType SOFTWARE_PATCH	   = new DcmObjectType(36, "softwarePatch",          "Software Patch");
	public static final transient DcmObjectType SOFTWARE_ASSOCIATION   = new DcmObjectType(40, "softwareAssociation",          "Installed Product");
	public static final transient DcmObjectType SOFTWARE_STACK	  = new DcmObjectType(28, "softwareStack",          "Software Stack");
	public static final transient DcmObjectType LICENSE_POOL	  = new DcmObjectType(32, "licensePool",          "License Pool");
	public static final transient DcmObjectType LICENSE_KEY       = new DcmObjectType(33, "licenseKey",           "License Key");
	public static final transient DcmObjectType ACL            = new DcmObjectType(35, "acl",               "ACL");
	public static final transient DcmObjectType VIRTUAL_IP          = new DcmObjectType(16, "virtualIp",            "Virtual IP");
	public static final transient DcmObjectType FILE_REPOSITORY     = new DcmObjectType(18, "fileRepository",       "File repository");
	public static final transient DcmObjectType REAL_IP             = new DcmObjectType(19, "realIp",               "Real IP (RIP)");	
	public static final transient DcmObjectType POWER_UNIT          = new DcmObjectType(20, "powerUnit",            "Power unit");
    public static final transient DcmObjectType BLADE_ADMIN_SERVER  = new DcmObjectType(29, "bladeAdminServer",         "Blade chassis admin server");
	public static final transient DcmObjectType INTERFACE_CARD     = new DcmObjectType(31, "interfaceCard",        "Interface Card");
	public static final transient DcmObjectType INTERFACE_CARD_PORT = new DcmObjectType(64, "interfaceCardPort",    "Interface Card Port");
	public static final transient DcmObjectType MONITORING_APPLICATION = new DcmObjectType(37, "monitoringApplication", "Monitoring Application");	
	public static final transient DcmObjectType MONITORING_CONFIGURATION = new DcmObjectType(38, "monitoringConfiguration", "Monitoring Configuration");	
	public static final transient DcmObjectType BOOT_SERVER         = new DcmObjectType(21, "bootServer",           "Boot server");
	public static final transient DcmObjectType RAID                = new DcmObjectType(23, "raid",                 "raid");
	public static final transient DcmObjectType TERMINALSERVER      = new DcmObjectType(25, "terminalServer",       "TerminalServer");
	public static final transient DcmObjectType PROTOCOL_END_POINT   = new DcmObjectType(34, "protocolEndPoint",       "Service Access Point");
	public static final transient DcmObjectType SWITCH_PORT         = new DcmObjectType(27, "switchPort",           "SwitchPort");
	public static final transient DcmObjectType TC_DRIVER           = new DcmObjectType(30, "tCDriver",         "TC Driver");
	public static final transient DcmObjectType DISCOVERY   	   = new DcmObjectType(39, "discovery",         "Discovery Types");
	public static final transient DcmObjectType OA_INSTANCE        = new DcmObjectType(49, "oAInstance",        "Objective Analyzer Instance");
	public static final transient DcmObjectType VIRTUAL_SERVER_TEMPLATE        = new DcmObjectType(51, "virtualServerTemplate",        "Virtual Server Template");
	public static final transient DcmObjectType RESOURCE        = new DcmObjectType(52, "resource",        "Physical Resource");
	public static final transient DcmObjectType RESOURCE_REQUIREMENT        = new DcmObjectType(53, "resourceRequirement",        "Resource Requirement");
	public static final transient DcmObjectType RESOURCE_ALLOCATION        = new DcmObjectType(54, "resourceAllocation",        "Resource Allocation");
	public static final transient DcmObjectType NETWORK_TOPOLOGY_TEMPLATE        = new DcmObjectType(68, "networkTopologyTemplate",        "Network Topology Template");
	public static final transient DcmObjectType SERVER_TEMPLATE        = new DcmObjectType(67, "serverTemplate",        "Server template");
	public static final transient DcmObjectType STORAGE_DASD_TEMPLATE        = new DcmObjectType(69, "storageDasdTemplate",        "Storage DASD Template");
	public static final transient DcmObjectType STORAGE_MANAGER_TEMPLATE        = new DcmObjectType(74, "storageManagerTemplate",       "Storage Manager Template");
	public static final transient DcmObjectType STORAGE_FIBRE_ADAPTOR_TEMPLATE = new DcmObjectType(70, "storageFibreAdaptorTemplate",             "Storage Fibre Adaptor Template");
        
	public static final transient DcmObjectType STORAGE_HOST_BUS_ADAPTOR_TEMPLATE = new DcmObjectType(71, "storageHostBusAdaptorTemplate",             "Storage HBA Template");
        
	public static final transient DcmObjectType STORAGE_POOL_TEMPLATE        = new DcmObjectType(72, "storagePoolTemplate",          "Storage Pool Template");
	public static final transient DcmObjectType STORAGE_SUBSYSTEM_TEMPLATE         = new DcmObjectType(73, "storageSubsystemTemplate",          "Storage Subsystem Template");
	public static final transient DcmObjectType PHYSICAL_VOLUME	   = new DcmObjectType(61, "physicalVolume",          "Physical Volume");
	public static final transient DcmObjectType VOLUME_MANAGER = new DcmObjectType(57, "volumeManager",          "Volume Manager");	
	public static final transient DcmObjectType FC_SWITCH = new DcmObjectType(56, "fcSwitch",          "Fiber Channel Switch");	
	public static final transient DcmObjectType SAN_FRAME = new DcmObjectType(60, "sanFrame",          "SAN Frame");	
	public static final transient DcmObjectType STORAGE_ALLOCATION_POOL = new DcmObjectType(58, "storageAllocationPool",          "Storage Allocation Pool");	
	public static final transient DcmObjectType VOLUME_CONTAINER_SETTINGS = new DcmObjectType(66, "volumeContainerSettings",          "Volume Container Settings");		
	public static final transient DcmObjectType SAN                 = new DcmObjectType(22, "san",                  "San");
    public static final transient DcmObjectType SAN_ADMIN_DOMAIN	= new DcmObjectType(55, "sanAdminDomain",           "San Admin Domain");
    public static final transient DcmObjectType VOLUME_CONTAINER	= new DcmObjectType(65, "volumeContainer",           "Volume Container");
	
    /**
     * Assigned inside the dictionary initializer above; this declaration has no initializer of its
     * own, so it does not reset that value to null.
     */
    static Class dcmObjectTypeClass;

	/**
	 * Dictionary needs this public no-argument constructor, because it calls newInstance to build
	 * localized copies and the private constructor cannot serve there. The dictionary then assigns
	 * the copy's id, name and description directly.
	 */
	public DcmObjectType() 
	{
	}
	
	/**
	 * Private, so only the constants declared in this class are built with the shared dictionary,
	 * which is handed to DictionaryEntry together with id, name and description.
	 */
	private DcmObjectType(int id, String name, String description) 
	{
		super(id, name, description, dictionary);
	}

	/**
	 * Counts the entries in the dictionary's id map; localized copies are not counted.
	 */
	public static int size() 
	{
		return dictionary.size();
	}

	/**
	 * Boxes the id and delegates to the next method, which returns the entry stored under that id,
	 * or null.
	 */
	public static DcmObjectType getDcmObjectType(int id)
	{
		return getDcmObjectType(new Integer(id));
	}
	public static DcmObjectType getDcmObjectType(Integer id)
	{
		return (DcmObjectType)dictionary.get(id);
	}

	/**
	 * Normally returns a localized copy rather than the constant, so compare it with equals, not
	 * ==. The first call for a locale builds and caches copies of every kind. An id with no entry
	 * gives null.
	 */
	public static DcmObjectType getDcmObjectType(int id, Locale locale) 
	{
		return (DcmObjectType)dictionary.get(id, locale);
	}

	/**
	 * Looks up the name map, which Dictionary.put fills from each entry's getName(). Localized
	 * copies are never put there, so their bundle names do not match.
	 */
	public static DcmObjectType getDcmObjectType(String name)
	{
		return (DcmObjectType)dictionary.get(name);
	}

	/**
	 * The instanceof test rejects other dictionary kinds before the superclass comparison runs, so
	 * a DeviceOperationType never equals a DcmObjectType, whatever their ids.
	 */
	public boolean equals(Object object) 
	{
		return object != null &&
			object instanceof DcmObjectType &&
			super.equals(object);
	}

	/**
	 * Returns the values view of the id map, in HashMap order rather than by id or name.
	 */
	public static Collection getAll() 
	{
		return dictionary.getAll();
	}

	/**
	 * Once built, the same cached list is handed to every caller for that locale. It is sorted by
	 * localized description using that locale's collation.
	 */
	public static Collection getAll(Locale locale) 
	{
		return dictionary.getAll(locale);
	}
	
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
	 * called from a static initializer, which may not throw checked exceptions.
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
