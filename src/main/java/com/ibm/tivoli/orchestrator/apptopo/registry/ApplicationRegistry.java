package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RequirementNameDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.SoftwareModuleDAO;
import com.quasavio.kanaha.datacentermodel.dao.SupportedRequirementTypeDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class is acts as a facade for all the registry methods offered by
 * different registries classes and provides the application specific interface.
 */
public class ApplicationRegistry {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F75\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp.  2003, 2004\n" //$NON-NLS-1$
			+ "All Rights Reserved\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights -Use, duplication or \n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Return the DAOFactory for Oracle DB.
	 * 
	 * @return DAOFactory.
	 */
	public static DAOFactory getDAOFactory() {
		// A new Oracle DAO factory is made on every call, so no factory state is shared between
		// calls.
		return new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
	}

	/**
	 * Return the requirement name with the specified requirement name ID.
	 * 
	 * @param nameId
	 * @return String requirement name
	 * @throws SoftwareRegistryException
	 */
	public static String getRequirementName(int nameId)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		// Stays null when no row has this ID.
		String requirementName = null;
		try {
			DAOFactory daos = getDAOFactory();
			RequirementNameData reqNameData = daos
					.getRequirementNameDataDAO().findByPrimaryKey(conn, nameId);
			if (reqNameData != null)
				requirementName = reqNameData.getValue();
		} catch (SQLException e) {
			// Every SQLException is wrapped in the same registry failure code, with the cause
			// kept.
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			// Closed in finally, so the connection is released on failure too.
			ConnectionManager.closeConnection(conn);
		}
		return requirementName;
	}

	/**
	 * Return the capability name with the specified capability name ID.
	 * 
	 * @param nameId
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static String getCapabilityName(int nameId)
			throws SoftwareRegistryException {
		// Capability names are read from the same requirement name data as requirement names.
		return getRequirementName(nameId);
	}

	/**
	 * Return the requirement type with the specified requirement type ID.
	 * 
	 * @param typeId
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static String getRequirementType(int typeId)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		String requirementType = null;
		try {
			DAOFactory daos = getDAOFactory();
			RequirementTypeData reqTypeData = daos
					.getRequirementTypeDataDAO().findByPrimaryKey(conn, typeId);
			if (reqTypeData != null)
				requirementType = reqTypeData.getValue();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return requirementType;
	}

	/**
	 * Register the software module based on the specified software Id and type.
	 * Possible software types are "software-product" and "software-stack".
	 * 
	 * @param swId
	 * @param swType
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static int registerSoftwareModule(int swId, String swType)
			throws SoftwareRegistryException {
		// Stays -1 for any type other than the two accepted strings. A null type throws
		// NullPointerException.
		int module_id = -1;
		if (swType.equals("software-product"))
			module_id = registerSoftwareModulebyProduct(swId);
		else if (swType.equals("software-stack"))
			module_id = registerSoftwareModulebyStack(swId);
		return module_id;
	}

	/**
	 * Register the software module with the specified product_id.
	 * 
	 * @param swId
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static int registerSoftwareModulebyProduct(int swId)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		int module_id = -1;
		try {
			DAOFactory daos = getDAOFactory();
			SoftwareModuleDAO cpDAO = daos.getSoftwareModuleDAO();
			SoftwareModule softwareModule = new SoftwareModule();
			// -1 is passed as the ID, and the value returned is the one the insert gives back.
			softwareModule.setModuleId(-1);
			softwareModule.setProductId(new Integer(swId));
			// Only one of the product ID and the stack ID is set, and the other is null.
			softwareModule.setStackId(null);
			module_id = cpDAO.insert(conn, softwareModule);
			conn.commit();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return module_id;
	}

	/**
	 * Register the software module with the specified stack_id.
	 * 
	 * @param swId
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static int registerSoftwareModulebyStack(int swId)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		int module_id = -1;
		try {
			DAOFactory daos = getDAOFactory();
			SoftwareModuleDAO cpDAO = daos.getSoftwareModuleDAO();
			SoftwareModule softwareModule = new SoftwareModule();
			softwareModule.setModuleId(-1);
			// The mirror of the product case: the stack ID is set and the product ID is null.
			softwareModule.setStackId(new Integer(swId));
			softwareModule.setProductId(null);
			module_id = cpDAO.insert(conn, softwareModule);
			conn.commit();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return module_id;
	}

	/**
	 * Register the supported requirement type.
	 * 
	 * @param supportedRequirementType
	 * @return
	 * @throws SoftwareRegistryException
	 */

	public static int registerSupportedRequirementType(
			SupportedRequirementType supportedRequirementType)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		int supported_type_id = -1;
		try {
			DAOFactory daos = getDAOFactory();
			SupportedRequirementTypeDAO sptDAO = daos.getSupportedRequirementTypeDAO();
			// Sets the type ID on the caller's object to -1 before the insert, and the returned ID
			// comes from the insert.
			supportedRequirementType.setTypeId(supported_type_id);
			supported_type_id = sptDAO.insert(conn, supportedRequirementType);
			conn.commit();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return supported_type_id;
	}

	/**
	 * Return all the available requirement name list from the registry.
	 * 
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static List getAllRequirementNameList()
			throws SoftwareRegistryException {
		List requirementNameList = new ArrayList();
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		try {
			DAOFactory daos = getDAOFactory();
			RequirementNameDataDAO rnDAO = daos.getRequirementNameDataDAO();
			Collection c = rnDAO.findAll(conn);
			// A null result from the DAO gives an empty list rather than null.
			if (c != null)
				requirementNameList.addAll(c);
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return requirementNameList;
	}

	/**
	 * Return all the available requirement type list from the registry.
	 * 
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static List getAllRequirementTypeList()
			throws SoftwareRegistryException {
		List requirementTypeList = new ArrayList();
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		try {
			DAOFactory daos = getDAOFactory();
			RequirementTypeDataDAO rnDAO = daos
					.getRequirementTypeDataDAO();
			Collection c = rnDAO.findAll(conn);
			// A null result gives an empty list, the same as for requirement names.
			if (c != null)
				requirementTypeList.addAll(c);
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return requirementTypeList;
	}

	/**
	 * Deregister the supported requirement type with the specified requirement
	 * type ID.
	 * 
	 * @param sreqKey
	 * @throws SoftwareRegistryException
	 */
	public static void deregisterSupportedRequirementType(int sreqKey)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);

		try {
			DAOFactory daos = getDAOFactory();
			SupportedRequirementTypeDAO sreqDAO = daos
					.getSupportedRequirementTypeDAO();
			sreqDAO.delete(conn, sreqKey);
			// Commits on its own connection, so a call from deregisterSoftwareModule is committed
			// apart from the module delete.
			conn.commit();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}

	/**
	 * Deregister the software module with the specified software module ID.
	 * 
	 * @param swKey
	 * @throws SoftwareRegistryException
	 */
	public static void deregisterSoftwareModule(int swKey)
			throws SoftwareRegistryException {
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);

		// Dependents are removed first: capabilities, then supported requirement types, then
		// requirements. The module row is deleted last.
		try {
			DAOFactory daos = getDAOFactory();
			SoftwareModuleDAO swDAO = daos.getSoftwareModuleDAO();

			// delete capabilities first
			Collection cp = daos.getCapabilityDAO().findBySoftwareModuleId(
					conn, swKey);
			Iterator itr = cp.iterator();
			while (itr.hasNext()) {
				// Each capability is removed by its own registry call rather than on this
				// connection.
				SoftwareCapabilityRegistry
						.deregisterCapability(((Capability) itr.next())
								.getCapabilityId());
			}

			// delete supported requirement types
			Collection cs = daos.getSupportedRequirementTypeDAO()
					.findBySoftwareModule(conn, swKey);
			Iterator itr1 = cs.iterator();
			while (itr1.hasNext()) {
				// Each call opens, commits and closes its own connection, so these deletions are
				// already committed before the module row is deleted.
				deregisterSupportedRequirementType(((SupportedRequirementType) itr1
						.next()).getTypeId());
			}

			// delete requirements
			Collection cr = daos.getRequirementDataDAO()
					.findBySoftwareModuleId(conn, swKey);
			Iterator itr2 = cr.iterator();
			while (itr2.hasNext()) {
				RequirementRegistry
						.deregisterRequirement(((RequirementData) itr2.next())
								.getRequirementId());
			}

			// delete software module
			swDAO.delete(conn, swKey);
			conn.commit();
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
	}

	/**
	 * Return available all values from the requirement value and capability
	 * value table.
	 * 
	 * @param nameId
	 * @return
	 * @throws SoftwareRegistryException
	 */
	public static List getAvailableValuesByRequirementNameId(int nameId)
			throws SoftwareRegistryException {
		// Holds requirement option values first, in the order found, then capability values. Each
		// distinct value appears once, checked with equals.
		List capabilityValueList = new ArrayList();
		Connection conn = ConnectionManager
				.getConnection(ConnectionManager.READ_ONLY);
		try {
			DAOFactory daos = getDAOFactory();
			Collection c = daos.getRequirementDataDAO().findByNameId(conn,
					nameId);
			// A null collection from either lookup is skipped, leaving the list as it is.
			if (c != null) {
				Iterator itr = c.iterator();
				while (itr.hasNext()) {
					RequirementData reqData = (RequirementData) itr.next();
					Collection cvalues = daos
							.getRequirementValueOptionDAO()
							.findByRequirementId(conn,
									reqData.getRequirementId());
					if (cvalues != null) {
						Iterator itrv = cvalues.iterator();
						while (itrv.hasNext()) {
							String value = ((RequirementValueOption) itrv
									.next()).getOptionValue();
							// A linear check on each value, so the cost grows with the square of
							// the number of values.
							if (!capabilityValueList.contains(value))
								capabilityValueList.add(value);
						}
					}
				}
			}

			Collection cp = daos.getCapabilityDAO().findByNameId(conn, nameId);
			if (cp != null) {
				Iterator itr = cp.iterator();
				while (itr.hasNext()) {
					String value = ((Capability) itr.next()).getValue();
					if (!capabilityValueList.contains(value))
						capabilityValueList.add(value);
				}
			}
		} catch (SQLException e) {
			throw new SoftwareRegistryException(
					ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
		} finally {
			ConnectionManager.closeConnection(conn);
		}
		return capabilityValueList;
	}

}
