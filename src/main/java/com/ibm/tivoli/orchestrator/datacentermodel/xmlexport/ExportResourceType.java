/*
 * Writes "resource-type" elements with type and name attributes into a parent element, either for
 * a single resource-type object id or for every resource type associated with a monitoring
 * configuration id. The by-config path looks up the associations through the DAO and calls the
 * by-id method once per association, so repeated associations produce repeated elements.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonConfigTypeAssociation;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public class ExportResourceType extends ExportBase {

	public static final String IBM_COPYRIGHT =
		"""
			Licensed Materials - Property of IBM
			5724-F75
			(C) Copyright IBM Corp.  2003, 2004
			All Rights Reserved
			US Government Users Restricted Rights -Use, duplication or\s
			disclosure restricted by GSA ADP Schedule Contract with IBM Corp.""";

	ExportResourceType(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	public Element exportByMonConfigId(Element resourceTypes, int monConfigId) throws SQLException, DcmExportException {
		// A null parent or a negative config id returns the parent unchanged without any lookup;
		// id 0 still queries.
		if (resourceTypes == null || monConfigId < 0) return resourceTypes;
		Collection rTypeCollection = daos.getMonConfigTypeAssociationDAO().findByMonitorConfigId (conn, monConfigId);
		MonConfigTypeAssociation monConfigTypeAssociation;
		for (Iterator iterRsourceTypes = rTypeCollection.iterator(); iterRsourceTypes.hasNext();) {
			monConfigTypeAssociation = (MonConfigTypeAssociation) iterRsourceTypes.next();
			int resTypeDcmObjectId = monConfigTypeAssociation.getResTypeDcmObjectId();
			resourceTypes = exportByResourceTypeId(resourceTypes, resTypeDcmObjectId);
		}
		return resourceTypes;
	}

	/**
	 * Requires a non-null parent; the type and name strings come from ExportBase helpers keyed by
	 * the same object id.
	 */
	public Element exportByResourceTypeId(Element resourceTypes, int resTypeDcmObjectId) throws SQLException, DcmExportException {
		String resTypeDcmObjectType = getDcmObjectTypeName(resTypeDcmObjectId);
		String resTypeDcmObjectName = getDcmObjectName(resTypeDcmObjectId);
		Element resourceTypeElmt = new Element("resource-type");
		resourceTypeElmt.setAttribute("type", resTypeDcmObjectType);
		resourceTypeElmt.setAttribute("name", resTypeDcmObjectName);
		resourceTypes.addContent(resourceTypeElmt);
		return resourceTypes;
	}
}
