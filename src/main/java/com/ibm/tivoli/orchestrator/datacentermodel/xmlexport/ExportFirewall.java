/*
 * Adds an empty firewall element under a parent when the router DAO finds a router with the given
 * system id; no other router data is written. When no router matches, the parent comes back
 * untouched, so callers can run it for any system id, such as a load balancer's.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Router;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This class exports firewall nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportFirewall extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportFirewall(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    public Element export(Element element, int systemId)throws SQLException {
        if (element==null)
            return null;

        // The lookup only tests whether the record exists; none of the returned router's fields
        // are read.
        Router router = daos.getRouterDao().findByPrimaryKey(conn, systemId);
        if (router != null) {
            // Firewall has no sub-elements
            Element fwElement = new Element("firewall");
            element.addContent(fwElement);
        }
        return element;
    }
}
