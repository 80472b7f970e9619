/*
 * Builds the in-memory software registry from the data-center model database by turning each
 * stored software module into an InfrastructureSoftwareModule. A bulk load, guarded by the
 * registry's initialized flag, walks every module row; a single-module load fetches one by primary
 * key. Both paths share one builder that fills the name and identity fields from the linked
 * product or stack, then adds capabilities, supported requirement types and requirements. Every
 * database step opens and closes its own read-only connection and wraps any SQLException in a
 * SoftwareRegistryException with the same error code.
 */
package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.InfrastructureSoftwareModule;
import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SupportedRequirementType;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SoftwareRegistryLoader {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Creates a new factory on each call, always the concrete DAOFactory from the oracle
     * subpackage; every load method here gets its DAOs through it.
     */
    public static DAOFactory getDAOFactory() {
        return new com.quasavio.kanaha.datacentermodel.oracle.DAOFactory();
    }

    /**
	 * Load the registry from the database
	 * @param softRegistry
	 * @throws SoftwareRegistryException
	 */
    public static void initialize(SoftwareRegistry softRegistry) throws SoftwareRegistryException {
        // Makes repeated calls do nothing once a load has completed, so modules are not loaded a
        // second time.
        if (!softRegistry.isInitialized()) {
            // Load database
            loadSoftwareModule(softRegistry);
            // The flag is set only after the bulk load returns; if it throws, the flag stays false
            // and a later call runs the load again.
            softRegistry.setInitialized(true);
        }
    }

    /**
     * Loads one module by id into the registry without checking or changing the initialized flag.
     */
    public static void loadSoftwareModule(Integer moduleId, SoftwareRegistry softRegistry) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            com.quasavio.kanaha.datacentermodel.SoftwareModule swObj = daos.getSoftwareModuleDAO().findByPrimaryKey(conn, moduleId);
            // An unknown id returns null here, so nothing is added and no error is raised.
            if (swObj != null) {
                loadSoftwareModule(swObj, softRegistry);
            }
        } catch (SQLException e) {
            // A database failure surfaces as a registry exception carrying the COPJEE217E code,
            // with the SQLException as cause.
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Builds the registry entry for one module row; the DAO lookups and the three detail loaders
     * must all succeed before the entry reaches the registry.
     */
    private static void loadSoftwareModule(SoftwareModule swElement, SoftwareRegistry softRegistry) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            InfrastructureSoftwareModule ism = new InfrastructureSoftwareModule();
            ism.setId(swElement.getModuleId());
            // A module row points at either a product or a stack; the product id is checked first,
            // so a row carrying both ids is treated as a product.
            if (swElement.getProductId() != null) {
                SoftwareProduct swp = daos.getSoftwareProductDao().findByProductId(conn, swElement.getProductId());
                ism.setName(swp.getName());
                ism.setLocale(swp.getLocale());
                ism.setDeviceModelId(swp.getDeviceModelId());
                ism.setSoftwareProductId(new Integer(swp.getId()));
                ism.setObjectType(swp.getObjectType());
            } else {
                // we have a stack
                if (swElement.getStackId() == null) {
                    // illegal state here.  software model entries should have either
                    // products or stacks    
                    return;
                }
                SoftwareStack sws = daos.getSoftwareStackDao().findByStackId(conn, swElement.getStackId());
                ism.setName(sws.getName());
                ism.setLocale(sws.getLocale());
                ism.setDeviceModelId(sws.getDeviceModelId());
                // The stack's id goes into the same software-product id field that the product
                // branch fills.
                ism.setSoftwareProductId(new Integer(sws.getId()));
                ism.setObjectType(sws.getObjectType());
            }
            // Capabilities, then supported requirement types, then requirements are each read by
            // module id, over connections of their own.
            loadSoftwareCapabilities(swElement.getModuleId(), ism);
            // supported types are read from the database, not derived from the capabilities
            loadSupportedRequirementType(swElement.getModuleId(), ism);
            loadSoftwareRequirementes(swElement.getModuleId(), ism);
            // Because the entry is added last, a failure in any earlier step leaves this module
            // out of the registry.
            softRegistry.addInfrastructureModule(ism);
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Bulk load behind initialize: the outer connection stays open while each module's builder and
     * detail loaders take further read-only connections.
     */
    private static void loadSoftwareModule(SoftwareRegistry softRegistry) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            Collection cSoftware = daos.getSoftwareModuleDAO().findAll(conn);
            Iterator itr = cSoftware.iterator();
            while (itr.hasNext()) {
                SoftwareModule swElement = (SoftwareModule) itr.next();
                loadSoftwareModule(swElement, softRegistry);
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Adds one supported requirement type per stored row for the module; with no rows, the module
     * supports no types.
     */
    private static void loadSupportedRequirementType(int moduleId, InfrastructureSoftwareModule ism) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            Collection spTypes = daos.getSupportedRequirementTypeDAO().findBySoftwareModule(conn, moduleId);
            Iterator itr = spTypes.iterator();
            while (itr.hasNext()) {
                SupportedRequirementType spTypeE = (SupportedRequirementType) itr.next();
                // The stored value is turned into a RequirementType through getInstance.
                ism.addSpportedRequirementType(RequirementType.getInstance(spTypeE.getValue()));
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
	 * Load software capabilities
	 * @param moduleId
	 * @param ism
	 * @return true if the module has at least one capability
	 */
    private static boolean loadSoftwareCapabilities(int moduleId, InfrastructureSoftwareModule ism) throws SoftwareRegistryException {
        boolean hasCapability = false;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            Collection cSoftware = daos.getCapabilityDAO().findBySoftwareModuleId(conn, moduleId);
            Iterator itr = cSoftware.iterator();
            while (itr.hasNext()) {
                Capability capability = (Capability) itr.next();
                ism.setCapability(SoftwareCapabilityRegistry.getCapabilityName(capability.getNameId()), capability.getValue());
                hasCapability = true;
            }
            // Two capability rows give true, zero rows give false; the flag only records whether
            // the loop ran at least once.
            return hasCapability;
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
	 * Load software requirementes
	 * @param moduleId
	 * @param ism
	 * @throws SoftwareRegistryException
	 */
    private static void loadSoftwareRequirementes(int moduleId, InfrastructureSoftwareModule ism) throws SoftwareRegistryException {
        // Converts each requirement row of the module into a Requirement and adds it in the order
        // the DAO returns them.
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = getDAOFactory();
            Collection cSoftware = daos.getRequirementDataDAO().findBySoftwareModuleId(conn, moduleId);
            Iterator itr = cSoftware.iterator();
            while (itr.hasNext()) {
                RequirementData requirementData = (RequirementData) itr.next();
                Requirement reqElement = getSoftwareRequirement(requirementData);
                ism.addRequirement(reqElement);
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }

    }

    /**
	 * Get the Requirement object from the requirement data
	 * @param requirementData
	 * @throws SoftwareRegistryException
	 * @return
	 */
    private static Requirement getSoftwareRequirement(RequirementData requirementData) throws SoftwareRegistryException {
        Requirement requirement = new Requirement();
        // The numeric requirement id becomes its decimal string, so 42 becomes "42".
        requirement.setId(Integer.toString(requirementData.getRequirementId()));
        requirement.setHosting(requirementData.isHosting());
        requirement.setEnforcement(requirementData.getEnforcement());
        requirement.setSatisfiedBy(requirementData.getSatisfiedBy());
        // Name and type are not stored directly on the row but looked up in RequirementRegistry by
        // their ids.
        requirement.setName(RequirementRegistry.getRequirementName(requirementData.getNameId()));
        // Two-step lookup: the type id resolves to a type value in RequirementRegistry, which
        // RequirementType.getInstance turns into the constant.
        requirement.setType(RequirementType.getInstance(RequirementRegistry.getRequirementType(requirementData.getRequirementTypeId())));
        // Allowed value options are keyed by the requirement id, not by the name id.
        requirement.setValueOptions(getRequirementValues(requirementData.getRequirementId()));
        // the value is left unset here
        return requirement;
    }

    /**
     * Copies each RequirementValueOption's option value into a new list in registry order; no
     * options yield an empty list.
     */
    private static List getRequirementValues(int requirementId) throws SoftwareRegistryException {
        List requirementValues = new ArrayList();
        List list = RequirementRegistry.getRequirementValueList(requirementId);
        for (int i = 0; i < list.size(); i++) {
            requirementValues.add(((RequirementValueOption) list.get(i)).getOptionValue());
        }
        return requirementValues;
    }

}
