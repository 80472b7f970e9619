/*
 * Adds one ipaddress-history element for each address allocation history record of a network
 * interface card. Each record's subnetwork supplies the netmask, and ExportNetworkInterface
 * resolves the address space name. Whether the record has a blocked-until date decides the
 * allocation kind.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.AddressAllocationHistory;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class exports IP_ADDRESS_HISTORY nodes in the XML document by exporting the data out of the DCM database.
 */
public class ExportIpAddressHistory extends ExportBase {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Systems" + "\n5724-F75" +
                                               "\n(C) Copyright Acme Systems  2003, 2004" + "\nAll Rights Reserved" +
                                               "\nUS Government Users Restricted Rights -Use, duplication or " +
                                               "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems";

    ExportIpAddressHistory(DAOFactory daos, Connection conn) {
        super(daos,conn);
    }

    public Element exportForNic(Element element, int nicId) throws SQLException {

        if (element==null)
            return null;
        
        // exportAddressHistory does the actual work, so callers that already hold a collection of
        // AddressAllocationHistory can skip this lookup.
        Collection histories = daos.getAddressAllocationHistoryDao().findByNicId(conn, nicId);
        return exportAddressHistory(element, histories);
    }

    protected Element exportAddressHistory(Element element, Collection histories) throws SQLException {
        if (histories==null)
            return element;

        AddressAllocationHistory history = null;
        Iterator iterHistories = histories.iterator();
        while (iterHistories.hasNext()) {
            // Records are written in the order the DAO collection iterates them.
            history = (AddressAllocationHistory)iterHistories.next();
            // allocation method type
            Date blockedUtil = history.getBlockedUntil();

            // address space 
            int subnetworkId = history.getSubnetworkId();
            // A new ExportNetworkInterface is built for each record only to reuse its
            // getAddressSpace lookup; a null result drops the address-space attribute below.
            ExportNetworkInterface netInterface = new ExportNetworkInterface(daos, conn);
            String addressSpace = netInterface.getAddressSpace(subnetworkId);
            // IP address
            String ipAddress = history.getIpaddress();
            // net mask
            String netMask =
                daos.getSubnetworkDao().findByPrimaryKey(conn, subnetworkId).getNetmask();

            // Create IP history element
            Element historyElement = new Element("ipaddress-history");
            // A record with no blocked-until date is written as static. Any date, past or future,
            // yields prefered, and the date itself is never exported.
            if (blockedUtil==null) {
                // static
                historyElement.setAttribute("allocation","static");
            } else {
                // prefered
                historyElement.setAttribute("allocation","prefered");
            }
            if (addressSpace!=null) {
                historyElement.setAttribute("address-space", addressSpace);
            }
            historyElement.setAttribute("ipaddress", ipAddress);
            historyElement.setAttribute("netmask", netMask);

            // Add IP history to element
            element.addContent(historyElement);
        }

        return element;
    }
}
