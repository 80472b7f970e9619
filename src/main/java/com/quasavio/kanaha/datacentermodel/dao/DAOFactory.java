/*
 * Declares one no-argument accessor per data-access interface, so persistence code gets each DAO
 * from a single factory instead of naming concrete classes. The accessors take no Connection. The
 * DAOs they return, such as AddressAllocationHistoryDAO and ConfigDriftDAO, take the caller's
 * Connection on every insert, update, delete or find call. Whether an accessor returns a shared or
 * a new instance is left to the implementing class. Accessor names end in Dao, DAO or Dto, so
 * match on the return type when looking one up.
 */
package com.quasavio.kanaha.datacentermodel.dao;

/**
 * Every implementing class must provide all the accessors below, so adding a method here means
 * adding a matching getter to each implementation before it compiles again.
 */
public interface DAOFactory
{

	/**
	 * As an interface field this is implicitly public, static and final, so it is a compile-time
	 * constant shared by every implementation. The text contains embedded newline characters, so
	 * it prints as several lines.
	 */
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// DCMObject persistence Dao
	public CustomerDAO getCustomerDao();

	public ApplicationDAO getApplicationDao();

	public ClusterDAO getClusterDao();

	public ServerDAO getServerDao();

	public LoadBalancerDAO getLoadBalancerDao();

	public NetworkInterfaceDAO getNetworkInterfaceDao();

	public ClusterAdminServerDAO getClusterAdminServerDao();

	public SwitchDAO getSwitchDao();

	public NicDAO getNicDao();

	/**
	 * Returns SubnetworkDAO. Queries of address history by subnetwork id go through the DAO from
	 * getAddressAllocationHistoryDao, not through this one.
	 */
	public SubnetworkDAO getSubnetworkDao();

	public VlanDAO getVlanDao();

	public VlanLinkDAO getVlanLinkDao();

	public SparePoolDAO getSparePoolDao();

	public PropertiesDAO getPropertiesDao();

	public SignalDescriptorDAO getSignalDescriptorDao();

	public SignalHistoryDAO getSignalHistoryDao();

	public FailableDAO getFailableDao();

	public ManagedSystemDAO getManagedSystemDao();

	public RoutingInfoDAO getRoutingInfoDao();

	/**
	 * The returned DAO keys history rows on subnetwork id, nic id and address string together, and
	 * its time-bounded finders take a java.util.Date cutoff.
	 */
	public AddressAllocationHistoryDAO getAddressAllocationHistoryDao();

	public IpaddressRangeDAO getIpaddressRangeDao();

	public ServiceLevelObjectiveTypeDAO getServiceLevelObjectiveTypeDao();

	public ServiceLevelObjectiveDAO getServiceLevelObjectiveDao();

	public ServiceLevelAgreementDAO getServiceLevelAgreementDao();

	public ProcessorInfoDAO getProcessorInfoDao();

	public ProcessorInfoPropertiesDAO getProcessorInfoPropertiesDao();

	public ProcessorTemplateDAO getProcessorTemplateDao();

	public SignalTemplateDAO getSignalTemplateDao();

	public MaintainableDAO getMaintainableDao();

	public DiscoverableDAO getDiscoverableDao();

	/**
	 * Returns ClusterClusterAdminServerDAO, a type separate from the ClusterAdminServerDAO given
	 * by getClusterAdminServerDao.
	 */
	public ClusterClusterAdminServerDAO getClusterClusterAdminServerDao();

	/**
	 * DcmObjectIdDAO and the DcmObjectDAO from getDcmObjectDao are separate types with separate
	 * accessors.
	 */
	public DcmObjectIdDAO getDcmObjectIdDao();

	public LoadBalancerTypeDAO getLoadBalancerTypeDao();

	public RecommendationDAO getRecommendationDao();

	public RecommendationRequestDAO getRecommendationRequestDao();

	public RecommendationRequestResourceDAO getRecommendationRequestResourceDao();

	public DcmObjectDAO getDcmObjectDao();

	public DeviceModelDAO getDeviceModelDao();

	public DeviceModelCategoryDAO getDeviceModelCategoryDao();

	public SwitchFabricDAO getSwitchFabricDao();

	public RouterDAO getRouterDao();

	public RouteDAO getRouteDao();

	public AclDAO getAclDao();

	public AccessRuleDAO getAccessRuleDao();

	public AclNetworkInterfaceDAO getAclNetworkInterfaceDao();

