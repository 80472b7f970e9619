/*
 * Writes an ic-port element for each port of an interface card that has no FcPort record. Each
 * element carries the port type, number, optional speed and enabled flag, followed by the port's
 * connections and service access points. export fetches the ports by card id, while exportIcPort
 * does the work and accepts any collection of InterfaceCardPort.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.InterfaceCardPort;
import com.quasavio.kanaha.datacentermodel.PortType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports IC_PORT nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportIcPort extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportIcPort(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    public Element export(Element element, int icId)throws SQLException,DcmExportException {
        if (element==null)
            return null;

        Collection icPorts = daos.getInterfaceCardPortDAO().findByCardId(conn, icId);
        return exportIcPort(element, icPorts);
    }

    protected Element exportIcPort(Element element, Collection icPorts) 
                            throws SQLException,DcmExportException {
        // A null collection returns the parent unchanged, and an empty one adds nothing.
        if (icPorts==null)
            return element;

        InterfaceCardPort icPort = null;
        Iterator iterIcPorts = icPorts.iterator();
        while (iterIcPorts.hasNext()) {
            icPort = (InterfaceCardPort)iterIcPorts.next();
            // Only export ICIP for ICIP
            FcPort fcPort = daos.getFcPortDAO().findByPortId(conn, icPort.getPortId());
            if (fcPort == null) {
                // ICIP attributes:
                int icPortId = icPort.getPortId();
                // port type
                int portTypeId = icPort.getPortType();
                PortType portType = PortType.getPortType(portTypeId);
                String portTypeName = null;
                // A port type id that PortType cannot resolve is still exported, with the literal
                // type name UNKNOWN instead of an error.
                if (portType==null) {
                    portTypeName = "UNKNOWN";
                } else {
                    portTypeName = portType.getName();
                }
                // port number
                int portNumber = icPort.getPortNumber();
                // speed
                Integer speed = icPort.getSpeed();
                // enabled
                boolean isEnabled = icPort.isEnabled();

                Element icPortElement = new Element("ic-port");
                icPortElement.setAttribute("port-type", portTypeName);
                icPortElement.setAttribute("port-number", String.valueOf(portNumber));
                // Speed is a nullable Integer, so the attribute is omitted when no speed is
                // stored; port-number is always written.
                if (speed!=null) {
                    icPortElement.setAttribute("speed", String.valueOf(speed));
                }
                exportBooleanAttribute(icPortElement, "enabled", isEnabled);

                // Export port connections
                ExportPortConnection portConn = new ExportPortConnection(daos,conn);
                // The port id, not the card id, keys the connection and service access point
                // lookups. Each helper returns the element it was handed with children appended,
                // so connections come before service access points.
                icPortElement = portConn.export(icPortElement,icPortId);

                // Export service access points
                ExportSap sap = new ExportSap(daos,conn);
                icPortElement = sap.exportByManagedSystem(icPortElement, icPortId);
                element.addContent(icPortElement);
            }
        }
        return element;
    }
}
