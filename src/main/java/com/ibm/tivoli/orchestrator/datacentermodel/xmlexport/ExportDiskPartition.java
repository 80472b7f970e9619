package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DiskPartition;
import com.quasavio.kanaha.datacentermodel.LogicalVolume;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "disk-partition" element for each partition of the given physical volume.
 */
public class ExportDiskPartition extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
            "5724-F75\n" +
            "(C) Copyright Example Systems  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA " +
            "ADP Schedule Contract with Example Systems";

    ExportDiskPartition(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export physical volume disk partition info from DB to XML doc.
     * <p>
     * SQLException and DcmExportException are declared since some "find"
     * functions require them.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException, DcmExportException
     */
    public Element export(Element element, int physicalVolumeId)
            throws SQLException, DcmExportException {
        // A null parent gives null rather than an exception.
        if(element == null)
            return null;

        // find all physical volume disk partition entries
        Collection partitions =
            daos.getDiskPartitionDAO().findByPhysicalVolume(conn, physicalVolumeId);

        // handle the device physical volume disk partition info
        return exportDiskPartition(element, partitions);
    }

    protected Element exportDiskPartition(Element element, Collection partitions)
            throws SQLException, DcmExportException {
        // A null collection leaves element unchanged.
        if(partitions == null)
            return element;

        DiskPartition partition = null;
        for(Iterator iterPartitions = partitions.iterator(); iterPartitions.hasNext();) {
            partition = (DiskPartition)iterPartitions.next();

            // create a XML element
            Element dpElement = new Element("disk-partition");

            // populate the XML element
            // create element attributes
            long size = partition.getPartitionSize();
            boolean isPrimary = partition.isPrimary();
            boolean isBootable = partition.isBootable();
            boolean isOsPartition = partition.isOsPartition();
            // The logical volume link is optional. A null id or a missing row leaves
            // logicalVolumeName null, so the attribute is skipped.
            Integer logicalVolumeId = partition.getLogicalVolumeId();
            // to get the name of the foreign key logical volume from logicalVolumeId
            String logicalVolumeName = null;
            if(logicalVolumeId != null) {
                LogicalVolume logicalVolume =
                    daos.getLogicalVolumeDAO().findByPrimaryKey(conn, logicalVolumeId);
                if(logicalVolume != null)
                    logicalVolumeName = logicalVolume.getName();
            }

            // Size is written as a decimal long, for example 10737418240 becomes "10737418240".
            // The three flags go through exportBooleanAttribute.
            dpElement.setAttribute("partition-size", String.valueOf(size));
            exportBooleanAttribute(dpElement, "primary", isPrimary);
            exportBooleanAttribute(dpElement, "bootable", isBootable);
            exportBooleanAttribute(dpElement, "os-partition", isOsPartition);
            // A null, empty or whitespace-only logical volume name is left out.
            if(logicalVolumeName != null && logicalVolumeName.trim().length() > 0)
                dpElement.setAttribute("logicalVolume", logicalVolumeName);

            // add the disk partition element to the element
            element.addContent(dpElement);
        }

        return element;
    }
}