	public VirtualIpDAO getVirtualIpDao();

	public SoftwareProductDAO getSoftwareProductDao();

	public SoftwareProductCategoryDAO getSoftwareProductCategoryDao();

	public SoftwareAssociationDAO getSoftwareAssociationDao();

	public SoftwareStackDAO getSoftwareStackDao();

	public SoftwareStackEntryDAO getSoftwareStackEntryDao();

	public DcmObjectSoftwareStackDAO getDcmObjectSoftwareStackDao();

	public FileRepositoryDAO getFileRepositoryDao();

	public RealIpDAO getRealIpDao();

	public PowerUnitDAO getPowerUnitDao();

	public PowerOutletDAO getPowerOutletDao();

	public BootServerDAO getBootServerDao();

	public RaidDAO getRaidDao();

	public SwitchPortDAO getSwitchPortDao();

	public TerminalServerDAO getTerminalServerDao();

	/**
	 * Credentials also have typed accessors further down: getPasswordCredentialsDAO,
	 * getRsaCredentialsDAO and getSNMPCredentialsDAO, each returning its own type.
	 */
	public UserCredentialsDAO getUserCredentialsDao();

	// Blades
	public BladeAdminServerDAO getBladeAdminServerDao();

	/**
	 * The method name spells Tc while the returned type spells TCDriverDAO. Java names are
	 * case-sensitive, so callers must write getTcDriverDao exactly.
	 */
	public TCDriverDAO getTcDriverDao();

	// Interface Cards
	public InterfaceCardDAO getInterfaceCardDAO();

	/**
	 * Interface card accessors end in DAO, unlike the Dao suffix above. The license, patch and
	 * parameter accessors that follow go back to Dao.
	 */
	public InterfaceCardPortDAO getInterfaceCardPortDAO();

	public PortConnectionDAO getPortConnectionDAO();

	// License Management
	public LicensePoolDAO getLicensePoolDao();

	public LicenseKeyDAO getLicenseKeyDao();

	public LicenseAllocationDAO getLicenseAllocationDao();

	public LicenseKeyAllocationDAO getLicenseKeyAllocationDao();

	public LicenseBrokerDAO getLicenseBrokerDao();

	// Software Patch
	public SoftwarePatchDAO getSoftwarePatchDao();

	// Software Entity Parameter
	public SoftwareEntityParameterDAO getSoftwareEntityParameterDao();

	// credentials
	public PasswordCredentialsDAO getPasswordCredentialsDAO();

	public RsaCredentialsDAO getRsaCredentialsDAO();

	public SNMPCredentialsDAO getSNMPCredentialsDAO();

	/**
	 * ProtocolEndPointDAO and the DefaultProtocolEndPointDAO of the next accessor are distinct
	 * types.
	 */
	public ProtocolEndPointDAO getProtocolEndPointDAO();

	public DefaultProtocolEndPointDAO getDefaultProtocolEndPointDAO();

	/**
	 * The application protocol group, through getCompatibleAppProtocolDAO, returns three distinct
	 * DAO types.
	 */
	public ApplicationProtocolDAO getApplicationProtocolDAO();

	public ApplicationProtocolOperationDAO getApplicationProtocolOperationDAO();

	public CompatibleAppProtocolDAO getCompatibleAppProtocolDAO();

	/**
	 * @return DAO for the {@link MetricSnapshot MetricSnapshot} object.
	 */
	public MetricSnapshotDAO getMetricSnapshotDAO();

	public AddressSpaceDAO getAddressSpaceDAO();

	/**
	 * The name ends in Dto, but the return type is DCMObjectWorkflowAssocDAO, like the DAO results
	 * of the other accessors. Search by return type to find it.
	 */
	public DCMObjectWorkflowAssocDAO getDCMObjectWorkflowAssocDto();

	public DiscoveryDAO getDiscoveryDAO();

	public DiscoveryAssociationDAO getDiscoveryAssociationDAO();

	/**
	 * Config drift audit log records have their own DAO, separate from the ConfigDriftDAO returned
	 * by the next accessor.
	 */
	public ConfigDriftAuditLogDAO getConfigDriftAuditLogDAO();

	/**
	 * The insert method of ConfigDriftDAO returns an int, whereas the insert methods of
	 * AddressAllocationHistoryDAO and ApplicationDeploymentDataDAO return void.
	 */
	public ConfigDriftDAO getConfigDriftDAO();

	public DiscoveryExecutionDAO getDiscoveryExecutionDAO();

