package com.quasavio.kanaha.datacentermodel;

import com.ibm.cdb.guid.Guid;
import com.ibm.cdb.guid.GuidFactory;
import com.ibm.cdm.CDMClasses;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * This class captures class GUIDs and other data describing them.
 * 
 * Having this object store all the static data for GUIDs means that the non static guids are very easy
 * to understand thanks to visual inspection of the values.
 *      
 *
 */
public final class ClassType implements Serializable {
    
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" //$NON-NLS-1$
		+ "5724-F75\n" //$NON-NLS-1$					
		+ "(C) Copyright Example Vendor Inc.  2003, 2004\n" //$NON-NLS-1$
		+ "All Rights Reserved\n" //$NON-NLS-1$
		+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$

	/**
	 * Hashmap to store the guid of all the known classes; a guid that several classes share maps to
	 * the first of them
	 */
	private static transient Map mapByGuid = new HashMap();
	/**
	 * Hashmap to store the names of all the known classes
	 */
    private static transient Map mapByName = new HashMap();
    
    /**
     * Define all the GUID classes that kanaha uses and map them to the description and friendly name.
     */
    public static final transient ClassType TIVOLI_MSS =           new ClassType(CDMClasses.Management$TivoliMSS, "managedSoftwareSystem", "Tivoli Managed Software System"); //$NON-NLS-1$
    /**
     * Every constant registers itself in mapByName, and in mapByGuid unless an earlier one holds its
     * GUID, while it is constructed. The maps must therefore stay declared above the constants:
     * static fields initialise in textual order, and a null map would throw NullPointerException
     * while the class loads.
     */
    public static final transient ClassType KANAHA =           new ClassType(CDMClasses.DataCenter$DataCenter, "managedSystem", "Entire system"); //$NON-NLS-1$
    public static final transient ClassType CUSTOMER =           new ClassType(CDMClasses.Organization, "customer", "Customer"); //$NON-NLS-1$
    public static final transient ClassType APPLICATION =           new ClassType(CDMClasses.Application, "application", "Application"); //$NON-NLS-1$
    public static final transient ClassType CLUSTER =           new ClassType(CDMClasses.Cluster, "cluster", "Cluster"); //$NON-NLS-1$
    public static final transient ClassType SERVER =           new ClassType(CDMClasses.DataCenter$PhysicalServer, "server", "Server"); //$NON-NLS-1$
    public static final transient ClassType SWITCH =              new ClassType(CDMClasses.Switch, "switch", "Switch"); //$NON-NLS-1$
    /**
     * Built from the same CDM class bytes as CLUSTER. Equal bytes give equal Guids, so CLUSTER keeps
     * that key in mapByGuid.
     */
    public static final transient ClassType CLUSTER_ADMIN_SERVER =		new ClassType(CDMClasses.Cluster, "clusterAdminServer", "Cluster admin server"); //$NON-NLS-1$
    public static final transient ClassType LOAD_BALANCER =				new ClassType(CDMClasses.DataCenter$LoadBalancer, "loadBalancer", "Load balancer"); //$NON-NLS-1$
    public static final transient ClassType NETWORK_INTERFACE =           new ClassType(CDMClasses.NetworkInterface, "networkInterface", "Network interface"); //$NON-NLS-1$
    public static final transient ClassType NIC =                 new ClassType(CDMClasses.LANProtocolEndpoint, "nic", "Network Interface Card"); //$NON-NLS-1$
    public static final transient ClassType SPARE_POOL =           new ClassType(CDMClasses.DataCenter$SparePool, "sparePool", "Resource pool"); //$NON-NLS-1$
    public static final transient ClassType SUBNETWORK =           new ClassType(CDMClasses.Subnetwork, "subnetwork", "Subnetwork"); //$NON-NLS-1$
    public static final transient ClassType VLAN =                new ClassType(CDMClasses.VLAN, "vlan", "VLAN"); //$NON-NLS-1$
    public static final transient ClassType WORKLOAD_CLASS =      new ClassType(CDMClasses.DataCenter$WorkloadClass, "workloadClass", "Workload class"); //$NON-NLS-1$
    public static final transient ClassType DEVICE_MODEL =        new ClassType(CDMClasses.DataCenter$DeviceModel, "deviceModel", "Device Driver"); //$NON-NLS-1$
    public static final transient ClassType SWITCH_FABRIC =        new ClassType(CDMClasses.SwitchFabric, "switchFabric", "Switch fabric"); //$NON-NLS-1$
    public static final transient ClassType SOFTWARE_PRODUCT =    new ClassType(CDMClasses.SoftwareProduct, "softwareProduct", "Software Product"); //$NON-NLS-1$
    public static final transient ClassType SOFTWARE_PATCH =      new ClassType(CDMClasses.SoftwarePatch, "softwarePatch", "Software Patch"); //$NON-NLS-1$
    public static final transient ClassType SOFTWARE_ASSOCIATION =new ClassType(CDMClasses.DataCenter$SoftwareAssociation, "softwareAssociation", "Installed Product"); //$NON-NLS-1$
    public static final transient ClassType SOFTWARE_STACK = 	  new ClassType(CDMClasses.DataCenter$SoftwareStack, "softwareStack", "Software Stack"); //$NON-NLS-1$
    public static final transient ClassType LICENSE_POOL = 		  new ClassType(CDMClasses.LicensePool, "licensePool", "License Pool"); //$NON-NLS-1$
    public static final transient ClassType LICENSE_KEY = 		  new ClassType(CDMClasses.LicenseKey, "licenseKey", "License Key"); //$NON-NLS-1$
    public static final transient ClassType ACL = 		          new ClassType(CDMClasses.ACL, "acl", "ACL");//$NON-NLS-1$ //$NON-NLS-2$
    public static final transient ClassType VIRTUAL_IP =          new ClassType(CDMClasses.VirtualIPProtocolEndpoint, "virtualIp", "Virtual IP"); //$NON-NLS-1$
    public static final transient ClassType FILE_REPOSITORY =     new ClassType(CDMClasses.FileSystem, "fileRepository", "File repository"); //$NON-NLS-1$
    public static final transient ClassType REAL_IP =             new ClassType(CDMClasses.IPProtocolEndpoint, "realIp", "Real IP (RIP)"); //$NON-NLS-1$
    public static final transient ClassType POWER_UNIT =           new ClassType(CDMClasses.PowerSupply, "powerUnit", "Power unit"); //$NON-NLS-1$
    public static final transient ClassType BLADE_ADMIN_SERVER = new ClassType(CDMClasses.DataCenter$PhysicalServer, "bladeAdminServer", "Blade chassis admin server"); //$NON-NLS-1$
    public static final transient ClassType INTERFACE_CARD = new ClassType(CDMClasses.InterfaceCard, "interfaceCard", "Interface Card"); //$NON-NLS-1$
    public static final transient ClassType INTERFACE_CARD_PORT = new ClassType(CDMClasses.InterfaceCardPort, "interfaceCardPort", "Interface Card Port"); //$NON-NLS-1$
    public static final transient ClassType MONITORING_APPLICATION = new ClassType(CDMClasses.Management$ManagementSoftwareSystem, "monitoringApplication", "Monitoring Application"); //$NON-NLS-1$
    public static final transient ClassType MONITORING_CONFIGURATION = new ClassType(CDMClasses.Management$MonitoringConfiguration, "monitoringConfiguration", "Monitoring Configuration"); //$NON-NLS-1$
    public static final transient ClassType BOOT_SERVER =           new ClassType(CDMClasses.DataCenter$PhysicalServer, "bootServer", "Boot server"); //$NON-NLS-1$
    public static final transient ClassType RAID =                new ClassType(CDMClasses.Storage$RAID, "raid", "raid"); //$NON-NLS-1$
    /**
     * SERVER, BLADE_ADMIN_SERVER, BOOT_SERVER and this constant share DataCenter$PhysicalServer.
     * Equal bytes give equal Guids, so getClassType(Guid) resolves to the first one, SERVER.
     */
    public static final transient ClassType TERMINALSERVER =            new ClassType(CDMClasses.DataCenter$PhysicalServer, "terminalServer", "TerminalServer"); //$NON-NLS-1$
    
