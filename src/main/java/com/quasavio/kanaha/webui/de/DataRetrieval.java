/*
 * Serves the web UI's lookups of deployment-engine data: workflows, simple commands, drivers,
 * transitions, categories, authors, execution logs, deployment requests and their parameters.
 * retrieveObjects is the main entry point. It dispatches on a type string and a finder to one of
 * three paths: navigation of the Workflow, WorkflowTransition and Command object model, DAO
 * finders that open and close their own ConnectionManager connection, or genericRetrieve.
 * genericRetrieve runs SQL looked up in the shared static statements map under the key "type" or
 * "type.finder" and turns each row into a UIDataSourceStub. initStatements fills that map once,
 * choosing Oracle or DB2 join syntax from dbType. SQL failures are logged through logException
 * rather than thrown, so callers get null, partial or empty collections.
 */
package com.quasavio.kanaha.webui.de;

import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowExecutionLogDetailDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.ibm.tivoli.orchestrator.de.instruction.impl.JavaPluginParameterComparator;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds only static members. Each method that borrows a connection from ConnectionManager hands it
 * back in a finally block, so the connection is released on early returns and exceptions too.
 */
public class DataRetrieval {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" +
            "US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Caches the Class object for the logger initializer. It is filled on first use through
     * classForName and is package-private and not final.
     */
    static Class dataRetrievalClass;

    /**
     * The logger name resolves to this class's fully qualified name. If the class could not be
     * loaded, classForName raises NoClassDefFoundError during static initialization.
     */
    private static Logger log = Logger.getLogger( ( dataRetrievalClass==null    ? (dataRetrievalClass=classForName("com.quasavio.kanaha.webui.de.DataRetrieval")) : dataRetrievalClass).getName() );

    /**
     * Finder names. Those used in SQL form the suffix of a statements key; for example "workflow."
     * + RETRIEVE_BY_AUTHOR gives the key "workflow.retrieveByAuthor". The others are only compared
     * against the finder in retrieveObjects.
     */
    public static final String GET_WORKFLOW_EXECUTIONS = "getWorkflowExecutions";
    public static final String RETRIEVE_BY_REQUEST_DOMAIN_ID = "retrieveByRequestDomainId";
    public static final String RETRIEVE_WITH_NO_REQUEST_DOMAIN = "retrieveWithNoRequestDomain";
    public static final String RETRIEVE_BY_DRIVER_ID = "retrieveByDriverId";
    public static final String RETRIEVE_BY_AUTHOR = "retrieveByAuthor";
    public static final String RETRIEVE_SIMPLE_COMMAND_AUTHORS = "retrieveSimpleCommandAuthors";
    public static final String RETRIEVE_WORKFLOW_AUTHORS = "retrieveWorkflowAuthors";
    public static final String RETRIEVE_WORKFLOW_CATEGORIES = "retrieveWorkflowCategories";
    public static final String RETRIEVE_SIMPLE_COMMAND_CATEGORIES = "retrieveSimpleCommandCategories";
    public static final String RETRIEVE_CATEGORY_ID = "retrieveByCategoryId";
    public static final String RETRIEVE_WITH_NO_CATEGORY = "retrieveWithNoCategory";
    public static final String RETRIEVE_BY_OBJECT_ID = "retrieveByObjectId";
    public static final String RETRIEVE_BY_LOGICAL_DEVICE = "retrieveByLogicalDevice";
    public static final String RETRIEVE_ALL = "all";
    /**
     * With the variableDescriptor type, this finder narrows the descriptors to those marked
     * required or published.
     */
    public static final String RETRIEVE_IN_OUT = "inOut";
    /**
     * These three finders select branches inside retrieveObjects for the transition and
     * workflowCommand types and have no statements entry.
     */
    public static final String RETRIEVE_BY_WORKFLOW = "byWorkflow";
    public static final String RETRIEVE_RECOVERY_BY_WORKFLOW = "recoveryByWorkflow";
    public static final String RETRIEVE_BY_TRANSITION = "byTransition";


    /**
     * Read once at class load. initStatements compares it case-insensitively against the Oracle
     * and DB2 names. Because the map is built only once, changing this public field after the
     * first build has no effect on the SQL used.
     */
    public static String dbType = GenericConfig.getDCMDatabaseType();
    /**
     * Maps "type" or "type.finder" to a SQL string. Entries are written only inside the
     * synchronized initStatements and read by getStatement.
     */
    protected static HashMap statements = new HashMap();

