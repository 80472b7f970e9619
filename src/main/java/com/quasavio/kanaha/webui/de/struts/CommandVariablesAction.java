/*
 * Edits one command variable descriptor, whose parent is a command or a workflow transition,
 * through BaseChildAction's hooks. objectToForm loads the descriptor by the form's string id and
 * copies its fields into the form, and formToObject copies them back. createObject and
 * updateObject save the descriptor and, under a workflow transition, keep a variable map that
 * links it to the stack variable chosen in the form; deleteObject removes the descriptor. Database
 * and ObjectView errors are wrapped in DataCenterException on writes but only logged when loading
 * the form.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.command.Command;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.workflow.VariableMap;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.sql.SQLException;

import org.apache.log4j.Logger;

public class CommandVariablesAction extends BaseChildAction {

     public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\nAll Rights Reserved";
	
    private static Logger log = Logger.getLogger (CommandVariablesAction.class.getName ());

	public CommandVariablesAction(){
	}

    protected void objectToForm(Location location, BaseForm baseForm) {
        CommandVariableDescriptor commandVariableDescriptor = null;
        try {
            // A failed retrieval is logged rather than rethrown, and both that case and a missing
            // descriptor leave the form unchanged.
            commandVariableDescriptor = (CommandVariableDescriptor) CommandVariableDescriptor.retrieve(baseForm.getStringId());
        } catch (SQLException ex) {
            UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError,
                                                ex.getMessage(), ex);
            log.error(uiEx.getLogString());
        } catch (ObjectViewApplicationException ex) {
            UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError,
                                                ex.getMessage(), ex);
            log.error(uiEx.getLogString());
        }
        if (commandVariableDescriptor == null) {
            return;
        }
        CommandVariablesForm commandVariablesForm = (CommandVariablesForm) baseForm;
        commandVariablesForm.setStringId(commandVariableDescriptor.getId());
        commandVariablesForm.setName(commandVariableDescriptor.getName());
        commandVariablesForm.setDescription(commandVariableDescriptor.getDescription());
        commandVariablesForm.setRequired(commandVariableDescriptor.isRequired());
     	commandVariablesForm.setPublished(commandVariableDescriptor.isPublished());
     	commandVariablesForm.setEncrypted(commandVariableDescriptor.isEncrypted());        
     	commandVariablesForm.setDefaultValue(commandVariableDescriptor.getDefaultValue());
    }
    
    
    protected void formToObject(BaseForm baseForm, Object obj) throws DataCenterException {
        CommandVariableDescriptor commandVariableDescriptor = (CommandVariableDescriptor) obj;
        CommandVariablesForm commandVariablesForm = (CommandVariablesForm) baseForm;
        commandVariableDescriptor.setCommandVariableDescriptorId(commandVariablesForm.getStringId());
        commandVariableDescriptor.setName(commandVariablesForm.getName());
		commandVariableDescriptor.setRequired(commandVariablesForm.isRequired());
		commandVariableDescriptor.setPublished(commandVariablesForm.isPublished());
		commandVariableDescriptor.setEncrypted(commandVariablesForm.isEncrypted());
        commandVariableDescriptor.setDescription(commandVariablesForm.getDescription());
        commandVariableDescriptor.setDefaultValue(commandVariablesForm.getDefaultValue());
        // The argument type is set to "S" only when none is present, so an existing descriptor
        // keeps its type on update.
        if (commandVariableDescriptor.getArgumentType() == null) {
            commandVariableDescriptor.setArgumentType("S");	// Default value
        }
    }
    
    
    protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
        try {
            CommandVariableDescriptor commandVariableDescriptor = new CommandVariableDescriptor();
            CommandVariablesForm commandVariablesForm = (CommandVariablesForm) baseForm;
            // An invalid name or description only sets a session flag; the descriptor is still
            // saved afterwards.
            if (CommandVariableDescriptor.getReasonForInvalidName(commandVariablesForm.getName()) != null) {
                location.getRequest().getSession().setAttribute("invalidName", "yes");                
            }
            if (CommandVariableDescriptor.getReasonForInvalidDescription(commandVariablesForm.getDescription()) != null) {
                location.getRequest().getSession().setAttribute("invalidDescription", "yes");                
            }
            
            formToObject(baseForm, commandVariableDescriptor);
            Command command = null;
			WorkflowTransition wt = null;
			// Under a workflow transition, the new descriptor belongs to the transition's command.
			Object o = location.getObject();
			if (o instanceof Command) 
			{
	            command = (Command) location.getObject();
			} else if (o instanceof  WorkflowTransition) {
				wt = (WorkflowTransition) o;
	            command = wt.getCommand();
			}
            commandVariableDescriptor.setCommandId(command.getId());
            // Saved before any variable map is created, so the descriptor exists before a map
            // refers to its id.
            commandVariableDescriptor.save();
			// set up initial variable map for this workflow transition
			if (wt != null && !commandVariablesForm.getStackVariableId().equals(CommandVariablesForm.UNKNOWN_ID)) {
				VariableMap varMap = new VariableMap();
				varMap.setMappedVariableDescriptorId(commandVariableDescriptor.getCommandVariableDescriptorId());
				wt.addToVariableMaps(varMap);
				varMap.setStackVariableDescriptor(wt.getStackVariableDescriptor(commandVariablesForm.getStackVariableId()));
				varMap.setVariableMapTypeId(new Integer(5));
				// saveAll persists the transition together with the newly added map.
				wt.saveAll();
			}
        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        } catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        }
    }
    
    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
        try {
            CommandVariableDescriptor commandVariableDescriptor = (CommandVariableDescriptor)CommandVariableDescriptor.retrieve(baseForm.getStringId());
            CommandVariablesForm commandVariablesForm = (CommandVariablesForm) baseForm;
            if (CommandVariableDescriptor.getReasonForInvalidName(commandVariablesForm.getName()) != null) {
                location.getRequest().getSession().setAttribute("invalidName", "yes");
            }
            if (CommandVariableDescriptor.getReasonForInvalidDescription(commandVariablesForm.getDescription()) != null) {
                location.getRequest().getSession().setAttribute("invalidDescription", "yes");                
            }
            formToObject(baseForm, commandVariableDescriptor);
            // The descriptor is saved first, then its owning command if it has one.
            commandVariableDescriptor.saveAll();
            Command command = commandVariableDescriptor.getCommand();
			if (command != null) {
				command.save();
			}
			Object o = location.getObject();
			if (o instanceof WorkflowTransition) {
				WorkflowTransition wt = (WorkflowTransition) o;
				// The existing map is looked up by the descriptor's id, and four cases follow.
				// With a stack variable chosen and no map, one is created; with one chosen and a
				// map present, the map is repointed. With "-1" and a map present, the map is
				// deleted; with "-1" and no map, nothing changes.
				VariableMap varMap = wt.getVariableMapByMappedVariableId(baseForm.getStringId());
				if (!commandVariablesForm.getStackVariableId().equals(CommandVariablesForm.UNKNOWN_ID)) {
					if (varMap == null) {
						varMap = new VariableMap();							
						varMap.setMappedVariableDescriptorId(baseForm.getStringId());
						wt.addToVariableMaps(varMap);
					}
					varMap.setStackVariableDescriptor(wt.getStackVariableDescriptor(commandVariablesForm.getStackVariableId()));
					varMap.setVariableMapTypeId(new Integer(5));
				} else {
					if (varMap != null) {
						wt.deleteFromVariableMaps(varMap);
					}
				}
				// Saves the transition so that any created, repointed or deleted map is persisted.
				wt.saveAll();
			}
        } catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
    }
    
    
    protected void deleteObject(Location location, BaseForm baseForm) throws DataCenterException {
        try {
            CommandVariableDescriptor commandVariableDescriptor = (CommandVariableDescriptor)CommandVariableDescriptor.
                    retrieve(baseForm.getStringId());
            commandVariableDescriptor.getCommand();
            // The descriptor is loaded by the form's string id and then deleted.
            commandVariableDescriptor.delete();
        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        } catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
    }
    
    protected String getActionName() {
        return "edit-command-variables";
    }
}
