package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.PhysicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports the physical volume settings under the volume containers
 * settings.
 */
public class ExportPhysicalVolumeSetting extends ExportSanBase {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * default constructor
     * @param daos the DAOFactory instance
     * @param conn the DB connection
     */
    ExportPhysicalVolumeSetting(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Exports the physicalVolumeSettings of the given volume container setting (given
     * it's unique ID)
     * 
     * @param element the parent element to which the physicalVolumeSettings should be added
     * @param volumeContainerSettingId used to look up physicalVolume
     * @return the element representing the physicalVolumeSettings configuration
     * @throws SQLException thrown if there is an error in a SQL statement
     */
    public Element export(Element element, 
                          int volumeContainerSettingId) 
       throws SQLException, DcmExportException 
    {
        // A null parent returns null without querying the settings.
        if (element == null) {
            return null;
        }
        
        // This DAO takes the id boxed as an Integer.
        Collection physicalVolumeSettings = 
            daos.getPhysicalVolumeSettingsDAO().
            findByVolumeContainerSettings(conn, new Integer(volumeContainerSettingId));
        
        return exportPhysicalVolumeSetting(element, physicalVolumeSettings);
    }
    
    /**
     * Adds physicalVolumeSettings element to the given element.
     * 
     * @param element the parent element to which the physicalVolumeSettings should be added
     * @param physicalVolumeSettings the collection of physicalVolumeSettings DCM objects associated with
     * 		  the volume container setting
     * @return the element representing the physicalVolumeSettings configuration
     * @throws SQLException thrown if there is an error in a SQL statement
     */
    protected Element exportPhysicalVolumeSetting(Element element, 
                                                  Collection physicalVolumeSettings) 
        throws SQLException, DcmExportException 
    {
        // A null collection adds nothing and returns the parent unchanged.
        if (physicalVolumeSettings == null) {
            return element;
        }
        
        PhysicalVolumeSettings setting = null;
        for (Iterator iterSettings = physicalVolumeSettings.iterator(); iterSettings.hasNext();) {
            
            setting = (PhysicalVolumeSettings) iterSettings.next();
            
            Element pvsElement = new Element("physical-volume-setting");
    
            int settingId = setting.getId();
            String diskName = setting.getDiskname();
            
            Integer serverId = setting.getServerId();
            String serverName = null;

            // the server id is optional
            if (serverId != null)
            {
                // The server name is resolved only when a server id is set. A null or blank result
                // leaves the server attribute out.
                serverName = getOptionalServerName(serverId);
            }
            
            boolean isPrimary = setting.isPrimary();
            
            Integer policySettingId = setting.getPolicySettingsId();
            // The policy setting id is passed as is, even when null. A null or blank name omits
            // policy-setting.
            String policySettingName = getPolicySettingName(policySettingId);
    
            Integer sanStorageSettingId = setting.getSanStorageSettings();
            
            // diskname is set unconditionally, unlike the optional server and policy-setting
            // attributes.
            pvsElement.setAttribute("diskname", diskName);
            if (serverName != null && serverName.trim().length() > 0) {
                pvsElement.setAttribute("server", serverName);
            }
            // primary goes through the shared boolean helper, so its text form matches other
            // exporters.
            exportBooleanAttribute(pvsElement, "primary", isPrimary);
            if (policySettingName != null && policySettingName.trim().length() > 0) {
                pvsElement.setAttribute("policy-setting", policySettingName);
            }
            
            // export disk-partition-setting elements
	        ExportDiskPartitionSetting dpSetting = new ExportDiskPartitionSetting(daos, conn);
	        // Disk-partition and multipath settings are keyed by this setting's id. The SAN
	        // storage setting below is keyed by its own id, which may be null. Call order fixes
	        // the child order.
	        pvsElement = dpSetting.export(pvsElement, settingId);
	         
	        // export storage-multipath-settings elements
	        ExportStorageMultipathSetting smpSetting = new ExportStorageMultipathSetting(daos, conn);
	        pvsElement = smpSetting.export(pvsElement, settingId);
	
			// export San-Storage-Settings container 
			ExportSanStorageSetting ssSetting = new ExportSanStorageSetting(daos, conn);
			pvsElement = ssSetting.export(pvsElement,sanStorageSettingId);
	   
			// The setting is appended only after all three child exporters have returned.
			element.addContent(pvsElement);
			}
		
        return element;
    }
}
