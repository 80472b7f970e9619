/*
 * Builds one "resource-type-config" element for a monitoring application configuration group and
 * appends it to the given parent. It first collects the distinct resource-type ids from the
 * group's associations. Then, for each id, it writes that id's resource-type element, followed by
 * the monitoring configuration names associated with that group and type, delegating to
 * ExportResourceType and ExportMonitoringConfigName.
 */
package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.MonAppConfigGroupAssociation;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

public class ExportResourceTypeConfig extends ExportBase {

	public static final String IBM_COPYRIGHT =
		"""
			Licensed Materials - Property of IBM
			5724-F75
			(C) Copyright IBM Corp.  2003, 2004
			All Rights Reserved
			US Government Users Restricted Rights -Use, duplication or\s
			disclosure restricted by GSA ADP Schedule Contract with IBM Corp.""";

	ExportResourceTypeConfig(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	public Element export(Element appMonMatrix, int monitor_app_config_group_id) throws SQLException, DcmExportException {
		if (appMonMatrix == null) return null;
		// The wrapper is created and appended even when the group has no associations, so an empty
		// group yields an empty "resource-type-config".
		Element resourceTypesConfig = new Element("resource-type-config");
		// get monitoring app configuration group assoc element
		Collection monGroupAppConfigAssociationCollection =
			daos.getMonAppConfigGroupAssociationDAO().findByGroupDcmObjectId(conn, monitor_app_config_group_id);
		Vector resourceTypesVector = new Vector();
		MonAppConfigGroupAssociation monAppConfigGroupAssoc = null;
		for (Iterator iterAssocs = monGroupAppConfigAssociationCollection.iterator(); iterAssocs.hasNext();) {
			monAppConfigGroupAssoc = (MonAppConfigGroupAssociation) iterAssocs.next();
			Integer resourceTypeId = new Integer(monAppConfigGroupAssoc.getResTypeDcmObjectId());
			// Vector.contains compares with Integer.equals, so duplicates are removed by value
			// while first-seen order is kept. For example, association type ids 7, 3, 7 give the
			// vector [7, 3], so type 7 is exported once, before 3.
			if (resourceTypesVector.contains(resourceTypeId) == false) {
				resourceTypesVector.add(resourceTypeId);
			}
		}

		for (Iterator iterResourceTypeIds = resourceTypesVector.iterator(); iterResourceTypeIds.hasNext();) {
			int resourceTypeId = ((Integer) iterResourceTypeIds.next()).intValue();
			// export the resource types
			ExportResourceType exportResourceType = new ExportResourceType(daos, conn);
			// Whatever the config-name exporter adds for this type is appended right after its
			// resource-type element, so sibling order pairs each type with its configurations.
			resourceTypesConfig = exportResourceType.exportByResourceTypeId(resourceTypesConfig, resourceTypeId);
		
			// get the associations of the group for this resource type
			Collection monAppConfigGroupAssociationCollection =
				daos.getMonAppConfigGroupAssociationDAO().findByGroupDcmObjectIdAndResTypeDcmObjectId(conn, monitor_app_config_group_id, resourceTypeId);
			// for the resource types, get list of monitoring configurations
			MonAppConfigGroupAssociation monConfigAssoc = null;
			for (Iterator iterResourceAssocs = monAppConfigGroupAssociationCollection.iterator(); iterResourceAssocs.hasNext();) {
				monConfigAssoc = (MonAppConfigGroupAssociation) iterResourceAssocs.next();
				int monConfigId = monConfigAssoc.getMonConfigId();
				ExportMonitoringConfigName exportMonitoringConfigName  = new ExportMonitoringConfigName(daos, conn);
				// get the element containing the monitoring configuration name
				resourceTypesConfig =  exportMonitoringConfigName.export(resourceTypesConfig, monConfigId);
			}
			
		}
		appMonMatrix.addContent(resourceTypesConfig);
		return appMonMatrix;

	}
}
