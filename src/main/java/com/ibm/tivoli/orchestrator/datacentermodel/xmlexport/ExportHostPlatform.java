package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.HostPlatform;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.CommonUCImpl;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This class exports host platform nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportHostPlatform extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportHostPlatform(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    /**
     * The server id is used directly as the host platform primary key. A null parent returns null.
     */
    public Element export(Element element, int serverId)throws SQLException,DcmExportException {
        if (element==null)
            return null;

        HostPlatform hostPlatform = daos.getHostPlatformDAO().findByPrimaryKey(conn, serverId);
        if (hostPlatform != null) {
            CommonUCImpl commUCImpl = new CommonUCImpl();
            commUCImpl.setDAOFactory(daos);
            // The self-closing host-platform element is added only when the host platform row
            // exists and has no host platform software. In every other case nothing is appended.
            Integer hostPlatformSoftwareId = commUCImpl.findHostPlatformSoftwareByHostPlatform(serverId);
            // Host platform is represented as a self closing node when a
            // host platform software for this host platform does not
            // exist
            if (hostPlatformSoftwareId==null) {
                // Host platform has no sub-elements
                Element hpElement = new Element("host-platform");
                element.addContent(hpElement);
            }
        }
        return element;
    }
}
