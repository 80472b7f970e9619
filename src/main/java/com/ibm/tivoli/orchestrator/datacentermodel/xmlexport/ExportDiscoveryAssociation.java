package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Discovery;
import com.quasavio.kanaha.datacentermodel.DiscoveryAssociation;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * For one managed system, writes one "discovery-association" element per association. The
 * discovery is written by its name, not its id.
 */
public class ExportDiscoveryAssociation extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
    "5724-F75\n" +
    "(C) Copyright Example Systems  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -" +
    "Use, duplication or \ndisclosure restricted by GSA " +
    "ADP Schedule Contract with Example Systems";

    ExportDiscoveryAssociation(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export discovery association info from DB to XML doc.
     * <p>
     * SQLException and DcmExportException are declared since some "find"
     * functions require them.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException, DcmExportException
     */
    public Element export(Element element, int deviceId) throws SQLException, DcmExportException {
        // A null parent gives null rather than an exception.
        if(element == null)
            return null;

        // find all discovery association entries
        Collection discAssocs = daos.getDiscoveryAssociationDAO().findByManagedSystemId(conn, deviceId);

        // handle the discovery associations
        return exportDiscoveryAssociation(element, discAssocs);
    }

    protected Element exportDiscoveryAssociation(Element element, Collection discAssocs)
            throws SQLException, DcmExportException {

        // A null collection leaves element unchanged.
        if(discAssocs == null)
            return element;

        DiscoveryAssociation discAssoc = null;
        for(Iterator iterDiscAssocs = discAssocs.iterator(); iterDiscAssocs.hasNext();) {
            discAssoc = (DiscoveryAssociation)iterDiscAssocs.next();

            // create a XML element
            Element discAssocElement = new Element("discovery-association");

            // populate the XML element
            // create element attributes
            int discoveryId = discAssoc.getDiscoveryId();
            // to get the discovery name using discoveryId
            String discoveryName = getDiscoveryName(discoveryId);
            // A dangling discovery id makes getDiscoveryName throw, which aborts the whole export
            // instead of skipping this association.
            discAssocElement.setAttribute("discovery", discoveryName);

            // add discovery association element to the element
            element.addContent(discAssocElement);
        }

        return element;
    }

    /**
     * Throws DcmExportException, carrying the Discovery class name and the id, when no row
     * matches. It never returns null for a missing row.
     */
    private String getDiscoveryName(int discoveryId) throws SQLException, DcmExportException {
        Discovery discovery = daos.getDiscoveryDAO().findByPrimaryKey(conn, discoveryId);
        if(discovery == null) {
            throw new DcmExportException(
                ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound,
                new String[] {Discovery.class.getName(),
                    String.valueOf(discoveryId)});
        }
        return discovery.getName();
    }
}
