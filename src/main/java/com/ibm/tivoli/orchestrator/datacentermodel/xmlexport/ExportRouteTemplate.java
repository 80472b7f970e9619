package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.RouteTemplate;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *
 * The ExportRouteTemplate class contains methods for exporting datacenter
 * model route template definitions.
 *
 */
public class ExportRouteTemplate extends ExportBase {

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
	ExportRouteTemplate(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Export the route templates associated with this server template.
	 * @param routeTemplatesRootNode xml element for the parent Route Template element for this server template.
	 * @param serverTemplateId id for the server template associated with the route templates being exported.
	 * @return routeTemplateRootNode element extended with the route definitions associated with this server template.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	public Element export(Element routeTemplatesRootNode, int serverTemplateId) throws SQLException, DcmExportException {
		// A null root returns null without querying route templates.
		if (routeTemplatesRootNode == null) return null;
		Collection routeTemplates = daos.getRouteTemplateDAO().findByServerTemplateId(conn, serverTemplateId);
		return exportRouteTemplate(routeTemplatesRootNode, routeTemplates);
	}

	/**
	 * Exports the route templates associated with a server template.
	 * @param routeTemplatesRootNode root Route Template XML element.
	 * @param routeTemplates collection of RouteTemplate objects associated with
	 * the server template being exported.
	 * @return routeTemplatesRootNode element extended with the exported route templates.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportRouteTemplate(Element routeTemplatesRootNode, Collection routeTemplates) throws SQLException, DcmExportException {
		// A null collection returns the root unchanged.
		if (routeTemplates == null) return routeTemplatesRootNode;
		RouteTemplate routeTemplate = null;
		for (Iterator iterTemplates = routeTemplates.iterator(); iterTemplates.hasNext();) {
			routeTemplate = (RouteTemplate) iterTemplates.next();
			Element routeTemplate_e = new Element( "route-template" );
			String gateway = routeTemplate.getGateway();
			int subnetID = routeTemplate.getSubnetId();
			// gateway is written only when non-blank.
			if(gateway != null &&  gateway.trim().length() > 0){
				routeTemplate_e.setAttribute("gateway", gateway);
			}
			// subnet-id is written only for positive ids; 0 or negative ids are omitted.
			if(subnetID > 0 ){
				routeTemplate_e.setAttribute("subnet-id", String.valueOf(subnetID));
			}
			// The element is added even with no attributes, so a template with a blank gateway and
			// a non-positive subnet id still appears as an empty route-template.
			routeTemplatesRootNode.addContent(routeTemplate_e);
		}
		return routeTemplatesRootNode;
	}
}