    public static final transient ClassType PROTOCOL_END_POINT =  new ClassType(CDMClasses.ProtocolEndpoint, "protocolEndPoint", "Service Access Point"); //$NON-NLS-1$
    public static final transient ClassType SWITCH_PORT =         new ClassType(CDMClasses.SwitchPort, "switchPort", "SwitchPort"); //$NON-NLS-1$
    public static final transient ClassType TC_DRIVER =           new ClassType(CDMClasses.DataCenter$TCDriver, "tCDriver", "TC Driver"); //$NON-NLS-1$
    public static final transient ClassType DISCOVERY =           new ClassType(CDMClasses.Management$Scanner, "discovery", "Discovery Types"); //$NON-NLS-1$
    public static final transient ClassType OA_INSTANCE =         new ClassType(CDMClasses.DataCenter$OAInstance, "oAInstance", "Objective Analyzer Instance"); //$NON-NLS-1$
    public static final transient ClassType HOST_PLATFORM =           new ClassType(CDMClasses.DataCenter$HostPlatform, "hostPlatform", "Host platform"); //$NON-NLS-1$
    
    public static final transient ClassType VIRTUAL_SERVER_TEMPLATE = new ClassType(CDMClasses.DataCenter$ServerTemplate, "virtualServerTemplate", "Virtual Server Template");
	public static final transient ClassType RESOURCE = 				  new ClassType(CDMClasses.DataCenter$TIOResource, "resource", "Physical Resource");
	public static final transient ClassType RESOURCE_REQUIREMENT = 	  new ClassType(CDMClasses.DataCenter$ResourceRequirement, "resourceRequirement", "Resource Requirement");
	public static final transient ClassType RESOURCE_ALLOCATION = 	  new ClassType(CDMClasses.DataCenter$ResourceAllocation, "resourceAllocation", "Resource Allocation");

