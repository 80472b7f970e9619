package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.ResourceRequirement;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * The ExportResourceRequirement class contains methods for exporting datacenter
 * model resource requirement definitions.
 *
 */
public class ExportResourceRequirement extends ExportBase {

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
	ExportResourceRequirement(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Export the resource requirements associated with this server template.
	 * @param resourceRequirementsRootNode xml element for the parent Resource Requirements element for this server template
	 * @param serverTemplateId id for the server template associated with the resource requirements to export.
	 * @return resource requirements root node extended with the resource requirements definitions for the specified server template.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	public Element export(Element resourceRequirementsRootNode, int serverTemplateId) throws SQLException, DcmExportException {
		// A null root returns null without querying requirements.
		if (resourceRequirementsRootNode == null) return null;
		Collection resourceRequirements = daos.getResourceRequirementDAO().findByServerTemplateId(conn, serverTemplateId);
		return exportResourceRequirement(resourceRequirementsRootNode, resourceRequirements);
	}

	/**
	 * Exports the resource requirements associated with a server template.
	 * @param resourceRequirementsRootNode root Resource-Requirements XML element.
	 * @param resource_requirements collection of ResourceRequirement objects for
	 * the server template being exported.
	 * @return resourceRequirementsRootNode element extended with the resource requirements associated
	 * with the server template.
	 * @exception DcmExportException a datacenter model export processing error has occurred.
	 * @exception SQLException a database access error occurred.
	 */
	protected Element exportResourceRequirement(Element resourceRequirementsRootNode, Collection resource_requirements) throws SQLException, DcmExportException {
		// A null collection returns the root unchanged.
		if (resource_requirements == null) return resourceRequirementsRootNode;
		ResourceRequirement resourceRequirement = null;
		for (Iterator iterRequirements = resource_requirements.iterator(); iterRequirements.hasNext();) {
			resourceRequirement = (ResourceRequirement) iterRequirements.next();
			Element resourceRequirement_e = new Element( "resource-requirement" );
			// The id is used only for the property lookup and is not exported as an attribute.
			int requirement_id = resourceRequirement.getId();
			int resourceTypeVal = resourceRequirement.getResourceType();
			String resourceType = getResourceTypeName(resourceTypeVal);
			// how-many and size are always written, even when zero. Because size is a double,
			// String.valueOf gives decimal form, so 2 becomes "2.0" and 0.5 stays "0.5".
			int how_many = resourceRequirement.getHowMany();
			double size = resourceRequirement.getSize();
			String group_name = resourceRequirement.getGroupName();
			boolean isShared = resourceRequirement.isShared();

			resourceRequirement_e.setAttribute("resource-type", resourceType);
			resourceRequirement_e.setAttribute("how-many", String.valueOf(how_many));
			resourceRequirement_e.setAttribute("size", String.valueOf(size));
			// group-name is written only when non-blank.
			if(group_name != null && group_name.trim().length() > 0){
				resourceRequirement_e.setAttribute("group-name", group_name);
			}
			// is-shared is always written, whatever its value.
			exportBooleanAttribute(resourceRequirement_e, "is-shared", isShared);
			ExportProperty property_e = new ExportProperty(daos, conn);
			// Properties keyed by the requirement id are nested inside the requirement element
			// before it is attached.
			resourceRequirement_e = property_e.export(resourceRequirement_e, requirement_id);
			resourceRequirementsRootNode.addContent(resourceRequirement_e);
		}
		return resourceRequirementsRootNode;
	}
}
