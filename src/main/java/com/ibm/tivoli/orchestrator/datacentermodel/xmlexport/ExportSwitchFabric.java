/*
 * Appends one switch-fabric element for each fabric row from findAll, each with id and name
 * attributes followed by property children from ExportProperty keyed by the fabric id. A null
 * parent returns null without a query, and a null collection leaves the parent unchanged.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting SwitchFabric to XML file
 */
public class ExportSwitchFabric extends ExportBase 
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
            
    ExportSwitchFabric(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        Collection fabrics = daos.getSwitchFabricDao().findAll(conn);
        return exportSwitchFabric(element, fabrics);
    }

    protected Element exportSwitchFabric(Element element, Collection fabrics)
    throws SQLException, DcmExportException
    {
        if (fabrics == null)
        {
            return element;
        }

        SwitchFabric fabric = null;
        Iterator iterFabrics = fabrics.iterator();
        while (iterFabrics.hasNext())
        {
            fabric = (SwitchFabric) iterFabrics.next();

            Element sfElement = new Element("switch-fabric");
            // The id returned by exportIdAttribute is the key ExportProperty uses to find this
            // fabric's properties.
            int fabricId = exportIdAttribute(sfElement, fabric);
            exportNameAttribute(sfElement, fabric);

            ExportProperty property = new ExportProperty(daos, conn);
            sfElement = property.export(sfElement, fabricId);

            // Added to the parent only after its properties are attached, so a failure in
            // ExportProperty leaves this fabric out.
            element.addContent(sfElement);            
        }
        return element;
    }
}
