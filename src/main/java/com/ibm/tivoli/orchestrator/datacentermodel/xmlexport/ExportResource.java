package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.Resource;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 *
 * The ExportResource class contains methods for exporting datacenter
 * model resource definitions to XML.
 *
 */
public class ExportResource extends ExportBase {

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
	 * @param daos data center model daos.
	 * @param conn database connection.
	 */
	ExportResource(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Exports the resources associated with the specified system,
	 * including their associated properties.
	 * @param resourcesRootNode root XML element for resource XML export.
	 * @param systemId id of the system whose resources will be exported.
	 * @return root XML resource element that includes all resources of the system.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	public Element export(Element resourcesRootNode, int systemId) throws SQLException, DcmExportException {
		// A null root returns null without querying resources.
		if (resourcesRootNode == null) return null;
		Collection resources = daos.getResourceDAO().findBySystemId(conn, systemId);
		return exportResource(resourcesRootNode, resources);
	}

	/**
	 * Exports the resources contained in the specified collection
	 * of datacenter model Resource objects.
	 * @param resourcesRootNode root XML element for resource XML export.
	 * @param resources collection of Resource objects that provide the datacenter
	 * model definition for the resources being exported.
	 * @return root resources element extended with definition for all resources
	 * in the provided Resources collection.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportResource(Element resourcesRootNode, Collection resources) throws SQLException, DcmExportException {
		// A null collection returns the root unchanged.
		if (resources == null) return resourcesRootNode;
		Resource resource = null;
		for (Iterator iterResources = resources.iterator(); iterResources.hasNext();) {
			resource = (Resource) iterResources.next();
			Element resourceNode = new Element( "resource");
			// The id is used only to look up properties below and is not written as an attribute.
			int resource_id = resource.getId();
			int resourceTypeVal = resource.getResourceType();
			// The numeric resource type is written by name, resolved through getResourceTypeName.
			String resourceType = getResourceTypeName(resourceTypeVal);
			String group_name = resource.getGroupName();
			boolean managed = resource.isManaged();
			boolean partitionable = resource.isPartitionable();
		    exportNameAttribute(resourceNode, resource);
		    resourceNode.setAttribute("resource-type", resourceType );
		    // group-name is omitted when null or blank, while managed and partitionable are always
		    // written.
		    if (group_name != null && group_name.trim().length() > 0) {
		        resourceNode.setAttribute("group-name", group_name );
		    }
			exportBooleanAttribute(resourceNode, "managed", managed );
			exportBooleanAttribute(resourceNode, "partitionable", partitionable );

	        ExportProperty exportProperty = new ExportProperty(daos, conn);
	        // Properties keyed by the resource id are nested inside the resource element before it
	        // is attached to the root.
	        resourceNode = exportProperty.export(resourceNode, resource_id);

			// Resources appear in the order the DAO returned them.
			resourcesRootNode.addContent(resourceNode);
		}
		return resourcesRootNode;
	}
}
