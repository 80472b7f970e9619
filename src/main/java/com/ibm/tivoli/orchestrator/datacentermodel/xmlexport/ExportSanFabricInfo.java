/*
 * Adds a reference to a single SAN fabric: the fabric is looked up by primary key, and a
 * "san-fabric-info" child is appended whose san-fabric attribute holds the fabric's name.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SanAdminDomain;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

public class ExportSanFabricInfo extends ExportBase
{

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n"
		 +
		 "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    ExportSanFabricInfo(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    /**
     * A null element returns null and a null id returns the element unchanged, so an absent fabric
     * reference writes nothing. A non-null id with no stored fabric throws DcmExportException
     * carrying the class name and the id.
     */
    public Element export(Element element, Integer sanFabricId) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        if (sanFabricId == null)
        {
            return element;
        }
        SanAdminDomain sanAdminDomain = daos.getSanAdminDomainDAO().findByPrimaryKey(conn, sanFabricId);
        if (sanAdminDomain == null)
        {
            throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, new String[] { SanAdminDomain.class.getName(), String.valueOf(sanFabricId) });
        }
        String sanFabricName = sanAdminDomain.getName();
        Element sfElement = new Element("san-fabric-info");
        sfElement.setAttribute("san-fabric", sanFabricName);
        element.addContent(sfElement);
        return element;
    }
}
