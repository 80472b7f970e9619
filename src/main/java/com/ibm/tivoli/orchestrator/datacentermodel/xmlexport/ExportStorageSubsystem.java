/*
 * Writes every SAN frame returned by the SAN frame DAO as a storage-subsystem child of a
 * caller-given JDOM element, using the DAO factory and JDBC connection held by the base class. For
 * each frame it sets the name, locale, failed, maintenance and device-model attributes through
 * base-class helpers. It then passes the new element in turn to ExportStorageAllocationPool,
 * ExportStorageVolume, ExportIc, ExportPowerOutlet and ExportProperty, each keyed by the frame id,
 * so child content appears in that order.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SanFrame;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting SanFrame to XML file
 */
public class ExportStorageSubsystem extends ExportBase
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
     * Package-private, so only classes in this export package can build it; the factory and
     * connection go to the base class, where they are reachable as daos and conn.
     */
    ExportStorageSubsystem(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element) throws SQLException, DcmExportException
    {
        // A null parent returns null without touching the database, so callers must check the
        // result rather than assume an element comes back.
        if (element == null)
        {
            return null;
        }
        // Loads all frames in one query; their order in the XML is whatever order findAll returns.
        Collection storageSubsystems = daos.getSanFrameDAO().findAll(conn);
        return exportStorageSubsystem(element, storageSubsystems);
    }

    protected Element exportStorageSubsystem(Element element, Collection storageSubsystems) 
    throws SQLException, DcmExportException
    {
        // A null collection leaves the parent untouched; an empty one has the same effect because
        // the loop never runs.
        if (storageSubsystems == null)
        {
            return element;
        }
        SanFrame storSubsystem = null;
        Iterator iterStorSubsystems = storageSubsystems.iterator();
        while (iterStorSubsystems.hasNext())
        {
            storSubsystem = (SanFrame) iterStorSubsystems.next();
            Element storSubsystemElement = new Element("storage-subsystem");
            // The frame id keys every later lookup: the device model attribute and each nested
            // exporter below use it to find rows belonging to this frame.
            int storSubSysId = storSubsystem.getId();
            boolean isFailed = storSubsystem.isFailed();
            boolean isInMaintenance = storSubsystem.isInMaintenance();
            String ansiT10Id = storSubsystem.getAnsiT10Id();

            exportNameAttribute(storSubsystemElement, storSubsystem);
            exportLocaleAttribute(storSubsystemElement, storSubsystem);
            exportFailableAttribute(storSubsystemElement, isFailed);
            exportMaintainableAttribute(storSubsystemElement, isInMaintenance);
            exportDeviceModelAttribute(storSubsystemElement, storSubSysId);
            // Written only when the value has non-whitespace content, e.g. "  " is skipped while "
            // ABC " is written untrimmed.
            if (ansiT10Id != null && ansiT10Id.trim().length() > 0)
            {
                storSubsystemElement.setAttribute("ansi-t10-id", ansiT10Id);
            }

            // Each result is reassigned before the next exporter runs, so every exporter works on
            // the element the previous one returned; the call sequence fixes the order of child
            // elements.
            ExportStorageAllocationPool allocPool = new ExportStorageAllocationPool(daos, conn);
            storSubsystemElement = allocPool.export(storSubsystemElement, storSubSysId);

            ExportStorageVolume storageVolume = new ExportStorageVolume(daos, conn);
            storSubsystemElement = storageVolume.export(storSubsystemElement, storSubSysId);

            ExportIc ic = new ExportIc(daos, conn);
            storSubsystemElement = ic.export(storSubsystemElement, storSubSysId);

            ExportPowerOutlet powerOutlet = new ExportPowerOutlet(daos, conn);
            storSubsystemElement = powerOutlet.export(storSubsystemElement, storSubSysId);

            ExportProperty property = new ExportProperty(daos, conn);
            storSubsystemElement = property.export(storSubsystemElement, storSubSysId);

            // Attached only after all nested exporters finish; an exception from any of them
            // aborts the export and this frame is never attached.
            element.addContent(storSubsystemElement);
        }
        return element;
    }
}
