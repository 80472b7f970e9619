/*
 * Imports physical volumes and their disk partitions from XML elements into the data center model
 * through the inherited DAO factory and connection. Named references are first resolved to
 * database ids: storage subsystem to storage volume, volume-container-info to a volume container,
 * and partition logical volumes within that container. The volume row is then inserted, followed
 * by its partitions and properties. Other public entry points update or delete existing physical
 * volumes and disk partitions by id. Each one loads the row first and throws
 * ObjectNotFoundException when it is absent.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportPhysicalVolume extends ImportBase
{
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + //$NON-NLS-1$
			"5724-F75\n" + "(C) Copyright Examplesoft Corp."+"  2003, 2004\n" + "All Rights Reserved\n" + //$NON-NLS-1$ //$NON-NLS-2$
			"US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

	/**
	 * Built on the same DAO factory and connection as this importer, so property rows are written
	 * through the same connection as the volume they belong to.
	 */
	protected final ImportProperties properties;

	ImportPhysicalVolume(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
		properties = new ImportProperties(daos, conn);
	}

	/**
	 * Only a "physical-volume" element is imported; any other element name returns -1 rather than
	 * throwing.
	 */
	public int importElement(int serverId, Element xmlData) throws SQLException, DcmAccessException
	{		
		String name = xmlData.getName();
		if (name.equals("physical-volume")) //$NON-NLS-1$
			return importPhysicalVolume(serverId, xmlData);
		return -1;
	}

	public int importPhysicalVolume(int serverId, Element pvData) throws SQLException, DcmAccessException
	{	
		String name = pvData.getAttributeValue("name"); //$NON-NLS-1$
		String locale = pvData.getAttributeValue("locale"); //$NON-NLS-1$
		long totalSize = StringOperations.parseUnitValue(pvData.getAttributeValue("total-size"));  //$NON-NLS-1$
		String sanFrameName = pvData.getAttributeValue("storage-subsystem"); //$NON-NLS-1$
		String storageVolumeName = pvData.getAttributeValue("storage-volume"); //$NON-NLS-1$
		String hostLunNumber = pvData.getAttributeValue("host-lun"); //$NON-NLS-1$
		
		// The san frame is resolved first because storage volumes are looked up by name within a
		// frame. If storage-subsystem is missing or blank, the storage volume lookup is skipped
		// and storageVolumeId stays null even when storage-volume is given. Every lookup here can
		// throw before the insert, so an unresolved name writes nothing in this method.
		Integer sanFrameId = findSanFrameId(sanFrameName);
		Integer storageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);
		// Null when the element has no volume-container-info child, leaving the volume without a
		// container.
		Integer volumeContainerId = findVolumeContainerId(pvData.getChild("volume-container-info")); //$NON-NLS-1$
		
		PhysicalVolume physicalVolume = new PhysicalVolume();
		physicalVolume.setName(name);
		physicalVolume.setHostLunNumber(StringOperations.toIntegerDecimal(hostLunNumber));
		physicalVolume.setLocale(locale);
		physicalVolume.setObjectType(DcmObjectType.PHYSICAL_VOLUME);
		physicalVolume.setServerId(serverId);
		physicalVolume.setStorageVolumeId(storageVolumeId);
		physicalVolume.setTotalSize(totalSize);
		physicalVolume.setVolumeContainerId(volumeContainerId);
		
		// The insert must come before partitions and properties, since both are stored against the
		// id it returns.
		int physicalVolumeId = daos.getPhysicalVolumeDAO().insert(
				conn, physicalVolume);

		// The container id is passed down so each partition resolves its logical volume inside the
		// same container as this volume.
		importDiskPartitions(serverId, volumeContainerId, physicalVolumeId, pvData.getChildren("disk-partition")); //$NON-NLS-1$
		properties.importElements(physicalVolumeId, pvData.getChildren("property")); //$NON-NLS-1$

		return physicalVolumeId;
	}

	public void importDiskPartitions(int serverId, Integer volumeContainerId,
			int physicalVolumeId, List diskPartitions) throws SQLException,
			DcmAccessException
	{
		Iterator i = diskPartitions.iterator();
		while (i.hasNext())
		{
			Element dpData = (Element) i.next();
			importDiskPartition(serverId, volumeContainerId, physicalVolumeId,
					dpData);
		}
	}

	/**
	 * Adds a partition to an already stored physical volume. It takes the server and container ids
	 * from the stored row instead of from the caller.
	 */
	public int importDiskPartition(int physicalVolumeId, Element dpsData) throws SQLException, DcmAccessException
	{
		PhysicalVolume physicalVolume  = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, physicalVolumeId);
		if(physicalVolume == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM199EdcmPhysicalVolume_NotFound, Integer.toString(physicalVolumeId));
		}
		return importDiskPartition( physicalVolume.getServerId(),physicalVolume.getVolumeContainerId() , physicalVolumeId, dpsData);
	}

	public int importDiskPartition(int serverId, Integer volumeContainerId,
			int physicalVolumeId, Element dpData) throws SQLException,
			DcmAccessException
	{
		long partitionSize = StringOperations.parseUnitValue(dpData.getAttributeValue("partition-size")); //$NON-NLS-1$
		// Boolean.valueOf yields true only for "true" in any letter case, so a missing or
		// misspelled flag attribute becomes false.
		boolean primary = Boolean.valueOf(dpData.getAttributeValue("primary")).booleanValue(); //$NON-NLS-1$
		boolean bootable = Boolean.valueOf(dpData.getAttributeValue("bootable")).booleanValue(); //$NON-NLS-1$
		boolean osPartition = Boolean.valueOf(dpData.getAttributeValue("os-partition")).booleanValue(); //$NON-NLS-1$
		String logicalVolumeName = dpData.getAttributeValue("logical-volume"); //$NON-NLS-1$
		
		// Null unless both the container id and a non-blank logical-volume name are present; a
		// name with no container is silently not linked.
		Integer logicalVolumeId = findLogicalVolumeId(volumeContainerId, logicalVolumeName);

		DiskPartition diskPartition = new DiskPartition();
		
		diskPartition.setBootable(bootable);
		diskPartition.setLogicalVolumeId(logicalVolumeId);
		diskPartition.setOsPartition(osPartition);
		diskPartition.setPartitionSize(partitionSize);
		diskPartition.setPhysicalVolumeId(physicalVolumeId);
		diskPartition.setPrimary(primary);
		diskPartition.setServerId(serverId);
		
		int diskPartitionId = daos.getDiskPartitionDAO().insert(conn, diskPartition);

		return diskPartitionId;
	}

	
	/**
	 * The row is loaded, changed in memory by updateData, and then written back whole. A missing
	 * id throws before anything is changed.
	 */
	public void updateElement(int objectId, Element xmlData) throws SQLException, DcmAccessException
	{
		PhysicalVolume physicalVolume  = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, objectId);
		if(physicalVolume == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM199EdcmPhysicalVolume_NotFound, Integer.toString(objectId));
		}
		updateData(physicalVolume,xmlData);
		daos.getPhysicalVolumeDAO().update(conn, physicalVolume);
	}
	
	/**
	 * Partial update: storage volume, container, host LUN and size are overwritten only when their
	 * attribute or child is present. The lookups run first regardless, so an unknown
	 * storage-subsystem name throws even when storage-volume is absent. If storage-volume is given
	 * without storage-subsystem, the stored storage volume id becomes null.
	 */
	private void updateData(PhysicalVolume physicalVolume,Element xmlData) throws 
	AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
	{
		String sanFrameName = xmlData.getAttributeValue("storage-subsystem");		 //$NON-NLS-1$
		String storageVolumeName = xmlData.getAttributeValue("storage-volume"); //$NON-NLS-1$
		String hostLunNumber = xmlData.getAttributeValue("host-lun");			 //$NON-NLS-1$
		
		String totalSize = xmlData.getAttributeValue("total-size");	 //$NON-NLS-1$
		Integer sanFrameId = findSanFrameId(sanFrameName);
		Integer storageVolumeId = findStorageVolumeId(sanFrameId, storageVolumeName);
		Integer volumeContainerId = findVolumeContainerId(xmlData.getChild("volume-container-info")); //$NON-NLS-1$
		
		if( storageVolumeName != null) 
			physicalVolume.setStorageVolumeId(storageVolumeId);
		// an explicit null-volume-container element detaches the volume from its container
		if( xmlData.getChild("volume-container-info") != null) //$NON-NLS-1$
			physicalVolume.setVolumeContainerId(volumeContainerId);
		else if( xmlData.getChild("null-volume-container") != null) {   //$NON-NLS-1$
			physicalVolume.setVolumeContainerId(null);
		}
		if( hostLunNumber != null )
			physicalVolume.setHostLunNumber(StringOperations.toIntegerDecimal(hostLunNumber));
		
		if( totalSize != null )
			physicalVolume.setTotalSize(StringOperations.parseUnitValue(totalSize));

		// Lists the attributes handled explicitly above; it is passed to setDataDynamically as the
		// set of attributes not to apply generically.
		ArrayList attribsNotSetDynamically = new ArrayList();

		attribsNotSetDynamically.add("storage-subsystem"); //$NON-NLS-1$
		attribsNotSetDynamically.add("storage-volume"); //$NON-NLS-1$
		attribsNotSetDynamically.add("host-lun");  //$NON-NLS-1$
		attribsNotSetDynamically.add("total-size"); //$NON-NLS-1$
		setDataDynamically(physicalVolume,
				attribsNotSetDynamically,
				xmlData);
	}
	
	public void updateDiskPartition(int objectId, Element xmlData) throws SQLException, DcmAccessException
	{
		DiskPartition diskPartition = daos.getDiskPartitionDAO().findByPrimaryKey(conn, objectId);
		if(diskPartition == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM200EdcmDiskPartition_NotFound, Integer.toString(objectId));
		}
		updateDiskPartitionData(diskPartition, xmlData);
		daos.getDiskPartitionDAO().update(conn, diskPartition);
	}
	
	private void updateDiskPartitionData(DiskPartition diskPartition,Element xmlData) throws 
	AttributeNotSupportedForUpdateException, ObjectNotFoundException, DcmAccessException, SQLException
	{
		String logicalVolumeName = xmlData.getAttributeValue("logical-volume");		 //$NON-NLS-1$
		// Unlike logical-volume, partition-size is parsed and assigned on every update whether or
		// not the attribute is present.
		long partitionSize = StringOperations.parseUnitValue(xmlData.getAttributeValue("partition-size"));	 //$NON-NLS-1$
		// The container used for the logical volume lookup comes from the partition's owning
		// physical volume. The update therefore fails if that volume row is gone.
		PhysicalVolume physicalVolume = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, diskPartition.getPhysicalVolumeId());
		if(physicalVolume == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM199EdcmPhysicalVolume_NotFound, Integer.toString(diskPartition.getPhysicalVolumeId()));
		}
		Integer logicalVolumeId = findLogicalVolumeId(physicalVolume.getVolumeContainerId(),logicalVolumeName);

		
		// A logical-volume attribute that is present but blank, or a volume with no container,
		// resolves to null and unlinks the partition.
		if( logicalVolumeName != null)
			diskPartition.setLogicalVolumeId(logicalVolumeId);
		diskPartition.setPartitionSize(partitionSize);
		ArrayList attribsNotSetDynamically = new ArrayList();

		attribsNotSetDynamically.add("logical-volume"); //$NON-NLS-1$
		attribsNotSetDynamically.add("partition-size"); //$NON-NLS-1$
		setDataDynamically(diskPartition,
				attribsNotSetDynamically,
				xmlData);
	}


	/**
	 * Existence is checked first so that a missing id is reported as ObjectNotFoundException.
	 */
	public void deleteElement(int objectId) throws SQLException, DcmAccessException
	{
		PhysicalVolume physicalVolume  = daos.getPhysicalVolumeDAO().findByPrimaryKey(conn, objectId);
		if(physicalVolume == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM199EdcmPhysicalVolume_NotFound, Integer.toString(objectId));
		}
		daos.getPhysicalVolumeDAO().delete(conn, objectId);		
	}
	
	/**
	 * Same pattern as deleteElement, applied to a single disk partition row.
	 */
	public void deleteDiskPartition(int objectId) throws SQLException, DcmAccessException
	{
		DiskPartition diskPartition = daos.getDiskPartitionDAO().findByPrimaryKey(conn, objectId);
		if(diskPartition == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM200EdcmDiskPartition_NotFound, Integer.toString(objectId));
		}
		daos.getDiskPartitionDAO().delete(conn, objectId);
	}
	
	/**
	 * Null or blank names, for example "  ", return null without a lookup. A non-blank name that
	 * matches no frame throws ObjectNotFoundException.
	 */
	private Integer findSanFrameId(String sanFrameName) throws SQLException, DcmAccessException {
		Integer sanFrameId = null;
		if( sanFrameName != null && !sanFrameName.trim().equals("")) { //$NON-NLS-1$
			SanFrame sanFrame = daos.getSanFrameDAO().findByName(conn, sanFrameName);
			if(sanFrame == null) {
				throw new ObjectNotFoundException(ErrorCode.COPCOM193EdcmSanFrame_NotFound, sanFrameName);
			}
			else
				sanFrameId = new Integer(sanFrame.getId());
		}
		return sanFrameId;
	}
	/**
	 * Returns null when the name is blank or no frame was resolved. When both are present, a
	 * volume that is missing from that frame throws, with the name and frame id in the error.
	 */
	private Integer findStorageVolumeId(Integer sanFrameId , String storageVolumeName) throws SQLException, DcmAccessException {
		
		Integer storageVolumeId = null;
		if( storageVolumeName != null && !storageVolumeName.trim().equals("") && sanFrameId != null) { //$NON-NLS-1$
			StorageVolume storageVolume = daos.getStorageVolumeDAO().findByFrameAndName(conn, storageVolumeName, sanFrameId.intValue());
			if(storageVolume == null) {
				throw new ObjectNotFoundException(ErrorCode.COPCOM208EdcmStorageVolumeName_NotFound, storageVolumeName, sanFrameId.toString());
			}
			else
				storageVolumeId = new Integer(storageVolume.getId());
		}
		return storageVolumeId;
		
	}
	/**
	 * Mirrors findStorageVolumeId, scoped by volume container id instead of frame id.
	 */
	private Integer findLogicalVolumeId(Integer volumeContainerId , String logicalVolumeName) throws SQLException, DcmAccessException {
		
		Integer logicalVolumeId = null;
		if( logicalVolumeName != null && !logicalVolumeName.trim().equals("") && volumeContainerId != null) { //$NON-NLS-1$
			LogicalVolume logicalVolume = daos.getLogicalVolumeDAO().findByNameAndVolumeContainer(conn, logicalVolumeName, volumeContainerId.intValue());
			if(logicalVolume == null) {
				throw new ObjectNotFoundException(ErrorCode.COPCOM209EdcmLogicalVolumeName_NotFound, logicalVolumeName, volumeContainerId.toString());
			}
			else
				logicalVolumeId = new Integer(logicalVolume.getId());
		}
		return logicalVolumeId;
		
	}	
	/**
	 * Unlike the other finders, it applies no blank check to the three attributes. They are passed
	 * to the DAOs as given, and any failed match throws.
	 */
	private Integer findVolumeContainerId(Element vcData) throws SQLException, DcmAccessException {
		if( vcData == null) return null;
		String serverName = vcData.getAttributeValue("server"); //$NON-NLS-1$
		String volumeManagerName = vcData.getAttributeValue("storage-manager"); //$NON-NLS-1$
		String volumeContainerName = vcData.getAttributeValue("volume-container"); //$NON-NLS-1$
		
		// The server is only checked for existence; its id does not take part in the container
		// lookup.
		Server server  = daos.getServerDao().findByName(conn, serverName);
		if( server == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM085EdcmServer_NotFound, serverName);
		}
		
		VolumeManager volumeManager = daos.getVolumeManagerDAO().findByName(conn, volumeManagerName);
		if( volumeManager == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM278EdcmStorageManager_NotFound, volumeManagerName);
		}
		
		// The container is found by name within the resolved volume manager, so the same container
		// name under another manager does not match.
		VolumeContainer volumeContainer = daos.getVolumeContainerDAO().findByNameAndVolumeManagerId(conn, volumeContainerName, volumeManager.getId());

		if( volumeContainer == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM196EdcmVolumeContainer_NotFound, volumeContainerName);
		}
		return new Integer(volumeContainer.getId());
	}
}
