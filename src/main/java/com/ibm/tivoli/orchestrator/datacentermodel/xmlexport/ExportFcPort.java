package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Writes one "fc-port" element for each port on interface card icId, then exports that port's
 * child objects.
 */
public class ExportFcPort extends ExportBase {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Systems\n" +
        "5724-F75\n" +
        "(C) Copyright Example Systems  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA " +
        "ADP Schedule Contract with Example Systems";

    ExportFcPort(final DAOFactory daos, final Connection conn) {
        super(daos, conn);
    }

    /**
     * To export interface card fc port info from DB to XML doc.
     * <p>
     * SQLException and DcmExportException are declared since some "find"
     * functions require them.
     *
     * @param element parent
     * @return updated <code>element</code>
     * @throws SQLException, DcmExportException
     */
    public Element export(Element element, int icId)
            throws SQLException, DcmExportException {

        // A null parent gives null rather than an exception.
        if(element == null)
            return null;

        // find all device interface port entries
        Collection fcPorts = daos.getFcPortDAO().findByCardId(conn, icId);

        // handle the device interface fc port info
        return exportFcPort(element, fcPorts);
    }

    protected Element exportFcPort(Element element, Collection fcPorts)
            throws SQLException, DcmExportException {

        // A null collection leaves element unchanged.
        if(fcPorts == null)
            return element;

        FcPort fcPort = null;
        for(Iterator iterFcPorts = fcPorts.iterator(); iterFcPorts.hasNext();) {
            fcPort = (FcPort)iterFcPorts.next();

            // create an XML element
            Element fcPortElement = new Element("fc-port");

            // populate the XML element
            // create element attributes
            int fcPortId = exportIdAttribute(fcPortElement, fcPort);
            // fcPortId is the value returned by exportIdAttribute. It keys all four child lookups
            // below.
            boolean isFailed = fcPort.isFailed();
            int portNumber = fcPort.getPortNumber();
            Integer speed = fcPort.getSpeed();
            boolean isEnabled = fcPort.isEnabled();
            String permAddress = fcPort.getPermanentAddress();
            String linkTechnology = fcPort.getLinkTechnology();
            exportFailableAttribute(fcPortElement, isFailed);
            fcPortElement.setAttribute("port-number", String.valueOf(portNumber));
            // Speed is nullable and is left off when unknown, while port-number is always written.
            if(speed != null)
                fcPortElement.setAttribute("speed", String.valueOf(speed));
            exportBooleanAttribute(fcPortElement, "enabled", isEnabled);
            // Null, empty or whitespace-only address or link technology values are left out.
            if(permAddress != null && permAddress.trim().length() > 0)
                fcPortElement.setAttribute("permanent-address", permAddress);
            if(linkTechnology != null && linkTechnology.trim().length() > 0)
                fcPortElement.setAttribute("link-technology", linkTechnology);

            // handle child objects
            // port-connection
            ExportPortConnection portConn = new ExportPortConnection(daos, conn);
            // Children are added in order: port connections, saps, zone membership data, then
            // storage volumes on the port. Each exporter returns the updated fcPortElement.
            fcPortElement = portConn.export(fcPortElement, fcPortId);

            // sap
            ExportSap sap = new ExportSap(daos, conn);
            fcPortElement = sap.exportByManagedSystem(fcPortElement, fcPortId);

            // zone membership data
            ExportZoneMembershipData memData = new ExportZoneMembershipData(daos, conn);
            fcPortElement = memData.export(fcPortElement, fcPortId);

            // storage volume location
            ExportStorageVolumeOnPort onPort = new ExportStorageVolumeOnPort(daos, conn);
            fcPortElement = onPort.export(fcPortElement, fcPortId);

            // add the fcPortElement to the element
            element.addContent(fcPortElement);
        }

        return element;
    }
}
