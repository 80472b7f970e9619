package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "discovery" element per discovery row, with its used workflows and properties as
 * children.
 */
public class ExportDiscovery extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
    "5724-F75\n" +
    "(C) Copyright Example Systems  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA " +
    "ADP Schedule Contract with Example Systems";

    ExportDiscovery(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export discovery info from DB to XML doc.
     * <p>
     * SQLException and DcmExportException are declared since some "find"
     * functions require them.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException, DcmExportException
     */
    public Element export(Element element) throws SQLException, DcmExportException {
        if(element == null)
            return null;

        // find all discovery entries
        Collection discoveries = daos.getDiscoveryDAO().findAll(conn);

        // handle the discoveries
        return exportDiscovery(element, discoveries);
    }

    protected Element exportDiscovery(Element element, Collection discoveries)
        throws SQLException, DcmExportException {

        // A null collection leaves element unchanged.
        if(discoveries == null)
            return element;

        Discovery discovery = null;
        for(Iterator iterDiscoveries = discoveries.iterator(); iterDiscoveries.hasNext();) {
            discovery = (Discovery)iterDiscoveries.next();
            String description = discovery.getDescription();

            // create a XML element
            Element discElement = new Element("discovery");

            // populate the XML element
            // create element attributes
            int discoveryId = exportIdAttribute(discElement, discovery);
            exportNameAttribute(discElement, discovery);
            exportLocaleAttribute(discElement, discovery);
            // discoveryId is the value returned by exportIdAttribute, which runs first. That id
            // then keys the device-model attribute and both child exports.
            exportDeviceModelAttribute(discElement, discoveryId);
            // A null, empty or whitespace-only description is left out.
            if(description != null && description.trim().length() > 0)
                discElement.setAttribute("description", description);

            // handle child
            // discovery uses-workflow
            ExportUsedWorkflow workflow = new ExportUsedWorkflow(daos, conn);
            // Workflow children are added before property children.
            discElement = workflow.export(discElement, discoveryId);

            // property - run again with discovery element
            ExportProperty property = new ExportProperty(daos, conn);
            discElement = property.export(discElement, discoveryId);

            // add discovery element to the element
            element.addContent(discElement);
        }

        return element;
    }
}
