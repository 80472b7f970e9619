/*
 * Turns a retrieval request, given as a type string, an optional finder string and an optional
 * parameter, into a collection of objects for the deployment engine web UI. retrieveObjects
 * dispatches on the type: some types are answered from in-memory model objects (Workflow,
 * WorkflowTransition, Command, DriverType), some through DAO finder helpers, and any other type
 * goes to genericRetrieve. genericRetrieve looks up SQL in the shared static statements map, runs
 * it with at most one bound parameter and wraps each row as a UIDataSourceStub. initStatements
 * fills that map once per class load, choosing Oracle or DB2 syntax from dbType. Each database
 * helper takes a connection from ConnectionManager and closes it in a finally block, and logs an
 * SQLException through logException instead of throwing it, so callers see null, partial or empty
 * results on failure.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDetailDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.dao.DCMObjectWorkflowAssocDAO;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.datacentermodel.oracle.DAOFactory;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.DatabaseType;
import com.quasavio.kanaha.util.GenericConfig;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.UIDataSourceStub;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.UISystemException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * This class provides a utility method for retrieving data sources, given
 * a String containing a retrieval type.
 * 
 */

public class DataRetrieval {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + // $NON-NLS-1$ 
                                               "5724-F75\n" + // $NON-NLS-1$ 
                                               "(C) Copyright Example Vendor  2003, 2004\n" + // $NON-NLS-1$ 
                                               "All Rights Reserved\n" + // $NON-NLS-1$ 
                                               "US Government Users Restricted Rights -Use, duplication or \n" + // $NON-NLS-1$ 
                                               "disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; // $NON-NLS-1$ 

    /**
     * Only logException writes to this logger, so every failure handled in this class ends up here
     * at error level.
     */
    private static Logger log = Logger.getLogger(DataRetrieval.class.getName());

    /*
     * Constants defining the various retrieval types, and their finders where
     * necessary.
     */
    public static final String GET_WORKFLOW_EXECUTIONS = "getWorkflowExecutions"; //$NON-NLS-1$    
    
    /**
     * Finder for type "workflow2"; retrieveObjects then expects the parameter to be a String id of
     * a LogicalOperationInfo and returns the workflows implementing that operation.
     */
    public static final String RETRIEVE_BY_REQUEST_DOMAIN_ID = "retrieveByRequestDomainId"; //$NON-NLS-1$
    public static final String  RETRIEVE_WITH_NO_REQUEST_DOMAIN = "retrieveWithNoRequestDomain"; // $NON-NLS-1$
    /**
     * Used as finder with type "simplecommand", forming the map key
     * "simplecommand.retrieveByDriverId"; the parameter is bound to driver_type_de_id.
     */
    public static final String RETRIEVE_BY_DRIVER_ID = "retrieveByDriverId"; // $NON-NLS-1$
    /**
     * With type "simplecommand", the parameter is compared against command.update_user, so it must
     * be the author name as stored in that column.
     */
    public static final String RETRIEVE_BY_AUTHOR = "retrieveByAuthor"; // $NON-NLS-1$
    /**
     * Forms the key "workflowAuthor.retrieveSimpleCommandAuthors", a query with no placeholder, so
     * any parameter passed with it is ignored.
     */
    public static final String RETRIEVE_SIMPLE_COMMAND_AUTHORS = "retrieveSimpleCommandAuthors";  // $NON-NLS-1$
    public static final String RETRIEVE_WORKFLOW_AUTHORS = "retrieveWorkflowAuthors"; // $NON-NLS-1$
    
    /**
     * Forms the key "category.retrieveWorkflowCategories"; the query lists only categories that
     * have at least one command of type 2.
     */
    public static final String RETRIEVE_WORKFLOW_CATEGORIES = "retrieveWorkflowCategories";  // $NON-NLS-1$
    /**
     * Forms the key "category.retrieveSimpleCommandCategories", which excludes category 1,
     * matching the simple command queries that also leave out category 1.
     */
    public static final String RETRIEVE_SIMPLE_COMMAND_CATEGORIES = "retrieveSimpleCommandCategories";  // $NON-NLS-1$
    /**
     * The constant name and its value differ; the map key built from it is
     * "simplecommand.retrieveByCategoryId", and the parameter is bound to category_id.
     */
    public static final String RETRIEVE_CATEGORY_ID = "retrieveByCategoryId"; // $NON-NLS-1$
    /**
     * Forms "simplecommand.retrieveWithNoCategory", which lists only commands that have no
     * command_category row at all.
     */
    public static final String  RETRIEVE_WITH_NO_CATEGORY = "retrieveWithNoCategory"; // $NON-NLS-1$
    
    public static final String  RETRIEVE_BY_OBJECT_ID = "retrieveByObjectId"; // $NON-NLS-1$
    
    /**
     * Finder for type "requestType"; retrieveObjects handles it itself through the logical
     * operation DAO and wraps the results into stubs, instead of running SQL from the map.
     */
    public static final String  RETRIEVE_BY_LOGICAL_DEVICE = "retrieveByLogicalDevice"; // $NON-NLS-1$
    
