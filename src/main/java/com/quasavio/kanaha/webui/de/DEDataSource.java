/*
 * Connects data-engine objects to a generic UI data source. init fills the inherited objectTypes
 * and objectClasses maps and its own typeTitles map, which tie UI type names to Java classes and
 * display titles. getId, getName, getStatus and getTypeTitle pick a value from an object by
 * checking its runtime class in order. findObject turns a type name and id back into an object. It
 * does this by building a stub, calling a static retrieve method, or querying a DAO over a
 * connection that it opens and closes itself. init must run before getTypeTitle, because
 * typeTitles stays null until then.
 */
package com.quasavio.kanaha.webui.de;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.FormalParameter;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.FormalParameterDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.JavaPluginParameterInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.command.Category;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.command.VariableDescriptor;
import com.quasavio.kanaha.de.workflow.CommandVariableMap;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.WorkflowExecution;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.webui.TCContext;
import com.quasavio.kanaha.webui.UIDataSource;
import com.quasavio.kanaha.webui.UIDataSourceStub;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.UISystemException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Data source support for DE objects.
 *
 */
public class DEDataSource extends UIDataSource {
    
    public static final String IBM_COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F75\n" +
    "(C) Copyright IBM Corp.  2003, 2004\n" +
    "All Rights Reserved\n" +
    "US Government Users Restricted Rights -Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Used only by findObject, which logs the message of a failed lookup instead of throwing.
     */
    private static Logger log = Logger.getLogger(DEDataSource.class.getName());

    /**
     * Type names are the keys of objectTypes and the values of objectClasses, and findObject
     * compares its type argument against them with equals.
     */
    public static final String TYPE_WORKFLOW = "workflow";

    public static final String TYPE_WORKFLOW_EXECUTION = "workflowExecution";

    public static final String TYPE_WORKFLOW_COMMAND = "workflowCommand";

    public static final String TYPE_TRANSITION = "transition";

    public static final String TYPE_VARIABLE_DESCRIPTOR = "variableDescriptor";

    public static final String TYPE_FORMAL_PARAMETER = "formalParameter";

    public static final String TYPE_VARIABLE_MAPPING = "variableMapping";

    public static final String TYPE_DRIVER = "driver";
    
    public static final String TYPE_SIMPLE_COMMAND = "simplecommand";
    
    public static final String TYPE_REQUEST_TYPE = "requestType";

    public static final String TYPE_LOGICAL_DEVICE = "logicalDevice";
    
    public static final String TYPE_LOGICAL_OPERATION_INFO = "logicalOperationInfo";

    public static final String TYPE_WORKFLOW_AUTHOR = "workflowAuthor";
    
    public static final String TYPE_CATEGORY = "category";

    /**
     * This type is for the DTO Workflow class, while TYPE_WORKFLOW is for the workflow-package
     * Workflow class; getId and findObject encode its id differently.
     */
    public static final String TYPE_WORKFLOW2 = "workflow2";

    public static final String TYPE_DEPLOYMENTREQUEST ="deploymentRequest";
                                                 
    public static final String TYPE_DCM_WORKFLOW_ASSOCIATION ="dcmWorkflowAssociation";
    
    public static final String TYPE_JAVA_PLUGIN_PARAMETER = "javaPluginParameter";

    /**
     * Titles are shown in the user interface; init gives TITLE_WORKFLOW to both workflow types.
     */
    public static final String TITLE_WORKFLOW = "Workflow";
    
    public static final String TITLE_TRANSITION = "Workflow Transition";
    
    public static final String TITLE_SIMPLE_COMMAND = "Command";
    
    public static final String TITLE_WORKFLOW_AUTHOR = "Author";
    
    public static final String TITLE_CATEGORY = "Category";
    
    public static final String TITLE_LOGICAL_DEVICE = "Logical Device";

    public static final String TITLE_LOGICAL_OPERATION_INFO = "Logical Operation Info";

    /**
     * init registers this title for TYPE_REQUEST_TYPE, not for the logical device type.
     */
    public static final String TITLE_LOGICAL_DEVICE_OPERATION = "Logical Device Operation";

    public static final String TITLE_DRIVER = "Java Plug-in";
    