	public MonitoringApplicationDAO getMonitoringApplicationDAO();

	public MonitoringConfigurationDAO getMonitoringConfigurationDAO();

	/**
	 * Each of the three Mon association accessors returns its own DAO type.
	 */
	public MonConfigTypeAssociationDAO getMonConfigTypeAssociationDAO();

	public MonAppConfigResourceAssociationDAO getMonAppConfigResourceAssociationDAO();

	public MonAppConfigGroupAssociationDAO getMonAppConfigGroupAssociationDAO();

	// OA Type
	public OATypeDAO getOATypeDAO();

	// OA Parameter
	public OAParameterDAO getOAParameterDAO();

	// OA Parameter Value
	public OAParameterValueDAO getOAParameterValueDAO();

	// OA Instance
	public OAInstanceDAO getOAInstanceDAO();
	
	//Logical Deployment Object relation
	public ODIResourceRelationshipDAO getODIResourceRelationshipDAO();

	//Platform List
	public HostPlatformDAO getHostPlatformDAO();
	
	//VM Template
	public VirtualServerTemplateDAO getVirtualServerTemplateDAO();

	// Patterns Data Model
	public ResourceDAO getResourceDAO();

	/**
	 * The patterns accessors run from getResourceDAO to getNttDcfAssociationDAO, and all of them
	 * end in DAO.
	 */
	public ResourceRequirementDAO getResourceRequirementDAO();

	public ResourceAllocationDAO getResourceAllocationDAO();

	public ResourceAllocationResourceAssociationDAO getResourceAllocationResourceAssociationDAO();

	/**
	 * The method is named getDataCentreFragmentDAO but returns DataCentreFragmentDataDAO, with
	 * Data in the type name only.
	 */
	public DataCentreFragmentDataDAO getDataCentreFragmentDAO();

	public DependencyTypeDataDAO getDependencyTypeDataDAO();

	public LDTNodeTypeDataDAO getLDTNodeTypeDataDAO();

	public ModuleTypeDataDAO getModuleTypeDataDAO();

	public NTTNodeTypeDataDAO getNTTNodeTypeDataDAO();

	public RequirementTypeDataDAO getRequirementTypeDataDAO();

	public RequirementNameDataDAO getRequirementNameDataDAO();

	public RequirementDataDAO getRequirementDataDAO();

	public RequirementValueOptionDAO getRequirementValueOptionDAO();

	public CapabilityDAO getCapabilityDAO();

	public DeploymentPlanDataDAO getDeploymentPlanDataDAO();

	/**
	 * To list deployment data for one template id, call findByApplicationDeploymentTemplateId on
	 * the DAO returned here, passing a Connection.
	 */
	public ApplicationDeploymentDataDAO getApplicationDeploymentDataDAO();

	public ApplicationDeploymentTemplateDataDAO getApplicationDeploymentTemplateDataDAO();

	public LogicalDeploymentTemplateDataDAO getLogicalDeploymentTemplateDataDAO();

	public LogicalApplicationStructureDataDAO getLogicalApplicationStructureDataDAO();

	public NetworkTopologyTemplateDAO getNetworkTopologyTemplateDAO();

	public SoftwareModuleDAO getSoftwareModuleDAO();

	public SupportedRequirementTypeDAO getSupportedRequirementTypeDAO();

	public ServerTemplateDAO getServerTemplateDAO();

	public RouteTemplateDAO getRouteTemplateDAO();

	public NicTemplateDAO getNicTemplateDAO();

	public NetworkInterfaceTemplateDAO getNetworkInterfaceTemplateDAO();

	public ServerTemplateSWModuleDAO getServerTemplateSWModuleDAO();

	public LogicalClusterDAO getLogicalClusterDAO();

	public LogicalClusterNWIfaceDAO getLogicalClusterNWIfaceDAO();

	public NttDcfAssociationDAO getNttDcfAssociationDAO();

	// SAN, Storage related DAO
	public SanDAO getSanDAO();

	public SanAdminDomainDAO getSanAdminDomainDAO();
	
	public FcSwitchDAO getFcSwitchDAO();
	
	public FcPortDAO getFcPortDAO();

	public LogicalVolumeDAO getLogicalVolumeDAO();
	
	public FileSystemMountDAO getFileSystemMountDAO();
	

	public SystemStorageCapabilitiesDAO getSystemStorageCapabilitiesDAO();
	
