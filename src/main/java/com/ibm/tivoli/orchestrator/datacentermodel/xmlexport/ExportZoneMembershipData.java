package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ZoneMembershipData;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "zone-membership-data" element for each zone an FC port is a member of. The zone is
 * named by fabric, zone set and zone; the member value is derived from the port again on import.
 */
public class ExportZoneMembershipData extends ExportBase
{
    ExportZoneMembershipData(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element, int fcPortId) throws SQLException, DcmExportException
    {
        if (element == null)
            return null;

        Collection memberships = daos.getZoneMembershipDataDAO().findByPortId(conn, fcPortId);
        if (memberships == null)
            return element;

        ExportZoneInfo zoneInfo = new ExportZoneInfo(daos, conn);
        for (Iterator iterMemberships = memberships.iterator(); iterMemberships.hasNext();)
        {
            ZoneMembershipData membership = (ZoneMembershipData) iterMemberships.next();
            Element zmdElement = new Element("zone-membership-data");
            zoneInfo.exportZoneAttributes(zmdElement, membership.getZoneId());
            element.addContent(zmdElement);
        }
        return element;
    }
}
