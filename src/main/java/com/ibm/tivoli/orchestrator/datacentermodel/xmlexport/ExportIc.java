/*
 * Writes an ic element for each interface card of a system, with its id and name attributes, and
 * nests the card's ic-port content and ExportFcPort content beneath it. export does the DAO lookup
 * by system id and hands the collection to exportIc, which can also be given a collection
 * directly.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports IC nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportIc extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportIc(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    public Element export(Element element, int systemId)throws SQLException,DcmExportException {
        if (element==null)
            return null;

        Collection ics = daos.getInterfaceCardDAO().findBySystemId(conn, systemId);
        return exportIc(element, ics);
    }

    /**
     * A null collection returns the parent unchanged; an empty one adds nothing.
     */
    protected Element exportIc(Element element, Collection ics) throws SQLException,DcmExportException {
        if (ics==null)
            return element;

        InterfaceCard icard = null;
        Iterator iterIcs = ics.iterator();
        while (iterIcs.hasNext()) {
            icard = (InterfaceCard)iterIcs.next();
            Element icElement = new Element("ic");
            // Export ic attributes
            // id (internally usable only)
            int icId = exportIdAttribute(icElement,icard);
            // name
            exportNameAttribute(icElement,icard);
            // ICIP
            ExportIcPort icPort = new ExportIcPort(daos, conn);
            // ExportIcPort skips any port that has an FcPort record, leaving such ports to the
            // ExportFcPort call that follows.
            icElement = icPort.export(icElement, icId);
            // FCP
            ExportFcPort fcPort = new ExportFcPort(daos, conn);
            icElement = fcPort.export(icElement, icId);
            element.addContent(icElement);
        }
        return element;
    }

}
