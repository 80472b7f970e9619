/*
 * Stand-in for the common data model's class identifiers (com.ibm.cdm.CDMClasses): the 16-byte
 * GUID of each class that the callers write into the CMDB tables. Each is the MD5 digest of
 * "CDMClasses." and the constant's name, so every constant has its own value.
 */
package com.ibm.cdm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CDMClasses {

    public static final byte[] ACL = guid("ACL");
    public static final byte[] Application = guid("Application");
    public static final byte[] Cluster = guid("Cluster");
    public static final byte[] DataCenter$DataCenter = guid("DataCenter$DataCenter");
    public static final byte[] DataCenter$DeviceModel = guid("DataCenter$DeviceModel");
    public static final byte[] DataCenter$HostPlatform = guid("DataCenter$HostPlatform");
    public static final byte[] DataCenter$LoadBalancer = guid("DataCenter$LoadBalancer");
    public static final byte[] DataCenter$NetworkTopologyTemplate = guid("DataCenter$NetworkTopologyTemplate");
    public static final byte[] DataCenter$OAInstance = guid("DataCenter$OAInstance");
    public static final byte[] DataCenter$PhysicalServer = guid("DataCenter$PhysicalServer");
    public static final byte[] DataCenter$ResourceAllocation = guid("DataCenter$ResourceAllocation");
    public static final byte[] DataCenter$ResourceRequirement = guid("DataCenter$ResourceRequirement");
    public static final byte[] DataCenter$ServerTemplate = guid("DataCenter$ServerTemplate");
    public static final byte[] DataCenter$SoftwareAssociation = guid("DataCenter$SoftwareAssociation");
    public static final byte[] DataCenter$SoftwareStack = guid("DataCenter$SoftwareStack");
    public static final byte[] DataCenter$SparePool = guid("DataCenter$SparePool");
    public static final byte[] DataCenter$StorageDASDTemplate = guid("DataCenter$StorageDASDTemplate");
    public static final byte[] DataCenter$StorageFiberAdapterTemplate = guid("DataCenter$StorageFiberAdapterTemplate");
    public static final byte[] DataCenter$StorageHBATemplate = guid("DataCenter$StorageHBATemplate");
    public static final byte[] DataCenter$StorageManagerTemplate = guid("DataCenter$StorageManagerTemplate");
    public static final byte[] DataCenter$StoragePoolTemplate = guid("DataCenter$StoragePoolTemplate");
    public static final byte[] DataCenter$StorageSubsystemTemplate = guid("DataCenter$StorageSubsystemTemplate");
    public static final byte[] DataCenter$TCDriver = guid("DataCenter$TCDriver");
    public static final byte[] DataCenter$TIOResource = guid("DataCenter$TIOResource");
    public static final byte[] DataCenter$WorkloadClass = guid("DataCenter$WorkloadClass");
    public static final byte[] FiberChannelSwitch = guid("FiberChannelSwitch");
    public static final byte[] FileSystem = guid("FileSystem");
    public static final byte[] IPProtocolEndpoint = guid("IPProtocolEndpoint");
    public static final byte[] InterfaceCard = guid("InterfaceCard");
    public static final byte[] InterfaceCardPort = guid("InterfaceCardPort");
    public static final byte[] LANProtocolEndpoint = guid("LANProtocolEndpoint");
    public static final byte[] LicenseKey = guid("LicenseKey");
    public static final byte[] LicensePool = guid("LicensePool");
    public static final byte[] Management$ManagementSoftwareSystem = guid("Management$ManagementSoftwareSystem");
    public static final byte[] Management$MonitoringConfiguration = guid("Management$MonitoringConfiguration");
    public static final byte[] Management$Scanner = guid("Management$Scanner");
    public static final byte[] Management$TivoliMSS = guid("Management$TivoliMSS");
    public static final byte[] NetworkInterface = guid("NetworkInterface");
    public static final byte[] Organization = guid("Organization");
    public static final byte[] PowerSupply = guid("PowerSupply");
    public static final byte[] ProtocolEndpoint = guid("ProtocolEndpoint");
    public static final byte[] SoftwarePatch = guid("SoftwarePatch");
    public static final byte[] SoftwareProduct = guid("SoftwareProduct");
    public static final byte[] Storage$DiskManager = guid("Storage$DiskManager");
    public static final byte[] Storage$PhysicalVolume = guid("Storage$PhysicalVolume");
    public static final byte[] Storage$RAID = guid("Storage$RAID");
    public static final byte[] Storage$SAN = guid("Storage$SAN");
    public static final byte[] Storage$SANAdminDomain = guid("Storage$SANAdminDomain");
    public static final byte[] Storage$StorageAllocationPool = guid("Storage$StorageAllocationPool");
    public static final byte[] Storage$StorageVolume = guid("Storage$StorageVolume");
    public static final byte[] Storage$VolumeContainerSettings = guid("Storage$VolumeContainerSettings");
    public static final byte[] Storage$VolumeGroup = guid("Storage$VolumeGroup");
    public static final byte[] Storage$VolumeManager = guid("Storage$VolumeManager");
    public static final byte[] StorageSubsystem = guid("StorageSubsystem");
    public static final byte[] Subnetwork = guid("Subnetwork");
    public static final byte[] Switch = guid("Switch");
    public static final byte[] SwitchFabric = guid("SwitchFabric");
    public static final byte[] SwitchPort = guid("SwitchPort");
    public static final byte[] VLAN = guid("VLAN");
    public static final byte[] VirtualIPProtocolEndpoint = guid("VirtualIPProtocolEndpoint");

    private CDMClasses() {
    }

    private static byte[] guid(String name) {
        try {
            return MessageDigest.getInstance("MD5").digest(("CDMClasses." + name).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