    /**
     * Called on every getStatement call but fills the map only while it is empty. The method is
     * synchronized, so two first callers cannot both run the build.
     */
    private static synchronized void initStatements() {
        if (statements == null)
            statements = new HashMap();
        if (statements.size() == 0) {

            // Every workflow and simplecommand query returns id, name and design_error in that
            // order. genericRetrieve reads column 3 as the design error that decides the row's
            // status.
            statements.put( "workflow",
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c, workflow w "
                    + "WHERE c.command_id=w.workflow_id "
                    + "ORDER BY c.name" );
            // The single placeholder takes a request domain id. Only workflows triggered by that
            // domain are listed.
            statements.put( "workflow." + RETRIEVE_BY_REQUEST_DOMAIN_ID,
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c, workflow w "
                    + "WHERE c.command_id=w.workflow_id "
                    + "  AND w.triggered_by_request_domain_id = ? "
                    + "ORDER BY c.name" );
            statements.put( "workflow." + RETRIEVE_WITH_NO_REQUEST_DOMAIN,
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c, workflow w "
                    + "WHERE c.command_id=w.workflow_id "
                    + "  AND w.triggered_by_request_domain_id IS NULL "
                    + "ORDER BY c.name" );
            // workflow_name is selected twice, so each stub gets the execution's workflow name as
            // both its id and its name. With this key's type, genericRetrieve uses its plain
            // two-column loop.
            statements.put( "workflowExecution." + GET_WORKFLOW_EXECUTIONS,
                    "SELECT DISTINCT we.workflow_name, we.workflow_name "
                    + "FROM workflow_execution we "
                    + "ORDER BY we.workflow_name" );
            // Unlike the other workflow keys, this one filters on command_type_id 2 instead of
            // joining the workflow table. The workflow keys use type 2, while the simplecommand
            // keys use type 1.
            statements.put( "workflow." + RETRIEVE_BY_AUTHOR,
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c "
                    + "WHERE c.command_type_id = 2 "
                    + "  AND c.update_user = ? "
                    + "ORDER BY c.name" );

            // Both branches define the same seven keys, so callers are unaware of the dialect.
            // Oracle uses (+) outer joins, and DB2 uses ANSI LEFT OUTER JOIN.
            if( dbType.equalsIgnoreCase( DatabaseType.OracleDatabase ) ) {
                // NVL shows the name of the triggering request domain's command when there is one,
                // and otherwise the workflow's own name. For example, a workflow "X" triggered by
                // a domain whose command is "D.op" is listed as "D.op", and "X" without a domain
                // stays "X". The outer joins keep workflows that have no domain.
                statements.put( "workflow." + RETRIEVE_BY_OBJECT_ID,
                        "SELECT w.workflow_id, NVL( rdc.name, c.name ), c.design_error "
                        + "FROM dcm_object_workflow dow, workflow w, command c, request_domain rd, command rdc "
                        + "WHERE w.workflow_id = dow.workflow_id "
                        + "  AND c.command_id = w.workflow_id "
                        + "  AND rdc.command_id (+) = rd.request_domain_id "
                        + "  AND w.triggered_by_request_domain_id = rd.request_domain_id (+) "
                        + "  AND dow.dcm_object_id = ? "
                        + "ORDER BY NVL( rdc.name, c.name )" );
                // The outer join keeps commands with no category row, and the filter drops rows
                // whose category is 1. A command filed under category 1 and also under 5 still
                // appears through its category-5 row. A command in two categories other than 1
                // appears twice.
                statements.put( "simplecommand",
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c, command_category cc "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND c.command_id = cc.command_id(+) "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "ORDER BY c.name" );
                // The placeholder is a driver_type_de_id. The category filter matches the plain
                // simplecommand query.
                statements.put( "simplecommand." + RETRIEVE_BY_DRIVER_ID,
                        "SELECT s.simple_command_id, c.name, c.design_error "
                        + "FROM simple_command s, command c, command_category cc "
                        + "WHERE s.simple_command_id = c.command_id "
                        + "  AND c.command_id = cc.command_id(+) "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "  AND s.driver_type_de_id = ? "
                        + "ORDER BY c.name" );
                statements.put( "simplecommand." + RETRIEVE_BY_AUTHOR,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c, command_category cc "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND c.command_id = cc.command_id(+) "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "  AND c.update_user = ? "
                        + "ORDER BY c.name" );
                // The constant -1 fills the id column, so DISTINCT collapses rows per author. Each
                // resulting stub has id "-1" and the author name as its name.
                statements.put( "workflowAuthor." + RETRIEVE_SIMPLE_COMMAND_AUTHORS,
                        "SELECT DISTINCT -1, c.update_user "
                        + "FROM command c, command_category cc "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND c.command_id = cc.command_id(+) "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "ORDER BY c.update_user" );

                // Only commands with no command_category row at all pass the IS NULL test after
                // the outer join.
                statements.put( "simplecommand." + RETRIEVE_WITH_NO_CATEGORY,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c, command_category cc "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND c.command_id = cc.command_id (+) "
                        + "  AND cc.category_id IS NULL "
                        + "ORDER BY c.name" );
                statements.put( "workflow." + RETRIEVE_WITH_NO_CATEGORY,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c, command_category cc "
                        + "WHERE c.command_type_id = 2 "
                        + "  AND c.command_id = cc.command_id (+) "
                        + "  AND cc.category_id IS NULL "
                        + "ORDER BY c.name" );

            } else if( dbType.equalsIgnoreCase( DatabaseType.DB2Database ) ) {
                // The computed name is aliased as cname so ORDER BY can refer to it. Otherwise it
                // is the same selection as the Oracle version: the domain command's name is
                // preferred over the workflow's name.
                statements.put( "workflow." + RETRIEVE_BY_OBJECT_ID,
                        "SELECT w.workflow_id, NVL( rdc.name, c.name ) as cname, c.design_error "
                        + "FROM  dcm_object_workflow dow, "
                        + "      command c, "
                        + "      workflow w LEFT OUTER JOIN request_domain rd on w.triggered_by_request_domain_id = rd.request_domain_id "
                        + "      LEFT OUTER JOIN command rdc on rdc.command_id = rd.request_domain_id "
                        + "WHERE w.workflow_id = dow.workflow_id "
                        + "  AND c.command_id = w.workflow_id "
                        + "  AND dow.dcm_object_id = ? "
                        + "ORDER BY cname" );
                // This is the LEFT OUTER JOIN form of the Oracle query, with the same category-1
                // exclusion and the same rows returned.
                statements.put( "simplecommand",
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "  WHERE c.command_type_id = 1 "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "ORDER BY c.name" );
                // simple_command is comma-joined in the WHERE clause, while the outer join to
                // command_category stays attached to command.
                statements.put( "simplecommand." + RETRIEVE_BY_DRIVER_ID,
                        "SELECT s.simple_command_id, c.name, c.design_error "
                        + "FROM simple_command s, command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "WHERE s.simple_command_id = c.command_id "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "  AND s.driver_type_de_id = ? "
                        + "ORDER BY c.name" );
                statements.put( "simplecommand." + RETRIEVE_BY_AUTHOR,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "  AND c.update_user = ? "
                        + "ORDER BY c.name" );
                statements.put( "workflowAuthor." + RETRIEVE_SIMPLE_COMMAND_AUTHORS,
                        "SELECT DISTINCT -1, c.update_user "
                        + "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND ( cc.category_id IS NULL "
                        + "   OR cc.category_id != 1 ) "
                        + "ORDER BY c.update_user" );
                statements.put( "simplecommand." + RETRIEVE_WITH_NO_CATEGORY,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "WHERE c.command_type_id = 1 "
                        + "  AND cc.category_id IS NULL "
                        + "ORDER BY c.name" );
                statements.put( "workflow." + RETRIEVE_WITH_NO_CATEGORY,
                        "SELECT c.command_id, c.name, c.design_error "
                        + "FROM command c LEFT OUTER JOIN command_category cc ON c.command_id = cc.command_id "
                        + "WHERE c.command_type_id = 2 "
                        + "  AND cc.category_id IS NULL "
                        + "ORDER BY c.name" );

            } else {
                // Entries added before this throw stay in the map. The next call therefore sees a
                // non-empty map and skips the build, and getStatement returns null for the
                // dialect-specific and later keys.
                throw new UISystemException( ErrorCode.COPJEE032EdcmUnknownDatabaseType, new String( dbType ) );
            }

            // Drivers are listed as (id, name) pairs. Because "driver" is routed to
            // findJavaPlugins in retrieveObjects, this key is reached only through getStatement
            // directly.
            statements.put( "driver",
                    "SELECT driver_type_de_id, name "
                    + "FROM driver_type_de "
                    + "ORDER BY name" );
            // Request domain id 0 is excluded. Each domain takes its display name from the command
            // with the same id.
            statements.put( "requestType",
                    "SELECT rd.request_domain_id, c.name "
                    + "FROM request_domain rd, command c "
                    + "WHERE rd.request_domain_id <> 0 "
                    + "  AND rd.request_domain_id = c.command_id "
                    + "ORDER BY c.name" );
            // Splits the command name at its first dot. The placeholder must equal the part before
            // the dot, and the part after it is returned as name2. For example, "Host.Start" with
            // the parameter "Host" yields "Start".
            statements.put( "requestType." + RETRIEVE_BY_LOGICAL_DEVICE,
                    "SELECT rd.request_domain_id, SUBSTR( c.name, INSTR( c.name, '.' ) + 1 ) name2 "
                    + "FROM request_domain rd, command c "
                    + "WHERE SUBSTR( c.name, 1, INSTR( c.name, '.' ) - 1 ) = ? "
                    + "  AND rd.request_domain_id = c.command_id "
                    + "ORDER BY name2" );
            // Lists the distinct name prefixes before the first dot, each with id -1. For example,
            // "Host.Start" and "Host.Stop" collapse into one "Host" row.
            statements.put( "logicalDevice",
                    "SELECT DISTINCT -1, SUBSTR( c.name, 1, INSTR( c.name, '.' ) - 1 ) name2 "
                    + "FROM request_domain rd, command c "
                    + "WHERE rd.request_domain_id <> '0' "
                    + "  AND rd.request_domain_id = c.command_id "
                    + "ORDER BY name2" );
            // Lists the distinct update_user values of type-2 commands, each paired with the
            // constant id -1.
            statements.put( "workflowAuthor." + RETRIEVE_WORKFLOW_AUTHORS,
                    "SELECT DISTINCT -1, update_user "
                    + "FROM command "
                    + "WHERE command_type_id = 2 "
                    + "ORDER BY update_user" );

            // DISTINCT is needed because one category links to many commands through
            // command_category. Category 1 is left out, matching the simple command lists.
            statements.put( "category." + RETRIEVE_SIMPLE_COMMAND_CATEGORIES,
                    "SELECT DISTINCT cat.category_id, cat.name "
                    + "FROM command com, category cat, command_category cc "
                    + "WHERE com.command_type_id = 1 "
                    + "  AND cat.category_id != 1 "
                    + "  AND com.command_id = cc.command_id "
                    + "  AND cat.category_id = cc.category_id "
                    + "ORDER BY cat.name" );
            // The inner join lists only commands that have a category row matching the
            // placeholder. Uncategorised commands are covered by the retrieveWithNoCategory key
            // instead.
            statements.put( "simplecommand." + RETRIEVE_CATEGORY_ID,
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c, command_category cc "
                    + "WHERE c.command_type_id = 1 "
                    + "  AND c.command_id = cc.command_id "
                    + "  AND cc.category_id = ? "
                    + "ORDER BY c.name" );
            // Unlike the simple-command variant, this query does not exclude category 1.
            statements.put( "category." + RETRIEVE_WORKFLOW_CATEGORIES,
                    "SELECT DISTINCT cat.category_id, cat.name "
                    + "FROM command com, category cat, command_category cc "
                    + "WHERE com.command_type_id = 2 "
                    + "  AND com.command_id = cc.command_id "
                    + "  AND cat.category_id = cc.category_id "
                    + "ORDER BY cat.name" );
            statements.put( "workflow." + RETRIEVE_CATEGORY_ID,
                    "SELECT c.command_id, c.name, c.design_error "
                    + "FROM command c, command_category cc "
                    + "WHERE c.command_type_id = 2 "
                    + "  AND c.command_id = cc.command_id "
                    + "  AND cc.category_id = ? "
                    + "ORDER BY c.name" );
        }
        return;
    }

    /**
     * Builds the lookup key and returns null when no such key exists. For example, type
     * "simplecommand" with finder "retrieveByAuthor" looks up "simplecommand.retrieveByAuthor",
     * and a null finder looks up the bare type.
     */
    private static String getStatement( String type, String finder ) {
        initStatements();
        String sql = (String) statements.get( finder == null ? type : type + "." + finder );
        return sql;
    }



    /*     
     * Retrieves the objects of the given type, using the given finder and parameter.
     */
    public static Collection retrieveObjects( String type, String finder, Object param ) {
        // A null result from any branch becomes an empty ArrayList at the end. Callers therefore
        // get an empty list for unmatched types, unexpected param classes, and failures that were
        // caught and logged.
        Collection objectList = null;
        try {
            // Returns DAO workflow objects instead of stubs. The param must be a String for the
            // request-domain finder and an Integer for the object-id finder; otherwise the cast
            // throws ClassCastException, which is not caught here.
            if( "workflow2".equals( type ) ) {
                if( RETRIEVE_BY_REQUEST_DOMAIN_ID.equals( finder ) )
                    objectList = findWorkflowsByImplements( (String) param );
                else if( RETRIEVE_BY_OBJECT_ID.equals( finder ) )
                    objectList = findWorkflowsByDeviceId( (Integer)param );
                else
                    objectList = findWorkflows();
            } else if( "transition".equals( type ) ) {
                if( RETRIEVE_BY_WORKFLOW.equals( finder ) && param != null && param instanceof Workflow ) {
                    // Transitions come straight from the Workflow object. The instanceof test
                    // already rules out null, so the null check before it adds nothing.
                    objectList = ((Workflow) param).findAllWorkflowTransitions();
                } else if( RETRIEVE_RECOVERY_BY_WORKFLOW.equals( finder ) && param != null && param instanceof Workflow ) {
                    objectList = new ArrayList();
                    // The recovery chain starts at the recover transition of the initial
                    // transition and follows the next links. For example, an initial transition
                    // whose recover chain is R1 then R2 yields [R1, R2], and a workflow without an
                    // initial transition yields an empty list.
                    WorkflowTransition wt = ((Workflow) param).getInitialWorkflowTransition() == null? null : ((Workflow) param).getInitialWorkflowTransition().getRecoverWorkflowTransition();
                    if( wt != null )
                        do {
                            objectList.add( wt );
                        } while( (wt = wt.getNextWorkflowTransition()) != null );
                } else
                    objectList = getWorkflowTransitions( param );
            } else if( "driver".equals( type ) ) {
                // Both the finder and the param are ignored; the result is every Java plugin,
                // sorted by name.
                objectList = findJavaPlugins();
            } else if( "javaPluginParameter".equals( type ) && param != null ) {
                if( param instanceof JavaPluginInfo )
                    objectList = findJavaPluginParams( (JavaPluginInfo) param );
            } else if( "formalParameter".equals( type ) && param != null ) {
                // The DTO Workflow class is written out in full because the imported Workflow is
                // the object-model class.
                if( param instanceof com.ibm.tivoli.orchestrator.de.dto.Workflow )
                    objectList = findFormalParams( (com.ibm.tivoli.orchestrator.de.dto.Workflow) param );
            } else if( "workflowCommand".equals( type ) ) {
                if( param != null && RETRIEVE_BY_TRANSITION.equals( finder ) && param instanceof WorkflowTransition) {
                    objectList = new ArrayList();
                    Command c = ((WorkflowTransition)param).getCommand();
                    // Returns a single-element list. For a single-use simple command, its driver
                    // type takes the command's place.
                    objectList.add( c instanceof SimpleCommand && c.isSingleUse()? ((SimpleCommand)c).getDriverType() : c );
                }
            } else if( "variableDescriptor".equals( type ) && param != null ) {
                // TODO: should move param processing into the class, not here
                if( param instanceof Command || param instanceof WorkflowTransition ) {
                    Command command = param instanceof Command? (Command)param : ((WorkflowTransition)param).getCommand();
                    // Builds a WHERE fragment such as COMMAND_ID=<id as a database string>. With
                    // the inOut finder, only required or published variables are added to the
                    // filter.
                    StringBuffer sb = new StringBuffer( "COMMAND_ID=" ).append( com.objectview.util.AsDBString.asDBString( command.getId() ) );
                    if( RETRIEVE_IN_OUT.equals( finder ) )
                        sb.append( " AND ( REQUIRED_B='Y' OR PUBLISHED_B='Y' )" );
                    // Commands of type 3 are ordered by argument position, and all other commands
                    // by variable name.
                    objectList = CommandVariableDescriptor.retrieveAll( null, 
                                3 == command.getCommandTypeId().intValue()? "ARGUMENT_POSITION"
                                                    : "VARIABLE_NAME", sb.toString() );
                } else if( param instanceof DriverType ) {
                    objectList = ((DriverType) param).getDriverVariableDescriptors( "VARIABLE_NAME" );
                }
            } else if( "variableMapping".equals( type ) && param != null && param instanceof WorkflowTransition ) {
                WorkflowTransition wt = (WorkflowTransition) param;
                objectList = wt.getVariableMaps();
            }
            else {
                // Types whose branch conditions include param != null fall through to here when
                // param is null. Such types have no statements key, so genericRetrieve returns an
                // empty list for them.
                objectList = genericRetrieve( type, finder, param );
            }
        } catch( SQLException sqlException ) {
            // Both caught exception kinds are logged and not rethrown. Whatever objectList holds
            // at that point, null or partially filled, is returned.
            logException( sqlException );
        } catch( ObjectViewApplicationException ovaException ) {
            logException( ovaException );
        }
        return objectList == null? new ArrayList() : objectList;
    }



    /**
     * Returns null when the query fails, in which case the sort is skipped. The DAO result is cast
     * to List so it can be sorted in place.
     */
    private static Collection findJavaPluginParams( JavaPluginInfo pluginInfo ) {
        List pluginFormalParams = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            pluginFormalParams = (List) new DTOFactoryImpl().getJavaPluginParameterInfoDto()
                    .findByJavaPluginInfoId( c, pluginInfo.getId() );
            // The comparator defines the parameter order that the UI shows.
            Collections.sort( pluginFormalParams, new JavaPluginParameterComparator() );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return pluginFormalParams;
    }
    
    /**
     * Formal parameters are looked up by the DTO workflow's id. The result is null if the query
     * fails.
     */
    private static Collection findFormalParams( com.ibm.tivoli.orchestrator.de.dto.Workflow workflow ) {
        List formalParams = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            formalParams = (List) new DTOFactoryImpl().getFormalParameterDto().findByWorkflowId( c, workflow.getId() );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return formalParams;
    }
    
    /**
     * The plugins come back already sorted by name from the DAO. The result is null on failure.
     */
    private static Collection findJavaPlugins() {
        Collection plugins = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            JavaPluginInfoDAO javaPluginInfoDao =
                    new DTOFactoryImpl().getJavaPluginInfoDto();
            plugins = javaPluginInfoDao.findAllSortedByName( c );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return plugins;
    }
    
    /**
     * Runs one association query, then one workflow lookup by name per association, all on the
     * same connection. A failure partway returns the workflows gathered so far.
     */
    private static Collection findWorkflowsByDeviceId( Integer deviceId ) {
        Collection allWorkflows = new ArrayList();
        Collection allAssociations = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            WorkflowDAO workflowDao =
                    new DTOFactoryImpl().getWorkflowDto();
            DCMObjectWorkflowAssocDAO associationDAO =
                    new DAOFactory().getDCMObjectWorkflowAssocDto();
            
            allAssociations = associationDAO.findByDCMObjectId( c, deviceId );
            
            Iterator iter = allAssociations.iterator();
            while( iter.hasNext() ) {
                DCMObjectWorkflowAssoc element =
                        (DCMObjectWorkflowAssoc) iter.next();
                allWorkflows.add( workflowDao.findByName( c, element.getWorkflowName() ) );
            }
            // Returning from inside the try still runs the finally block, which releases the
            // connection.
            return allWorkflows;
        } catch( SQLException sqlException ) {
            logException( sqlException );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return allWorkflows;
    }
    
    private static Collection genericRetrieve( String type, String finder, Object param ) {
        // Starts at the normal status. For non-workflow types it never changes, so every stub of
        // those types is marked normal.
        String status = DEDataSource.STATUS_NORMAL;
        // When this is true, the workflow and simplecommand loop keeps the current status instead
        // of deriving it from design_error.
        boolean lookingForExecutions = GET_WORKFLOW_EXECUTIONS.equals( finder );
        ArrayList objectList = null;
        objectList = new ArrayList();
        // A null SQL string skips all database work, so the method returns an empty list.
        String sql = getStatement( type, finder );
        if( sql != null ) {
            Connection cn = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                cn = ConnectionManager.getConnection( true );
                ps = cn.prepareStatement( sql );
                // Every stored query has at most one placeholder, so only parameter index 1 is
                // ever bound. A query with a placeholder runs unbound when param is null.
                if( sql.indexOf( '?' ) > 0 && param != null ) {
                    ps.setObject( 1, param );
                }
                rs = ps.executeQuery();
                // Only these two types select design_error as column 3, which drives both the
                // status and the description.
                if( "workflow".equals( type ) || "simplecommand".equals( type ) ) {
                    while( rs.next() ) {
                        String designError = rs.getString( 3 );

                        // for all except workflow executions 
                        if( !lookingForExecutions )
                            if( designError == null )
                                status = DEDataSource.STATUS_NORMAL;
                            else
                                status = DEDataSource.STATUS_INVALID;

                        // The stub takes column 1 as its id and column 2 as its display name, and
                        // is tagged with the requested type.
                        UIDataSourceStub stub = new UIDataSourceStub( rs.getString( 1 ),
                                rs.getString( 2 ), status, type );
                        // The design error text becomes the stub's description, so the UI can show
                        // why the row is invalid.
                        if( designError != null )
                            stub.setDescription( designError );
                        objectList.add( stub );
                    }
                } else {
                    // Other types have two columns, and their status stays at the initial normal
                    // value.
                    while( rs.next() ) {
                        objectList.add( new UIDataSourceStub( rs.getString( 1 ),
                                rs.getString( 2 ), status, type ) );
                    }
                }
            } catch( SQLException ex ) {
                logException( ex );
            } finally {
                // Closes the result set, then the statement, then the connection. Each close
                // failure is logged on its own, so the later closes still run.
                if( rs != null )
                    try {
                        rs.close();
                    } catch( SQLException e ) {
                        logException( e );
                    }
                if( ps != null )
                    try {
                        ps.close();
                    } catch( SQLException e ) {
                        logException( e );
                    }
                ConnectionManager.closeConnection( cn );
            }
        }
        return objectList;
    }