    public static final String TITLE_DEPLOYMENTREQUEST = "Deployment Request";
    
    
    public static final String TITLE_DCM_WORKFLOW_ASSOCIATION ="DCM Object Workflow Association";
    /**
     * The map from type name to type title. The type names are those that
     * are set in init(), and the type title is the string used on the user
     * interface.
     */
    protected HashMap typeTitles = null;

    /**
     * Registers the object types, object classes and type titles handled by
     * this data source.
     */
    public void init(TCContext context)
    {
        // Register the object types
        objectTypes.put(TYPE_WORKFLOW, TYPE_WORKFLOW);
        // Each type name maps to itself, so objectTypes acts as a set of the type names this
        // source accepts.
        objectTypes.put(TYPE_WORKFLOW_COMMAND, TYPE_WORKFLOW_COMMAND);
        objectTypes.put(TYPE_WORKFLOW_EXECUTION, TYPE_WORKFLOW_EXECUTION);
        objectTypes.put(TYPE_TRANSITION, TYPE_TRANSITION);
        objectTypes.put(TYPE_VARIABLE_DESCRIPTOR, TYPE_VARIABLE_DESCRIPTOR);
        objectTypes.put(TYPE_FORMAL_PARAMETER, TYPE_FORMAL_PARAMETER);
        objectTypes.put(TYPE_JAVA_PLUGIN_PARAMETER, TYPE_JAVA_PLUGIN_PARAMETER);
        objectTypes.put(TYPE_DRIVER, TYPE_DRIVER);
        objectTypes.put(TYPE_SIMPLE_COMMAND, TYPE_SIMPLE_COMMAND);
        objectTypes.put(TYPE_REQUEST_TYPE, TYPE_REQUEST_TYPE);
        objectTypes.put(TYPE_WORKFLOW_AUTHOR, TYPE_WORKFLOW_AUTHOR);
        objectTypes.put(TYPE_CATEGORY, TYPE_CATEGORY);
        objectTypes.put(TYPE_LOGICAL_DEVICE, TYPE_LOGICAL_DEVICE);
        objectTypes.put(TYPE_VARIABLE_MAPPING, TYPE_VARIABLE_MAPPING);
        objectTypes.put(TYPE_WORKFLOW2, TYPE_WORKFLOW2);
        objectTypes.put(TYPE_DEPLOYMENTREQUEST, TYPE_DEPLOYMENTREQUEST);
        objectTypes.put(TYPE_DCM_WORKFLOW_ASSOCIATION, TYPE_DCM_WORKFLOW_ASSOCIATION);
        objectTypes.put(TYPE_LOGICAL_OPERATION_INFO, TYPE_LOGICAL_OPERATION_INFO);

        // Register the object classes
        objectClasses.put(DCMObjectWorkflowAssoc.class.getName(), TYPE_DCM_WORKFLOW_ASSOCIATION);
        // Keys are fully qualified class names, so the two classes named Workflow stay distinct;
        // one type can have several classes.
        objectClasses.put(DeploymentRequest.class.getName(), TYPE_DEPLOYMENTREQUEST);
        objectClasses.put(com.ibm.tivoli.orchestrator.de.dto.Workflow.class.getName(), TYPE_WORKFLOW2);
        objectClasses.put(com.quasavio.kanaha.de.workflow.Workflow.class.getName(), TYPE_WORKFLOW);
        objectClasses.put(Command.class.getName(), TYPE_WORKFLOW_COMMAND);
        objectClasses.put(WorkflowTransition.class.getName(), TYPE_TRANSITION);
        // Three descriptor classes share TYPE_VARIABLE_DESCRIPTOR, and two map classes share
        // TYPE_VARIABLE_MAPPING, so their objects get the same type name.
        objectClasses.put(CommandVariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
        objectClasses.put(JavaPluginParameterInfo.class.getName(), TYPE_JAVA_PLUGIN_PARAMETER);
        objectClasses.put(DriverVariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
        objectClasses.put(FormalParameter.class.getName(), TYPE_FORMAL_PARAMETER);
        objectClasses.put(VariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
        objectClasses.put(CommandVariableMap.class.getName(), TYPE_VARIABLE_MAPPING);
        objectClasses.put(VariableMap.class.getName(), TYPE_VARIABLE_MAPPING);
        objectClasses.put(JavaPluginInfo.class.getName(), TYPE_DRIVER);
        objectClasses.put(RequestDomain.class.getName(), TYPE_REQUEST_TYPE);
        objectClasses.put(SimpleCommand.class.getName(), TYPE_SIMPLE_COMMAND);
        objectClasses.put(WorkflowExecution.class.getName(), TYPE_WORKFLOW_EXECUTION);
        objectClasses.put(Category.class.getName(), TYPE_CATEGORY);
        objectClasses.put(LogicalOperationInfo.class.getName(), TYPE_LOGICAL_OPERATION_INFO);

        // Register the type titles
        typeTitles = new HashMap();
        // A new map is built on each init call. workflowCommand, workflowExecution,
        // variableDescriptor, formalParameter, javaPluginParameter and variableMapping get no
        // title here, so getTypeTitle falls back to the superclass for them.
        typeTitles.put(TYPE_WORKFLOW2, TITLE_WORKFLOW);
        typeTitles.put(TYPE_WORKFLOW, TITLE_WORKFLOW);
        typeTitles.put(TYPE_TRANSITION, TITLE_TRANSITION);
        typeTitles.put(TYPE_SIMPLE_COMMAND, TITLE_SIMPLE_COMMAND);
        typeTitles.put(TYPE_WORKFLOW_AUTHOR, TITLE_WORKFLOW_AUTHOR);
        typeTitles.put(TYPE_CATEGORY, TITLE_CATEGORY);
        typeTitles.put(TYPE_LOGICAL_DEVICE, TITLE_LOGICAL_DEVICE);
        typeTitles.put(TYPE_LOGICAL_OPERATION_INFO, TITLE_LOGICAL_OPERATION_INFO);
        // Request-domain objects are shown with the logical device operation title.
        typeTitles.put(TYPE_REQUEST_TYPE, TITLE_LOGICAL_DEVICE_OPERATION);
        typeTitles.put(TYPE_DRIVER, TITLE_DRIVER);
        typeTitles.put(TYPE_DEPLOYMENTREQUEST, TITLE_DEPLOYMENTREQUEST);
        typeTitles.put(TYPE_DCM_WORKFLOW_ASSOCIATION, TITLE_DCM_WORKFLOW_ASSOCIATION);
    }
   
    
    

    /**
     * Returns the id of the object, as defined by the object viewer class that
     * this data source provides.
     * 
     * @param o
     *            The object.
     * @return The id of the object or null if unknown
     */
    public Object getId(Object o) {
        // The first matching instanceof check wins, so the order of the branches decides the id of
        // an object that fits more than one class. Classes with no branch here, such as
        // FormalParameter, go to the superclass.
        if (o instanceof Command)
            return ((Command) o).getId();
        else if (o instanceof WorkflowTransition)
            return ((WorkflowTransition) o).getId();
        else if (o instanceof VariableDescriptor)
            return ((VariableDescriptor) o).getId();
        else if (o instanceof VariableMap)
            return ((VariableMap) o).getId();
        else if (o instanceof JavaPluginInfo)
        	return ((JavaPluginInfo)o).getId();
        else if (o instanceof WorkflowExecution)
            return null; // no ID
        else if (o instanceof UIDataSourceStub) {
            // Only author and logical device stubs use their name as id. A stub of any other type
            // skips the remaining branches and ends at super.getId.
            final String type = ((UIDataSourceStub) o).getType();
            if (TYPE_WORKFLOW_AUTHOR.equals(type) || TYPE_LOGICAL_DEVICE.equals(type))
                return((UIDataSourceStub) o).getName();
        } else if (o instanceof Category)
            return ((Category)o).getId();
        else if (o instanceof Workflow) {
            // The name "deploy_server" becomes the id "deploy^server". findObject for
            // TYPE_WORKFLOW2 applies the reverse replacement before it looks the name up.
            String uiId = ((Workflow)o).getName();
            uiId = uiId.replace('_', '^'); // underscores are encoded as '^' in the UI id
            return uiId;
        } else if (o instanceof DeploymentRequest) {
            // The primitive id is boxed to return an Object. findObject reads the string form back
            // with Long.parseLong.
            return new Long(((DeploymentRequest)o).getId());
        } else if (o instanceof LogicalOperationInfo)
            return ((LogicalOperationInfo)o).getId();
     return super.getId(o);
    }

    /**
     * Returns the name of the object, as defined by the object viewer class
     * that this data source provides.
     * 
     * @param o
     *            The object.
     * @return The name of the object or null if unknown.
     */
    public String getName(Object o) {
        // Same class-by-class dispatch as getId, but it also covers plugin parameters, formal
        // parameters and DCM associations, and it has no stub branch, so stubs reach
        // super.getName.
        if (o instanceof Command)
            return ((Command) o).getName();
        else if (o instanceof WorkflowTransition) {
            try {
                // When a transition has no name of its own, it shows the name of its command. Both
                // accessors can throw checked exceptions.
                String name = ((WorkflowTransition) o).getName();
                if(name == null) {
                    name = ((WorkflowTransition) o).getCommand().getName();
                }
                return name;
            } catch (ObjectViewApplicationException ex) {
                // UISystemException is thrown from a method with no throws clause, so it must be
                // unchecked. The checked causes become UI errors under one error code and keep
                // their message and cause.
                throw new UISystemException(
                    ErrorCode.COPJEE101EuiUnexpectedUIError, ex
                        .getMessage(), ex);
            } catch (SQLException ex) {
               throw new UISystemException(
                    ErrorCode.COPJEE101EuiUnexpectedUIError, ex
                        .getMessage(), ex);
            }
           
        }
        else if (o instanceof VariableDescriptor)
            return ((VariableDescriptor) o).getName();
        else if (o instanceof VariableMap)
            return ((VariableMap) o).getId().toString();
        else if (o instanceof JavaPluginInfo)
        	return ((JavaPluginInfo)o).getName();
        else if (o instanceof JavaPluginParameterInfo)
        	return ((JavaPluginParameterInfo)o).getName();
        else if (o instanceof FormalParameter)
        	return ((FormalParameter)o).getName();
        else if (o instanceof WorkflowExecution)
            return null;
        else if (o instanceof Category)
            return ((Category)o).getName();
        else if (o instanceof Workflow)
            return ((Workflow)o).getName();
        else if (o instanceof DeploymentRequest)
            return ((DeploymentRequest)o).getWorkflowName();
        else if (o instanceof LogicalOperationInfo)
            return ((LogicalOperationInfo)o).getName();
         else if (o instanceof DCMObjectWorkflowAssoc)
            return ((DCMObjectWorkflowAssoc)o).getWorkflowName();
     return super.getName(o);

    }

    /**
     * Returns the object type title for display.
     * 
     * @param o
     *            The object.
     * @return the type title for display
     */
    public String getTypeTitle(Object o) {
        // Resolves the object's type name through getType, then looks up the title. A type with no
        // entry in typeTitles uses the superclass title.
        String type = getType(o);
        String title = (String) typeTitles.get(type);
        return (title == null ? super.getTypeTitle(o) : title);
    }

    /**
     * In this class, getStatus itself returns only STATUS_NORMAL and STATUS_INVALID. A deployment
     * request's status string is passed through as it is.
     */
    public static String STATUS_NORMAL = "normal";

    public static String STATUS_INVALID = "invalid";

    public static String STATUS_EXECUTION = "execution";

    public static String STATUS_INPUT = "input";

    public static String STATUS_OUTPUT = "output";

    public static String STATUS_LOCAL = "local";
    
    public static String STATUS_FAIL = "fail";
    
    public static String STATUS_SUCCESS = "success";

    public static String STATUS_IN_PROGRESS = "in-progress";
    
    public static String STATUS_CANCELLED = "cancelled";
    
    public static String STATUS_FAILED = "failed";
    
    public static String STATUS_CREATED = "created";
    
    /**
     * Returns the status to display for the object. Author, category and
     * logical device stubs have no status; a command is "normal" if it has no
     * design error and "invalid" otherwise; a deployment request shows its own
     * status.
     * 
     * @param o
     *            The object.
     * @param bulkMode
     *            passed on to the superclass
     * @return The status to display or null if unknown.
     */
    public String getStatus(Object o, boolean bulkMode) {
        // Author, category and logical device stubs show no status. Stubs of other types go on to
        // the checks below and then to the superclass.
        if (o instanceof UIDataSourceStub) {
            final String type = ((UIDataSourceStub) o).getType();
            if (TYPE_WORKFLOW_AUTHOR.equals(type) || TYPE_CATEGORY.equals(type) ||
                    TYPE_LOGICAL_DEVICE.equals(type))
                return null;
        }
        // A command that has any design error is marked invalid; with a null error it is normal.
        if (o instanceof Command)
            return (((Command) o).getDesignError() == null) ? STATUS_NORMAL : STATUS_INVALID;
        if (o instanceof DeploymentRequest) {
            String state = null;
            DeploymentRequest depRequest =(DeploymentRequest) o;
            // The request's own status is returned unchanged, including null.
            state=depRequest.getStatus();
            return state;
        }
        
             return super.getStatus(o,bulkMode); 

      
    }

    /**
     * Returns the object of the specified type that have the specified id.
     * 
     * @param type
     *            This should be one of the types defined in this and
     *            superclasses.
     * @param id
     *            The id, which should be one of the ids defined in this and
     *            superclasses.
     * @return The object or null if there is no such object.
     */
    public Object findObject(String type, Object id) {
        // These three types need no database: a stub is built from the id's text and the type.
        // String.valueOf turns a null id into the text "null" rather than failing.
        if (TYPE_WORKFLOW_AUTHOR.equals(type) || TYPE_LOGICAL_DEVICE.equals(type) || TYPE_WORKFLOW_EXECUTION.equals(type)) {
            String anId = String.valueOf(id);
            return new UIDataSourceStub(-1, anId, null, type);
        }else if (TYPE_DRIVER.equals(type)) {
              // Driver ids must be Strings, the plugin's primary key.
              JavaPluginInfo jpi = null;
              Connection db = null;
              try {
                  // The connection is closed in the finally block on every path, including the
                  // early return. On any exception the message is logged and control falls into
                  // the chain below. That chain has no driver branch, so the method ends at return
                  // null.
                  db = ConnectionManager.getConnection(true);
                  JavaPluginInfoDAO jpiDao = (new DTOFactoryImpl()).getJavaPluginInfoDto();
                  jpi = jpiDao.findByPrimaryKey(db,(String)id);
                  return jpi;
              } catch (Exception e) {
                  log.error(e.getMessage());
              } finally {
                  ConnectionManager.closeConnection(db);
              }
          }
        // This try covers the static retrieve calls, whose ObjectViewApplicationException and
        // SQLException become UISystemException. The DAO branches catch Exception themselves, so
        // their failures give null instead of an exception.
        try {
            // For these four types the id must be a String, since it is cast before retrieve is
            // called.
            if (TYPE_WORKFLOW.equals(type))
                return (com.quasavio.kanaha.de.workflow.Workflow)com.quasavio.kanaha.de.workflow.Workflow.retrieve((String)id);
            else if (TYPE_TRANSITION.equals(type))
                return WorkflowTransition.retrieve((String)id);
            else if (TYPE_REQUEST_TYPE.equals(type))
                return (RequestDomain)RequestDomain.retrieve((String)id);
            else if (TYPE_VARIABLE_DESCRIPTOR.equals(type))
                return (CommandVariableDescriptor)CommandVariableDescriptor.retrieve((String)id);
            else if (TYPE_SIMPLE_COMMAND.equals(type))
                return (SimpleCommand)SimpleCommand.retrieve((String)id);
            else if (TYPE_CATEGORY.equals(type)) {
                // A category id may arrive as an Integer or as its text. For example, "7" is
                // parsed to Integer 7 before Category.retrieve is called.
                if (id instanceof String){
                    try {
                        id = new Integer((String)id);
                    } catch (NumberFormatException numberFormatException) {
                        UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError, "numberFormatException", numberFormatException);
                        log.error(uiEx.getLogString());
                    }
                }
                return Category.retrieve((Integer)id);
            } else if (TYPE_WORKFLOW2.equals(type)) {
                    
                    Workflow wo = null;
                    Connection db = null;
                    try {
                        db = ConnectionManager.getConnection(true);
                        WorkflowDAO woDao = (new DTOFactoryImpl()).getWorkflowDto();
                        // decode the UI id back to the workflow name
                        String newId = ((String)id).replace('^', '_');
                        // For example, the UI id "deploy^server" is looked up as the workflow
                        // named "deploy_server", which reverses the encoding done in getId.
                        wo = woDao.findByName(db,newId);
                        return wo;
                    } catch (Exception e) {
                        log.error(e.getMessage());
                        return null;
                    } finally {
                        ConnectionManager.closeConnection(db);
                    }
                }
            else if (TYPE_DEPLOYMENTREQUEST.equals(type))
            {
                DeploymentRequest deploymentRequest =null;
                Connection db = null;
                try 
                {
                    db = ConnectionManager.getConnection(true);
                    DeploymentRequestDAO deploymentRequestDao = (new DTOFactoryImpl()).getDeploymentRequestDto();
                    // The id text is parsed as a long, for example "1024" becomes 1024L. Text that
                    // is not a number throws NumberFormatException, which the catch below turns
                    // into a logged null.
                    deploymentRequest =deploymentRequestDao.findByPrimaryKey(db,Long.parseLong((String)id));
                    return deploymentRequest;
                    
                } catch (Exception e) {
                    log.error(e.getMessage());
                    return null;
                } finally {
                    ConnectionManager.closeConnection(db);
                }    
            }
            else if (TYPE_JAVA_PLUGIN_PARAMETER.equals(type)) {
            	JavaPluginParameterInfo jppi = null;
                Connection db = null;
                try {
                    db = ConnectionManager.getConnection(true);
                    JavaPluginParameterInfoDAO jppiDao = (new DTOFactoryImpl()).getJavaPluginParameterInfoDto();
                    // Same pattern as deployment requests: a String id parsed to a long primary
                    // key, with a connection closed in finally and null on any failure.
                    jppi = jppiDao.findByPrimaryKey(db,Long.parseLong((String)id));
                    return jppi;
                } catch (Exception e) {
                    log.error(e.getMessage());
                    return null;
                } finally {
                    ConnectionManager.closeConnection(db);
                }
            }
            else if (TYPE_FORMAL_PARAMETER.equals(type)) {
            	FormalParameter fp = null;
            	Connection db = null;
            	try {
            		db = ConnectionManager.getConnection(true);
            		FormalParameterDAO fpDao = (new DTOFactoryImpl()).getFormalParameterDto();
            		// Formal parameters also use a long primary key parsed from the id text.
            		fp = fpDao.findByPrimaryKey(db,Long.parseLong((String)id));
            		return fp;
            	} catch (Exception e) {
            		log.error(e.getMessage());
            		return null;
            	} finally {
            		ConnectionManager.closeConnection(db);
            	}
            }
            else if (TYPE_LOGICAL_OPERATION_INFO.equals(type))
            {
                LogicalOperationInfo logicalOI =null;
                Connection db = null;
                try
                {
                    db = ConnectionManager.getConnection(true);
                    LogicalOperationInfoDAO logicalOperationInfoDao = (new DTOFactoryImpl()).getLogicalOperationInfoDto();
                    // Only this branch uses toString, so any id object is accepted. On failure the
                    // message is logged and execution reaches the final return null.
                    logicalOI = logicalOperationInfoDao.findByPrimaryKey(db,id.toString());
                    return logicalOI;
                } catch (Exception e)
                {
                    log.error(e.getMessage());
                }finally
                {
                    ConnectionManager.closeConnection(db);
                }
            }

            // Reached for type names with no branch above, and after a failed driver or logical
            // operation info lookup.
            return null;
        } catch (ObjectViewApplicationException ex) {
            // These checked exceptions come from the static retrieve methods and are rethrown as
            // unchecked UI errors with their message and cause.
            throw new UISystemException(
                ErrorCode.COPJEE101EuiUnexpectedUIError, ex
                    .getMessage(), ex);
        } catch (SQLException ex) {
         
            throw new UISystemException(
                ErrorCode.COPJEE101EuiUnexpectedUIError, ex
                    .getMessage(), ex);
        }
    }

    /**
     * Returns the objects of the specified type found by the given finder.
     * 
     * @param type
     * @param finder
     * @param param
     * @return The objects found.
     */
    public Collection findObjects(String type, String finder, Object param) {
        // Passes type, finder and param unchanged to DataRetrieval.retrieveObjects and returns its
        // collection, adding no logic of its own.
        return DataRetrieval.retrieveObjects(type, finder, param);
    }

}
