package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.RoutingInfo;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *
 * The ExportRoutingInfo class contains methods for exporting datacenter
 * model routing definitions.
 *
 */
public class ExportRoutingInfo extends ExportBase {

	public static final String IBM_COPYRIGHT =
		"""
			Licensed Materials - Property of IBM
			5724-F75
			(C) Copyright IBM Corp.  2003, 2004
			All Rights Reserved
			US Government Users Restricted Rights -Use, duplication or\s
			disclosure restricted by GSA ADP Schedule Contract with IBM Corp.""";

	/**
	 * Class constructor.
	 * @param daos datacenter model daos
	 * @param conn database connection
	 */
	ExportRoutingInfo(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Export the routing information associated with this group.
	 * @param rootNodeForGroupSpecificRoutingInfo XML rootNode for
	 * group specific routing information.
	 * @param groupId id for the group whose routing information will be
	 * exported.
	 * @return rootNodeForGroupSpecificRoutingInfo extended with group specific routing
	 * information in xml format.
	 */
	public Element exportByGroup(Element rootNodeForGroupSpecificRoutingInfo, int groupId) throws SQLException {
		// A null root returns null without querying routes.
		if (rootNodeForGroupSpecificRoutingInfo == null) return null;
		Collection routings = daos.getRoutingInfoDao().findByGroupId(conn,groupId);
		return exportRoutingInfo(rootNodeForGroupSpecificRoutingInfo,routings);
	}

	/**
	 * Export the routing information associated with this subnetwork through its spare pool.
	 * @param rootElement XML rootNode for the routing information.
	 * @param subnetworkId id for the subnetwork whose routing information will be
	 * exported.
	 * @return rootElement extended with the routing information in xml format.
	 */
	public Element exportBySubnetworkThroughSparePool(Element rootElement, int subnetworkId) throws SQLException {
		if (rootElement == null) return null;
		// Routes are found for the subnetwork through its spare pool, then written the same way as
		// group routes.
		Collection routings = daos.getRoutingInfoDao().findBySubnetworkIdThroughSparePool(conn,subnetworkId);
		return exportRoutingInfo(rootElement,routings);
	}
		
	/**
	 * Exports the routing information contained in the provided collection.
	 * @param groupSpecificRoutingInfoNode root element for the routing information.
	 * @param routings collection of RoutingInfo objects to export.
	 * @return groupSpecificRoutingInfoNode extended with the exported routing information.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportRoutingInfo(Element groupSpecificRoutingInfoNode, Collection routings) throws SQLException {
		// A null collection returns the root unchanged.
		if (routings == null) return groupSpecificRoutingInfoNode;
		RoutingInfo routing = null;
		for (Iterator iterRoutings = routings.iterator(); iterRoutings.hasNext();) {
			routing = (RoutingInfo) iterRoutings.next();
			boolean is_default = routing.isDefault();
			String ipaddress = routing.getIpaddress();
			String netmask = routing.getNetmask();
			String gateway = routing.getGateway();
			// A null gateway becomes empty, so the gateway attribute is always present, unlike
			// ipaddress and netmask. A blank non-null gateway is written as it is; for example "
			// " stays "  ".
			if (gateway == null) {
				gateway = "";
			}
			Element routingInfo = new Element( "routing-info" );
			// The default attribute is always written, as either "true" or "false".
			if(is_default){
				routingInfo.setAttribute("default", "true");
			}else {
				routingInfo.setAttribute("default", "false");
			}

			// ipaddress and netmask are omitted when null or blank.
			if(ipaddress != null && ipaddress.trim().length() > 0){
				routingInfo.setAttribute("ipaddress", ipaddress );
			}
			if(netmask != null && netmask.trim().length() > 0){
				routingInfo.setAttribute("netmask", netmask );
			}
			routingInfo.setAttribute("gateway", gateway );
			groupSpecificRoutingInfoNode.addContent(routingInfo);
		}
		return groupSpecificRoutingInfoNode;
	}

}
