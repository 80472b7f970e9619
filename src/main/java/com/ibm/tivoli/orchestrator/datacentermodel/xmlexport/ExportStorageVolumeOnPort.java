/*
 * Appends one storage-volume-on-port element for each storage-volume-to-port mapping of a given
 * port id. Each element records the LUN number and the managed flag and, when the mapping has a
 * volume id, the volume's name and the name of the SAN frame that holds it. Two private lookups
 * resolve the names, and each loads the volume by primary key. A missing volume or frame raises
 * DcmExportException with a not-found error code whose parameters are the model class name and the
 * id. The Class objects for those messages are loaded on first use and kept in static fields.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.StorageVolume;
import com.quasavio.kanaha.datacentermodel.StorageVolumeOnPort;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting StorageVolumeOnPort to XML file
 */
public class ExportStorageVolumeOnPort extends ExportBase
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
        
    /**
     * Filled on first use and read only for its name in error parameters; sanFrameClass below
     * works the same way.
     */
    static Class storageVolumeClass;
    static Class sanFrameClass;

    ExportStorageVolumeOnPort(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element, int fcPortId) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        // Mappings are looked up by the port id passed in; a null parent returns null before this
        // query.
        Collection storVolOnPorts =
        daos.getStorageVolumeOnPortDAO().findByPortId(conn, fcPortId);
        return exportStorageVolumeOnPort(element, storVolOnPorts);
    }

    protected Element exportStorageVolumeOnPort(Element element, Collection storVolOnPorts)
    throws SQLException, DcmExportException
    {
        if (storVolOnPorts == null)
        {
            return element;
        }
        StorageVolumeOnPort storageVolumeOnPort = null;
        Iterator iterVolumes = storVolOnPorts.iterator();
        while (iterVolumes.hasNext())
        {
            storageVolumeOnPort = (StorageVolumeOnPort) iterVolumes.next();
            int lunNumber = storageVolumeOnPort.getLunNumber();
            Integer storageVolumeId = storageVolumeOnPort.getStorageVolumeId();
            String storageVolumeName = null;
            String storageSubsystemName = null;
            // A mapping with a null volume id skips both lookups, so neither the storage-volume
            // nor the storage-subsystem attribute is written; lun and managed are still set.
            if (storageVolumeId != null)
            {
                // This call must run first: it throws when the volume row is missing, and the
                // subsystem lookup reads getSanFrameId from that same row without its own null
                // check. One mapping costs up to three primary-key queries.
                storageVolumeName = getStorageVolumeName(storageVolumeId);
                storageSubsystemName = getStorageSubsystemNameByStorageVolume(storageVolumeId);
            }
            boolean managed = storageVolumeOnPort.isManaged();

            // export associated storage volume and subsystem using attributes if set
            Element svopElement = new Element("storage-volume-on-port");
            // The LUN is written as its decimal string, e.g. 3 becomes "3".
            svopElement.setAttribute("lun", String.valueOf(lunNumber));
            if (storageVolumeName != null)
            {
                svopElement.setAttribute("storage-volume", storageVolumeName);
            }
            if (storageSubsystemName != null)
            {
                svopElement.setAttribute("storage-subsystem", storageSubsystemName);
            }
            // Written through the base-class boolean helper, which decides its textual form.
            exportBooleanAttribute(svopElement, "managed", managed);

            // finally add storage volume on fc port to xml
            element.addContent(svopElement);
        }
        return element;
    }
        
    /**
     * Takes an int, so the Integer id from the mapping is unboxed at the call. It returns the
     * volume name, or throws with params such as
     * {"com.quasavio.kanaha.datacentermodel.StorageVolume", "42"} for a missing id 42.
     */
    private String getStorageVolumeName(int storageVolumeId) throws SQLException, DcmExportException
    {
        StorageVolume storageVolume =
        daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
        if (storageVolume == null)
        {
            String[] params =
            {
                (storageVolumeClass == null ? (storageVolumeClass =
                    classForName("com.quasavio.kanaha.datacentermodel.StorageVolume"))
                    : storageVolumeClass).getName(),
                String.valueOf(storageVolumeId)
            };
            throw new DcmExportException(
                ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
            params);
        }
        return storageVolume.getName();
    }

    private String getStorageSubsystemNameByStorageVolume(int storageVolumeId)
    throws SQLException, DcmExportException
    {
    	StorageVolume storageVolume =
    	daos.getStorageVolumeDAO().findByPrimaryKey(conn, storageVolumeId);
        // The frame id comes from the volume row, so when no frame matches, the error parameters
        // carry the SanFrame class name and that frame id rather than the volume id.
        SanFrame subsystem =
        daos.getSanFrameDAO().findByPrimaryKey(conn, storageVolume.getSanFrameId());
        if (subsystem == null)
        {
            String[] params =
            {
                (sanFrameClass == null ? (sanFrameClass =
                    classForName("com.quasavio.kanaha.datacentermodel.SanFrame"))
                    : sanFrameClass).getName(),
                String.valueOf(storageVolume.getSanFrameId())
            };
            throw new DcmExportException(
                ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
            params);
        }
        return subsystem.getName();
    }

    /**
     * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * callers can use it inside an expression without declaring the exception.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