    /**
     * Walks the transition list of a workflow by following next_transition_id from
     * initial_transition_id, running one query per transition and reusing ps2. For example,
     * initial 10 whose next is 11, with 11's next null, yields stubs for 10 and 11. A missing
     * workflow yields an empty list.
     */
    public static ArrayList getWorkflowTransitions( Object workflowId ) {
        ArrayList transitions = new ArrayList();
        Connection c = null;
        PreparedStatement ps1 = null;
        PreparedStatement ps2 = null;
        ResultSet rs = null;
        try {
            c = ConnectionManager.getConnection( true );
            String transitionId = null;
            ps1 = c.prepareStatement( "SELECT initial_transition_id FROM workflow WHERE workflow_id = ?" );
            ps1.setObject( 1, workflowId );
            rs = ps1.executeQuery();
            if( rs.next() ) {
                transitionId = rs.getString( 1 );
                // The display name is the transition's own name, or its command's name when the
                // transition has none. The inner join skips transitions whose command row is
                // missing.
                ps2 = c.prepareStatement( "SELECT wt.transition_id, NVL(wt.name,c.name), wt.design_error, wt.next_transition_id FROM " +
                        "workflow_transition wt, command c WHERE wt.command_id = c.command_id AND wt.transition_id = ?" );
                while( transitionId != null ) {
                    // Closes the previous result set before re-executing. On the first pass, this
                    // is the result from ps1.
                    rs.close();
                    ps2.setString( 1, transitionId );
                    rs = ps2.executeQuery();
                    // An id with no matching row ends the walk early. The stubs collected so far
                    // are returned, and the finally block still closes the resources.
                    if( !rs.next() )
                        return transitions;
                    String status = null;
                    String designError = rs.getString( 3 );
                    if( designError == null ) {
                        status = DEDataSource.STATUS_NORMAL;
                    } else {
                        status = DEDataSource.STATUS_INVALID;
                    }
                    UIDataSourceStub stub = new UIDataSourceStub( rs.getString( 1 ),
                            rs.getString( 2 ), status, "transition" );
                    if( designError != null )
                        stub.setDescription( designError );
                    transitions.add( stub );
                    // A null next id ends the loop after the last transition.
                    transitionId = rs.getString( 4 );
                }
            }
        } catch( SQLException ex ) {
            logException( ex );
        } finally {
            if( rs != null )
                try {
                    rs.close();
                } catch( SQLException e ) {
                    logException( e );
                }
            if( ps1 != null )
                try {
                    ps1.close();
                } catch( SQLException e ) {
                    logException( e );
                }
            if( ps2 != null )
                try {
                    ps2.close();
                } catch( SQLException e ) {
                    logException( e );
                }
            ConnectionManager.closeConnection( c );
        }
        return transitions;
    }

