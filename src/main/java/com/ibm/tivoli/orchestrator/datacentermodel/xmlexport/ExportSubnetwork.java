/*
 * Appends one subnetwork element for each subnetwork row returned by findAll. Each element gets an
 * id, an optional name, ipaddress, netmask and maintenance attributes. It then gets one
 * blocked-range child for each IP address range of that subnet, followed by children from
 * ExportVlan, ExportProperty and ExportDiscoveryAssociation in that order. All nested lookups use
 * the id that exportIdAttribute returns.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * This class is responsible for exporting Subnetwork to XML file
 */
public class ExportSubnetwork extends ExportBase 
{
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Vendor Inc.\n" +
        "5724-F75\n" +
        "(C) Copyright Example Vendor Inc.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
            
    ExportSubnetwork(DAOFactory daos, Connection conn)
    {
        super(daos, conn);
    }

    public Element export(Element element) throws SQLException, DcmExportException
    {
        if (element == null)
        {
            return null;
        }
        Collection subnetworks = daos.getSubnetworkDao().findAll(conn);
        return exportSubnetwork(element, subnetworks);
    }

    protected Element exportSubnetwork(Element element, Collection subnetworks) 
    throws SQLException, DcmExportException
    {
        if (subnetworks == null)
        {
            return element;
        }

        Subnetwork subnet = null;
        Iterator iterSubnetworks = subnetworks.iterator();
        while (iterSubnetworks.hasNext())
        {
            subnet = (Subnetwork) iterSubnetworks.next();

            Element subnetElement = new Element("subnetwork");
            // exportIdAttribute both writes the id attribute and returns the id, which keys the
            // address-range query and every nested exporter below.
            int subnetId = exportIdAttribute(subnetElement, subnet);
            String ipAddress = subnet.getIpaddress();
            String netMask = subnet.getNetmask();
            // A null netmask becomes an empty string, so the netmask attribute is always present;
            // the ipaddress value gets no such substitution.
            if (netMask == null)
            {
                netMask = "";
            }
            boolean isInMaintenance = subnet.isInMaintenance();
            exportOptionalNameAttribute(subnetElement, subnet);
            subnetElement.setAttribute("ipaddress", ipAddress);
            subnetElement.setAttribute("netmask", netMask);
            exportMaintainableAttribute(subnetElement, isInMaintenance);

            // The range collection is iterated directly, so findBySubnetworkId must return a
            // non-null collection; an empty one simply adds no blocked-range children.
            Collection addressRanges = daos.getIpaddressRangeDao().findBySubnetworkId(conn, subnetId);
            IpaddressRange range = null;
            Iterator iterAddressRanges = addressRanges.iterator();
            while (iterAddressRanges.hasNext())
            {
                range = (IpaddressRange) iterAddressRanges.next();
                String fromAddress = range.getFromAddress();
                String toAddress = range.getToAddress();
                // Each range becomes a blocked-range element whose from and to attributes are the
                // stored address strings, copied as they are.
                Element brElement = new Element("blocked-range");
                brElement.setAttribute("from", fromAddress);
                brElement.setAttribute("to", toAddress);
                subnetElement.addContent(brElement);
            }

            // Each nested result replaces subnetElement before the next call, and the element is
            // added to the parent only after all three have run.
            ExportVlan vlan = new ExportVlan(daos, conn);
            subnetElement = vlan.export(subnetElement, subnetId);

            ExportProperty property = new ExportProperty(daos, conn);
            subnetElement = property.export(subnetElement, subnetId);

            ExportDiscoveryAssociation discAssoc = new ExportDiscoveryAssociation(daos, conn);
            subnetElement = discAssoc.export(subnetElement, subnetId);

            element.addContent(subnetElement);                        
        }
        return element;
    }
}
