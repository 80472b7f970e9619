/*
 * Exports each file system mount of a server as a file-system-mount child. For every mount it
 * walks ids from mount to file system, logical volume, volume container and volume manager, doing
 * one findByPrimaryKey per step. The names found along the way become reference attributes. A
 * missing link at any step throws DcmExportException with the type's class name and the id. Those
 * Class objects are loaded on first need by loadClass and cached in the static fields at the end.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FileSystem;
import com.quasavio.kanaha.datacentermodel.FileSystemMount;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.VolumeContainer;
import com.quasavio.kanaha.datacentermodel.VolumeManager;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * ExportFileSystemMount
 *
 */
public class ExportFileSystemMount extends ExportBase {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	ExportFileSystemMount(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}
	
	/**
	 * export
	 * 
	 * @param element
	 * @param serverId
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	public Element export(Element element, int serverId) throws SQLException, DcmExportException {
		// A null parent is returned without querying the database.
		if (element == null) {
			return element;
		}
						
		/** get fs-mount(s) **/
		Collection fileSysMounts = daos.getFileSystemMountDAO().findByServerId(conn, serverId);
		return exportFileSystemMount(element, fileSysMounts);
	}
	
	/**
	 * exportFileSystemMount
	 * 
	 * @param element
	 * @param fileSysMounts
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	protected Element exportFileSystemMount(Element element, Collection fileSysMounts) throws SQLException, DcmExportException {
		Element fsmElement;
		int fileSystemId, logicalVolumeId, volumeContainerId, volumeManagerId;
		String mountPoint, refPoint, 
			   logicalVolumeName, volumeContainerName, volumeManagerName;
		FileSystem fileSystem;
		LogicalVolume logicalVolume;		
		VolumeContainer volumeContainer;		
		VolumeManager volumeManager;
		FileSystemMount fileSysMount;
		
		// A null collection leaves the parent unchanged; an empty one adds nothing.
		if (fileSysMounts == null) {
			return element;
		}
		
				
		/**
		 * Export file-system-mount
		 */
		fileSysMount = null;
		
		// Each mount costs four primary-key lookups, so a server with 10 mounts needs 40 queries
		// beyond the first.
		for (Iterator iterFileSysMounts = fileSysMounts.iterator(); iterFileSysMounts.hasNext();) {
			// create node
			fileSysMount = (FileSystemMount)iterFileSysMounts.next();
			fsmElement = new Element("file-system-mount");
			
			mountPoint = fileSysMount.getMountPoint();
			refPoint = fileSysMount.getRefPoint();
			fileSystemId = fileSysMount.getFileSystemId();
			// A mount whose file system is missing aborts the whole export; mounts appended in
			// earlier iterations remain on the parent.
			fileSystem = daos.getFileSystemDAO().findByPrimaryKey(conn, fileSystemId);
			if (fileSystem == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( fileSystemClass != null ? fileSystemClass : (fileSystemClass = loadClass("com.quasavio.kanaha.datacentermodel.FileSystem"))).getName(),
													String.valueOf(fileSystemId) });
			}
			logicalVolumeId = fileSystem.getLogicalVolumeId();
			logicalVolume = daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId);
			if (logicalVolume == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( logicalVolumeClass != null ? logicalVolumeClass : (logicalVolumeClass = loadClass("com.quasavio.kanaha.datacentermodel.LogicalVolume"))).getName(),
													String.valueOf(logicalVolumeId) });
			}
			// A null name becomes an empty string, so the ref-logical-volume attribute is always
			// present, possibly empty.
			logicalVolumeName = logicalVolume.getName();
			if (logicalVolumeName == null) {
				logicalVolumeName = "";
			}
			// The container id comes from the logical volume just loaded, so these lookups must
			// run in this order.
			volumeContainerId = logicalVolume.getVolumeContainerId();
			volumeContainer = daos.getVolumeContainerDAO().findByPrimaryKey(conn, volumeContainerId);
			if (volumeContainer == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													(volumeContainerClass != null ? volumeContainerClass : (volumeContainerClass = loadClass("com.quasavio.kanaha.datacentermodel.VolumeContainer"))).getName(),
													String.valueOf(volumeContainerId) });
			}
			// A null container name becomes an empty string, so the attribute is always written.
			volumeContainerName = volumeContainer.getName();
			if (volumeContainerName == null) {
				volumeContainerName = "";
			}
			// The manager id comes from the container just loaded.
			volumeManagerId = volumeContainer.getVolumeManagerId();
			volumeManager = daos.getVolumeManagerDAO().findByPrimaryKey(conn, volumeManagerId);
			if (volumeManager == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													(volumeManagerClass != null ? volumeManagerClass : (volumeManagerClass = loadClass("com.quasavio.kanaha.datacentermodel.VolumeManager"))).getName(),
													String.valueOf(volumeManagerId) });

			}
			// A null manager name becomes an empty string, so the attribute is always written.
			volumeManagerName = volumeManager.getName();
			if (volumeManagerName == null) {
				volumeManagerName = "";
			}
			
			// attributes
			fsmElement.setAttribute("mount-point", mountPoint);
			fsmElement.setAttribute("ref-point", refPoint);
			// The volume manager's name is written under the ref-storage-manager attribute.
			fsmElement.setAttribute("ref-storage-manager", volumeManagerName);
			fsmElement.setAttribute("ref-volume-container", volumeContainerName);
			fsmElement.setAttribute("ref-logical-volume", logicalVolumeName);
			
			element.addContent(fsmElement);
		}
			
		
		return element;
	}
	
	
	// static methods
	static Class loadClass(String className) {
		// Same conversion as in the other exporters: ClassNotFoundException becomes
		// NoClassDefFoundError.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	// static members
	static Class fileSystemClass;
	/**
	 * Each of these fields stays null until the first failed lookup of its type loads and stores
	 * the Class.
	 */
	static Class logicalVolumeClass;
	static Class volumeContainerClass;
	static Class volumeManagerClass;
}
