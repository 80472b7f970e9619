/*
 * Appends one storage-volume element for each storage volume that belongs to a given storage
 * subsystem (SAN frame) id. Pool names and logical volume type names are resolved through helpers
 * inherited from ExportSanBase. The state id is mapped through StorageVolumeState, and the storage
 * capability attributes are written last by another inherited helper. The elements carry
 * attributes only; no nested exporters run.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeState;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting StorageVolume to XML file
 */
public class ExportStorageVolume extends ExportSanBase
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

    ExportStorageVolume(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    /**
     * The frame id selects the volumes through findByFrame; a null parent yields null and no query
     * runs.
     */
    public Element export(Element element, int storSubsysId) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        Collection storageVolumes = 
        daos.getStorageVolumeDAO().findByFrame(conn, storSubsysId);
        return exportStorageVolume(element, storageVolumes);
    }

    protected Element exportStorageVolume(Element element, Collection storageVolumes)
    throws SQLException, DcmExportException
    {
        if (storageVolumes == null)
        {
            return element;
        }
        StorageVolume storageVolume = null;
        Iterator iterStorageVolumes = storageVolumes.iterator();
        while (iterStorageVolumes.hasNext())
        {
            // retrieve storage volume attributes
            storageVolume = (StorageVolume) iterStorageVolumes.next();
            Element svElement = new Element("storage-volume");
            String volumeId = storageVolume.getVolumeId();
            String name = storageVolume.getName();
            Integer storagePoolId = storageVolume.getStoragePoolId();
            // The pool id is an Integer and may be null; it is passed unchanged to the helper, and
            // the returned name decides below whether storage-pool is written.
            String storagePoolName = getStoragePoolName(storagePoolId);
            int logicalVolTypeId = storageVolume.getLogicalVolTypeId();
            String logicalVolTypeName = getLogicalVolumeTypeName(logicalVolTypeId);
            int stateId = storageVolume.getState();
            // An unknown state id gives a null state object, so storageVolumeStateName stays null
            // and the state attribute is omitted instead of failing the export.
            StorageVolumeState storageVolumeState = StorageVolumeState.getStorageVolumeState(stateId);
            String storageVolumeStateName = null;
            if (storageVolumeState != null)
            {
                storageVolumeStateName = storageVolumeState.getName();
            }
            int storageCapId = storageVolume.getStorageCapId();

            // export storage volume attributes, the storage pool only if set
            svElement.setAttribute("volume-id", volumeId);
            svElement.setAttribute("name", name);
            // The storage-pool attribute is left out when the pool name is missing or blank.
            // volume-id, name and logical-volume-type are always set; state only when known.
            if (storagePoolName != null && storagePoolName.trim().length() > 0)
            {
                svElement.setAttribute("storage-pool", storagePoolName);
            }
            svElement.setAttribute("logical-volume-type", logicalVolTypeName);
            if (storageVolumeStateName != null)
            {
                svElement.setAttribute("state", storageVolumeStateName);
            }
            // The primitive capability id is boxed because the inherited helper takes an Integer;
            // a zero id is still passed as 0.
            exportSystemStorageCapabilityAttributes(svElement, new Integer(storageCapId));

            // finally add storage volume to xml
            element.addContent(svElement);
        }
        // Returns the same parent it was given, now holding one child per volume in the order
        // findByFrame returned them.
        return element;
    }
        
}
