package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.jdb.MappingException;
import com.objectview.util.ObjectViewApplicationException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeviceModel;
import com.quasavio.kanaha.de.command.CommandCategory;
import com.quasavio.kanaha.de.command.CommandVariableDescriptor;
import com.quasavio.kanaha.de.workflow.DcmObjectWorkflow;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.UISystemException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WorkflowAction extends BaseAction {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	private static TIOLogger log = TIOLogger.getLogger(WorkflowAction.class.getName());
    protected static int recordCounter = 1; 

	public WorkflowAction() {
	}
    
    /**
     * Move the data from the object to the form
     * @param object model object
     * @param form struts form
     */
    protected void objectToForm(Object object,BaseForm form) throws UISystemException {
        Workflow workflow = (Workflow)object;
        WorkflowForm workflowForm = (WorkflowForm)form;
        workflowForm.setStringId(workflow.getId());
        workflowForm.setName(workflow.getName());
        workflowForm.setDescription(workflow.getDescription());
        workflowForm.setTriggeredByRequestDomainId(workflow.getTriggeredByRequestDomainId());
        try {
            Vector categories = workflow.getCommandCategories();
            if (categories.size() > 0) {
	            workflowForm.setCategoryId((((CommandCategory)categories.get(0)).getCategoryId()));
            }
        }
        catch(java.sql.SQLException e) {
	        throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e));
        }
        catch(com.objectview.util.ObjectViewApplicationException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        }
    }
    
    /**
    * Move the data from the form to the object. 
    * @param form struts form
    * @param object model object
    */
    protected void formToObject(BaseForm form,Object object) throws UISystemException {
        Workflow workflow = (Workflow)object;
        WorkflowForm workflowForm = (WorkflowForm)form;
        workflow.setApproved(true);
        workflow.setUndoable(true);
        workflow.setName(workflowForm.getName());
        workflow.setDescription(workflowForm.getDescription());
        // Keep the association between the Workflow and its RequestDomain and
        // copy the RequestDomain's variables into the Workflow.
        RequestDomain reqDomain = null;
        try {
            reqDomain = (RequestDomain)(Object)RequestDomain.retrieve(workflowForm.
                getTriggeredByRequestDomainId());
            workflow.setTriggeredByRequestDomain(reqDomain);
            createCommandVariables(workflow, reqDomain);
        }
        catch ( DataCenterException e ) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e.getMessage(), e));
        }
        catch(SQLException e) {
            // Sniff the message from the database for the existence of
            // the ORA-00001 error.
            throw(new UISystemException(
                (e.getMessage() != null && e.getMessage().indexOf("ORA-00001: unique constraint") >= 0) 
                ? DEErrorCode.COPJEE080EuiDuplicateName : DEErrorCode.COPJEE101EuiUnexpectedUIError, 
                e.getMessage(), e));
        }
        catch(ObjectViewApplicationException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        } 
    }
    
    /**
     * Create a new Object. Use the information in the location to customize the object 
     * as appropriate.
     * @param location location from which the user came
     * @exception UISystemException if an unexpected error occurs
     * @return the ID of the Workflow that was created.
    */
    protected Object createObject(Location location) throws UISystemException {
        Workflow workflow = new Workflow();
        workflow.setUpdateUser(location.getContext().getUser().getName());
        int recordNumber;
        synchronized (WorkflowAction.class) {
            recordNumber = recordCounter++;
        }
        workflow.setName(getDefaultName() + recordNumber + ']'); 
        WorkflowTransition newTransition = new WorkflowTransition();
        newTransition.setCommandId(WorkflowTransition.getDefaultCommandId());
        try {
            workflow.setInitialWorkflowTransition(newTransition);
            workflow.saveAll();
            //if the location is a device model then associate to the wfl
            Object parent = location.getParentObject();
            if (parent != null) {
                if (parent instanceof DeviceModel) {
                    DcmObjectWorkflow dow = new DcmObjectWorkflow();
                    dow.setDcmObjectId(new Integer(((DeviceModel)parent).getId()));
                    dow.setWorkflow(workflow);
                    dow.save();
                }
            }
        }
        catch (SQLException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        }
        catch (ObjectViewApplicationException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        }
        return workflow.getId();
    }
    
    /** 
     * Save an Object to the Database. 
     * @param location location that provides more context for this operation
     * @param object the Object to save
     * @exception UISystemException if an unexpected error occurs
    */
    protected void updateObject(Location location, Object object) throws UISystemException {
         try {
             Workflow workflow = (Workflow)object;
             workflow.setUpdateUser(location.getContext().getUser().getName()); 
             workflow.saveAll();
         }
         catch (SQLException ex) {
             throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
         }
         catch (ObjectViewApplicationException ex) {
             throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
         }
    }

    /** 
     * Take the information from the input form and update the object. 
     * When the object has been updated, its category is synchronized with the form
     * and the forward on the form is set to the view page of the Workflow.
     * @param location location from which we get more context about this operation; the object we need to save is in this location
     * @param form struts form with updated object data
     */    
    protected void saveData(Location location, BaseForm form) throws DataCenterException {
        WorkflowForm workflowForm = (WorkflowForm)form;
        String errorMessage = Workflow.getReasonForInvalidName(workflowForm.getName());
        if (errorMessage != null ) {
            location.postException(new UIException(DEErrorCode.COPJEE083EuiInvalidCharacters,
                errorMessage));
            log.errorMessage(DEErrorCode.COPJEE083EuiInvalidCharacters.getName());
        }
        errorMessage = Workflow.getReasonForInvalidDescription(workflowForm.getDescription());
        if (errorMessage != null ) {
            location.postException(new UIException(DEErrorCode.COPJEE083EuiInvalidCharacters,
                errorMessage));
            log.errorMessage(DEErrorCode.COPJEE083EuiInvalidCharacters.getName());
        }
        // set the new forward in case there's a problem -- this will get changed
        // as required below
	form.setForward(null);
	super.saveData(location, form);
	try {
            Workflow w = (Workflow)location.getObject();
	    boolean found = false;
	    Iterator categories = w.getCommandCategories().iterator();
	    while (categories.hasNext()) {
	        CommandCategory cc = (CommandCategory)categories.next();
		if (cc.getCategoryId().intValue() == workflowForm.getCategoryId()) {
		    found = true;
		}
		else {
		    cc.delete();
		}
	    }
	    //if the category did not exist then create it
	    if (!found && workflowForm.getCategoryId() > 0) {
	        CommandCategory cc = new CommandCategory();
		cc.setCategoryId(new Integer(workflowForm.getCategoryId()));
		cc.setCommandId(w.getCommandId());
		cc.save();	
	    }
	    String contextPath = location.getRequest().getContextPath();
            String path = location.getViewURL(w).toString();
            if (contextPath.length() > 0 && path.startsWith(contextPath)) {
                path = path.substring(contextPath.length());
            }
            form.setForward(path);
        }
        catch ( SQLException ex ) {
            throw( new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex) );
        }
	catch ( ObjectViewApplicationException ex ) {
            throw( new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex) );
        }
    }
    
    /**
     * Delete the Object with the given ID.
     * @param location the location from which the delete operation has been submitted
     * @param id ID of the object to delete
    */
    protected void deleteObject(Location location, String id) throws UISystemException {
		try{
		    Workflow w = (Workflow)(Object)Workflow.retrieve(id);
        // Remove the CommandCategories for this workflow
        Iterator categories = w.getCommandCategories().iterator();
        while (categories.hasNext()) {
            CommandCategory cc = (CommandCategory)categories.next();
            cc.delete();
        }
            w.delete();
		}
        catch (SQLException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        }
        catch (ObjectViewApplicationException ex) {
            throw(new UISystemException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex));
        }
    }
    
    /**
     * Get the type of object represented by this action helper
     * @return the type of object represented by this action helper
    */
    protected String getType() {
        return "workflow";
    }
    
    /**
     * Gets the default value to prepend to the generated name for an object when it is
     * created.  With overloading, it is possible to use a different default name
     * for different web resources. This default is appended to an integer that is changed
     * with each new object for the default name to ensure uniqueness.
     * @return the name to be concatenated to the front of the generated name/integer string
    */
    protected String getDefaultName() {
        return "[new workflow ";
    }

    /** 
     * Copy the given object.
     * @param location the location from which the copy operation has been submitted
     * @param object the object to copy
     * @return the ID of the new copied object
     */
    protected Object copyObject(Location location,Object object) {
        Workflow oldWorkflow = (Workflow)object;
        Workflow newWorkflow = oldWorkflow.clone(null);
        return newWorkflow.getId();
    }
    
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException,ServletException {
		Location location = Location.get(request);
		String transitionId = request.getParameter("transitionId");
	    if (request.getParameter("delete_transition") != null) {
	        Workflow workflow = (Workflow)location.getObject();
	        if (workflow != null) {
	            try {
					// Delete the instance
					workflow.deleteWorkflowTransition(transitionId);
	                // Reload the object so that the in-memory object for the current workflow
	                // doesn't reference the transition that has been deleted.
	                workflow = (Workflow)(Object)Workflow.retrieve(workflow.getId());
	            }
	            catch (ObjectViewApplicationException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	            catch (SQLException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	        }
	        location.getContext().updateTree(3, "transition", new Integer(transitionId));
			return new ActionForward(location.getViewURL(workflow).toString(), true);	
	    }
	    else if (request.getParameter("move") != null) {
	        Workflow workflow = (Workflow)location.getObject();
	        if (workflow != null) {
	            try {
	                //swap the transition with its neighbour, up or down
	                workflow.swapTransitions(transitionId, "up".equals(request.getParameter("move")));
	            }
	            catch (Exception e) {
                        location.postException(log, DEErrorCode.COPJEE101EuiUnexpectedUIError, e);
	            }
	        }
	        location.getContext().setTreeUpdated(true);
			return new ActionForward(location.getViewURL(workflow).toString(), true);	
	    }
	    else if (request.getParameter("add_before") != null) {
	        Workflow workflow = (Workflow)location.getObject();
	        WorkflowTransition newTransition = new WorkflowTransition();
	        newTransition.setCommandId(WorkflowTransition.getDefaultCommandId());
	        if (workflow != null) {
	            try {
	                newTransition.save();
	                WorkflowTransition beforeTransition = WorkflowTransition.retrieve(transitionId);
	                //add new transition before the transition with given id
	                workflow.insertWorkflowTransition(newTransition, beforeTransition.getPreviousWorkflowTransition());
	            }
	            catch (ObjectViewApplicationException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	            catch (SQLException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	        }
	        location.getContext().setTreeUpdated(true);
			return new ActionForward(location.getEditURL(newTransition).toString(), true);	
		}	    	
	    else if (request.getParameter("add_after") != null) {
	        Workflow workflow = (Workflow)location.getObject();
	        WorkflowTransition newTransition = new WorkflowTransition();
	        newTransition.setCommandId(WorkflowTransition.getDefaultCommandId());
	        if (workflow != null) {
	            try {
	                newTransition.save();
	                WorkflowTransition afterTransition = WorkflowTransition.retrieve(transitionId);
	                //add new transition after the transition with given id
	                workflow.insertWorkflowTransition(newTransition, afterTransition);
	            }
	            catch (ObjectViewApplicationException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	            catch (SQLException ex) {
	                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ex.getMessage(), ex);
                        location.postException(log, uiEx.getErrorCode(), uiEx);
	            }
	        }
	        location.getContext().setTreeUpdated(true);
			return new ActionForward(location.getEditURL(newTransition).toString(), true);	
        }    		
        else if (request.getParameter("export") != null) {
            Workflow workflow = (Workflow)location.getObject();
            if (workflow != null) {
        		try {
    				boolean includeCommands = (request.getParameter("includeCommandData") != null);
					boolean includeDrivers = (request.getParameter("includeDriverData") != null);
					
    				workflow = (Workflow)(Object)Workflow.retrieve(workflow.getId());
					workflow.loadForExport(includeCommands, includeDrivers);
    				
					String xmlString = workflow.toXml(true, false, workflow.getCopyrightDesc());
					
                    //Decide whether to save the XML as a file or display it.
                    String destinationType = request.getParameter("destinationType");
                    if ( !"file".equalsIgnoreCase(destinationType) ) {
                        //Display the XML to the screen as a response. The JSP will return XML content to the browser.
                        request.setAttribute("xmlContent", xmlString);
                        return new ActionForward("/kontent/de/xml-display.jsp");
                    }

                    //By default, send the file to the exported file directory.
                    String fileName = request.getParameter("fileName");
                    String exportDirectory = null;
                    if (fileName != null)
                    {
                        String extension = PathHelper.getExtensionFromPath (fileName);
                        if (extension == null)
                        {
                            //fileName does not contain a file extension.
                            fileName = fileName.trim() + ".xml";
                        }
                        
                        String exportPrefix = getExportDirectory();
                        //assemble full path and file name
                        exportPrefix = PathHelper.addEndSlash(exportPrefix);
                        exportDirectory = exportPrefix;
                        fileName = exportPrefix + PathHelper.trimStartSlashes(fileName);
                    }

                    FileWriter outFile = null;                    
                    // Send the XML to the file.

                    try {
                        if (exportDirectory != null && !PathHelper.isInsideDirectory(exportDirectory, fileName)) {
                            throw new IOException("Invalid export file name: " + request.getParameter("fileName"));
                        }
                        outFile = new FileWriter(fileName, StandardCharsets.UTF_8);
                        outFile.write(xmlString);
                        location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE198ISuccessfulExport"));
                    }
                    catch (IOException ioException) {
                        location.postException(ioException);
                    }
                    finally {
                        //Always close the file stream.
                        if (outFile != null) {
                            outFile.close();
                        }
                    }
                    
                    
        		} catch (ObjectViewApplicationException ex) {
    	            UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
    	            location.postException(log, kEx.getErrorCode(), kEx);
    			} catch (SQLException ex) {
    	            UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
    	            location.postException(log, kEx.getErrorCode(), kEx);
    			}
    		}    		
        }    		
        else if (request.getParameter("import") != null)  {
            try  {
                // Get a list of objects from the XML.
                Collection workflows = null;
                String sourceType = request.getParameter("sourceType");
                String source = null;
                if ( "file".equalsIgnoreCase(sourceType) ) {
                    // Import the XML from a file.
                    String fileName = request.getParameter("fileName");
                    String importPrefix = getExportDirectory();
                    if (fileName != null) {
                        fileName = PathHelper.joinInsideDirectory(importPrefix, fileName);
                    }
                    source = fileName;
                    workflows = Workflow.fromXmlFile(fileName);
                }
                else {
                    // Import the XML from the screen.
                    source = "screen";
                    workflows = Workflow.fromXml(request.getParameter("xmlContent"));
                }

                // Check that the XML represents a Workflow.
                Object importedObject;
                for ( Iterator iter = workflows.iterator(); iter.hasNext() ; ) {
                    importedObject = iter.next();
                    if( ! ( importedObject instanceof Workflow ) ) {
                        throw new UIException(DEErrorCode.COPJEE067EinvalidXMLFile_noDriverForXML, 
                            new String[] { source, "The imported XML does not contain a workflow." } );
                    }
                    
                    Workflow workflow = (Workflow)importedObject;
                    // Create the new Workflow, its Transitions and their CommandVariableDescriptors.
                    // This data will be written out to the database.
                    workflow.saveAllWithCheck();
                }
                
                location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE194IImportSuccessful"));
            }
            catch (FileNotFoundException ioEx) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE195EInvalidXMLFile"));
                log.errorMessage("COPJEE195EInvalidXMLFile");
                UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, ioEx.getMessage(), ioEx);
                log.error(uiEx.getLogString());
            } 
            catch (XmlParsingException ex) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE196EInvalidXMLFormat"));
                log.errorMessage("COPJEE196EInvalidXMLFormat");
                UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
                log.error(kEx.getLogString());
            }    			
            catch (MappingException ex) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE196EInvalidXMLFormat"));
                log.errorMessage("COPJEE196EInvalidXMLFormat");
                UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
                log.error(kEx.getLogString());
            }
            catch (ObjectViewApplicationException ex) {
                UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
                location.postException(log, kEx.getErrorCode(), kEx);
            }    			
            catch (SQLException ex) {
                UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
                location.postException(log, kEx.getErrorCode(), kEx);
            }
            // Try to let UIExceptions that we know about be logged in our log,
            // after they have been added to the Location.
            catch (UIException ex) {
                location.postException(log, ex.getErrorCode(), ex);
            }
            location.getContext().setTreeUpdated(true);
	        return forwardToReferer(location);
        }    		
        return super.perform(mapping, form, request, response);
    }
    
    /**
     * Create a CommandVariableDescriptor for each CommandVariableDescriptor in the
     * Workflow's RequestDomain that doesn't already have a CommandVariableDescriptor for the 
     * Workflow. 
     * @param workflow Workflow that we will create new CommandVariableDescriptors for
     * @param reqDomain RequestDomain whose CommandVariableDescriptors are copied
     */

    protected void createCommandVariables(Workflow workflow, RequestDomain reqDomain) throws DataCenterException 
    {
        if ( reqDomain == null ) {
            // No RequestDomain to copy CommandVariableDescriptors from.
            return;
        }
        try {
            Vector cvdsForRequestDomain = reqDomain.getCommandVariableDescriptors();
            Iterator iter = cvdsForRequestDomain.iterator();
            while ( iter.hasNext() ) {
                CommandVariableDescriptor cvdForRequestDomain =
                    (CommandVariableDescriptor)iter.next();
                String variableName = cvdForRequestDomain.getName();
                if ( workflow.getCommandVariableDescriptor(variableName) == null ) {
                    CommandVariableDescriptor newVariable = new CommandVariableDescriptor(cvdForRequestDomain);
                    newVariable.setCommandId(workflow.getId());
                    workflow.addToCommandVariableDescriptors(newVariable);
                }
            }
        } catch ( SQLException ex ) {
            throw( new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex) );
        } catch ( ObjectViewApplicationException ex ) {
            throw( new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex) );
        }
    }
    
}