    public static final String RETRIEVE_ALL = "all"; // $NON-NLS-1$
    /**
     * With type "variableDescriptor", narrows the descriptor filter to rows where REQUIRED_B or
     * PUBLISHED_B is 'Y'.
     */
    public static final String RETRIEVE_IN_OUT = "inOut"; // $NON-NLS-1$
    /**
     * With type "transition" and a Workflow parameter, returns the workflow's own transition
     * objects rather than stubs built from the database.
     */
    public static final String RETRIEVE_BY_WORKFLOW = "byWorkflow"; // $NON-NLS-1$
    /**
     * With type "transition" and a Workflow parameter, returns the recovery chain that starts at
     * the recover transition of the workflow's initial transition.
     */
    public static final String RETRIEVE_RECOVERY_BY_WORKFLOW = "recoveryByWorkflow"; // $NON-NLS-1$
    /**
     * With type "workflowCommand" and a WorkflowTransition parameter, returns a one-element list
     * holding the transition's command or its driver type.
     */
    public static final String RETRIEVE_BY_TRANSITION = "byTransition"; // $NON-NLS-1$
    

    /** database type */
    public static String dbType = 
        GenericConfig.getDCMDatabaseType();
    
    /*
     * SQL queries used by the generic retrieval, keyed by the type, or by
     * the type and finder joined with a dot. The map is filled lazily by
     * initStatements. The query found for a type and finder is executed and
     * its rows are returned as UIDataSourceStubs.
     */
    protected static HashMap statements = new HashMap();
    
