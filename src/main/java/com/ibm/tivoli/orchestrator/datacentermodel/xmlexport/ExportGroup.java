package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Writes the "group" child of a group-monitoring-config element, naming the group by type and
 * name.
 */
public class ExportGroup extends ExportBase {

    ExportGroup(DAOFactory daos, Connection conn) {
        super(daos, conn);
    }

    /**
     * A null parent returns null. An id that matches no object throws DcmExportException.
     */
    public Element export(Element element, int groupId) throws SQLException, DcmExportException {
        if (element == null)
            return null;

        Element groupElement = new Element("group");
        groupElement.setAttribute("type", getDcmObjectTypeName(groupId));
        groupElement.setAttribute("name", getDcmObjectName(groupId));
        element.addContent(groupElement);
        return element;
    }
}
