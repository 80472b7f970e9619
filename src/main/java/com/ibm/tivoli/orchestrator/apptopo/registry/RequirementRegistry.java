/*
 * Static helpers that read and write application topology requirements through data-access
 * objects: requirement names, requirement types, requirement rows and the value-option rows
 * attached to them. Each public method takes its own connection from ConnectionManager and gets
 * its DAO from ApplicationRegistry.getDAOFactory(). Write paths commit, and every path closes the
 * connection in a finally block and wraps any SQLException in a SoftwareRegistryException.
 * registerRequirement and modifyRequirement turn names and types into ids through
 * getRequirementNameId and getRequirementTypeId, so a name or type has to be registered before a
 * requirement that uses it, or -1 is stored. A requirement's values live in separate option rows
 * keyed by the requirement id, and the register, modify and deregister paths create or remove
 * those rows alongside the requirement row.
 */
package com.ibm.tivoli.orchestrator.apptopo.registry;

import com.ibm.tivoli.orchestrator.apptopo.Requirement;
import com.ibm.tivoli.orchestrator.apptopo.constants.RequirementType;
import com.ibm.tivoli.orchestrator.apptopo.exceptions.SoftwareRegistryException;
import com.quasavio.kanaha.datacentermodel.RequirementData;
import com.quasavio.kanaha.datacentermodel.RequirementNameData;
import com.quasavio.kanaha.datacentermodel.RequirementTypeData;
import com.quasavio.kanaha.datacentermodel.RequirementValueOption;
import com.quasavio.kanaha.datacentermodel.dao.DAOFactory;
import com.quasavio.kanaha.datacentermodel.dao.RequirementDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementNameDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementTypeDataDAO;
import com.quasavio.kanaha.datacentermodel.dao.RequirementValueOptionDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 *  Requirement Registry Class; contains static methods to perform application topology requirement operations.
 */
public class RequirementRegistry extends ApplicationRegistry {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \ndisclosure restricted by GSA ADP Schedule" + " Contract with IBM Corp.";

