/*
 * Appends one supported-requirement-type element, carrying only a value attribute, for each
 * requirement type of the software module linked to a given software product id. The module is
 * found by product id first, and its module id then selects the requirement types. A product with
 * no module adds nothing.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting SupportedRequirementType to XML file
 */
public class ExportSupportedRequirementType extends ExportBase 
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
            
    ExportSupportedRequirementType(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element, int softwareId) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        // The product id is boxed because the finder takes an Integer; a null module means nothing
        // is looked up and the parent is returned unchanged.
        SoftwareModule softModule = daos.getSoftwareModuleDAO()
        .findBySoftwareProductId(conn, new Integer(softwareId));
        if (softModule != null)
        {
            int softModuleId = softModule.getModuleId();
            // Requirement types are looked up by the module's own id, not by the software product
            // id passed in.
            Collection supportReqTypes = daos.getSupportedRequirementTypeDAO().findBySoftwareModule(conn, softModuleId);
            return exportSupportedRequirementType(element, supportReqTypes);
        }
        else
        {
            return element;
        }
    }

    protected Element exportSupportedRequirementType(Element element, Collection supportReqTypes) 
    throws SQLException, DcmExportException
    {
        if (supportReqTypes == null)
        {
            return element;
        }

        SupportedRequirementType reqType = null;
        Iterator iterReqTypes = supportReqTypes.iterator();
        while (iterReqTypes.hasNext())
        {
            reqType = (SupportedRequirementType) iterReqTypes.next();
            String value = reqType.getValue();
            Element reqTypeElement = new Element("supported-requirement-type");
            // The stored value is copied as is, e.g. a value X yields a supported-requirement-type
            // element with value="X".
            reqTypeElement.setAttribute("value", value);
            element.addContent(reqTypeElement);                        
        }
        return element;
    }
}
