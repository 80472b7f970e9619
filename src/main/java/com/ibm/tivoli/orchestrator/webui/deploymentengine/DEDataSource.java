/*
 * Adapts deployment-engine objects (logical operations and their parameters, workflows, commands,
 * transitions, variable descriptors and maps, drivers, categories, deployment requests and
 * workflow associations) to the generic web UI data-source contract it extends. init fills the
 * inherited objectTypes and objectClasses tables and the local typeTitles table, and it must run
 * before getTypeTitle, which reads typeTitles. getId, getName and getStatus test the object's
 * class in a fixed order and fall back to the superclass for anything not matched; getTypeTitle
 * falls back the same way when a type has no title. findObject turns a type key and a lookup key
 * into an object, and findObjects passes list queries to DataRetrieval.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine;

import com.ibm.tivoli.orchestrator.de.dto.DeploymentRequest;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationParameterInfo;
import com.ibm.tivoli.orchestrator.de.dto.Workflow;
import com.ibm.tivoli.orchestrator.de.dto.dao.DeploymentRequestDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.LogicalOperationParameterInfoDAO;
import com.ibm.tivoli.orchestrator.de.dto.dao.WorkflowDAO;
import com.ibm.tivoli.orchestrator.de.dto.oracle.DTOFactoryImpl;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DCMObjectWorkflowAssoc;
import com.quasavio.kanaha.datacentermodel.inprocess.ConnectionManager;
import com.quasavio.kanaha.de.command.Category;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.DriverVariableDescriptor;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.command.VariableDescriptor;
import com.quasavio.kanaha.de.workflow.CommandVariableMap;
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

public class DEDataSource extends UIDataSource {
	
	public static final String IBM_COPYRIGHT = 
		  "Licensed Materials - Property of Example Corp"+
	    "\n5724-F75"+
	    "\n(C) Copyright Example Corp.  2003, 2004" +
	    "\nAll Rights Reserved" +
	    "\nUS Government Users Restricted Rights -Use, duplication or " +
	    "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	
	/**
	 * Used only when a category key cannot be parsed in findObject.
	 */
	static private Logger log = Logger.getLogger(DEDataSource.class.getName());	

	/**
	 * Type keys: they are the values of objectClasses, the keys of typeTitles, and the strings
	 * findObject, getId and getStatus compare against, so a caller must pass these exact values.
	 */
	public static final String TYPE_LOGICAL_DEVICE        	= "logicalDevice";               //$NON-NLS-1$
	public static final String TYPE_REQUEST_TYPE        	= "requestType";               //$NON-NLS-1$
	public static final String TYPE_WORKFLOW2            	= "workflow2";                 //$NON-NLS-1$
	public static final String TYPE_LOGICAL_OPERATION_PARAMETER_INFO   = "logicalOperationParameterInfo"; //$NON-NLS-1$
	public static final String TYPE_WORKFLOW_EXECUTION    	= "workflowExecution";      //$NON-NLS-1$
	public static final String TYPE_WORKFLOW_COMMAND    	= "workflowCommand";          //$NON-NLS-1$
	public static final String TYPE_TRANSITION				= "transition";          //$NON-NLS-1$
	public static final String TYPE_VARIABLE_DESCRIPTOR		= "variableDescriptor";          //$NON-NLS-1$
	public static final String TYPE_VARIABLE_MAPPING		= "variableMapping";          //$NON-NLS-1$
	public static final String TYPE_DRIVER					= "driver";          //$NON-NLS-1$
	public static final String TYPE_SIMPLE_COMMAND			= "simplecommand";          //$NON-NLS-1$
	public static final String TYPE_WORKFLOW_AUTHOR			= "workflowAuthor";          //$NON-NLS-1$
	public static final String TYPE_CATEGORY                = "category";          //$NON-NLS-1$
    public static final String TYPE_DEPLOYMENTREQUEST		= "deploymentRequest";                 //$NON-NLS-1$
    public static final String TYPE_DCM_WORKFLOW_ASSOCIATION = "dcmWorkflowAssociation"; //$NON-NLS-1$

	/**
	 * Display titles keyed by type in typeTitles; parameter info, execution, workflow command,
	 * variable descriptor and variable mapping have no entry here and get the superclass title.
	 */
	public static final String TITLE_LOGICAL_DEVICE 				= "Logical Device";               //$NON-NLS-1$
	public static final String TITLE_WORKFLOW2           			= "Workflow";                 //$NON-NLS-1$
	public static final String TITLE_TRANSITION        				= "Workflow Transition";                 //$NON-NLS-1$
	public static final String TITLE_SIMPLE_COMMAND     			= "Command";                 //$NON-NLS-1$
	public static final String TITLE_WORKFLOW_AUTHOR   				= "Author";                 //$NON-NLS-1$
	public static final String TITLE_CATEGORY						= "Category";          //$NON-NLS-1$
    public static final String TITLE_LOGICAL_DEVICE_OPERATION 	    = "Logical Device Operation";               //$NON-NLS-1$
	public static final String TITLE_DRIVER			= "Java Plug-in";                 //$NON-NLS-1$
    public static final String TITLE_DEPLOYMENTREQUEST    = "Deployment Request";                //$NON-NLS-1$
	public static final String TITLE_DCM_WORKFLOW_ASSOCIATION	= "DCM Object Workflow Association"; //$NON-NLS-1$
    
	/**
	 * Stays null until init runs, so getTypeTitle before init fails on the null map.
	 */
	protected HashMap typeTitles = null;

	/**
	 * Of these, getStatus in this class returns only NORMAL and INVALID; a deployment request's
	 * status is passed through as the request reports it.
	 */
	public static String STATUS_NORMAL = "normal";//$NON-NLS-1$
	public static String STATUS_INVALID = "invalid";//$NON-NLS-1$
	public static String STATUS_EXECUTION = "execution";//$NON-NLS-1$
	public static String STATUS_INPUT = "input";//$NON-NLS-1$
	public static String STATUS_OUTPUT = "output";//$NON-NLS-1$
	public static String STATUS_LOCAL = "local";//$NON-NLS-1$
	public static String STATUS_FAIL = "fail";//$NON-NLS-1$
	public static String STATUS_SUCCESS = "success";//$NON-NLS-1$
   
    public static String STATUS_IN_PROGRESS = "in-progress";//$NON-NLS-1$
    
    public static String STATUS_CANCELLED = "cancelled";//$NON-NLS-1$
    public static String STATUS_FAILED = "failed";//$NON-NLS-1$
    public static String STATUS_CREATED = "created";//$NON-NLS-1$

	/**
	 * Registers every type key as mapping to itself in the inherited objectTypes table.
	 */
	public void init(TCContext context) {
		this.objectTypes.put(TYPE_LOGICAL_DEVICE, TYPE_LOGICAL_DEVICE);
		this.objectTypes.put(TYPE_REQUEST_TYPE, TYPE_REQUEST_TYPE);
		this.objectTypes.put(TYPE_WORKFLOW2, TYPE_WORKFLOW2);
		this.objectTypes.put(TYPE_LOGICAL_OPERATION_PARAMETER_INFO, TYPE_LOGICAL_OPERATION_PARAMETER_INFO);
		this.objectTypes.put(TYPE_WORKFLOW_COMMAND, TYPE_WORKFLOW_COMMAND);
		this.objectTypes.put(TYPE_WORKFLOW_EXECUTION, TYPE_WORKFLOW_EXECUTION);
		this.objectTypes.put(TYPE_TRANSITION, TYPE_TRANSITION);
		this.objectTypes.put(TYPE_VARIABLE_DESCRIPTOR, TYPE_VARIABLE_DESCRIPTOR);
		this.objectTypes.put(TYPE_DRIVER, TYPE_DRIVER);
		this.objectTypes.put(TYPE_SIMPLE_COMMAND, TYPE_SIMPLE_COMMAND);
		this.objectTypes.put(TYPE_WORKFLOW_AUTHOR, TYPE_WORKFLOW_AUTHOR);
		this.objectTypes.put(TYPE_CATEGORY, TYPE_CATEGORY);
		this.objectTypes.put(TYPE_VARIABLE_MAPPING, TYPE_VARIABLE_MAPPING);
        this.objectTypes.put(TYPE_DEPLOYMENTREQUEST, TYPE_DEPLOYMENTREQUEST);
        this.objectTypes.put(TYPE_DCM_WORKFLOW_ASSOCIATION, TYPE_DCM_WORKFLOW_ASSOCIATION);
		
		// Maps class names to type keys, and several classes share a key: the three variable
		// descriptor classes all map to variableDescriptor, and both map classes to
		// variableMapping. Logical device and workflow author have no class entry, because they
		// exist only as UIDataSourceStub placeholders.
		this.objectClasses.put(LogicalOperationInfo.class.getName(), TYPE_REQUEST_TYPE);
		this.objectClasses.put(Workflow.class.getName(), TYPE_WORKFLOW2);
		this.objectClasses.put(LogicalOperationParameterInfo.class.getName(), TYPE_LOGICAL_OPERATION_PARAMETER_INFO);
        this.objectClasses.put(DCMObjectWorkflowAssoc.class.getName(), TYPE_DCM_WORKFLOW_ASSOCIATION);
        this.objectClasses.put(DeploymentRequest.class.getName(), TYPE_DEPLOYMENTREQUEST);
		
		this.objectClasses.put(Command.class.getName(), TYPE_WORKFLOW_COMMAND);
		this.objectClasses.put(WorkflowTransition.class.getName(), TYPE_TRANSITION);
		this.objectClasses.put(CommandVariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
		this.objectClasses.put(DriverVariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
		this.objectClasses.put(VariableDescriptor.class.getName(), TYPE_VARIABLE_DESCRIPTOR);
		this.objectClasses.put(CommandVariableMap.class.getName(), TYPE_VARIABLE_MAPPING);
		this.objectClasses.put(VariableMap.class.getName(), TYPE_VARIABLE_MAPPING);
		this.objectClasses.put(DriverType.class.getName(), TYPE_DRIVER);
		this.objectClasses.put(SimpleCommand.class.getName(), TYPE_SIMPLE_COMMAND);
		this.objectClasses.put(WorkflowExecution.class.getName(), TYPE_WORKFLOW_EXECUTION);
		this.objectClasses.put(Category.class.getName(), TYPE_CATEGORY);

		// A new map is built on each call, so a repeated init replaces the titles rather than
		// adding to them.
		typeTitles = new HashMap();
		typeTitles.put(TYPE_LOGICAL_DEVICE, TITLE_LOGICAL_DEVICE);
		typeTitles.put(TYPE_REQUEST_TYPE, TITLE_LOGICAL_DEVICE_OPERATION);
		typeTitles.put(TYPE_WORKFLOW2, TITLE_WORKFLOW2);
		typeTitles.put(TYPE_TRANSITION,  TITLE_TRANSITION);
		typeTitles.put(TYPE_SIMPLE_COMMAND, TITLE_SIMPLE_COMMAND);
		typeTitles.put(TYPE_WORKFLOW_AUTHOR,  TITLE_WORKFLOW_AUTHOR);
		typeTitles.put(TYPE_CATEGORY, TITLE_CATEGORY);
		typeTitles.put(TYPE_DRIVER, TITLE_DRIVER);
        typeTitles.put(TYPE_DEPLOYMENTREQUEST, TITLE_DEPLOYMENTREQUEST);
        typeTitles.put(TYPE_DCM_WORKFLOW_ASSOCIATION, TITLE_DCM_WORKFLOW_ASSOCIATION);
	}
	
	/**
	 * Resolves the id by checking classes in this order and casting; the first match wins, and
	 * anything unmatched goes to super.getId.
	 */
	public Object getId(Object o) {
		if (o instanceof LogicalOperationInfo) {
			return ((LogicalOperationInfo)o).getId();
		} else if (o instanceof Workflow) {
			// The workflow id is boxed into a Long here, as is the deployment request id below;
			// the other branches return getId's result unchanged.
			return new Long(((Workflow)o).getId());
		} else if (o instanceof LogicalOperationParameterInfo) {
			return ((LogicalOperationParameterInfo)o).getId();
		} else if (o instanceof Command) {
			return ((Command)o).getId();
		} else if (o instanceof WorkflowTransition) {
			return ((WorkflowTransition)o).getId();
		} else if (o instanceof VariableDescriptor) {
			return ((VariableDescriptor)o).getId();
		} else if (o instanceof VariableMap) {
			return ((VariableMap)o).getId();
		} else if (o instanceof DriverType) {
			return ((DriverType)o).getId();
		} else if (o instanceof WorkflowExecution) {
			// Executions have no id in this data source, so null is returned rather than the
			// superclass value.
			return null;
		} else if (o instanceof UIDataSourceStub) {
			
			// Author and logical device stubs are keyed by name, matching findObject, which builds
			// them from the key as the name; stubs of any other type fall through to super.getId.
			String type = ((UIDataSourceStub)o).getType();
			if(TYPE_WORKFLOW_AUTHOR.equals(type) || TYPE_LOGICAL_DEVICE.equals(type)) {
				return ((UIDataSourceStub)o).getName();	
			}
		} else if (o instanceof Category) {
			return ((Category)o).getId();
		} else if (o instanceof DeploymentRequest) {
			return new Long(((DeploymentRequest) o).getId());
		}
		return super.getId(o);
	}

	/**
	 * Picks a display name by class in a fixed order; unmatched objects use super.getName.
	 */
	public String getName(Object o) {
		if (o instanceof LogicalOperationInfo) {
			return ((LogicalOperationInfo)o).getName();
		} else if (o instanceof Workflow) {
			return ((Workflow)o).getName();
		} else if (o instanceof LogicalOperationParameterInfo) {
			return ((LogicalOperationParameterInfo)o).getName();
		} else if (o instanceof Command) {
			return ((Command)o).getName();
		} else if (o instanceof WorkflowTransition) {
			try {
				String transitionName = ((WorkflowTransition)o).getName();
				// A transition without its own name is shown with the name of the command it runs;
				// reading that command can throw, and both checked exceptions are wrapped as
				// UISystemException.
				if(transitionName == null) {
					transitionName = ((WorkflowTransition)o).getCommand().getName();
				}
				return transitionName;
			} catch (ObjectViewApplicationException ex) {
				throw new UISystemException(
					ErrorCode.COPJEE101EuiUnexpectedUIError,
					ex.getMessage(), ex);
			} catch (SQLException ex) {
				throw new UISystemException(
					ErrorCode.COPJEE101EuiUnexpectedUIError,
					ex.getMessage(), ex);
			}
		} else if (o instanceof VariableDescriptor) {
			return ((VariableDescriptor)o).getName();
		} else if (o instanceof VariableMap) {
			// Variable maps have no name of their own, so their id's string form stands in.
			return ((VariableMap)o).getId().toString();
		} else if (o instanceof DriverType) {
			return ((DriverType)o).getName();
		} else if (o instanceof WorkflowExecution) {
			return null;
		} else if (o instanceof Category) {
			return ((Category)o).getName();
		} else if (o instanceof DeploymentRequest) {
			// Deployment requests and DCM workflow associations are both labelled with the name of
			// their workflow.
			return ((DeploymentRequest) o).getWorkflowName();
		} else if (o instanceof DCMObjectWorkflowAssoc) {
			return ((DCMObjectWorkflowAssoc) o).getWorkflowName();
		}
		return super.getName(o);
	}

	public String getTypeTitle(Object o) {
		// getType is inherited; the type it returns is looked up in typeTitles.
		String type = getType(o);
		String title = (String) typeTitles.get(type);
		
		return title == null ? super.getTypeTitle(o) : title;
	}
	public String getStatus(Object o, boolean isLongVersion) {
		// Author, category and logical device stubs carry no status, so null is returned before
		// any other check; stubs of other types continue to the class checks below.
		if (o instanceof UIDataSourceStub) {
			if(TYPE_WORKFLOW_AUTHOR.equals(((UIDataSourceStub)o).getType()) || 
					TYPE_CATEGORY.equals(((UIDataSourceStub)o).getType()) ||
					TYPE_LOGICAL_DEVICE.equals(((UIDataSourceStub)o).getType())) {
				return null;
			}
		}
		if(o instanceof Command) {
			// A command counts as invalid when it has any design error, and as normal when
			// getDesignError is null.
			return ((Command)o).getDesignError()==null?STATUS_NORMAL:STATUS_INVALID;
		} else if (o instanceof DeploymentRequest) {
			String status = null;
			DeploymentRequest request = (DeploymentRequest)o;
			status = request.getStatus();
			return status;
		} else {
			return super.getStatus(o, isLongVersion);
		}
	}

	/**
	 * Resolves a type key plus lookup key to one object: a placeholder stub, a static retrieve, or
	 * a DAO lookup. Checked failures become UISystemException, and an unknown type yields null.
	 */
	public Object findObject(String type, Object key) {
		
		
		if(TYPE_WORKFLOW_AUTHOR.equals(type) || TYPE_LOGICAL_DEVICE.equals(type)  || TYPE_WORKFLOW_EXECUTION.equals(type)) {
			// No lookup is done for these types. The key's string form becomes the stub name and
			// the stub id is -1, so a null key gives a stub named "null".
			String s = String.valueOf(key);
			return new UIDataSourceStub(-1, s, null, type);
		} else if (TYPE_DRIVER.equals(type)) {
			try {
				// The driver key must be a String; the cast throws ClassCastException otherwise.
				return DriverType.retrieve((String)key);
			} catch (ObjectViewApplicationException ex) {
				throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);	
			} catch (SQLException ex) {
				throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);	
			} 	
		} else {
			// Only the DAO branches set c; the static retrieve branches leave it null, so the
			// finally block closes nothing for them.
			Connection c = null;
			try {
				if (this.TYPE_REQUEST_TYPE.equals(type)) {
					// Each DAO branch opens its own connection from ConnectionManager and leaves
					// closing it to the finally block, even when findByPrimaryKey throws.
					c = ConnectionManager.getConnection(true);
					LogicalOperationInfoDAO loiDao = new DTOFactoryImpl().getLogicalOperationInfoDto();
					return loiDao.findByPrimaryKey(c, (String)key);
				} else if (TYPE_WORKFLOW2.equals(type)) {
					Workflow workflow = null;
					// key is String
					c = ConnectionManager.getConnection(true);
					WorkflowDAO workflowDao = new DTOFactoryImpl().getWorkflowDto();
					// The key must be a String of decimal digits, for example "1234" gives 1234L.
					// Other text makes Long.parseLong throw NumberFormatException, which is not
					// caught here and reaches the caller unwrapped.
					workflow = workflowDao.findByPrimaryKey(c, Long.parseLong((String)key));
					return workflow;
				} else if(TYPE_LOGICAL_OPERATION_PARAMETER_INFO.equals(type)) {
					c = ConnectionManager.getConnection(true);
					LogicalOperationParameterInfoDAO lopiDao = new DTOFactoryImpl().getLogicalOperationParameterInfoDto();
					return lopiDao.findByPrimaryKey(c, (String)key);
				} else if(TYPE_TRANSITION.equals(type)) {
					// Transitions, variable descriptors and simple commands are fetched by their
					// String key through the static retrieve methods, without the connection
					// opened above.
					return WorkflowTransition.retrieve((String)key);
				} else if(TYPE_VARIABLE_DESCRIPTOR.equals(type)) {
					//may need to disamibguite between command and global variables
					return (CommandVariableDescriptor)CommandVariableDescriptor.retrieve((String)key);
				} else if(TYPE_SIMPLE_COMMAND.equals(type)) {
					return (SimpleCommand)SimpleCommand.retrieve((String)key);
				} 
				else if(TYPE_CATEGORY.equals(type)) {
					
					// A category key may arrive as a String or an Integer, so a String is
					// converted first; if parsing fails the error is logged and a
					// UISystemException is thrown.
					if (key instanceof String)
					  		try  {
					  		// For example "7" becomes Integer 7; a non-numeric string such as "x"
					  		// is logged and rethrown. An Integer key skips this step, while a key
					  		// of any other type fails the cast below.
					  		key = new Integer((String)key);
					  			
					  		}catch (NumberFormatException numberFormatException) { 
								UIException uiEx = new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
										 "numberFormatException",
										 numberFormatException);

					  			log.error(uiEx.getLogString()); 
					  			throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, numberFormatException.getMessage(), numberFormatException);
					  		}
					
					
					return Category.retrieve((Integer)key);
				} else if (TYPE_DEPLOYMENTREQUEST.equals(type)) {
                    DeploymentRequest request = null;
                    // key is String
                    c = ConnectionManager.getConnection(true);
                    DeploymentRequestDAO deploymentRequestDao = new DTOFactoryImpl().getDeploymentRequestDto();
                    // The key is parsed the same way as in the workflow branch, so the same rules
                    // for its format apply here.
                    request = deploymentRequestDao.findByPrimaryKey(c, Long.parseLong((String)key));
                    return request;
                } else {
					
					// Unknown types give null rather than an exception, so callers must check the
					// result.
					return null;
				}	
			} catch (ObjectViewApplicationException ex) {
				throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);	
			} catch (SQLException ex) {
				throw new UISystemException(ErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);	
			} finally {
				// The connection is closed here on every path, including the wrapped exceptions
				// and the early returns above.
				if (c != null) {
					ConnectionManager.closeConnection(c);
				}				
			}												
		}
	}
	
	public Collection findObjects(String type, String finder, Object params) {
		// All list lookups go to DataRetrieval.retrieveObjects unchanged; finder and params are
		// interpreted there.
		return DataRetrieval.retrieveObjects(type, finder, params);
	}
		
}