    /**
     * Inserts the name only when findByRequirementName finds no row with the same value. The
     * result is the id returned by insert, or -1 when the name already exists, so an existing
     * name's id has to be fetched with getRequirementNameId instead.
     */
    public static int registerRequirementName(RequirementNameData rnData) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        int name_id = -1;
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementNameDataDAO rnDAO = daos.getRequirementNameDataDAO();
            if (rnDAO.findByRequirementName(conn, rnData.getValue()) == null) {
                // The -1 put into the object's id before insert is the marker this class uses for
                // every new row; the id used afterwards is insert's return value.
                rnData.setNameId(name_id);
                name_id = rnDAO.insert(conn, rnData);
            }
            // Commit also runs when nothing was inserted, which leaves the stored data unchanged.
            conn.commit();
        } catch (SQLException e) {
            // Only SQLException is wrapped here; the finally block still closes the connection on
            // every path.
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        return name_id;
    }

    /**
     * Deletes the name row by key and commits, without checking whether any requirement still
     * refers to that name id.
     */
    public static void deregisterRequirementName(int rnKey) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementNameDataDAO rnDAO = daos.getRequirementNameDataDAO();
            rnDAO.delete(conn, rnKey);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Same pattern as registerRequirementName, keyed on the type's value: returns the new type id,
     * or -1 if a type with that value is already stored.
     */
    public static int registerRequirementType(RequirementTypeData rtData) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        int type_id = -1;
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementTypeDataDAO rtDAO = daos.getRequirementTypeDataDAO();
            if (rtDAO.findByRequirementType(conn, rtData.getValue()) == null) {
                rtData.setTypeId(type_id);
                type_id = rtDAO.insert(conn, rtData);
            }
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        return type_id;
    }

    /**
     * Deletes the type row by key and commits, without checking for requirements that still use
     * that type id.
     */
    public static void deregisterRequirementType(int rtKey) throws SoftwareRegistryException {
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementTypeDataDAO rtDAO = daos.getRequirementTypeDataDAO();
            rtDAO.delete(conn, rtKey);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
    }

    /**
     * Stores a new requirement for the given software module, plus its value options, on one
     * read-write connection with a single commit at the end. Returns the id that insert produced
     * for the requirement row.
     */
    public static int registerRequirement(Requirement requirement, int softwareModuleId)
    throws SoftwareRegistryException {

        int requirementId = -1;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementDataDAO reqDAO = daos.getRequirementDataDAO();
            RequirementData reqData = new RequirementData(); 
            reqData.setRequirementId(requirementId);
            reqData.setEnforcement(requirement.getEnforcement());
            reqData.setHosting(requirement.isHosting());
            // The name and type ids come from lookups that each open their own read-only
            // connection outside this one. An unregistered name or type yields -1, and that -1 is
            // stored as the id.
            reqData.setNameId(getRequirementNameId(requirement.getName()));
            reqData.setRequirementTypeId(getRequirementTypeId(requirement.getType()));
            reqData.setSoftwareModuleId(softwareModuleId);
            // The returned id has to exist before the options are written, because every option
            // row carries it as its requirement id.
            requirementId = reqDAO.insert(conn, reqData);
            
            // insert the requirement values into the DC Object Model
            RequirementValueOptionDAO reqValueOptionDAO = daos.getRequirementValueOptionDAO();
            // A non-empty option list gives one row per element, each cast to String; otherwise
            // the single getValue() string becomes one row. For example, options "small" and
            // "large" make two rows, while no options and value "x" make one row holding "x".
            if (requirement.getValueOptions().size() > 0) {
                List values = requirement.getValueOptions();
                for (int i = 0; i < values.size(); i++) {
                    RequirementValueOption reqVO = new RequirementValueOption();
                    reqVO.setOptionValue((String)values.get(i));
                    reqVO.setRequirementId(requirementId);
                    reqVO.setRequirementValueId(-1);
                    reqValueOptionDAO.insert(conn, reqVO);
                }
            } else {
                RequirementValueOption reqVO = new RequirementValueOption();
                reqVO.setOptionValue(requirement.getValue());
                reqVO.setRequirementId(requirementId);
                reqVO.setRequirementValueId(-1);
                reqValueOptionDAO.insert(conn, reqVO);
            }
            // One commit covers the requirement row and all of its option rows.
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
        return requirementId;
    }
    

    /**
     * Modify an existing application topology requirement.
     * @param requirement - Requirement object.
     */
    public static void modifyRequirement(Requirement requirement) throws SoftwareRegistryException {
        
        // Loads the stored row first so that fields this method does not set, such as the software
        // module id, keep their stored values in the update.
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementDataDAO reqDAO = daos.getRequirementDataDAO();
            // The requirement's id goes through Integer.valueOf and is unboxed into the int key
            // used both for the lookup and for the option rows written below.
            int reqKey = Integer.valueOf(requirement.getId());
            RequirementData reqData = reqDAO.findByPrimaryKey(conn, reqKey);
            if(reqData == null) {
                // Thrown inside the try but not caught there, because the catch handles only
                // SQLException. Nothing has been written yet, and the finally block still closes
                // the connection.
                throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, "RequirementNotFound");
            }
            reqData.setEnforcement(requirement.getEnforcement());
            reqData.setHosting(requirement.isHosting());
            // Names and types are resolved again, as in registerRequirement, so changing to an
            // unregistered name or type stores -1.
            reqData.setNameId(getRequirementNameId(requirement.getName()));
            reqData.setRequirementTypeId(getRequirementTypeId(requirement.getType()));
            reqDAO.update(conn, reqData);
            
            // Update the RequirementValueOptions
            RequirementValueOptionDAO reqValueOptionDAO = daos.getRequirementValueOptionDAO();
            // delete all existing values
            Collection oldc = reqValueOptionDAO.findByRequirementId(conn, reqKey);
            // Options are replaced wholesale: every existing option row is deleted by its own
            // value id before the new set is inserted, so even an unchanged option ends up as a
            // new row with a new id.
            Iterator itr =  oldc.iterator();
            while (itr.hasNext()){
                reqValueOptionDAO.delete(conn,((RequirementValueOption)itr.next()).getRequirementValueId());
            }
            // insert new values
            if (requirement.getValueOptions().size() > 0) {
                List values = requirement.getValueOptions();
                for (int i = 0; i < values.size(); i++) {
                    RequirementValueOption reqVO = new RequirementValueOption();
                    reqVO.setOptionValue((String)values.get(i));
                    reqVO.setRequirementId(reqKey);
                    reqVO.setRequirementValueId(-1);
                    reqValueOptionDAO.insert(conn, reqVO);
                }
            } else {
                // Same fallback as in registerRequirement: an empty option list stores one row
                // taken from getValue().
                RequirementValueOption reqVO = new RequirementValueOption();
                reqVO.setOptionValue(requirement.getValue());
                reqVO.setRequirementId(reqKey);
                reqVO.setRequirementValueId(-1);
                reqValueOptionDAO.insert(conn, reqVO);
            }
            // This commit covers the requirement update, the option deletions and the new inserts
            // together.
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    /**
     * Removes a requirement and all of its value options by requirement key, with one commit.
     */
    public static void deregisterRequirement(int reqKey) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            // delete all associated values
            RequirementValueOptionDAO reqValueOptionDAO = daos.getRequirementValueOptionDAO();
            // Option rows are deleted one by one before the requirement row, so no option row is
            // left pointing at a removed requirement id.
            Collection cvo = reqValueOptionDAO.findByRequirementId(conn, reqKey);
            Iterator itr =  cvo.iterator();
            while (itr.hasNext()){
                reqValueOptionDAO.delete(conn,((RequirementValueOption)itr.next()).getRequirementValueId());
            }
            RequirementDataDAO reqDAO = daos.getRequirementDataDAO();
            reqDAO.delete(conn, reqKey);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    /**
     * Writes the given RequirementData as it is, with no name or type resolution and no change to
     * its value options; the caller supplies every field, the ids included.
     */
    public static void updateRequirement(RequirementData reqData) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementDataDAO reqDAO = daos.getRequirementDataDAO();
            reqDAO.update(conn, reqData);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    /**
     * Adds one value option whose requirement id and option value the caller has already set.
     */
    public static void registerRequirementValue(RequirementValueOption reqVO) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            
            RequirementValueOptionDAO reqVDAO = daos.getRequirementValueOptionDAO();
            // The value id on the caller's object is overwritten with -1, and the id that insert
            // returns is discarded, so this call does not report the new row's id.
            reqVO.setRequirementValueId(-1);
            reqVDAO.insert(conn, reqVO);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    public static void deregisterRequirementValue(int reqvKey) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementValueOptionDAO reqVDAO = daos.getRequirementValueOptionDAO();
            // Deletes a single option row by its value id and commits; the requirement row itself
            // is not touched.
            reqVDAO.delete(conn, reqvKey);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    public static void updateRequirementValue(RequirementValueOption reqVO) throws SoftwareRegistryException {
        
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_WRITE);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementValueOptionDAO reqVDAO = daos.getRequirementValueOptionDAO();
            // Writes the caller's option through the DAO's update with no lookup first, then
            // commits.
            reqVDAO.update(conn, reqVO);
            conn.commit();
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        } 
    }
    
    /**
     * Gets a list of RequirementValueOption objects for the given requirement id.
     * @param requirementId
     * @return list of RequirementValueOption objects  
     * @throws SoftwareRegistryException
     */
    
    public static List getRequirementValueList(int requirementId) throws SoftwareRegistryException {
        
        // Reads on a read-only connection with no commit. A null result from the DAO gives an
        // empty list, and the returned list is a new ArrayList, so changing it does not change the
        // DAO's collection.
        List requirementValueList = new ArrayList();
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementValueOptionDAO rvoDAO = daos.getRequirementValueOptionDAO();
            Collection c = rvoDAO.findByRequirementId(conn, requirementId);
            if (c != null) {
                requirementValueList.addAll(c);
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        return requirementValueList;
    }
    
    
    /**
     * Returns the stored id for the exact name passed, or -1 when no row matches.
     * registerRequirement, modifyRequirement and the name-based value lookups all depend on this
     * -1 convention.
     */
    public static int getRequirementNameId(String reqName) throws SoftwareRegistryException {

        int nameId = -1;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementNameDataDAO rnDAO = daos.getRequirementNameDataDAO();
            RequirementNameData reqNameEmnt = rnDAO.findByRequirementName(conn, reqName);
            if (reqNameEmnt != null) {
                nameId = reqNameEmnt.getNameId();    
            }
        } catch (SQLException e) {
        throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
        ConnectionManager.closeConnection(conn);
        }
        return nameId;
    }
    
    
    /**
     * The type is matched by its toString() text, so a null type raises NullPointerException
     * before any query; -1 means no stored type has that text.
     */
    public static int getRequirementTypeId(RequirementType reqType)         throws SoftwareRegistryException {

        int typeId = -1;
        Connection conn = ConnectionManager.getConnection(ConnectionManager.READ_ONLY);
        try {
            DAOFactory daos = ApplicationRegistry.getDAOFactory();
            RequirementTypeDataDAO rtDAO = daos.getRequirementTypeDataDAO();
            RequirementTypeData reqTypeEmnt = rtDAO.findByRequirementType(conn, reqType.toString());
            if (reqTypeEmnt != null) {
                typeId = reqTypeEmnt.getTypeId();    
            }
        } catch (SQLException e) {
            throw new SoftwareRegistryException(ErrorCode.COPJEE217ESoftwareRegistryFailure, e);
        } finally {
            ConnectionManager.closeConnection(conn);
        }
        return typeId;
    }
    
    /*
     * Method to get the list of available requirement values
     * given a requirementName attribute.
     */
    
    public static List getAvailableRequirementValues(String requirementName) throws SoftwareRegistryException {
        // A name with no stored row resolves to -1, and that -1 is passed on to the id-based
        // lookup unchanged.
        int nameId = getRequirementNameId(requirementName);
        return getAvailableRequirementValues(nameId);
    }
    
    public static List getAvailableRequirementValues(int nameId) throws SoftwareRegistryException {
       // Delegates to ApplicationRegistry, with no filtering added here.
       return ApplicationRegistry.getAvailableValuesByRequirementNameId(nameId);
    }
    
}