	// storage management classes
	public static final transient ClassType VOLUME_MANAGER =			  new ClassType(CDMClasses.Storage$VolumeManager, "volumeManager", "Volume Manager"); // or Volume Group Manager
	public static final transient ClassType DISK_MANAGER =  			  new ClassType(CDMClasses.Storage$DiskManager, "diskManager", "Disk Manager");

	// storage classes
	public static final transient ClassType STORAGE_ALLOCATION_POOL =	  new ClassType(CDMClasses.Storage$StorageAllocationPool, "storageAllocationPool", "Storage Allocation Pool");
	public static final transient ClassType SAN_FRAME =					  new ClassType(CDMClasses.StorageSubsystem, "sanFrame", "SAN Frame"); // UC structure
	public static final transient ClassType PHYSICAL_VOLUME =			  new ClassType(CDMClasses.Storage$PhysicalVolume, "physicalVolume", "Physical Volume");
	public static final transient ClassType STORAGE_VOLUME =			  new ClassType(CDMClasses.Storage$StorageVolume, "storageVolume", "Storage Volume");
	public static final transient ClassType FC_SWITCH =					  new ClassType(CDMClasses.FiberChannelSwitch, "fcSwitch", "Fiber Channel Switch"); // UC structure
	public static final transient ClassType VOLUME_CONTAINER_SETTINGS =   new ClassType(CDMClasses.Storage$VolumeContainerSettings, "volumeContainerSettings", "Volume Container Settings"); // UC structure
	/**
	 * Shares CDMClasses.FileSystem with FILE_REPOSITORY, which keeps that key in mapByGuid; lookups
	 * by name find both.
	 */
	public static final transient ClassType DATA_CONTAINER =			  new ClassType(CDMClasses.FileSystem, "dataContainer", "Data Container"); // UC structure
	public static final transient ClassType SAN =						  new ClassType(CDMClasses.Storage$SAN, "san", "San"); // UC structure
	public static final transient ClassType SAN_ADMIN_DOMAIN =			  new ClassType(CDMClasses.Storage$SANAdminDomain, "sanAdminDomain", "San Admin Domain");
	public static final transient ClassType VOLUME_CONTAINER =			  new ClassType(CDMClasses.Storage$VolumeGroup, "volumeContainer", "Volume Container");	
	public static final transient ClassType NETWORK_TOPOLOGY_TEMPLATE = new ClassType(CDMClasses.DataCenter$NetworkTopologyTemplate, "networkTopologyTemplate", "Network Topology Template");
	/**
	 * Shares DataCenter$ServerTemplate with VIRTUAL_SERVER_TEMPLATE, which, being earlier, keeps
	 * the same GUID key.
	 */
	public static final transient ClassType SERVER_TEMPLATE =           new ClassType(CDMClasses.DataCenter$ServerTemplate, "serverTemplate", "Server template");

	public static final transient ClassType STORAGE_DASD_TEMPLATE = new ClassType(CDMClasses.DataCenter$StorageDASDTemplate, "storageDasdTemplate", "Storage DASD Template");
	public static final transient ClassType STORAGE_MANAGER_TEMPLATE = new ClassType(CDMClasses.DataCenter$StorageManagerTemplate, "storageManagerTemplate", "Storage Manager Template");
	public static final transient ClassType STORAGE_FIBRE_ADAPTOR_TEMPLATE = new ClassType(CDMClasses.DataCenter$StorageFiberAdapterTemplate, "storageFibreAdaptorTemplate", "Storage Fibre Adaptor Template");
	public static final transient ClassType STORAGE_HOST_BUS_ADAPTOR_TEMPLATE = new ClassType(CDMClasses.DataCenter$StorageHBATemplate, "storageHostBusAdaptorTemplate", "Storage HBA Template");
	public static final transient ClassType STORAGE_POOL_TEMPLATE = new ClassType(CDMClasses.DataCenter$StoragePoolTemplate, "storagePoolTemplate", "Storage Pool Template");
	public static final transient ClassType STORAGE_SUBSYSTEM_TEMPLATE = new ClassType(CDMClasses.DataCenter$StorageSubsystemTemplate, "storageSubsystemTemplate", "Storage Subsystem Template");
	
