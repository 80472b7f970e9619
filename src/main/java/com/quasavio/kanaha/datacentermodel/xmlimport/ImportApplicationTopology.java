/*
 * Imports application-topology data from JDOM elements into the data center model through DAOs,
 * and also deletes and updates those rows by id. importElement loads requirement-name and
 * requirement-type children. Capabilities, requirements and supported requirement types are then
 * tied to a software module id, which importSoftwareModuleByProduct or importSoftwareModuleByStack
 * returns when it creates the module row. Capabilities and requirements look up names and types by
 * their text and skip any element whose name or type is not yet stored, so those must be imported
 * first. Each list import skips rows that already exist, each update and most deletes first load
 * the row by primary key, and all work goes through the DAO factory and connection given to the
 * constructor.
 */
package com.quasavio.kanaha.datacentermodel.xmlimport;

import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.dao.CapabilityDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RequirementDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementNameDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementValueOptionDAO;
import com.quasavio.kanaha.datacentermodel.dao.SoftwareModuleDAO;
import com.quasavio.kanaha.datacentermodel.dao.SupportedRequirementTypeDAO;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ImportApplicationTopology extends ImportBase {

	/**
	 * Hands the DAO factory and connection to the base class; every method here reads them back as
	 * daos and conn, so all reads and writes run on this one connection.
	 */
	public ImportApplicationTopology(DAOFactory daos, Connection conn) {
		super(daos, conn);
	}

	/**
	 * Names go before types; neither depends on the other, but both must be stored before any
	 * capability or requirement that refers to them, or those elements are skipped.
	 */
	public void importElement(Element data) throws SQLException, DcmAccessException {
		importrequirementNames(data.getChildren("requirement-name"));
		importrequirementTypes(data.getChildren("requirement-type"));
	}

	/**
	 * Adds each element's name attribute as a new name row unless findByRequirementName already
	 * returns one; an empty list does nothing.
	 */
	public void importrequirementNames(List requirementNameList) throws SQLException, DcmAccessException {
		Iterator i = requirementNameList.iterator();
		while (i.hasNext()) {
			Element reqNameE = (Element) i.next();
			String name = reqNameE.getAttributeValue("name");

			RequirementNameDataDAO dao = daos.getRequirementNameDataDAO();
			if (dao.findByRequirementName(conn, name) != null) {
				// already exists so ignore it
				continue;
			}

			// -1 stands in for the id, as with every insert in this class; importSoftwareRequirements shows insert
			// handing back the new key.
			RequirementNameData reqData = new RequirementNameData(-1, name);
			dao.insert(conn, reqData);
		}
	}

	/**
	 * Mirrors the name import for requirement-type elements: the name attribute holds the type
	 * text, and a type that findByRequirementType already finds is left as it is.
	 */
	public void importrequirementTypes(List requirementTypeList) throws SQLException, DcmAccessException {
		Iterator i = requirementTypeList.iterator();
		while (i.hasNext()) {
			Element reqNameE = (Element) i.next();
			String name = reqNameE.getAttributeValue("name");

			RequirementTypeDataDAO dao = daos.getRequirementTypeDataDAO();
			if (dao.findByRequirementType(conn, name) != null) {
				// already exists so ignore it
				continue;
			}

			RequirementTypeData reqData = new RequirementTypeData(-1, name);
			dao.insert(conn, reqData);

		}

	}

	/**
	 * Links capabilities to moduleId; each element's name must already exist as a requirement
	 * name, otherwise the element is skipped with no error.
	 */
	public void importSoftwareCapabilities(int moduleId, List capabilities) throws SQLException, DcmAccessException {

		Iterator i = capabilities.iterator();
		while (i.hasNext()) {
			Element capElement = (Element) i.next();
			String capName = capElement.getAttributeValue("name");
			String capValue = capElement.getAttributeValue("value");
			// get the associated name object
			RequirementNameDataDAO nameDao = daos.getRequirementNameDataDAO();
			RequirementNameData reqNameData = nameDao.findByRequirementName(conn, capName);
			if (reqNameData == null) {
				continue;
			}
			// Check if this software capability already exists
			CapabilityDAO dao = daos.getCapabilityDAO();
			// Uniqueness is by module and name id only, so if the module already has a capability
			// with this name the element is dropped even when its value differs, and the stored
			// value is not changed.
			if (dao.findBySoftwareIdAndRequirementNameId(conn, moduleId, reqNameData.getNameId()) != null) {
				continue;
			}

			Capability capData = new Capability(-1, moduleId, reqNameData.getNameId(), capValue);
			dao.insert(conn, capData);
		}

	}

	/**
	 * Each requirement needs both its name and its type to resolve; if either lookup returns null
	 * the element is skipped silently.
	 */
	public void importSoftwareRequirements(int moduleId, List requirements) throws SQLException, DcmAccessException {

		Iterator i = requirements.iterator();
		while (i.hasNext()) {
			Element reqElement = (Element) i.next();
			// Get the Requirement Name
			String reqName = reqElement.getAttributeValue("name");
			RequirementNameDataDAO nameDao = daos.getRequirementNameDataDAO();
			RequirementNameData reqNameData = nameDao.findByRequirementName(conn, reqName);

			// Get the Requirement Type
			String reqType = reqElement.getAttributeValue("type");
			RequirementTypeDataDAO typeDao = daos.getRequirementTypeDataDAO();
			RequirementTypeData reqTypeData = typeDao.findByRequirementType(conn, reqType);

			if ((reqNameData == null) || (reqTypeData == null))
				continue;
			// Check if this software requirement already exists
			RequirementDataDAO dao = daos.getRequirementDataDAO();
			// Duplicates are judged on module and name id alone: a stored requirement with name
			// "os" and type X causes a new element "os" with type Y to be skipped, and its value
			// children are not imported either.
			if (dao.findBySoftwareIdAndRequirementNameId(conn, moduleId, reqNameData.getNameId()) != null) {
				continue;
			}

			RequirementData reqData = new RequirementData();
			reqData.setRequirementId(-1);
			reqData.setNameId(reqNameData.getNameId());
			reqData.setRequirementTypeId(reqTypeData.getTypeId());
			reqData.setSoftwareModuleId(moduleId);
			// enforcement and satisfiedby are copied as raw strings, null when the attribute is
			// missing.
			reqData.setEnforcement(reqElement.getAttributeValue("enforcement"));
			reqData.setSatisfiedBy(reqElement.getAttributeValue("satisfiedby"));
			String btHosting = reqElement.getAttributeValue("hosting");
			// Only a case-insensitive "true" sets hosting: "TRUE" gives true, while "yes" or a
			// missing attribute gives false.
			if (btHosting != null && btHosting.equalsIgnoreCase("true")) {
				reqData.setHosting(true);
			} else {
				reqData.setHosting(false);
			}

			// The key that insert returns becomes the requirement id for the value options, so
			// values are only imported under a requirement created in this same call.
			int requirementKey = dao.insert(conn, reqData);
			importSoftwareRequirementValues(requirementKey, reqElement.getChildren("software-requirement-value"));

		}
	}

	/**
	 * Adds value options under reqId, skipping any value text already stored for that requirement.
	 */
	public void importSoftwareRequirementValues(int reqId, List reqValues) throws SQLException, DcmAccessException {

		Iterator i = reqValues.iterator();
		while (i.hasNext()) {
			Element reqValueE = (Element) i.next();
			String value = reqValueE.getAttributeValue("value");
			// Check if this requirement value already exists
			RequirementValueOptionDAO dao = daos.getRequirementValueOptionDAO();
			if (dao.findByRequirementIDAndValue(conn, reqId, value) != null) {
				continue;
			}
			RequirementValueOption reqVOData = new RequirementValueOption(-1, reqId, value);
			dao.insert(conn, reqVOData);
		}
	}

	/* To import the SupportedRequirementType content */

	public void importSupportedRequirementType(int moduleId, List supportedReqTypes) throws SQLException,
			DcmAccessException {

		// Records each value attribute as a supported requirement type of moduleId, skipping
		// values the module already has; unlike capabilities, no name or type lookup is made.
		Iterator i = supportedReqTypes.iterator();
		while (i.hasNext()) {
			Element reqValueE = (Element) i.next();
			String value = reqValueE.getAttributeValue("value");
			// Check if this supported requirement type already exists
			SupportedRequirementTypeDAO dao = daos.getSupportedRequirementTypeDAO();
			if (dao.findBySoftwareModuleAndTypeValue(conn, moduleId, value) != null) {
				continue;
			}
			// The constructor takes id, value, then module id, an order unlike Capability, which
			// takes the module id before its value.
			SupportedRequirementType supportedData = new SupportedRequirementType(-1, value, moduleId);
			dao.insert(conn, supportedData);

		}

	}

	/*
	 * ------MODULE OPERATIONS------
	 */

	public int importSoftwareModuleByProduct(int swId) throws SQLException, DcmAccessException {

		// Creates a module row for a software product: the product id is set and the stack id left
		// null, and the key that insert returns is what the import methods taking a moduleId
		// expect.
		SoftwareModuleDAO dao = daos.getSoftwareModuleDAO();
		SoftwareModule softwareModule = new SoftwareModule();
		softwareModule.setModuleId(-1);
		softwareModule.setProductId(new Integer(swId));
		softwareModule.setStackId(null);

		return dao.insert(conn, softwareModule);
	}

	public int importSoftwareModuleByStack(int swId) throws SQLException, DcmAccessException {

		// Stack counterpart: the stack id is set and the product id null, so the module points to
		// just one of the two.
		SoftwareModuleDAO dao = daos.getSoftwareModuleDAO();
		SoftwareModule softwareModule = new SoftwareModule();
		softwareModule.setModuleId(-1);
		softwareModule.setStackId(new Integer(swId));
		softwareModule.setProductId(null);

		return dao.insert(conn, softwareModule);
	}

	/**
	 * Loads by primary key first so that a missing id raises ObjectNotFoundException carrying the
	 * id as text, instead of issuing a delete that removes nothing.
	 */
	public void deleteRequirementName(int objectId) throws SQLException, DcmAccessException {
		RequirementNameData reqNameData = daos.getRequirementNameDataDAO().findByPrimaryKey(conn, objectId);
		if (reqNameData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM222EdcmRequirementName_NotFound, Integer
					.toString(objectId));
		}
		daos.getRequirementNameDataDAO().delete(conn, objectId);
	}

	public void deleteRequirementType(int objectId) throws SQLException, DcmAccessException {
		RequirementTypeData reqTypeData = daos.getRequirementTypeDataDAO().findByPrimaryKey(conn, objectId);
		if (reqTypeData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM223EdcmRequirementType_NotFound, Integer
					.toString(objectId));
		}
		daos.getRequirementTypeDataDAO().delete(conn, objectId);
	}

	/**
	 * Same lookup-then-delete pattern; deleteSoftwareModule calls it once for each capability of
	 * the module.
	 */
	public void deleteSoftwareCapability(int objectId) throws SQLException, DcmAccessException {
		Capability softwareCapability = daos.getCapabilityDAO().findByPrimaryKey(conn, objectId);
		if (softwareCapability == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM221EdcmSoftwareCapability_NotFound, Integer
					.toString(objectId));
		}
		daos.getCapabilityDAO().delete(conn, objectId);
	}

	/**
	 * Called by deleteSoftwareRequirement for each option, which looks every option up again
	 * before deleting it.
	 */
	public void deleteSoftwareRequirementValue(int objectId) throws SQLException, DcmAccessException {
		RequirementValueOption reqVO = daos.getRequirementValueOptionDAO().findByPrimaryKey(conn, objectId);
		if (reqVO == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM224EdcmRequirementValue_NotFound,
					Integer.toString(objectId));
		}
		daos.getRequirementValueOptionDAO().delete(conn, objectId);

	}

	public void deleteSoftwareRequirement(int objectId) throws SQLException, DcmAccessException {
		RequirementData requirement = daos.getRequirementDataDAO().findByPrimaryKey(conn, objectId);
		if (requirement == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM220EdcmSoftwareRequirement_NotFound, Integer
					.toString(objectId));
		}
		// Value options are removed before the requirement row, so none is left pointing at a
		// requirement id that has gone.
		Collection cvos = daos.getRequirementValueOptionDAO().findByRequirementId(conn, objectId);

		Iterator itr = cvos.iterator();
		while (itr.hasNext()) {
			RequirementValueOption reqVOElement = (RequirementValueOption) itr.next();
			deleteSoftwareRequirementValue(reqVOElement.getRequirementValueId());
		}

		daos.getRequirementDataDAO().delete(conn, objectId);
	}

	public void deleteSupportedRequirementType(int objectId) throws SQLException, DcmAccessException {
		SupportedRequirementType spType = daos.getSupportedRequirementTypeDAO().findByPrimaryKey(conn, objectId);
		if (spType == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM236EdcmSupportedRequirementType_NotFound, Integer
					.toString(objectId));
		}
		daos.getSupportedRequirementTypeDAO().delete(conn, objectId);
	}

	public void deleteSoftwareModule(int moduleId) throws SQLException, DcmAccessException {

		// moduleId is not checked first: an unknown id finds no capabilities or requirements, and
		// the final module delete is still issued.
		Collection capabilities = daos.getCapabilityDAO().findBySoftwareModuleId(conn, moduleId);
		Iterator itr = capabilities.iterator();

		while (itr.hasNext()) {
			Capability capElement = (Capability) itr.next();
			deleteSoftwareCapability(capElement.getCapabilityId());
		}

		// Requirements go after capabilities, each together with its value options, and the module
		// row goes last once these child rows are gone.
		Collection requirements = daos.getRequirementDataDAO().findBySoftwareModuleId(conn, moduleId);
		Iterator itrReq = requirements.iterator();
		while (itrReq.hasNext()) {
			RequirementData reqElement = (RequirementData) itrReq.next();
			deleteSoftwareRequirement(reqElement.getRequirementId());
		}
		daos.getSoftwareModuleDAO().delete(conn, moduleId);
	}

	public void deleteSoftwareModule(SoftwareModule softwareModule) throws SQLException, DcmAccessException {

		// Delegates by the module's id; no other field of the object is read.
		deleteSoftwareModule(softwareModule.getModuleId());
	}

	public void deleteSoftwareModule(int swId, String swType) throws SQLException, DcmAccessException {

		SoftwareModule softwareModule = null;
		// swType is compared case-sensitively; any string other than "software-product" or
		// "software-stack" leaves the module null and ends in the not-found error, and a null
		// swType throws NullPointerException.
		if (swType.equals("software-product")) {
			softwareModule = daos.getSoftwareModuleDAO().findBySoftwareProductId(conn, new Integer(swId));
		} else if (swType.equals("software-stack")) {
			softwareModule = daos.getSoftwareModuleDAO().findBySoftwareStackId(conn, new Integer(swId));
		}

		if (softwareModule == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM237EdcmSoftwareModule_NotFound, Integer.toString(swId));
		}

		deleteSoftwareModule(softwareModule);
	}

	/*
	 * The following methods update application topology data
	 */

	public void updateRequirementName(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		RequirementNameData reqNameData = daos.getRequirementNameDataDAO().findByPrimaryKey(conn, objectId);
		if (reqNameData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM222EdcmRequirementName_NotFound, Integer
					.toString(objectId));
		}
		// Replaces the name text with the element's name attribute; unlike importrequirementNames,
		// nothing checks whether another row already holds that name.
		reqNameData.setValue(xmlData.getAttributeValue("name"));
		daos.getRequirementNameDataDAO().update(conn, reqNameData);

	}

	public void updateRequirementType(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		RequirementTypeData reqTypeData = daos.getRequirementTypeDataDAO().findByPrimaryKey(conn, objectId);
		if (reqTypeData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM223EdcmRequirementType_NotFound, Integer
					.toString(objectId));
		}
		// The new type text also comes from the name attribute, as in importrequirementTypes.
		reqTypeData.setValue(xmlData.getAttributeValue("name"));
		daos.getRequirementTypeDataDAO().update(conn, reqTypeData);
	}

	public void updateSoftwareRequirementValue(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		RequirementValueOption reqVO = daos.getRequirementValueOptionDAO().findByPrimaryKey(conn, objectId);
		if (reqVO == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM224EdcmRequirementValue_NotFound, Integer
					.toString(objectId));
		}
		// Only the option text changes; the option stays under the same requirement.
		reqVO.setOptionValue(xmlData.getAttributeValue("value"));
		daos.getRequirementValueOptionDAO().update(conn, reqVO);

	}

	public void updateSupportedRequirementType(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		SupportedRequirementType spType = daos.getSupportedRequirementTypeDAO().findByPrimaryKey(conn, objectId);
		if (spType == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM236EdcmSupportedRequirementType_NotFound, Integer
					.toString(objectId));
		}
		// The value attribute replaces the stored type value, and the module link is left as
		// loaded.
		spType.setValue(xmlData.getAttributeValue("value"));
		daos.getSupportedRequirementTypeDAO().update(conn, spType);

	}

	public void updateSoftwareCapability(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		Capability capability = daos.getCapabilityDAO().findByPrimaryKey(conn, objectId);
		if (capability == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM221EdcmSoftwareCapability_NotFound, Integer
					.toString(objectId));
		}
		String capName = xmlData.getAttributeValue("name");
		// An unknown capability name reports the capability-not-found code with the capability's
		// id, not the name that failed to resolve.
		RequirementNameData reqNameData = daos.getRequirementNameDataDAO().findByRequirementName(conn, capName);
		if (reqNameData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM221EdcmSoftwareCapability_NotFound, Integer
					.toString(objectId));
		}

		// Both the name link and the value are replaced; the module id stays as loaded.
		capability.setNameId(reqNameData.getNameId());
		capability.setValue(xmlData.getAttributeValue("value"));
		daos.getCapabilityDAO().update(conn, capability);

	}

	public void updateRequirement(int objectId, Element xmlData) throws SQLException, DcmAccessException {
		RequirementData reqData = daos.getRequirementDataDAO().findByPrimaryKey(conn, objectId);
		if (reqData == null) {
			throw new ObjectNotFoundException(ErrorCode.COPCOM220EdcmSoftwareRequirement_NotFound, Integer
					.toString(objectId));
		}
		String capName = xmlData.getAttributeValue("name");
		RequirementNameData reqNameData = daos.getRequirementNameDataDAO().findByRequirementName(conn, capName);
		// Get the Requirement Type
		String reqType = xmlData.getAttributeValue("type");
		RequirementTypeData reqTypeData = daos.getRequirementTypeDataDAO().findByRequirementType(conn, reqType);

		// A missing name or type reports the requirement-not-found code with objectId, so the
		// error alone does not say which lookup failed.
		if ((reqNameData == null) || (reqTypeData == null))
			throw new ObjectNotFoundException(ErrorCode.COPCOM220EdcmSoftwareRequirement_NotFound, Integer
					.toString(objectId));

		reqData.setNameId(reqNameData.getNameId());
		reqData.setRequirementTypeId(reqTypeData.getTypeId());

		// All other fields are rewritten from the element, so an absent enforcement or satisfiedby
		// attribute sets that field to null and an absent hosting attribute sets false; the module
		// id is not changed.
		reqData.setEnforcement(xmlData.getAttributeValue("enforcement"));
		reqData.setSatisfiedBy(xmlData.getAttributeValue("satisfiedby"));
		String btHosting = xmlData.getAttributeValue("hosting");
		if (btHosting != null && btHosting.equalsIgnoreCase("true")) {
			reqData.setHosting(true);
		} else {
			reqData.setHosting(false);
		}

		daos.getRequirementDataDAO().update(conn, reqData);
	}

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

}