	public VolumeContainerDAO getVolumeContainerDAO();

	/**
	 * ZoneMembershipDataDAO keeps Data in both the method name and the type name, unlike
	 * getZoneDAO and getZoneSetDAO.
	 */
	public ZoneMembershipDataDAO getZoneMembershipDataDAO();

	public ZoneDAO getZoneDAO();

	public ZoneSetDAO getZoneSetDAO();
	
	public SanFrameDAO getSanFrameDAO();
	
	public StorageAllocationPoolDAO getStorageAllocationPoolDAO();
	
	public DataPathDAO getDataPathDAO();
	
	public StorageVolumeDAO getStorageVolumeDAO();

	public StorageVolumeOnPortDAO getStorageVolumeOnPortDAO();
	
	public VolumeManagerDAO getVolumeManagerDAO();
	
	public PhysicalVolumeDAO getPhysicalVolumeDAO();

	public DiskPartitionDAO getDiskPartitionDAO();

	/**
	 * The settings accessors from here to getFileSystemMountSettingsDAO each return a separate
	 * settings DAO type.
	 */
	public SystemStorageCapSettingsDAO getSystemStorageCapSettingsDAO();
	
	public VolumeContainerSettingsDAO getVolumeContainerSettingsDAO();
	
	public VolumeContainerAccessSettingsDAO getVolumeContainerAccessSettingsDAO();
	
	public LogicalVolumeSettingsDAO getLogicalVolumeSettingsDAO();
	
	public PhysicalVolumeSettingsDAO getPhysicalVolumeSettingsDAO();
	
	public DiskPartitionSettingsDAO getDiskPartitionSettingsDAO();
	
	public StoragePolicySettingsDAO getStoragePolicySettingsDAO();
	
	public FileSystemSettingsDAO getFileSystemSettingsDAO();
	
	public FileSystemMountSettingsDAO getFileSystemMountSettingsDAO();
	
	public DiskManagerDAO getDiskManagerDAO();
	
	public FileSystemDAO getFileSystemDAO();
	
	public VolumeContainerAccessDAO getVolumeContainerAccessDAO();

	/**
	 * DataPathSettingsDAO and StorageMultipathSettingsDAO sit apart from the settings group above
	 * and have accessors of their own.
	 */
	public DataPathSettingsDAO getDataPathSettingsDAO();
	
	public StorageMultipathSettingsDAO getStorageMultipathSettingsDAO();
	
	public StorageManagerTemplateDAO getStorageManagerTemplateDAO();

	public StorageDasdTemplateDAO getStorageDasdTemplateDAO();

	/**
	 * The method name uses Hba but returns StorageHostBusAdaptorTemplateDAO. Likewise,
	 * getStorageFaTemplateDAO returns StorageFibreAdaptorTemplateDAO.
	 */
	public StorageHostBusAdaptorTemplateDAO getStorageHbaTemplateDAO();
	
	public StorageFibreAdaptorTemplateDAO getStorageFaTemplateDAO();

	public StoragePoolTemplateDAO getStoragePoolTemplateDAO();

	public StorageSubsystemTemplateDAO getStorageSubsystemTemplateDAO();


	/**
	 * The group statistics accessors, through getGroupStatsSparePoolDAO, return four distinct DAO
	 * types.
	 */
	public GroupStatsDAO getGroupStatsDAO();
	
	public RawGroupStatsDAO getRawGroupStatsDAO();
	
	public GroupStatsTimeDAO getGroupStatsTimeDAO();
	
	public GroupStatsSparePoolDAO getGroupStatsSparePoolDAO();
	
	//MAINTENANCE_TOTAL Dao
	public MaintenanceTotalDAO getMaintenanceTotalDAO();
	
	public LocaleTypeDAO getLocaleTypeDAO();
	
	/**
	 * The VLAN endpoint and membership accessors that follow each return their own DAO type. The
	 * VLAN and VLAN link DAOs come from getVlanDao and getVlanLinkDao above.
	 */
	public VlanEndstationEndpointDAO getVlanEndstationEndpointDAO();
	
	public VlanSwitchEndpointDAO getVlanSwitchEndpointDAO();

	public EndstationInVlanDAO getEndstationInVlanDAO();
	
	public VlansInTrunkDAO getVlansInTrunkDAO();

	public SwitchEndpointInVlanDAO getSwitchEndpointInVlanDAO();
	
	//VLAN Dao
	public SwitchVlanDAO getSwitchVlanDAO();
}
