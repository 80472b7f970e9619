/*
 * Turns the disk partition settings of one physical volume setting into "disk-partition-setting"
 * elements under a given parent. export queries the settings by physical volume setting id, and
 * exportDiskPartitionSetting builds one element for each. Each element gets three boolean flags,
 * the size and, when present, a policy setting name from getPolicySettingName, which comes from
 * ExportSanBase. A setting linked to a logical volume setting also gets an
 * "explicit-logical-volume-setting" child that names it. The DAO factory and connection come from
 * the base class constructor.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DiskPartitionSettings;
import com.quasavio.kanaha.datacentermodel.LogicalVolumeSettings;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportDiskPartitionSetting extends ExportSanBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
            "5724-F75\n" +
            "(C) Copyright Example Systems  2003, 2004\n" +
            "All Rights Reserved\n" +
            "US Government Users Restricted Rights -" +
            "Use, duplication or \ndisclosure restricted by GSA " +
            "ADP Schedule Contract with Example Systems";

    ExportDiskPartitionSetting(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export physical volume setting disk partition setting info from DB to XML doc.
     * <p>
     * SQLException and DcmExportException are declared since some "find"
     * functions require them.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException, DcmExportException
     */
    public Element export(Element element, int physicalVolumeSettingId)
            throws SQLException, DcmExportException {

        // A null parent gives null back without running the query.
        if(element == null)
            return null;

        // find all disk partition setting entries
        Collection diskPartSettings =
            daos.getDiskPartitionSettingsDAO().findByPhysicalVolumeSettings(
                    conn, physicalVolumeSettingId);

        // handle the physical volume disk partition setting info
        return exportDiskPartitionSetting(element, diskPartSettings);
    }

    protected Element exportDiskPartitionSetting(Element element, Collection diskPartSettings)
            throws SQLException, DcmExportException {

        // A null collection leaves the parent unchanged; an empty one does the same through the
        // loop.
        if(diskPartSettings == null)
            return element;

        DiskPartitionSettings dpSetting = null;
        for(Iterator iterSettings = diskPartSettings.iterator(); iterSettings.hasNext();) {
            // Each item must be a DiskPartitionSettings; any other type fails the cast with
            // ClassCastException.
            dpSetting = (DiskPartitionSettings)iterSettings.next();

            // create a XML element
            Element dpsElement = new Element("disk-partition-setting");

            // populate the XML element
            // create element attributes
            boolean isPrimary = dpSetting.isPrimary();
            boolean isBootable = dpSetting.isBootable();
            boolean isOsPartition = dpSetting.isOsPartition();
            long size = dpSetting.getPartitionSize();
            // This Integer may be null, and it is passed straight to the inherited name lookup.
            Integer policySettingId = dpSetting.getPolicySettingsId();
            // to get policy setting name using policySettingId
            String policySettingName = getPolicySettingName(policySettingId);
            // Attributes are written in the order primary, bootable, os-partition, partition-size.
            exportBooleanAttribute(dpsElement, "primary", isPrimary);
            exportBooleanAttribute(dpsElement, "bootable", isBootable);
            exportBooleanAttribute(dpsElement, "os-partition", isOsPartition);
            // The long size is written as decimal text, so 2048 becomes "2048".
            dpsElement.setAttribute("partition-size", String.valueOf(size));
            // A null or blank policy name, such as "  " trimmed to length 0, leaves out the
            // attribute.
            if(policySettingName != null && policySettingName.trim().length() > 0)
                dpsElement.setAttribute("policy-setting", policySettingName);

            // handle child
            // explicit-logical-volume-setting
            Integer logicalVolumeSettingId = dpSetting.getLogicalVolumeSettingsId();
            // The child is added only when the id is non-null and resolves to a non-blank name. An
            // id with no matching row gives a null name, so no child is added and no error is
            // raised.
            if(logicalVolumeSettingId != null) {
                String logicalVolumeSettingName =
                    getLogicalVolumeSettingName(logicalVolumeSettingId);
                if(logicalVolumeSettingName != null && logicalVolumeSettingName.trim().length() > 0) {
                    // create element
                    Element elvsElement = new Element("explicit-logical-volume-setting");
                    // The child holds only the setting's name, not its id.
                    elvsElement.setAttribute("logical-volume-setting", logicalVolumeSettingName);

                    // add the elvsElement to dpsElement
                    dpsElement.addContent(elvsElement);
                }
            }

            // add the dpsElement to element
            element.addContent(dpsElement);
        }

        // This is the caller's parent, with one element per setting in the collection's iteration
        // order.
        return element;
    }

    /**
     * Returns null for a null id or a missing row, so the caller skips the child instead of
     * failing.
     */
    private String getLogicalVolumeSettingName(Integer logicalVolumeSettingId) throws SQLException {
        if(logicalVolumeSettingId == null)
            return null;

        // get logicalVolumeSettingName
        LogicalVolumeSettings logicalVolumeSettings =
            daos.getLogicalVolumeSettingsDAO().findByPrimaryKey(conn, logicalVolumeSettingId);
        if(logicalVolumeSettings == null)
            return null;
        return logicalVolumeSettings.getName();
    }
}