    /**
     * Builds the lookup table of SQL used by genericRetrieve. It is synchronized so that two first
     * callers cannot fill the map at the same time. It throws UISystemException when dbType is
     * neither the Oracle nor the DB2 type, and that exception propagates out of retrieveObjects
     * because it is not one of the exceptions caught there.
     */
    private static synchronized void initStatements() {

        // The map is protected and not final, so code elsewhere may reassign it; it is recreated
        // here so the size check below never dereferences null.
        if (statements == null) {
            statements = new HashMap();            
        }
        
        // An empty map means nothing has been loaded yet, and a loaded map is left as it is. The
        // workflowExecution entry below selects workflow_name twice, so each stub it yields
        // carries the name as both id and display name.
        if (statements.size() == 0) {
            
            // retrieve all workflow execution names
            statements.put("workflowExecution.getWorkflowExecutions", 
                "SELECT DISTINCT we.workflow_name, we.workflow_name " + // $NON-NLS-1$
                "FROM workflow_execution we " + // $NON-NLS-1$
                "ORDER BY we.workflow_name"); //$NON-NLS-1$                
            
            // statements which are different for each database type
            if (dbType.equalsIgnoreCase(DatabaseType.OracleDatabase)) {

                // Oracle form: the (+) outer join keeps commands that have no category row, with a
                // null category_id, so commands in no category are listed together with those in
                // any category other than 1. A command in two qualifying categories yields one row
                // per category.
                statements.put("simplecommand",  //$NON-NLS-1$ 
                    "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM command c, command_category cc " + // $NON-NLS-1$
                    "WHERE c.command_type_id = 1   " + // $NON-NLS-1$
                        "AND c.command_id = cc.command_id(+)   " + // $NON-NLS-1$
                        "AND ( cc.category_id IS NULL    " + // $NON-NLS-1$
                                "OR cc.category_id != 1 ) " + // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$ 
                
                // The first column is simple_command_id, which genericRetrieve uses as the stub
                // id; the single placeholder is bound to the driver id passed as the parameter.
                statements.put("simplecommand.retrieveByDriverId", //$NON-NLS-1$ 
                    "SELECT s.simple_command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM simple_command s, command c, command_category cc " + // $NON-NLS-1$
                    "WHERE s.simple_command_id = c.command_id " +  // $NON-NLS-1$
                      "  AND c.command_id = cc.command_id(+) " +  // $NON-NLS-1$
                      "  AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 )" +  // $NON-NLS-1$
                        "   AND s.driver_type_de_id = ? " + // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$ 
                
                // Same category filter as the plain listing, further limited to rows whose
                // update_user equals the bound parameter.
                statements.put("simplecommand.retrieveByAuthor", //$NON-NLS-1$ 
                    "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM command c, command_category cc " + // $NON-NLS-1$
                    "WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                        "AND c.command_id = cc.command_id(+) " +  // $NON-NLS-1$
                      "  AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 ) " +  // $NON-NLS-1$
                        "  AND c.update_user = ? " + // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$ 
                
                // genericRetrieve always reads column 1 as id and column 2 as name, so the
                // constant -1 supplies the id column; every author stub therefore has id "-1" and
                // the author as its name.
                statements.put("workflowAuthor.retrieveSimpleCommandAuthors", //$NON-NLS-1$ 
                    "SELECT DISTINCT -1, c.update_user " + // $NON-NLS-1$
                    "FROM command c, command_category cc " + // $NON-NLS-1$
                    "WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                        "AND c.command_id = cc.command_id(+) " +  // $NON-NLS-1$
                      "  AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 )" +  // $NON-NLS-1$
                    " ORDER BY c.update_user"); //$NON-NLS-1$ 
                
                // Keeps only rows where the outer join found no category, that is, commands with
                // no command_category row.
                statements.put("simplecommand.retrieveWithNoCategory", //$NON-NLS-1$ 
                    "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM command c, command_category cc " + // $NON-NLS-1$
                    "WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                      "AND c.command_id = cc.command_id (+) " +  // $NON-NLS-1$
                      "  AND cc.category_id IS NULL " +  // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$                                 


                
            } else if (dbType.equalsIgnoreCase(DatabaseType.DB2Database)){
                // The DB2 statements express the same outer joins with ANSI LEFT OUTER JOIN
                // instead of Oracle's (+), and use the same keys, so callers do not depend on the
                // database type.
                statements.put("simplecommand",  //$NON-NLS-1$
                        "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                        "FROM command c LEFT OUTER JOIN command_category cc " + // $NON-NLS-1$
                            "ON c.command_id = cc.command_id "  + // $NON-NLS-1$
                            "  WHERE c.command_type_id = 1   " + // $NON-NLS-1$
                            "AND ( cc.category_id IS NULL    " + // $NON-NLS-1$
                                    "OR cc.category_id != 1 ) " + // $NON-NLS-1$
                        "ORDER BY c.name"); //$NON-NLS-1$ 
 
                // The join between simple_command and command stays in the WHERE clause, while
                // command_category is attached with LEFT OUTER JOIN so uncategorized commands
                // still appear.
                statements.put("simplecommand.retrieveByDriverId", //$NON-NLS-1$ 
                    "SELECT s.simple_command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM simple_command s, command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id WHERE s.simple_command_id = c.command_id " +  // $NON-NLS-1$
                      "  AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 )" +  // $NON-NLS-1$
                        "   AND s.driver_type_de_id = ? " + // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$ 
                
                statements.put("simplecommand.retrieveByAuthor", //$NON-NLS-1$ 
                    "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                      "AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 ) " +  // $NON-NLS-1$
                        "  AND c.update_user = ? " + // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$ 
                
                // As in the Oracle form, DISTINCT -1 gives a constant id so that each author
                // appears once as a stub with id "-1".
                statements.put("workflowAuthor.retrieveSimpleCommandAuthors", //$NON-NLS-1$ 
                    "SELECT DISTINCT -1, c.update_user " + // $NON-NLS-1$
                    "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                      "AND ( cc.category_id IS NULL " +  // $NON-NLS-1$
                      "   OR cc.category_id != 1 )" +  // $NON-NLS-1$
                    " ORDER BY c.update_user"); //$NON-NLS-1$ 
                
                // Only commands for which the left outer join produced a null category_id, that
                // is, commands in no category.
                statements.put("simplecommand.retrieveWithNoCategory", //$NON-NLS-1$ 
                    "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                    "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id WHERE c.command_type_id = 1   " +  // $NON-NLS-1$
                      "AND cc.category_id IS NULL " +  // $NON-NLS-1$
                    "ORDER BY c.name"); //$NON-NLS-1$  
              
                
            } else {
                // database type is not supported
                throw new UISystemException(
                    ErrorCode.COPJEE032EdcmUnknownDatabaseType,
                    new String(dbType));
            }
                        
            /*
             * Statements that are invariant with different database types
             * follow:
             */
            
            // retrieve all drivers
            statements.put("driver", //$NON-NLS-1$ 
                "SELECT driver_type_de_id, name " + // $NON-NLS-1$
                "FROM driver_type_de " + // $NON-NLS-1$
                "ORDER BY name"); //$NON-NLS-1$ 
            
            // retrieve all request types
            statements.put("requestType", //$NON-NLS-1$ 
                "SELECT rd.request_domain_id, c.name " + // $NON-NLS-1$
                "FROM request_domain rd, command c " + // $NON-NLS-1$
                "WHERE rd.request_domain_id <> 0 " +  // $NON-NLS-1$
                  "  AND rd.request_domain_id = c.command_id " +  // $NON-NLS-1$
                "ORDER BY c.name"); //$NON-NLS-1$  
 
            // retrieve request types with a given logical device
            statements.put("requestType.retrieveByLogicalDevice", //$NON-NLS-1$ 
                "SELECT rd.request_domain_id, SUBSTR( c.name, INSTR( c.name, '.' ) + 1 ) name2 " + // $NON-NLS-1$
                "FROM request_domain rd, command c " + // $NON-NLS-1$
                "WHERE SUBSTR( c.name, 1, INSTR( c.name, '.' ) - 1 ) = ? " +  // $NON-NLS-1$
                  "  AND rd.request_domain_id = c.command_id " +  // $NON-NLS-1$
                "ORDER BY name2"); //$NON-NLS-1$ 

            // retrieve all logical devices
            statements.put("logicalDevice", //$NON-NLS-1$ 
                "SELECT DISTINCT -1, SUBSTR( c.name, 1, INSTR( c.name, '.' ) - 1 ) name2 " + // $NON-NLS-1$
                "FROM request_domain rd, command c " + // $NON-NLS-1$
                "WHERE rd.request_domain_id <> '0' " +  // $NON-NLS-1$
                  "  AND rd.request_domain_id = c.command_id " +  // $NON-NLS-1$
                "ORDER BY name2"); //$NON-NLS-1$ 

            // retrieve all workflow authors
            statements.put("workflowAuthor.retrieveWorkflowAuthors", //$NON-NLS-1$ 
                "SELECT DISTINCT -1, update_user " + // $NON-NLS-1$
                "FROM command " + // $NON-NLS-1$
                "WHERE command_type_id = 2 " +  // $NON-NLS-1$
                "ORDER BY update_user"); //$NON-NLS-1$ 

            // retrieve simple command categories
            statements.put("category.retrieveSimpleCommandCategories", //$NON-NLS-1$
                "SELECT DISTINCT cat.category_id, cat.name " + // $NON-NLS-1$
                "FROM command com, category cat, command_category cc " + // $NON-NLS-1$
                "WHERE com.command_type_id = 1   " + // $NON-NLS-1$
                    "AND cat.category_id != 1   " +  // $NON-NLS-1$
                    "AND com.command_id = cc.command_id   " +  // $NON-NLS-1$
                    "AND cat.category_id = cc.category_id " + // $NON-NLS-1$ 
                "ORDER BY cat.name"); //$NON-NLS-1$ 

            // retrieve simple commands in a given category
            statements.put("simplecommand.retrieveByCategoryId", //$NON-NLS-1$  
                "SELECT c.command_id, c.name, c.design_error " + // $NON-NLS-1$
                "FROM command c, command_category cc " + // $NON-NLS-1$
                "WHERE c.command_type_id = 1   " + // $NON-NLS-1$
                    "AND c.command_id = cc.command_id   " +  // $NON-NLS-1$
                    "AND cc.category_id = ? " + // $NON-NLS-1$
                "ORDER BY c.name"); //$NON-NLS-1$ 
            
            // retrieve workflow categories
            statements.put("category.retrieveWorkflowCategories",  //$NON-NLS-1$
                "SELECT DISTINCT cat.category_id, cat.name " + // $NON-NLS-1$
                "FROM command com, category cat, command_category cc " + // $NON-NLS-1$
                "WHERE com.command_type_id = 2   " + // $NON-NLS-1$
                    "AND com.command_id = cc.command_id   " +  // $NON-NLS-1$
                    "AND cat.category_id = cc.category_id " + // $NON-NLS-1$ 
                "ORDER BY cat.name"); //$NON-NLS-1$ 
           
        } // end if
        
    }
    
    /**
     * Gets the SQL String statement set for use in retrieving a given 
     * set of records from the database by a Data Source.
     * 
     * @param type Type of data source
     * @param finder Finder method to be used in retrieving attributes of
     *               the data source
     */
    private static String getStatement(String type, String finder) {
        
        // Makes sure the map is loaded before the lookup; on an unsupported database type this
        // throws instead of returning.
        initStatements();        
        // The key is the type alone when finder is null, otherwise "type.finder"; for example type
        // "simplecommand" with finder "retrieveByAuthor" looks up
        // "simplecommand.retrieveByAuthor". An unknown key yields null, which genericRetrieve
        // turns into an empty list.
        String sql = (String) statements.get(finder == null? type : type + "." + finder); //$NON-NLS-1$
        
        return sql;
    }
    
    /**
     * This method retrieves aggregations of DAO elements into
     * UIDataSourceStub objects, given the type and finder of the
     * aggregation type and optional parameters. Various types of 
     * aggregations are returned, including workflows, logical operations,
     * transitions, commands or driver types, variable descriptors and
     * variable maps.
     * 
     * @param type Type of data source
     * @param finder Finder method to be used in retrieving attributes of
     *               the data source
     * @param param Optional parameter to specify a DAO object to be
     *              used to retrieve all elements in an aggregation. 
     *              This is not used in each case, and in case it is
     *              not used, it may be null.
     */
    public static Collection retrieveObjects(String type, String finder, Object param) {
        
        // Collection to be returned by the various code blocks below.
        Collection objectList = null;
        
        // SQLException and ObjectViewApplicationException from any branch are caught below.
        // objectList keeps whatever was assigned before the failure, and if nothing was assigned
        // the caller gets an empty list.
        try {
            /*
             * Retrieval of the workflows implementing a logical operation.
             */
            if ("workflow2".equals(type)) { //$NON-NLS-1$
                // Any other finder for "workflow2" leaves objectList null, so the method returns
                // an empty list.
                if (RETRIEVE_BY_REQUEST_DOMAIN_ID.equals(finder)) {
                    objectList = findWorkflowsByImplements((String)param);
                }              
            } else if ("requestType".equals(type)) { //$NON-NLS-1$
                /* Logical devices correspond to LogicalOperationInfo in de-dto. */

                // Get all request types of the input logical device if there is
                //  input and use that as the collection to return.
                if (RETRIEVE_BY_LOGICAL_DEVICE.equals(finder)) {
                    // The parameter is cast to String here, so it must be the logical device name;
                    // another type raises ClassCastException, which is not caught.
                    Collection lops = findLogicalOperationsByType((String)param);
                    // A null result means the DAO lookup failed and was logged; objectList then
                    // stays null and an empty list is returned.
                    if (lops != null) {
                        // Only this branch wraps the operations as stubs; the branch below returns
                        // the DAO's LogicalOperationInfo objects directly.
                        objectList = wrapLogicalOperationsAsUIDataSourceStubs(lops);
                    }
                } else {
                    // retrieve them all
                    objectList = findAllLogicalOperations();
                }
                
            /*
             * Retrieval of workflow transitions. The type of aggregation
             * of a collection returned varies based upon whether it is
             * retrieved optionally with respect to a Workflow.
             */
            } else if("transition".equals(type)) { //$NON-NLS-1$
                // The instanceof test already rejects null. If the finder matches but the
                // parameter is not a Workflow, control falls through to the database-based branch
                // below.
                if (RETRIEVE_BY_WORKFLOW.equals(finder) && (param != null) && (param instanceof Workflow)) {
                    objectList = ((Workflow)param).findAllWorkflowTransitions();
                    
                } else if (RETRIEVE_RECOVERY_BY_WORKFLOW.equals(finder) && (param != null) && (param instanceof Workflow)) {
                    // follow the recovery chain of the initial transition
                    objectList = new ArrayList();
                    // The chain starts at the recover transition of the initial transition, not at
                    // the initial transition itself; a workflow with no initial transition, or an
                    // initial transition with no recover transition, gives an empty list.
                    WorkflowTransition wt = ((Workflow)param).getInitialWorkflowTransition() == null ? null : ((Workflow)param).getInitialWorkflowTransition().getRecoverWorkflowTransition();
                    if (wt != null) {
                         // Adds the current transition and then follows its next link, so a chain
                         // R1 -> R2 -> null gives [R1, R2]; the loop stops only at a null next
                         // link.
                         do {
                             objectList.add(wt);
                         } while((wt = wt.getNextWorkflowTransition()) != null);
                    }
                    
                // Get workflow transitions by the workflow id from the database.
                } else {
                    // Every other case, including a Workflow finder given a non-Workflow
                    // parameter, treats the parameter as a workflow id and returns
                    // UIDataSourceStubs read from the database.
                    objectList = getWorkflowTransitions(param);
                }

            /*
             * Retrieval of the command of a transition, or of its driver
             * type when the command is a single use SimpleCommand.
             */ 
            } else if("workflowCommand".equals(type)) { //$NON-NLS-1$
                if ((param != null) && RETRIEVE_BY_TRANSITION.equals(finder)
                   && (param instanceof WorkflowTransition)) {
                    
                    // Always a one-element list when the parameter and finder match; otherwise
                    // objectList stays null and an empty list is returned.
                    objectList = new ArrayList();
                    Command c = ((WorkflowTransition)param).getCommand();
                    // A single-use SimpleCommand is shown by its driver type instead of the
                    // command; any other command is added as is, and a null command is added as a
                    // null element.
                    objectList.add((c instanceof SimpleCommand) && c.isSingleUse()?
                                    ((SimpleCommand)c).getDriverType() : c);
                }

            /*
             * Retrieval of variable descriptors. Variables can be
             * aggregated by LogicalOperationInfo, by WorkflowTransition,
             * by Command or by DriverType.
             */
            } else if("variableDescriptor".equals(type) && (param != null)) { //$NON-NLS-1$
                    
                if (param instanceof LogicalOperationInfo) {
                    // The parameter is passed on unchanged and cast inside the helper; on a
                    // database error the helper returns null, which becomes an empty list.
                    objectList = findLogicalOperationParams(param);
                }

                // A transition is resolved to its command, so both parameter kinds query the
                // descriptors of one command.
                if ((param instanceof Command) || (param instanceof WorkflowTransition)) 
                {
                    Command command = ((param instanceof Command)? 
                            (Command)param : ((WorkflowTransition)param).getCommand());
                    // Builds a raw SQL filter that retrieveAll receives as a string; the command
                    // id is formatted by asDBString before it is appended.
                    StringBuffer sb = new StringBuffer("COMMAND_ID=").append(com.objectview.util.AsDBString.asDBString(command.getId())); // $NON-NLS-1$
                    if (RETRIEVE_IN_OUT.equals(finder)) {
                        // Adds a condition to the same filter, so inOut descriptors must still
                        // belong to the command id above.
                        sb.append(" AND ( REQUIRED_B='Y' OR PUBLISHED_B='Y' )"); //$NON-NLS-1$
                    }

                    // Descriptors are ordered by ARGUMENT_POSITION when the command type id equals
                    // "Logical Operation", and by VARIABLE_NAME otherwise.
                    objectList = CommandVariableDescriptor.retrieveAll(null, 
                            "Logical Operation".equals(command.getCommandTypeId()) ? //$NON-NLS-1$
                            "ARGUMENT_POSITION" : "VARIABLE_NAME", sb.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                } else if (param instanceof DriverType) {
                    // Driver types supply their own descriptors, always ordered by variable name;
                    // the finder is not used for them.
                    objectList = ((DriverType)param).getDriverVariableDescriptors("VARIABLE_NAME"); //$NON-NLS-1$
                }
                
            /*
             * Retrieval of variable maps.
             */
            } else if ("variableMapping".equals(type) && (param != null) && (param instanceof WorkflowTransition)) { //$NON-NLS-1$
                WorkflowTransition wt = (WorkflowTransition)param;
                // The maps come straight from the transition object with no database query in this
                // class; the finder is ignored.
                objectList = wt.getVariableMaps();
                
            } else {
                /*
                 * No special processing is required, so a standard retrieval
                 * is done with the SQL statement defined for the type and
                 * finder.
                 */
                objectList = genericRetrieve(type, finder, param);
            }        
            
        } catch(SQLException sqlException) {
            // Logging is the only handling here, so a failed retrieval looks the same to the
            // caller as one that found no rows.
            logException(sqlException);            
        } catch(ObjectViewApplicationException ovaException) {
            logException(ovaException);
        }
        
        // Callers never receive null from this method; every failure or unmatched branch becomes
        // an empty ArrayList.
        return (objectList == null? new ArrayList() : objectList);
    }
    
    
    
    /**
     * Reads the parameter definitions of one logical operation. The parameter must be a
     * LogicalOperationInfo, since it is cast without a check. Returns null after logging an
     * SQLException, and closes the connection in every case.
     */
    public static Collection findLogicalOperationParams(Object param) {
        Collection logicalOperationParams = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            LogicalOperationParameterInfoDAO logicalOperationParamsDao = new DTOFactoryImpl().getLogicalOperationParameterInfoDto();
            logicalOperationParams = logicalOperationParamsDao.findByLogicalOperationInfoId(c, ((LogicalOperationInfo)param).getId());
        } catch (SQLException e) {
            logException(e);
            // The finally block still runs after this return, so the connection is closed before
            // null reaches the caller.
            return logicalOperationParams;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return logicalOperationParams;
    }
    
    /**
     * Loads every logical operation as DAO objects on a single connection; returns null if the
     * query fails.
     */
    public static Collection findAllLogicalOperations() {
        Collection logicalOperations = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            LogicalOperationInfoDAO workflowDao = new DTOFactoryImpl().getLogicalOperationInfoDto();
            logicalOperations = workflowDao.findAll(c);
        } catch (SQLException e) {
            logException(e);
            return logicalOperations;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return logicalOperations;
    }
    
    /**
     * Converts LogicalOperationInfo objects into stubs with the operation id, the operation name,
     * normal status and type "requestType". The input must not be null, because its iterator is
     * used directly; retrieveObjects checks for null before calling.
     */
    public static Collection wrapLogicalOperationsAsUIDataSourceStubs(Collection logicalOperations) {
        ArrayList retObjects = new ArrayList();
        Iterator iter = logicalOperations.iterator();
        while (iter.hasNext()) {
            LogicalOperationInfo element = (LogicalOperationInfo) iter.next();
            retObjects.add(new UIDataSourceStub(element.getId(), element.getOperationName(), DEDataSource.STATUS_NORMAL, "requestType")); //$NON-NLS-1$
        }
        return retObjects;
    }
    
    /**
     * Despite the parameter name, the string is passed to findByLogicalDevice as a logical device
     * name; returns null on an SQLException.
     */
    public static Collection findLogicalOperationsByType(String type) {
        Collection logicalOperations = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            LogicalOperationInfoDAO loiDao = new DTOFactoryImpl().getLogicalOperationInfoDto();
            logicalOperations = loiDao.findByLogicalDevice(c, type);
        } catch (SQLException e) {
            logException(e);
            return logicalOperations;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return logicalOperations;
    }
    
    /**
     * Fallback retrieval for any type not handled in retrieveObjects: it finds the SQL by type and
     * finder, binds at most one parameter, and maps each row to a stub.
     */
    private static Collection genericRetrieve(String type, String finder, Object param) {

        // No column of the mapped statements is read as status, so every stub from this method has
        // normal status.
        String status = DEDataSource.STATUS_NORMAL;
        if ("getWorkflowExecutions".equals(finder)) { //$NON-NLS-1$
        }

        
        ArrayList objectList = null;
        objectList = new ArrayList();        

        // Normal retrieval is done via prepared statements referenced by the
        // find type. This function takes in an optional set of data to be
        // loaded into a prepared statement, contained in Object param.
        String sql = getStatement(type, finder); 
        // A missing statement for the key skips database access entirely and returns the empty
        // list created above.
        if(sql != null) {
            Connection cn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            try {
                cn = ConnectionManager.getConnection(true);
                ps = cn.prepareStatement(sql);
             

                // Only the first placeholder is ever bound, and only when the SQL contains '?'
                // after its first character and a parameter was given. With a null parameter the
                // placeholder is left unbound.
                if((sql.indexOf('?') > 0) && (param != null)) {
                    // setObject passes the parameter's own Java type to the driver, so a String id
                    // or an Integer id can be bound without conversion here.
                    ps.setObject(1, param);
                }

                rs = ps.executeQuery();
                
                while(rs.next()) {
                    // Column 1 becomes the id and column 2 the display name, both read as strings,
                    // and the request type is stored on each stub. A row (5, name) from the driver
                    // query becomes a stub with id "5".
                    objectList.add(new UIDataSourceStub(rs.getString(1), rs.getString(2), status, type));
                }
                
            } catch(SQLException ex) {
                // Rows already added before an error stay in the list, so a failure in the middle
                // of the loop returns a partial result.
                logException(ex);
            } finally {            	
                // Each close has its own try, so a failure closing the result set does not stop
                // the statement and connection from being closed.
                if (rs != null) { 
                    try {
                        rs.close();
                    }
                    catch (SQLException e) {
                        logException(e);
                    }
                }                
                if (ps != null) {
                    try {
                        ps.close();
                    }
                    catch (SQLException e) {
                        logException(e);
                    }
                }
              
                
                // The connection is released last, after the objects that depend on it.
                ConnectionManager.closeConnection(cn);
            }
            
        }
        
        // Return a collection of elements retrieved into UIDataSourceStubs by
        // name and primary key.
        return objectList; 
    }

    /**
     * Returns the transitions of a workflow as UIDataSourceStubs, following
     * the chain of next transitions from the initial transition.
     * 
     * @param workflowId id of the workflow to be searched
     */
    public static ArrayList getWorkflowTransitions(Object workflowId) {
       
        // The result list is created up front, so errors and missing workflows yield an empty list
        // rather than null.
        ArrayList transitions = new ArrayList();
        
        
        Connection c = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2g = null;
        ResultSet rs = null;
        
        try {
            c = ConnectionManager.getConnection(true);
            // First step: find the head of the transition chain for the given workflow id.
            ps1 = c.prepareStatement("SELECT initial_transition_id FROM workflow " + // $NON-NLS-1$
                "WHERE workflow_id = ?"); //$NON-NLS-1$
            ps1.setObject(1, workflowId);
            rs = ps1.executeQuery();
            // No workflow row means no transitions; the list stays empty.
            if (rs.next()) {
                // A workflow without an initial transition gives a null id, so the walk below
                // never starts.
                String transitionId = rs.getString(1);
                // Prepared once and re-executed for each hop. NVL shows the command name when the
                // transition has no name of its own, and the inner join with command drops
                // transitions whose command row is missing.
                ps2g = c.prepareStatement("SELECT wt.transition_id, " +  // $NON-NLS-1$
                    "NVL(wt.name,c.name), wt.design_error, " + // $NON-NLS-1$
                        "wt.next_transition_id " + // $NON-NLS-1$
                        "FROM workflow_transition wt, command c " + // $NON-NLS-1$
                        "WHERE wt.command_id = c.command_id " + // $NON-NLS-1$
                        "AND wt.transition_id = ?"); //$NON-NLS-1$
                // Walks next_transition_id links in order. For example, initial 10 -> 11 -> null
                // produces stubs for 10 and then 11. The walk ends only on a null link or a
                // missing row.
                while (transitionId != null) {
                    // Closes the previous result set, which on the first pass is the one from the
                    // workflow query, before rs is reassigned.
                    rs.close();
                    ps2g.setString(1, transitionId);
                    rs = ps2g.executeQuery();
                    
                    // A link to a transition that the join does not return ends the walk silently,
                    // keeping the stubs collected so far.
                    if (!rs.next()) {
                        break;
                    }
                    String status = null;
                    String designError = rs.getString(3);
                    // A non-null design_error marks the transition invalid, and the error text
                    // becomes the stub's description.
                    if (designError == null) {
                        status = DEDataSource.STATUS_NORMAL;
                    } else {
                        status = DEDataSource.STATUS_INVALID;
                    }                    
                    UIDataSourceStub stub = new UIDataSourceStub(rs.getString(1), rs.getString(2), status, "transition"); //$NON-NLS-1$
                    if (designError != null) {
                        stub.setDescription(designError);
                    }
                    transitions.add(stub);
                    // Column 4 carries the next link; when it is null the loop condition ends the
                    // walk.
                    transitionId = rs.getString(4);
                }
            }
        } catch(SQLException ex) {
            logException(ex);            
        } finally {
            if (rs != null) { 
                try {
                    rs.close();
                }
                catch (SQLException e) {
                    logException(e);
                }
            }
            
            if (ps1 != null) {
                try {
                    ps1.close();
                }
                catch (SQLException e) {
                    logException(e);
                }
            }
            
            if (ps2g != null) {
                try {
                    ps2g.close();
                }
                catch (SQLException e) {
                    logException(e);
                }
            }
            
            ConnectionManager.closeConnection(c);
        }        
        
        return transitions;
    }

    /**
     * Wraps any exception in a UIException carrying the unexpected UI error code and the original
     * message and cause, then logs its log string. The exception is not rethrown, which is why
     * callers continue with null or partial results.
     */
    protected static void logException(Exception e) {
        
        log.error(
                new UIException(
                			ErrorCode.
                    COPJEE101EuiUnexpectedUIError,
                    e.getMessage(),
                    e).getLogString());
    }
    
    /**
     * Returns the distinct workflow names that have execution records, sorted, as plain strings
     * rather than stubs. Any exception during the query is logged and the names read so far are
     * returned.
     */
    public static Collection findWorkflowExecutionNames() { 

        ArrayList list = new ArrayList();
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            
            Statement st = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                st = c.createStatement();
                
                rs = st.executeQuery(
                        "SELECT DISTINCT we.workflow_name " + // $NON-NLS-1$
                        "FROM workflow_execution we " + // $NON-NLS-1$
                        "ORDER BY we.workflow_name"); //$NON-NLS-1$
                
                while(rs.next()) {
                    // Only the name is read, unlike the mapped getWorkflowExecutions statement,
                    // which repeats the name so that it can fill both stub fields.
                    list.add(rs.getString(1));
                }
                
            } catch (Exception e) {                
                logException(e);            
            } finally {
                if (rs != null) { 
                    try {
                        rs.close();
                    }
                    catch (SQLException e) {
                        logException(e);
                    }
                }
                
                if (st != null) {
                    try {
                        st.close();
                    }
                    catch (SQLException e) {
                        logException(e);
                    }
                }
                
                if (ps != null) {
                    try {
                        ps.close();
                    }
                    catch (SQLException e) {
                        logException(e);
                    }
                }
                
            }            
        } finally {
            // The outer finally releases the connection even when the inner finally's own cleanup
            // raises an exception.
            ConnectionManager.closeConnection(c);
        }
        
        return list;
    }

    
    /**
     * Returns all workflow DTOs sorted by name through the workflow DAO, or null if the query
     * fails.
     */
    public static Collection findWorkflows() {
        Collection workflows = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
            workflows = workflowDao.findAllSortedByName(c);
        } catch (SQLException e) {
            logException(e);
            return workflows;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return workflows;
    }

    
    /**
     * Returns the deployment requests recorded for one workflow name, or null after logging an
     * SQLException.
     */
    public static Collection findDeploymentRequestsByWorkflowName(String workflowName) {
        Collection requests = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            DeploymentRequestDAO deploymentRequestDao = new DTOFactoryImpl().getDeploymentRequestDto();
            requests = deploymentRequestDao.findByWorkflowName(c, workflowName);
        } catch (SQLException e) {
            logException(e);
            return requests;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return requests;
    }
    
    /**
     * The id string is parsed with Long.parseLong; a non-numeric value throws
     * NumberFormatException, which is not caught here, though the finally block still closes the
     * connection.
     */
    public static Collection findExecutionLogsByDeploymentRequestId(String deploymentRequestId) {
        Collection executionLogs = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            WorkflowExecutionLogDAO workflowExecutionLogDAO = new DTOFactoryImpl().getWorkflowExecutionLogDto();
            executionLogs = workflowExecutionLogDAO.findByDeploymentRequestId(c, Long.parseLong(deploymentRequestId));
        } catch (SQLException e) {
            logException(e);
            return executionLogs;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return executionLogs;
    }

    /**
     * Same pattern as the execution log lookup: the string id must parse as a long, and an
     * SQLException yields null.
     */
    public static Collection findLogDetailByWorkflowExecutionLogId(String executionLogId) {
        Collection executionLogDetails = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            WorkflowExecutionLogDetailDAO executionLogDetailDAO = new DTOFactoryImpl().getWorkflowExecutionLogDetailDto();
            executionLogDetails = executionLogDetailDAO.findByWorkflowExecutionLogId(c, Long.parseLong(executionLogId));
        } catch (SQLException e) {
            logException(e);
            return executionLogDetails;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return executionLogDetails;
    }

    /**
     * Uses the data center model DAOFactory rather than DTOFactoryImpl, but follows the same
     * connection handling and returns null on an SQLException.
     */
    public static Collection findDCMWorkflowAssocByDCMObjectId(int dcmObjectId) {
        Collection workflowAssocs = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            DCMObjectWorkflowAssocDAO dcmObjectWorkflowAssocDAO = new DAOFactory().getDCMObjectWorkflowAssocDto();
            workflowAssocs = dcmObjectWorkflowAssocDAO.findByDCMObjectId(c, dcmObjectId);
        } catch (SQLException e) {
            logException(e);
            return workflowAssocs;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return workflowAssocs;
    }

    /**
     * The fully qualified return type is needed because the imported Workflow refers to the
     * deployment engine model class, not this DTO; the result is null when the lookup fails.
     */
    public static com.ibm.tivoli.orchestrator.de.dto.Workflow findWorkflowByWorkflowName(String workflowName) {
        com.ibm.tivoli.orchestrator.de.dto.Workflow workflow = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
            workflow = workflowDao.findByName(c, workflowName);
        } catch (SQLException e) {
            logException(e);
            return workflow;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return workflow;
    }
    
    /**
     * Both lookups share one connection: the id is first resolved to a LogicalOperationInfo, and
     * its name is then used to find the workflows that implement it.
     */
    public static Collection findWorkflowsByImplements(String ldoId) {
        /* Logical devices correspond to LogicalOperationInfo in de-dto. */
        Collection workflows = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
            LogicalOperationInfoDAO infoDAO = new DTOFactoryImpl().getLogicalOperationInfoDto();
            LogicalOperationInfo info = infoDAO.findByPrimaryKey(c, ldoId);
            WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
            workflows = workflowDao.findByImplements(c, info.getName());
        } catch (SQLException e) {
            logException(e);
            return workflows;
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return workflows;
    }
    
    public static Collection findWorkflowsUseLdo(String ldoId) {
        Collection workflows = null;
        
        Connection c = null;
        try {
            c = ConnectionManager.getConnection(true);
        } finally {
            ConnectionManager.closeConnection(c);
        }
        
        return workflows;
    }
}
