/*
 * Exports each file system mount setting of a system as a file-system-mount-setting child. For
 * every setting it follows ids to the file system settings, then the logical volume settings, then
 * the volume container settings. The names found become reference attributes. The container
 * settings may name a system, whose name comes from getDcmObjectName. A missing link, or a null
 * container-settings id, throws DcmExportException with the class name and the id, using class
 * objects cached in static fields.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FileSystemMountSettings;
import com.quasavio.kanaha.datacentermodel.FileSystemSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.VolumeContainerSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * ExportFileSystemMountSetting
 *
 */
public class ExportFileSystemMountSetting extends ExportBase {

	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of IBM\n"
		+ "5724-F75\n"
		+ "(C) Copyright IBM Corp.  2003, 2004\n"
		+ "All Rights Reserved\n"
		+ "US Government Users Restricted Rights -Use, duplication or \n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	
	ExportFileSystemMountSetting(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}
	
	/**
	 * export
	 * 
	 * @param element
	 * @param systemId
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	public Element export(Element element, int systemId) throws SQLException, DcmExportException {
		// A null parent is returned without querying the database.
		if (element == null) {
			return element;
		}
		
		// Settings are selected by the id of the system they mount on.
		Collection fsmSettings = daos.getFileSystemMountSettingsDAO().findByMountSystemId(conn, systemId);
		return exportFileSystemMountSetting(element, fsmSettings);	
	}
	
	/**
	 * exportFileSystemMountSetting
	 * 
	 * @param element
	 * @param fsmSettings
	 * @return
	 * @throws SQLException
	 * @throws DcmExportException
	 */
	protected Element exportFileSystemMountSetting(Element element, Collection fsmSettings) throws SQLException, DcmExportException {
		Element fsmsElement;
		int refFileSystemId, refLogicalVolumeSettingsId; 
		String mountPoint, volContSettingName, volManagerName, refSysName, logVolSettingName; 
		Integer refSystemId, refVolContSettingsId;		
		FileSystemSettings fileSysSetting;
		FileSystemMountSettings setting;
		LogicalVolumeSettings logicalVolSetting;
		VolumeContainerSettings volContSetting;
		
		// A null collection leaves the parent unchanged; an empty one adds nothing.
		if (fsmSettings == null) {
			return element;
		}
		
				
		/**
		 * Export file-system-mount-setting
		 */
		setting = null;
		
		for (Iterator iterSettings = fsmSettings.iterator(); iterSettings.hasNext();) {
			setting = (FileSystemMountSettings)iterSettings.next();
			
			mountPoint = setting.getMountPoint();
			refFileSystemId = setting.getFileSystemSettingsId();
			// A missing file system settings row aborts the export; settings appended in earlier
			// iterations stay on the parent.
			fileSysSetting = daos.getFileSystemSettingsDAO().findByPrimaryKey(conn, refFileSystemId);
			if (fileSysSetting == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( fileSystemSettingsClass != null ? fileSystemSettingsClass : (fileSystemSettingsClass = loadClass("com.quasavio.kanaha.datacentermodel.FileSystemSettings"))).getName(),
													String.valueOf(refFileSystemId) });
			}
			refLogicalVolumeSettingsId = fileSysSetting.getLogicalVolumeSettingsId();
			logicalVolSetting = daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, refLogicalVolumeSettingsId);
			if (logicalVolSetting == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( logicalVolumeSettingsClass != null ? logicalVolumeSettingsClass : (logicalVolumeSettingsClass = loadClass("com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings"))).getName(),
													String.valueOf(refLogicalVolumeSettingsId) });
			}
			// Unlike the file-system-mount export, a null name is not replaced by an empty string
			// before it is written.
			logVolSettingName = logicalVolSetting.getName();
			// This getter returns the container settings' Integer id, which may be null.
			refVolContSettingsId = logicalVolSetting.getVolumeContainerSettings();
			// A null id raises the same error code and class name as the lookup failure below,
			// with the literal "null" as the id argument.
			if (refVolContSettingsId == null) {
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( volumeContainerSettingsClass != null ? volumeContainerSettingsClass : (volumeContainerSettingsClass = loadClass("com.quasavio.kanaha.datacentermodel.VolumeContainerSettings"))).getName(),
													"null" });
			}
			volContSetting = daos.getVolumeContainerSettingsDAO().findByPrimaryKey(conn, refVolContSettingsId);
			if (volContSetting == null) {	
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
												new String[] {
													( volumeContainerSettingsClass != null ? volumeContainerSettingsClass : (volumeContainerSettingsClass = loadClass("com.quasavio.kanaha.datacentermodel.VolumeContainerSettings"))).getName(),
													String.valueOf(refVolContSettingsId) });
			}
			volContSettingName = volContSetting.getName();
			volManagerName = volContSetting.getVolumeManagerName();
			// The system id is optional; when null, refSysName stays null and no ref-system
			// attribute is written.
			refSystemId = volContSetting.getSystemId();
			refSysName = null;
			if (refSystemId != null) {
				// ExportBase's getDcmObjectName turns the system id into the name used for the
				// reference.
				refSysName = getDcmObjectName(refSystemId);
			}
			
			
			// The element is created only after all lookups succeed, so a failing setting adds
			// nothing.
			fsmsElement = new Element("file-system-mount-setting");
			
			// attributes
			if (mountPoint != null && mountPoint.trim().length() > 0) {
				fsmsElement.setAttribute("mount-point", mountPoint);
			}
			if (refSysName != null && refSysName.trim().length() > 0) {
				fsmsElement.setAttribute("ref-system", refSysName);
			}
			fsmsElement.setAttribute("ref-storage-manager", volManagerName);
			fsmsElement.setAttribute("ref-volume-container-setting", volContSettingName);
			fsmsElement.setAttribute("ref-logical-volume-setting", logVolSettingName);
			
			element.addContent(fsmsElement);
		}
			
		
		return element;
	}
	
	
	// static methods
	static Class loadClass(String className) {
		// ClassNotFoundException is rethrown as NoClassDefFoundError so callers need not declare
		// it.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	// static members
	static Class fileSystemSettingsClass;
	/**
	 * These fields stay null until the first error for their type; the container-settings field
	 * serves both the null-id and the not-found error.
	 */
	static Class logicalVolumeSettingsClass;
	static Class volumeContainerSettingsClass;
}
