/*
 * Static helpers that add, remove, update and list capability rows through CapabilityDAO, using
 * the same per-call pattern as RequirementRegistry: a connection from ConnectionManager, a commit
 * on write paths, closing in finally, and SQLException wrapped in SoftwareRegistryException.
 * Available values for a capability are found by name id through
 * RequirementRegistry.getRequirementNameId, so a capability name has to exist as a requirement
 * name to resolve to anything but -1.
 */
package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.quasavio.kanaha.datacentermodel.Capability;
import com.quasavio.kanaha.datacentermodel.dao.CapabilityDAO;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Software application topology Capability Registry, capability management utility class.
 */
public class SoftwareCapabilityRegistry extends ApplicationRegistry {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Inserts with no duplicate check, unlike registerRequirementName. The passed object's id is
     * set to -1 before insert, and the method returns the id that insert produces.
     */
    public static int registerCapability (Capability capability) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        int name_id = -1;
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            
            CapabilityDAO cpDAO = daos.getCapabilityDAO();
            capability.setCapabilityId(name_id);
            name_id = cpDAO.insert(conn, capability);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        return name_id;
    }
    
    /**
     * Deletes the capability row by key and commits.
     */
    public static void deregisterCapability(int cpKey) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            CapabilityDAO cpDAO = daos.getCapabilityDAO();
            cpDAO.delete(conn, cpKey);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
    
    /**
     * Writes the passed Capability through the DAO's update with no lookup first, then commits.
     */
    public static void updateCapability(Capability capability) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            CapabilityDAO cpDAO = daos.getCapabilityDAO();
            cpDAO.update(conn, capability);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }
    
    /**
     * @return List of Capability objects.
     * @throws SoftwareRegistryException
     */
    public static List getAllCapabilities() throws SoftwareRegistryException {
       
        // Read-only, with no commit. A null collection from findAll becomes an empty list, and the
        // result is always a new ArrayList the caller can change freely.
        List capabilityList = new ArrayList();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            Collection c = daos.getCapabilityDAO().findAll(conn);
            if (c != null) {
                capabilityList.addAll(c);
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        
        return capabilityList;
    }
    
    public static List getAvailableCapabilityValues(String capabilityName) throws SoftwareRegistryException {
        // Capability names are resolved through the requirement name lookup; an unknown name gives
        // -1, which is passed on.
        int nameId = RequirementRegistry.getRequirementNameId(capabilityName);
        return  getAvailableCapabilityValues(nameId);
    }
    
    public static List getAvailableCapabilityValues(int nameId) throws SoftwareRegistryException {
       // Uses the same delegate as RequirementRegistry.getAvailableRequirementValues, so both
       // return values from one source for a given name id.
       return ApplicationRegistry.getAvailableValuesByRequirementNameId(nameId);
    }

}
