package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Writes a "dcm-object" element naming one data center model object by type and name, with the
 * object's properties as children.
 */
public class ExportDcmObject extends ExportBase {

    ExportDcmObject(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * A null parent returns null. The dcm-object element is appended only when the object has
     * properties, so an object without any adds nothing.
     */
    public Element export(Element element, int dcmObjectId) throws SQLException, DcmExportException {
        if (element == null)
            return null;

        Element dcmObjectElement = new Element("dcm-object");
        ExportProperty property = new ExportProperty(daos, conn);
        dcmObjectElement = property.export(dcmObjectElement, dcmObjectId);
        if (dcmObjectElement.hasChildren()) {
            dcmObjectElement.setAttribute("type", getDcmObjectTypeName(dcmObjectId));
            dcmObjectElement.setAttribute("name", getDcmObjectName(dcmObjectId));
            element.addContent(dcmObjectElement);
        }
        return element;
    }
}
