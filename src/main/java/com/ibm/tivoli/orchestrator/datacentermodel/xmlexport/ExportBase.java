package com.ibm.tivoli.orchestrator.datacentermodel.xmlexport;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectSoftwareStack;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.datacentermodel.ResourceType;
import com.quasavio.kanaha.datacentermodel.Server;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareType;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * This is the common base class for all subclasses used to export Data Centre Model into a file.
 * 
 *
 */
public class ExportBase {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Acme" + '\n' + "5724-F75" + '\n' + "(C) Copyright Acme Corp.  2003, 2004" + '\n' + "All Rights Reserved" + '\n' + "US Government Users Restricted Rights -"
			+ "Use, duplication or " + '\n' + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	protected final DAOFactory daos;

	protected final Connection conn;

	// Logger for this class
	private static TIOLogger log = TIOLogger.getLogger(ExportBase.class.getName());

	/**
	 * Every lookup in this class and its subclasses runs through this one connection and DAO
	 * factory.
	 */
	ExportBase(DAOFactory daos, Connection conn) {
		this.daos = daos;
		this.conn = conn;
	}

	/**
	 * Method exports id attribute.
	 * 
	 * @param DcmObject dcmObject.
	 * @param Element element in XML.
	 * @return int id of DcmObject.
	 * @exception DcmExportException, if failed to export attribute id.
	 */
	protected int exportIdAttribute(Element element, DcmObject dcmObject) throws DcmExportException {
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, "null");
		}

		// Only checks for null and returns the id; the element is left as it is. Callers use the
		// id for later lookups.
		return dcmObject.getId();
	}

	/**
	 * Method exports name attribute. If name is not existed or has a zero length, then
	 * id is used as the name.
	 * If DcmObject is null, throws {@link DcmExportException DcmExportException}.
	 * 
	 * @param Element, a XML Element object.
	 * @param DcmObject, a DcmObject is to be exported.
	 * @return String, if succeeded.
	 * @exception DcmExportException, if failed to export name attribute.
	 */
	protected String exportNameAttribute(Element element, DcmObject dcmObject) throws DcmExportException {
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, "null");
		}
		String objectName = dcmObject.getName();
		// A blank name falls back to the id, so the "name" attribute is always written. For
		// example, name "  " on id 42 gives name="42" and returns "42".
		if (objectName == null || objectName.trim().length() == 0) {
			String id = String.valueOf(dcmObject.getId());
			element.setAttribute("name", id);
			log.info("Use id to substitute null name attribute for DCM object ID: " + id + ".");
			objectName = id;
		}
		else {
			element.setAttribute("name", objectName);
		}
		return objectName;
	}

	/**
	 * Method exports name attribute only if the name is not null or empty. 
	 * If DcmObject is null, throws {@link DcmExportException DcmExportException}.
	 * 
	 * @param Element, a XML Element object.
	 * @param DcmObject, a DcmObject is to be exported.
	 * @return String, if succeeded.
	 * @exception DcmExportException, if failed to export name attribute.
	 */
	protected String exportOptionalNameAttribute(Element element, DcmObject dcmObject) throws DcmExportException {
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, "null");
		}
		String objectName = dcmObject.getName();
		if ( objectName != null && objectName.trim().length() > 0 ) {
			element.setAttribute("name", objectName);
		}
		// Returns the name as read even when it is null or only whitespace, so callers must test
		// it themselves.
		return objectName;
	}

	/**
	 * Method exports type attribute.
	 * If DcmObject is null, throws DcmExportException.
	 * 
	 * @param Element, a XML Element object.
	 * @param DcmObject, a DcmObject is to be exported.
	 * @return String, if succeeded.
	 * @exception DcmExportException, if failed to export type attribute.
	 */
	protected String exportTypeAttribute(Element element, DcmObject dcmObject) throws DcmExportException {
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, "null");
		}
		DcmObjectType objectType = dcmObject.getObjectType();
		String typeName = objectType.getName();
		// A type name is required, so a blank one throws with the object id as the message value.
		if (typeName == null || typeName.trim().length() == 0) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, String.valueOf(dcmObject.getId()));
		}
		element.setAttribute("type", typeName);
		return typeName;
	}

	/**
	 * Method exports locale attribute to XML element
	 * If DCMObject is null, throws DcmExportException
	 * 
	 * @param Element, a XML Element object.
	 * @param DcmObject, a DcmObject to be exported.
	 * @return String, if success, null if the locale is null or empty
	 * @exception DcmExportException, if failed to export locale attribute.
	 */

	protected String exportLocaleAttribute(Element element, DcmObject dcmObject) throws DcmExportException {
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM079EdcmObjectNameNotFound, "null");
		}
		String locale = dcmObject.getLocale();
		if (locale == null || locale.trim().length() == 0) {
			// Blank locales come back as null rather than as the blank string, and no attribute is
			// written.
			return null; //Continue the work
		}
		element.setAttribute("locale", locale);
		return locale;
	}

	/**
	 * Method exports Boolean attribute.
	 * If Element is null, return immediately.
	 * 
	 * @param Element element in XML.
	 * @param String attribute name.
	 * @param boolean attribute value
	 */
	protected void exportBooleanAttribute(Element element, String attributeName, boolean booleanValue) {
		// A null element is a silent no-op. Otherwise the attribute is always written, so false is
		// exported explicitly rather than left out.
		if (element == null) {
			return;
		}
		if (booleanValue == true) {
			element.setAttribute(attributeName, "true");
		}
		else {
			element.setAttribute(attributeName, "false");
		}
	}

	/**
	 * Method exports failed='true' if failed is true, failed='false' otherwise.
	 * If Element is null, return immediately.
	 * 
	 * @param Element element in XML.
	 * @param boolean flag indicates if true.
	 * @exception DcmExportException, if failed to export failed attribute.
	 */
	protected void exportFailableAttribute(Element element, boolean isFailed) throws DcmExportException {
		// Same rule as exportBooleanAttribute with a fixed "failed" name: null element does
		// nothing, otherwise always "true" or "false".
		if (element == null) {
			return;
		}
		if (isFailed) {
			element.setAttribute("failed", "true");
		}
		else {
			element.setAttribute("failed", "false");
		}
	}

	protected void exportMaintainableAttribute(Element element, boolean isInMaintenance) throws DcmExportException {
		// Writes "in-maintenance" as "true" or "false"; a null element does nothing.
		if (element == null) {
			return;
		}
		if (isInMaintenance) {
			element.setAttribute("in-maintenance", "true");
		}
		else {
			element.setAttribute("in-maintenance", "false");
		}
	}

	/**
	 * Every missing step ends quietly with no attribute, unlike the get*Name lookups, which throw.
	 * A blank model name is also skipped.
	 */
	protected void exportDeviceModelAttribute(Element element, int dcmObjectId) throws SQLException {
		DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, dcmObjectId);
		if (dcmObject == null) {
			return;
		}
		Integer modelId = dcmObject.getDeviceModelId();
		if (modelId == null) {
			return;
		}
		DeviceModel model = daos.getDeviceModelDao().findByPrimaryKey(conn, modelId);

		if (model == null) {
			return;
		}
		String modelName = model.getName();
		if (modelName != null && modelName.trim().length() > 0) {
			element.setAttribute("is-device-model", modelName);
		}

	}

	/**
	 * Two lookups, each able to fail: the object by id, then its type by type id. The message
	 * names the class and id of whichever one was missing.
	 */
	protected String getDcmObjectTypeName(int dcmObjectId) throws SQLException, DcmExportException {
		DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, dcmObjectId);
		if (dcmObject == null) {

			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {DcmObject.class.getName(), String.valueOf(dcmObjectId)});
		}

		int typeId = dcmObject.getObjectTypeId();

		DcmObjectType type = DcmObjectType.getDcmObjectType(typeId);

		if (type == null) {

			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {DcmObjectType.class.getName(), String.valueOf(typeId)});
		}

		return type.getName();
	}

	/**
	 * Throws only when the record is missing; a null name on an existing object is returned as
	 * null.
	 */
	protected String getDcmObjectName(int dcmObjectId) throws SQLException, DcmExportException {
		DcmObject dcmObject = daos.getDcmObjectDao().findByPrimaryKey(conn, dcmObjectId);
		if (dcmObject == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {DcmObject.class.getName(), String.valueOf(dcmObjectId)});	
		}
		return dcmObject.getName();
	}

	protected String getRequirementName(int reqNameId) throws SQLException, DcmExportException {
		RequirementNameData reqNameData = daos.getRequirementNameDataDAO().findByPrimaryKey(conn, reqNameId);
		if (reqNameData == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {RequirementNameData.class.getName(), String.valueOf(reqNameId)});
		}
		return reqNameData.getValue();
	}

	protected String getRequirementType(int reqTypeId) throws SQLException, DcmExportException {
		RequirementTypeData reqTypeData = daos.getRequirementTypeDataDAO().findByPrimaryKey(conn, reqTypeId);
		if (reqTypeData == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {RequirementTypeData.class.getName(), String.valueOf(reqTypeId)});
		}
		return reqTypeData.getValue();
	}

	/**
	 * Method getResourceTypeName finds name of ResourceType with a given id.
	 * If ResourceType with the Id is not found, throws
	 * {@link DcmExportException DcmExportException}
	 * 
	 * @param resourceTypeId the id of ResourceType
	 * 
	 * @return the name of ResourceType
	 */
	protected String getResourceTypeName(int resourceTypeId) throws DcmExportException {
		// Read from the ResourceType lookup, not from the database, so no SQLException can arise
		// here.
		ResourceType resourceType = ResourceType.getResourceType(resourceTypeId);
		if (resourceType == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {ResourceType.class.getName(), String.valueOf(resourceTypeId)});	
		}
		return resourceType.getName();
	}

	/**
	 * Method getServerName finds the name of Server
	 * with a given id.
	 * If Server with the Id is not found, throws 
	 * {@link DcmExportException DcmExportException} 
	 * @param serverId the id of Server
	 * @return the name of Server.
	 * 
	 */
	protected String getServerName(int serverId) throws SQLException, DcmExportException {

		Server server = daos.getServerDao().findByPrimaryKey(conn, serverId);

		if (server == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {Server.class.getName(), String.valueOf(serverId)});
		}
		return server.getName();
	}

	/**
	 * Returns null for a missing server instead of throwing, unlike getServerName.
	 */
	protected String getOptionalServerName(int serverId) throws SQLException, DcmExportException {

		Server server = daos.getServerDao().findByPrimaryKey(conn, serverId);

		if (server == null) {
			return null;
		}
		return server.getName();
	}

	/**
	 * Returns null for a missing VLAN instead of throwing.
	 */
	protected String getOptionalVlanName(int vlanId) throws SQLException, DcmExportException {

		Vlan vlan = daos.getVlanDao().findByPrimaryKey(conn, vlanId);

		if (vlan == null) {
			return null;
		}
		return vlan.getName();
	}

	protected String getOptionalSoftwareProductName(Integer softwareProductId) throws SQLException, DcmExportException {

		// A null id means no product, and null is returned without a database call; an id with no
		// matching product also gives null.
		if (softwareProductId == null) {
			return null;
		}

		SoftwareProduct softwareProduct = daos.getSoftwareProductDao().findByProductId(conn, softwareProductId);

		if (softwareProduct != null) {
			return softwareProduct.getName();
		}

		return null;
	}

	/**
	 * Order matters: exportIdAttribute runs first, so a null software throws DcmExportException
	 * before any getter is called on it. Blank description, install path, configuration data,
	 * licence file and type are left out, but "service" is always written as "true" or "false".
	 */
	protected Element exportSoftwareBasicAttributes(Element softElement, SoftwareProduct software) throws SQLException,
			DcmExportException {
		int softwareId = exportIdAttribute(softElement, software);
		exportNameAttribute(softElement, software);

		//Apply deviceModel
		exportDeviceModelAttribute(softElement, softwareId);

		//Locale is added.
		exportLocaleAttribute(softElement, software);

		String description = software.getDescription();
		String installPath = software.getInstallPath();
		String configData = software.getConfigurationData();
		String licenceFile = software.getLicenceFile();
		boolean isService = software.isService();

		//Add typeName
		Integer type;
		type = software.getTypeId();
		// A type id with no known SoftwareType leaves the name null, and the "type" attribute is
		// then skipped rather than failing.
		SoftwareType softwareType = SoftwareType.getSoftwareType(type);

		String softwareTypeName = null;
		if (softwareType != null) {
			softwareTypeName = softwareType.getName();
		}

		if (description != null && description.trim().length() > 0) {
			softElement.setAttribute("description", description);
		}
		if (installPath != null && installPath.trim().length() > 0) {
			softElement.setAttribute("install_path", installPath);
		}
		if (configData != null && configData.trim().length() > 0) {
			softElement.setAttribute("configuration_data", configData);
		}
		if (licenceFile != null && licenceFile.trim().length() > 0) {
			softElement.setAttribute("licence_file", licenceFile);
		}
		if (isService) {
			softElement.setAttribute("service", "true");
		}
		else {
			softElement.setAttribute("service", "false");
		}

		//Add typeName
		if (softwareTypeName != null && softwareTypeName.trim().length() > 0) {
			softElement.setAttribute("type", softwareTypeName);
		}

		return softElement;

	}

	/**
	 * Method finds software stack of the computer system with a given id.
	 * If software stack is found, it adds software-stack=name to element.
	 * If a software stack is found, but its name is null or empty, do noting.
	 * If software stack with the Id is not found, throws
	 * {@link DcmExportException DcmExportException}.
	 * @param element, an Element object.
	 * @param systemId, id of a computer system who is assigned with software stack.
	 * @exception SQLException, if failed to find software stack.
	 * @exception DcmExportException, if failed to export software stack name.
	 */
	protected void exportSoftwareStackAttribute(Element element, int systemId) throws SQLException, DcmExportException {

		// Three outcomes: no stack assigned means no attribute; an assignment to a stack id that
		// has no record throws; a stack with a blank name writes nothing.
		DcmObjectSoftwareStack dcmObjectSoftwareStack = daos.getDcmObjectSoftwareStackDao().findByDcmObjectId(conn, systemId);
		if (dcmObjectSoftwareStack != null) {
			int stackId = dcmObjectSoftwareStack.getStackId();
			SoftwareStack softwareStack = daos.getSoftwareStackDao().findByStackId(conn, stackId);
			if (softwareStack == null)
				throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
						new String[] {SoftwareStack.class.getName(), String.valueOf(stackId)});
			String stackName = softwareStack.getName();
			if (stackName != null && stackName.trim().length() > 0) {
				element.setAttribute("software-stack", stackName);
			}
		}
	}

	/**
	 * Method getSubnetworkIp finds ip address of Subnetwork with a given id.
	 * If Subnetwork with the Id is not found, throws 
	 * {@link DcmExportException DcmExportException}
	 * 
	 * @param subnetworkId id of Subnetwork. 
	 * 
	 * @return ip address of Subnetwork.
	 */
	protected String getSubnetworkIp(int subnetworkId) throws SQLException, DcmExportException {
		// Returns the subnetwork address as stored; only a missing record throws.
		Subnetwork subnet = daos.getSubnetworkDao().findByPrimaryKey(conn, subnetworkId);

		if (subnet == null) {
			throw new DcmExportException(ErrorCode.COPCOM218EdcmObjectType_WithIdName_NotFound, 
					new String[] {Subnetwork.class.getName(), String.valueOf(subnetworkId)});
		}
		return subnet.getIpaddress();
	}
}
