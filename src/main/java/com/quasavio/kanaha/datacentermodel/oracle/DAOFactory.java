package com.quasavio.kanaha.datacentermodel.oracle;

/**
 * The DAOs of the Oracle flavour of the data center model. Each getter hands out a new DAO; the
 * DAOs keep no state between calls, since every call takes its Connection. Switch ports come from
 * SwitchPortDAO2, which keeps a NIC connected to at most one port.
 */
public class DAOFactory implements com.quasavio.kanaha.datacentermodel.dao.DAOFactory {

    public com.quasavio.kanaha.datacentermodel.dao.CustomerDAO getCustomerDao() {
        return new CustomerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ApplicationDAO getApplicationDao() {
        return new ApplicationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ClusterDAO getClusterDao() {
        return new ClusterDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServerDAO getServerDao() {
        return new ServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LoadBalancerDAO getLoadBalancerDao() {
        return new LoadBalancerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceDAO getNetworkInterfaceDao() {
        return new NetworkInterfaceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ClusterAdminServerDAO getClusterAdminServerDao() {
        return new ClusterAdminServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SwitchDAO getSwitchDao() {
        return new SwitchDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NicDAO getNicDao() {
        return new NicDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SubnetworkDAO getSubnetworkDao() {
        return new SubnetworkDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VlanDAO getVlanDao() {
        return new VlanDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VlanLinkDAO getVlanLinkDao() {
        return new VlanLinkDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SparePoolDAO getSparePoolDao() {
        return new SparePoolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PropertiesDAO getPropertiesDao() {
        return new PropertiesDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SignalDescriptorDAO getSignalDescriptorDao() {
        return new SignalDescriptorDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SignalHistoryDAO getSignalHistoryDao() {
        return new SignalHistoryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FailableDAO getFailableDao() {
        return new FailableDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ManagedSystemDAO getManagedSystemDao() {
        return new ManagedSystemDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RoutingInfoDAO getRoutingInfoDao() {
        return new RoutingInfoDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.AddressAllocationHistoryDAO getAddressAllocationHistoryDao() {
        return new AddressAllocationHistoryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.IpaddressRangeDAO getIpaddressRangeDao() {
        return new IpaddressRangeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveTypeDAO getServiceLevelObjectiveTypeDao() {
        return new ServiceLevelObjectiveTypeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServiceLevelObjectiveDAO getServiceLevelObjectiveDao() {
        return new ServiceLevelObjectiveDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServiceLevelAgreementDAO getServiceLevelAgreementDao() {
        return new ServiceLevelAgreementDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoDAO getProcessorInfoDao() {
        return new ProcessorInfoDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ProcessorInfoPropertiesDAO getProcessorInfoPropertiesDao() {
        return new ProcessorInfoPropertiesDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ProcessorTemplateDAO getProcessorTemplateDao() {
        return new ProcessorTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SignalTemplateDAO getSignalTemplateDao() {
        return new SignalTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MaintainableDAO getMaintainableDao() {
        return new MaintainableDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiscoverableDAO getDiscoverableDao() {
        return new DiscoverableDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ClusterClusterAdminServerDAO getClusterClusterAdminServerDao() {
        return new ClusterClusterAdminServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DcmObjectIdDAO getDcmObjectIdDao() {
        return new DcmObjectIdDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LoadBalancerTypeDAO getLoadBalancerTypeDao() {
        return new LoadBalancerTypeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RecommendationDAO getRecommendationDao() {
        return new RecommendationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestDAO getRecommendationRequestDao() {
        return new RecommendationRequestDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RecommendationRequestResourceDAO getRecommendationRequestResourceDao() {
        return new RecommendationRequestResourceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DcmObjectDAO getDcmObjectDao() {
        return new DcmObjectDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DeviceModelDAO getDeviceModelDao() {
        return new DeviceModelDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DeviceModelCategoryDAO getDeviceModelCategoryDao() {
        return new DeviceModelCategoryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SwitchFabricDAO getSwitchFabricDao() {
        return new SwitchFabricDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RouterDAO getRouterDao() {
        return new RouterDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RouteDAO getRouteDao() {
        return new RouteDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.AclDAO getAclDao() {
        return new AclDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.AccessRuleDAO getAccessRuleDao() {
        return new AccessRuleDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.AclNetworkInterfaceDAO getAclNetworkInterfaceDao() {
        return new AclNetworkInterfaceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VirtualIpDAO getVirtualIpDao() {
        return new VirtualIpDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareProductDAO getSoftwareProductDao() {
        return new SoftwareProductDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareProductCategoryDAO getSoftwareProductCategoryDao() {
        return new SoftwareProductCategoryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareAssociationDAO getSoftwareAssociationDao() {
        return new SoftwareAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareStackDAO getSoftwareStackDao() {
        return new SoftwareStackDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareStackEntryDAO getSoftwareStackEntryDao() {
        return new SoftwareStackEntryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DcmObjectSoftwareStackDAO getDcmObjectSoftwareStackDao() {
        return new DcmObjectSoftwareStackDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FileRepositoryDAO getFileRepositoryDao() {
        return new FileRepositoryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RealIpDAO getRealIpDao() {
        return new RealIpDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PowerUnitDAO getPowerUnitDao() {
        return new PowerUnitDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PowerOutletDAO getPowerOutletDao() {
        return new PowerOutletDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.BootServerDAO getBootServerDao() {
        return new BootServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RaidDAO getRaidDao() {
        return new RaidDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SwitchPortDAO getSwitchPortDao() {
        return new SwitchPortDAO2();
    }

    public com.quasavio.kanaha.datacentermodel.dao.TerminalServerDAO getTerminalServerDao() {
        return new TerminalServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.UserCredentialsDAO getUserCredentialsDao() {
        return new UserCredentialsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.BladeAdminServerDAO getBladeAdminServerDao() {
        return new BladeAdminServerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.TCDriverDAO getTcDriverDao() {
        return new TCDriverDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.InterfaceCardDAO getInterfaceCardDAO() {
        return new InterfaceCardDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.InterfaceCardPortDAO getInterfaceCardPortDAO() {
        return new InterfaceCardPortDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PortConnectionDAO getPortConnectionDAO() {
        return new PortConnectionDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LicensePoolDAO getLicensePoolDao() {
        return new LicensePoolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LicenseKeyDAO getLicenseKeyDao() {
        return new LicenseKeyDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LicenseAllocationDAO getLicenseAllocationDao() {
        return new LicenseAllocationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LicenseKeyAllocationDAO getLicenseKeyAllocationDao() {
        return new LicenseKeyAllocationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LicenseBrokerDAO getLicenseBrokerDao() {
        return new LicenseBrokerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwarePatchDAO getSoftwarePatchDao() {
        return new SoftwarePatchDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareEntityParameterDAO getSoftwareEntityParameterDao() {
        return new SoftwareEntityParameterDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PasswordCredentialsDAO getPasswordCredentialsDAO() {
        return new PasswordCredentialsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RsaCredentialsDAO getRsaCredentialsDAO() {
        return new RsaCredentialsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SNMPCredentialsDAO getSNMPCredentialsDAO() {
        return new SNMPCredentialsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ProtocolEndPointDAO getProtocolEndPointDAO() {
        return new ProtocolEndPointDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DefaultProtocolEndPointDAO getDefaultProtocolEndPointDAO() {
        return new DefaultProtocolEndPointDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ApplicationProtocolDAO getApplicationProtocolDAO() {
        return new ApplicationProtocolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ApplicationProtocolOperationDAO getApplicationProtocolOperationDAO() {
        return new ApplicationProtocolOperationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.CompatibleAppProtocolDAO getCompatibleAppProtocolDAO() {
        return new CompatibleAppProtocolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MetricSnapshotDAO getMetricSnapshotDAO() {
        return new MetricSnapshotDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.AddressSpaceDAO getAddressSpaceDAO() {
        return new AddressSpaceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DCMObjectWorkflowAssocDAO getDCMObjectWorkflowAssocDto() {
        return new DCMObjectWorkflowAssocDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiscoveryDAO getDiscoveryDAO() {
        return new DiscoveryDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiscoveryAssociationDAO getDiscoveryAssociationDAO() {
        return new DiscoveryAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ConfigDriftAuditLogDAO getConfigDriftAuditLogDAO() {
        return new ConfigDriftAuditLogDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ConfigDriftDAO getConfigDriftDAO() {
        return new ConfigDriftDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiscoveryExecutionDAO getDiscoveryExecutionDAO() {
        return new DiscoveryExecutionDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MonitoringApplicationDAO getMonitoringApplicationDAO() {
        return new MonitoringApplicationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MonitoringConfigurationDAO getMonitoringConfigurationDAO() {
        return new MonitoringConfigurationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MonConfigTypeAssociationDAO getMonConfigTypeAssociationDAO() {
        return new MonConfigTypeAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MonAppConfigResourceAssociationDAO getMonAppConfigResourceAssociationDAO() {
        return new MonAppConfigResourceAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MonAppConfigGroupAssociationDAO getMonAppConfigGroupAssociationDAO() {
        return new MonAppConfigGroupAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.OATypeDAO getOATypeDAO() {
        return new OATypeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.OAParameterDAO getOAParameterDAO() {
        return new OAParameterDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.OAParameterValueDAO getOAParameterValueDAO() {
        return new OAParameterValueDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.OAInstanceDAO getOAInstanceDAO() {
        return new OAInstanceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ODIResourceRelationshipDAO getODIResourceRelationshipDAO() {
        return new ODIResourceRelationshipDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.HostPlatformDAO getHostPlatformDAO() {
        return new HostPlatformDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VirtualServerTemplateDAO getVirtualServerTemplateDAO() {
        return new VirtualServerTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ResourceDAO getResourceDAO() {
        return new ResourceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ResourceRequirementDAO getResourceRequirementDAO() {
        return new ResourceRequirementDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ResourceAllocationDAO getResourceAllocationDAO() {
        return new ResourceAllocationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ResourceAllocationResourceAssociationDAO getResourceAllocationResourceAssociationDAO() {
        return new ResourceAllocationResourceAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DataCentreFragmentDataDAO getDataCentreFragmentDAO() {
        return new DataCentreFragmentDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DependencyTypeDataDAO getDependencyTypeDataDAO() {
        return new DependencyTypeDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LDTNodeTypeDataDAO getLDTNodeTypeDataDAO() {
        return new LDTNodeTypeDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ModuleTypeDataDAO getModuleTypeDataDAO() {
        return new ModuleTypeDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NTTNodeTypeDataDAO getNTTNodeTypeDataDAO() {
        return new NTTNodeTypeDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO getRequirementTypeDataDAO() {
        return new RequirementTypeDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RequirementNameDataDAO getRequirementNameDataDAO() {
        return new RequirementNameDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RequirementDataDAO getRequirementDataDAO() {
        return new RequirementDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RequirementValueOptionDAO getRequirementValueOptionDAO() {
        return new RequirementValueOptionDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.CapabilityDAO getCapabilityDAO() {
        return new CapabilityDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DeploymentPlanDataDAO getDeploymentPlanDataDAO() {
        return new DeploymentPlanDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentDataDAO getApplicationDeploymentDataDAO() {
        return new ApplicationDeploymentDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ApplicationDeploymentTemplateDataDAO getApplicationDeploymentTemplateDataDAO() {
        return new ApplicationDeploymentTemplateDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalDeploymentTemplateDataDAO getLogicalDeploymentTemplateDataDAO() {
        return new LogicalDeploymentTemplateDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalApplicationStructureDataDAO getLogicalApplicationStructureDataDAO() {
        return new LogicalApplicationStructureDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NetworkTopologyTemplateDAO getNetworkTopologyTemplateDAO() {
        return new NetworkTopologyTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SoftwareModuleDAO getSoftwareModuleDAO() {
        return new SoftwareModuleDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SupportedRequirementTypeDAO getSupportedRequirementTypeDAO() {
        return new SupportedRequirementTypeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServerTemplateDAO getServerTemplateDAO() {
        return new ServerTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RouteTemplateDAO getRouteTemplateDAO() {
        return new RouteTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NicTemplateDAO getNicTemplateDAO() {
        return new NicTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NetworkInterfaceTemplateDAO getNetworkInterfaceTemplateDAO() {
        return new NetworkInterfaceTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ServerTemplateSWModuleDAO getServerTemplateSWModuleDAO() {
        return new ServerTemplateSWModuleDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalClusterDAO getLogicalClusterDAO() {
        return new LogicalClusterDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalClusterNWIfaceDAO getLogicalClusterNWIfaceDAO() {
        return new LogicalClusterNWIfaceDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.NttDcfAssociationDAO getNttDcfAssociationDAO() {
        return new NttDcfAssociationDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SanDAO getSanDAO() {
        return new SanDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SanAdminDomainDAO getSanAdminDomainDAO() {
        return new SanAdminDomainDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FcSwitchDAO getFcSwitchDAO() {
        return new FcSwitchDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FcPortDAO getFcPortDAO() {
        return new FcPortDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalVolumeDAO getLogicalVolumeDAO() {
        return new LogicalVolumeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FileSystemMountDAO getFileSystemMountDAO() {
        return new FileSystemMountDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SystemStorageCapabilitiesDAO getSystemStorageCapabilitiesDAO() {
        return new SystemStorageCapabilitiesDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VolumeContainerDAO getVolumeContainerDAO() {
        return new VolumeContainerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ZoneMembershipDataDAO getZoneMembershipDataDAO() {
        return new ZoneMembershipDataDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ZoneDAO getZoneDAO() {
        return new ZoneDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.ZoneSetDAO getZoneSetDAO() {
        return new ZoneSetDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SanFrameDAO getSanFrameDAO() {
        return new SanFrameDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageAllocationPoolDAO getStorageAllocationPoolDAO() {
        return new StorageAllocationPoolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DataPathDAO getDataPathDAO() {
        return new DataPathDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageVolumeDAO getStorageVolumeDAO() {
        return new StorageVolumeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageVolumeOnPortDAO getStorageVolumeOnPortDAO() {
        return new StorageVolumeOnPortDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VolumeManagerDAO getVolumeManagerDAO() {
        return new VolumeManagerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeDAO getPhysicalVolumeDAO() {
        return new PhysicalVolumeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiskPartitionDAO getDiskPartitionDAO() {
        return new DiskPartitionDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SystemStorageCapSettingsDAO getSystemStorageCapSettingsDAO() {
        return new SystemStorageCapSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VolumeContainerSettingsDAO getVolumeContainerSettingsDAO() {
        return new VolumeContainerSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VolumeContainerAccessSettingsDAO getVolumeContainerAccessSettingsDAO() {
        return new VolumeContainerAccessSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LogicalVolumeSettingsDAO getLogicalVolumeSettingsDAO() {
        return new LogicalVolumeSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.PhysicalVolumeSettingsDAO getPhysicalVolumeSettingsDAO() {
        return new PhysicalVolumeSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiskPartitionSettingsDAO getDiskPartitionSettingsDAO() {
        return new DiskPartitionSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StoragePolicySettingsDAO getStoragePolicySettingsDAO() {
        return new StoragePolicySettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FileSystemSettingsDAO getFileSystemSettingsDAO() {
        return new FileSystemSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FileSystemMountSettingsDAO getFileSystemMountSettingsDAO() {
        return new FileSystemMountSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DiskManagerDAO getDiskManagerDAO() {
        return new DiskManagerDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.FileSystemDAO getFileSystemDAO() {
        return new FileSystemDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VolumeContainerAccessDAO getVolumeContainerAccessDAO() {
        return new VolumeContainerAccessDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.DataPathSettingsDAO getDataPathSettingsDAO() {
        return new DataPathSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageMultipathSettingsDAO getStorageMultipathSettingsDAO() {
        return new StorageMultipathSettingsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageManagerTemplateDAO getStorageManagerTemplateDAO() {
        return new StorageManagerTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageDasdTemplateDAO getStorageDasdTemplateDAO() {
        return new StorageDasdTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageHostBusAdaptorTemplateDAO getStorageHbaTemplateDAO() {
        return new StorageHostBusAdaptorTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageFibreAdaptorTemplateDAO getStorageFaTemplateDAO() {
        return new StorageFibreAdaptorTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StoragePoolTemplateDAO getStoragePoolTemplateDAO() {
        return new StoragePoolTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.StorageSubsystemTemplateDAO getStorageSubsystemTemplateDAO() {
        return new StorageSubsystemTemplateDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.GroupStatsDAO getGroupStatsDAO() {
        return new GroupStatsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.RawGroupStatsDAO getRawGroupStatsDAO() {
        return new RawGroupStatsDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.GroupStatsTimeDAO getGroupStatsTimeDAO() {
        return new GroupStatsTimeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.GroupStatsSparePoolDAO getGroupStatsSparePoolDAO() {
        return new GroupStatsSparePoolDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.MaintenanceTotalDAO getMaintenanceTotalDAO() {
        return new MaintenanceTotalDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.LocaleTypeDAO getLocaleTypeDAO() {
        return new LocaleTypeDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VlanEndstationEndpointDAO getVlanEndstationEndpointDAO() {
        return new VlanEndstationEndpointDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VlanSwitchEndpointDAO getVlanSwitchEndpointDAO() {
        return new VlanSwitchEndpointDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.EndstationInVlanDAO getEndstationInVlanDAO() {
        return new EndstationInVlanDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.VlansInTrunkDAO getVlansInTrunkDAO() {
        return new VlansInTrunkDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SwitchEndpointInVlanDAO getSwitchEndpointInVlanDAO() {
        return new SwitchEndpointInVlanDAO();
    }

    public com.quasavio.kanaha.datacentermodel.dao.SwitchVlanDAO getSwitchVlanDAO() {
        return new SwitchVlanDAO();
    }

}