    private Guid id;
    private String name;
    private String description;
    
    private transient GuidFactory factory; // not serializable

    /**
     * constructor
     */
    public ClassType() {
        // ignore
    }
    
    /**
     * constructor
     * @param id
     * @param name
     * @param description
     */
    private ClassType(byte[] id, String name, String description) {
        // Runs during static initialisation. DataCenterSystemException is unchecked because this
        // constructor declares none, so a failure here surfaces as ExceptionInInitializerError and
        // ClassType becomes unusable.
        try {
            factory = GuidFactory.getDefaultGuidFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new DataCenterSystemException(ErrorCode.COPCOM140EunexpectedKanahaException, e);
        }
        this.id = factory.createGuid(id);
        this.name = name;
        this.description = description;
        // Only this private constructor registers an instance. The public no-arg constructor
        // leaves id, name and factory null and adds nothing to either map.
        if (!mapByGuid.containsKey(this.id)) {
            mapByGuid.put(this.id, this);
        }
        mapByName.put(name, this);
    }

    /**
     * @return Returns the id.
     */
    public Guid getGuid() {
        // id is null only for instances made by the no-arg constructor; such instances are logged
        // here and null is returned.
        if (id == null) {
            System.out.println("Null guid for [" + name + "]");
        }
        return id;
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return Returns the number of known ClassType objects.
     */
    public static int size() {
        // Counts the names, so constants whose GUIDs coincide are each counted.
        return mapByName.size();
    }

    /**
     * Get the ClassType corresponding to the specified GUID.  Returns null if no object with this GUID is known.
     * @param guid
     * @return Returns the ClassType corresponding to the specified GUID.  Returns null if no object with this GUID is known.
     */
    public static ClassType getClassType(Guid guid) {
        return (ClassType) mapByGuid.get(guid);
    }
    
    /**
     * Get the ClassType corresponding to the specified name.  Returns null if no class with this name is known.
     * @param name
     * @return ClassType by name
     */
    public static ClassType getClassType(String name) {
    	// A miss, including a null name, is printed to standard output and then returns null; the
    	// map is read twice.
    	if ( (ClassType) mapByName.get(name) == null) {
            System.out.println("unmatched class type name [" + name +"]");				
		}
        return (ClassType) mapByName.get(name);
    }

    /**
     * api - equality test 
     * @param object
     */
    public boolean equals(Object object) {
        // Compares only GUIDs, so a deserialized copy equals its constant. A null id equals only
        // another null id.
        return object instanceof ClassType
                && (id == null ? ((ClassType) object).id == null : id.equals(((ClassType) object).id));
    }

    /**
     * api - hash code consistent with equals
     */
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Gets all currently known class types.
     * @return all currently known class types.
     */
    public static Collection getAll() {
        // This is the name map's live values view, not a copy. The map is written only while the
        // constants initialise, so the view is fixed after class loading.
        return mapByName.values();
    }

    /**
     * Generates a GUID from the specified UUID.
     * @param node
     * @return the juid to return
     */
    public Guid getNewGuid(String node) {
        try {
            // factory is transient and null after deserialization or the no-arg constructor, so it
            // is fetched lazily here. The fetch itself is not synchronized.
            if (factory == null) {
                factory = GuidFactory.getDefaultGuidFactory();
                if (factory == null) {
                    throw new DataCenterSystemException(ErrorCode.COPCOM093EdcmSqlException);
                }
            }
			// Locking the factory instance serialises concurrent createGuid calls made through it.
			synchronized (factory) {
			    return factory.createGuid(node);
			}
        } catch (NoSuchAlgorithmException e) {
            throw new DataCenterSystemException(
                    ErrorCode.COPCOM093EdcmSqlException, e);
        }
    }
    
    /**
     * api - when we have the GUID.
     * @param bytes
     * @return the juid to return
     */
    public Guid getGuid(byte[] bytes) {
		// factory is transient and null after deserialization or the no-arg constructor, so it
		// is fetched lazily here.
		if (factory == null) {
		    try {
		        factory = GuidFactory.getDefaultGuidFactory();
		    } catch (NoSuchAlgorithmException e) {
		        throw new DataCenterSystemException(ErrorCode.COPCOM093EdcmSqlException, e);
		    }
		    if (factory == null) {
		        throw new DataCenterSystemException(ErrorCode.COPCOM093EdcmSqlException);
		    }
		}
		return factory.createGuid(bytes);
	}


}
