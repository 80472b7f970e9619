package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.PhysicalVolume;
import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * 
 * This class exports the physical volumes for a server
 * 
 *
 */
public class ExportPhysicalVolume extends ExportBase {
	
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    /**
     * default constructor
     * @param daos the DAOFactory instance
     * @param conn the DB connection
     */
    ExportPhysicalVolume(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * Exports the physical volumes of the given server (given
     * it's unique ID)
     * 
     * @param element the parent element to which the volume definitions should be added
     * @param systemId the server's id
     * @return the element representing the volume definitions
     * @throws SQLException thrown if there is an error in a SQL statement
     */
    public Element export(Element element, int systemId) 
            throws SQLException, DcmExportException {
        
        // A null parent returns null without querying the volumes.
        if (element == null) {
            return null;
        }
        
        Collection physicalVolumes = daos.getPhysicalVolumeDAO().findByServer(conn, systemId);
        
        return exportPhysicalVolume(element, physicalVolumes);
    }
    
    /**
     * Adds physical volume element to the given element.
     * 
     * @param element the parent element to which the volume should be added
     * @param physicalVolumes the collection of physical volume DCM objects associated with
	 * 		  the given server
     * @return the element representing the physical volume configuration
     * @throws SQLException thrown if there is an error in a SQL statement
     */
    protected Element exportPhysicalVolume(Element element, Collection physicalVolumes) 
            throws SQLException, DcmExportException {
        
        // A null collection adds nothing and returns the parent unchanged.
        if (physicalVolumes == null) {
            return element;
        }
        
        PhysicalVolume physicalVol = null;
        for (Iterator iterPhysicalVols = physicalVolumes.iterator(); iterPhysicalVols.hasNext();) {
            
            physicalVol = (PhysicalVolume) iterPhysicalVols.next();

            int physicalVolId = physicalVol.getId();
            
            Element pvElement = new Element("physical-volume");
            
            // name and locale
            exportNameAttribute(pvElement, physicalVol);
            // Name and locale go on first. Their presence rules are applied by the shared base
            // helpers.
            exportLocaleAttribute(pvElement, physicalVol);
            
            long totalSize = physicalVol.getTotalSize();
            Integer storageVolumeId = physicalVol.getStorageVolumeId();
            
			String storageVolumeName = null;
			String storageSubsystemName = null;
			
			// The storage volume is optional. Missing rows for the volume or its SAN frame leave
			// the matching attribute out instead of throwing.
			if (storageVolumeId != null) {

				StorageVolume storageVolume 
					= daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
				if (storageVolume != null) {
					
					storageVolumeName = storageVolume.getName();
					// The subsystem name needs both lookups to succeed, volume then frame. It is
					// never resolved without a storage volume.
					int storageSubsystemId = storageVolume.getSanFrameId();
					SanFrame sanFrame = daos.getSanFrameDAO().findByPrimaryKey(conn, storageSubsystemId);
					if (sanFrame != null) {
						storageSubsystemName = sanFrame.getName();
					}
				}
			}
			
			Integer hostLunNumber = physicalVol.getHostLunNumber(); 
            
			// total-size is always written as the decimal form of the long, e.g. 1073741824
			// becomes "1073741824".
			pvElement.setAttribute("total-size", String.valueOf(totalSize));
            
			// Null or whitespace-only names are omitted rather than written empty.
			if (storageSubsystemName != null && storageSubsystemName.trim().length() > 0) {
				pvElement.setAttribute("storage-subsystem", storageSubsystemName);
			}
			if (storageVolumeName != null && storageVolumeName.trim().length() > 0) {
				pvElement.setAttribute("storage-volume", storageVolumeName);
			}
			// host-lun is omitted when null. Zero is a real value and is written as "0".
			if (hostLunNumber != null) {
				pvElement.setAttribute("host-lun", String.valueOf(hostLunNumber));
			}
            
			// export the volume container element 
            ExportVolumeContainerInfo volContInfo = new ExportVolumeContainerInfo(daos, conn);
            // The three child exporters are all keyed by the physical volume id. Their call order
            // fixes the output order: volume container, disk partitions, then properties.
            pvElement = volContInfo.export(pvElement, physicalVolId);
            
			// export the disk-partition element 
            ExportDiskPartition partition = new ExportDiskPartition(daos, conn);
            pvElement = partition.export(pvElement, physicalVolId);
            
			// export the property element 
	        ExportProperty property = new ExportProperty(daos, conn);
	        pvElement = property.export(pvElement, physicalVolId);
	        
            element.addContent(pvElement);
        }
        
        return element;
    }
}