    /**
     * Wraps the exception in a UIException carrying the unexpected-UI-error code and logs its log
     * string at error level. Nothing is rethrown.
     */
    protected static void logException( Exception e ) {
        log.error( new UIException( ErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e ).getLogString() );
    }

    /**
     * Returns plain name strings rather than stubs. The inner try logs query failures, leaving the
     * list empty or partly filled. The outer try only guarantees that the connection is closed.
     */
    public static Collection findWorkflowExecutionNames() {
        ArrayList list = new ArrayList();
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );

            Statement st = null;
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                st = c.createStatement();
                rs = st.executeQuery( "SELECT DISTINCT we.workflow_name " +
                        "FROM workflow_execution we " +
                        "ORDER BY we.workflow_name" );
                while( rs.next() )
                    list.add( rs.getString( 1 ) );
            } catch( SQLException e ) {
                logException( e );
            } finally {
                if( rs != null )
                    try {
                        rs.close();
                    } catch( SQLException e ) {
                        logException( e );
                    }
                if( st != null )
                    try {
                        st.close();
                    } catch( SQLException e ) {
                        logException( e );
                    }
                if( ps != null )
                    try {
                        ps.close();
                    } catch( SQLException e ) {
                        logException( e );
                    }
            }
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return list;
    }

    /**
     * Returns DAO workflow objects sorted by name, or null on failure; retrieveObjects turns that
     * null into an empty list.
     */
    public static Collection findWorkflows() {
        Collection workflows = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            WorkflowDAO workflowDao =
                    new DTOFactoryImpl().getWorkflowDto();
            workflows = workflowDao.findAllSortedByName( c );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return workflows;
    }

    /**
     * Returns the deployment requests recorded for a workflow name, or null if the query fails.
     */
    public static Collection findDeploymentRequestsByWorkflowName( String workflowName ) {
        Collection requests = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            DeploymentRequestDAO deploymentRequestDao =
                    new DTOFactoryImpl().getDeploymentRequestDto();
            requests = deploymentRequestDao.findByWorkflowName( c, workflowName );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return requests;
    }

    /**
     * The id string is parsed with Long.parseLong. A null or non-numeric value throws
     * NumberFormatException, which is not caught, though the connection is still closed.
     */
    public static Collection findExecutionLogsByDeploymentRequestId( String deploymentRequestId ) {
        Collection executionLogs = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            WorkflowExecutionLogDAO workflowExecutionLogDAO =
                    new DTOFactoryImpl().getWorkflowExecutionLogDto();
            executionLogs = workflowExecutionLogDAO.findByDeploymentRequestId(
                    c, Long.parseLong( deploymentRequestId ) );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return executionLogs;
    }

    /**
     * As in the previous method, the id is parsed as a long before the query. The result is null
     * on a SQL failure.
     */
    public static Collection findLogDetailByWorkflowExecutionLogId( String executionLogId ) {
        Collection executionLogDetails = null;
        Connection c = null;

        try {
            c = ConnectionManager.getConnection( true );
            WorkflowExecutionLogDetailDAO executionLogDetailDAO =
                    new DTOFactoryImpl().getWorkflowExecutionLogDetailDto();

            executionLogDetails = executionLogDetailDAO.findByWorkflowExecutionLogId(
                    c, Long.parseLong( executionLogId ) );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return executionLogDetails;
    }

    /**
     * Returns the raw association records for a DCM object id, or null on failure.
     */
    public static Collection findDCMWorkflowAssocByDCMObjectId( int dcmObjectId ) {
        Collection workflowAssocs = null;
        Connection c = null;

        try {
            c = ConnectionManager.getConnection( true );
            DCMObjectWorkflowAssocDAO dcmObjectWorkflowAssocDAO =
                    new DAOFactory().getDCMObjectWorkflowAssocDto();

            workflowAssocs = dcmObjectWorkflowAssocDAO.findByDCMObjectId( c, dcmObjectId );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return workflowAssocs;
    }

    /**
     * Returns the single DTO workflow with the given name, or null when the query fails.
     */
    public static com.ibm.tivoli.orchestrator.de.dto.Workflow findWorkflowByWorkflowName( String workflowName ) {
        com.ibm.tivoli.orchestrator.de.dto.Workflow workflow = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            WorkflowDAO workflowDao =
                    new DTOFactoryImpl().getWorkflowDto();

            workflow = workflowDao.findByName( c, workflowName );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return workflow;
    }

    /**
     * Makes two lookups on one connection: the logical operation info by primary key, then the
     * workflows that implement that operation's name.
     */
    public static Collection findWorkflowsByImplements( String ldoId ) {
        Collection workflows = null;
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            LogicalOperationInfoDAO infoDAO =
                    new DTOFactoryImpl().getLogicalOperationInfoDto();
            LogicalOperationInfo info = infoDAO.findByPrimaryKey( c, ldoId );

            WorkflowDAO workflowDao =
                    new DTOFactoryImpl().getWorkflowDto();

            workflows = workflowDao.findByImplements( c, info.getName() );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return workflows;
    }

    /**
     * Starts as an empty list, so a SQL failure returns an empty collection rather than null,
     * unlike the other finders. The id is parsed before the query runs.
     */
    public static Collection findDeploymentRequestParametersByRequestId( String requestId ) {
        Collection parameters = new ArrayList();
        Connection c = null;
        try {
            c = ConnectionManager.getConnection( true );
            DeploymentRequestParameterDAO infoDAO =
                    new DTOFactoryImpl().getDeploymentRequestParameterDto();

            long reqId = Long.parseLong( requestId );
            parameters = infoDAO.findByDeploymentRequestId( c, reqId );
        } catch( SQLException e ) {
            logException( e );
        } finally {
            ConnectionManager.closeConnection( c );
        }
        return parameters;
    }

    /**
     * Returns the Class object for the given class name.
     * Used by the static logger initializer; pass a String literal.
     */
    static Class classForName(String className) {
        // Converts the checked ClassNotFoundException into an Error, so the static logger
        // initializer can call this method without a try block.
        try {

            return Class.forName(className);

        } catch (ClassNotFoundException cnfe) {
            // Should never happen.
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }



}
