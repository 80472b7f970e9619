/*
 * Exports at most one "storage-multipath-setting" element for a physical volume settings id. The
 * element holds the setting's name, an optional software product name, and data path settings
 * appended by ExportDataPathSetting. After those comes a single info child. It is
 * storage-allocation-pool-info when the pool template has a non-blank name; otherwise it is
 * storage-subsystem-info when the subsystem template has a non-blank name. If neither has such a
 * name, no info child is written. A template id that points to no row stops the export with a
 * DcmExportException.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.StorageMultipathSettings;
import com.quasavio.kanaha.datacentermodel.StoragePoolTemplate;
import com.quasavio.kanaha.datacentermodel.StorageSubsystemTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ExportStorageMultipathSetting extends ExportBase
{
	
    public static final String IBM_COPYRIGHT = 
    								"Licensed Materials - Property of IBM\n"+
    								"5724-F75\n"+
                            		"(C) Copyright IBM Corp.  2003, 2004\n"+
                            		"All Rights Reserved\n"+
                            		"US Government Users Restricted Rights -"+
                            		"Use, duplication or \n"+
                            		"disclosure restricted by GSA ADP Schedule "+
                            		"Contract with IBM Corp.";
	
	/**
	 * Passes the DAO factory and connection to ExportBase; all lookups use the inherited daos and
	 * conn.
	 */
	ExportStorageMultipathSetting(DAOFactory daos, Connection conn)
	{
		super(daos, conn);
	}
  
	/**
	 * Returns null for a null element. It returns the element unchanged when no multipath setting
	 * exists for the id.
	 */
	public Element export(Element element, int physicalVolumeSettingsId) 
		throws SQLException, DcmExportException 
	{
		if (element == null) return null;

		StorageMultipathSettings setting = 
			daos.getStorageMultipathSettingsDAO().findByPhysicalVolumeSettingsId(
				conn, physicalVolumeSettingsId);

		if (setting == null) return element;

		Element smpsElement = new Element("storage-multipath-setting");
		// The setting's own id, rather than the physical volume settings id, keys the data path
		// export.
		int settingId = setting.getId();
		String softwareProductName;
		String name;
		Integer softwareProductId;

		name = setting.getName();
		softwareProductId = setting.getSoftwareProductId();
		// Resolved through ExportBase; the software attribute is written only when a name comes
		// back.
		softwareProductName = getOptionalSoftwareProductName(softwareProductId);

		smpsElement.setAttribute("name", name);
		if (softwareProductName != null)
			smpsElement.setAttribute("software", softwareProductName);

		ExportDataPathSetting dpSetting;
		dpSetting = new ExportDataPathSetting(daos, conn);
		// Data path settings are appended before the pool or subsystem info child.
		smpsElement = dpSetting.export(smpsElement, settingId);

		Element sptElement; // storage-allocation-pool-info element
		String storageAllocationPoolName;
		// Records whether pool info was written, which decides whether subsystem info is tried.
		boolean isAllocPoolExported = false;
		Integer poolTemplateId = setting.getPoolTemplateId();

		if (poolTemplateId != null) {
			StoragePoolTemplate poolTemplate = 
				daos.getStoragePoolTemplateDAO().findByPrimaryKey(conn, poolTemplateId);
			// A pool template id that resolves to no row aborts the export, even when subsystem
			// info could have been used.
			if (poolTemplate == null) {
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
						new String[] {
								StoragePoolTemplate.class.getName(),
										String.valueOf(poolTemplateId)
									});
			}
			storageAllocationPoolName = poolTemplate.getName();

			// A blank name such as "  " adds no pool info, so the code falls through to the
			// subsystem branch.
			if (storageAllocationPoolName != null 
				&& storageAllocationPoolName.trim().length() != 0) {
				sptElement = new Element("storage-allocation-pool-info");
				sptElement.setAttribute("storage-allocation-pool-name", 
					storageAllocationPoolName);
				smpsElement.addContent(sptElement);
				isAllocPoolExported = true;
			}
		}

		// At most one of the two info children is written, and when both template names are blank
		// or absent, neither is.
		if (! isAllocPoolExported) {
			// export storage-subsystem-info if storage allocation pool is not exported

			Element sstElement; // storage-subsystem-info element
			String storageSubsystemName;
			Integer subsystemTemplateId = setting.getSubsystemTemplateId();

			if (subsystemTemplateId != null) {
				StorageSubsystemTemplate subsystemTemplate = 
					daos.getStorageSubsystemTemplateDAO().findByPrimaryKey(
						conn, subsystemTemplateId);

				// A missing subsystem template aborts the export the same way.
				if (subsystemTemplate == null) {
					throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
							new String[] {
									StorageSubsystemTemplate.class.getName(),
										String.valueOf(subsystemTemplateId)
										});
				}
				storageSubsystemName = subsystemTemplate.getName();

				if (storageSubsystemName != null
					&& storageSubsystemName.trim().length() != 0) {
					sstElement = new Element("storage-subsystem-info");
					sstElement.setAttribute("storage-subsystem-name", storageSubsystemName);
					smpsElement.addContent(sstElement);
				}
			}
		}

		// Attached last, after all of its children have been built.
		element.addContent(smpsElement);	

		return element;
	}

}
