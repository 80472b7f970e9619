package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.Zone;
import com.quasavio.kanaha.datacentermodel.ZoneSet;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Writes a single "zone-info" child that refers to one zone by the names of its fabric, zone set
 * and zone.
 */
public class ExportZoneInfo extends ExportBase
{
    ExportZoneInfo(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    /**
     * A null element returns null. A null id returns the element unchanged, meaning no zone is
     * referenced.
     */
    public Element export(Element element, Integer zoneId) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        if (zoneId == null)
        {
            return element;
        }
        Element ziElement = new Element("zone-info");
        exportZoneAttributes(ziElement, zoneId.intValue());
        element.addContent(ziElement);
        return element;
    }

    /**
     * Sets san-fabric, zone-set and zone on the element. A missing zone, zone set or fabric throws
     * DcmExportException with its type and id.
     */
    protected void exportZoneAttributes(Element element, int zoneId) throws SQLException, DcmExportException
    {
        Zone zone = daos.getZoneDAO().findByPrimaryKey(conn, zoneId);
        if (zone == null)
        {
            throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { Zone.class.getName(), String.valueOf(zoneId) });
        }
        ZoneSet zoneSet = daos.getZoneSetDAO().findByPrimaryKey(conn, zone.getZoneSetId());
        if (zoneSet == null)
        {
            throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { ZoneSet.class.getName(), String.valueOf(zone.getZoneSetId()) });
        }
        SanAdminDomain sanAdminDomain = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, zoneSet.getSanAdminDomainId());
        if (sanAdminDomain == null)
        {
            throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { SanAdminDomain.class.getName(), String.valueOf(zoneSet.getSanAdminDomainId()) });
        }
        element.setAttribute("san-fabric", sanAdminDomain.getName());
        element.setAttribute("zone-set", zoneSet.getName());
        element.setAttribute("zone", zone.getName());
    }
}
