/*
 * Struts action behind the simple command pages: it creates, copies, saves and deletes
 * SimpleCommand records, and exports or imports them as XML. objectToForm fills a
 * SimpleCommandForm from a command, and formToObject copies the form fields back into one.
 * saveData wraps the inherited save with name and description checks, category syncing and the
 * forward to the command's view page. perform handles undo, export and import requests before
 * falling through to the base handling. Database and mapping errors are either rethrown as
 * DataCenterException or posted to the Location for display.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.jdb.MappingException;
import com.objectview.util.ObjectViewApplicationException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.command.CommandCategory;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SimpleCommandAction extends BaseAction {
	public static final String IBM_COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    private static TIOLogger log = 
    	TIOLogger.getLogger(SimpleCommandAction.class.getName());

	/**
	 * Shared by every instance and request, and read and advanced only through nextRecordNumber so
	 * that concurrent creations get distinct suffixes. It lives in memory only, so it starts again
	 * at 1 whenever the class is loaded.
	 */
	protected static int recordCounter = 1;

	/**
	 *  Initialize the simple command data with default values.
	 *  Called each time the form is shown to the user.
	 */
	protected void initForm(Location location, BaseForm form) {
		super.initForm(location, form);
		return;
	}

	/**
	 * Initialize the command-specific form data.  Use data in the existing
	 * Command data object.
	 */
	protected void objectToForm(Object object, BaseForm form) {
		
		SimpleCommand command = (SimpleCommand) object;
		SimpleCommandForm simpleCommandForm = (SimpleCommandForm) form;
		simpleCommandForm.setStringId(command.getId());
		
		// A null name or description becomes an empty string, so the form never holds null for
		// these two fields.
		if (command.getName() != null) {
			simpleCommandForm.setName(command.getName());
		} else {
			simpleCommandForm.setName(""); //$NON-NLS-1$
		}
		
		if (command.getDescription() != null) {
			simpleCommandForm.setDescription(command.getDescription());
		} else {
			simpleCommandForm.setDescription(""); //$NON-NLS-1$
		}
		
		
		simpleCommandForm.setApproved(command.isApproved());
		
		
		simpleCommandForm.setDriverId(command.getDriverTypeDeId());

		// force multi-category to be on one level for the command UI..
		try {
			// A command may hold several category rows, but the form shows only the first; with no
			// rows, the form's category keeps its current value. Any failure while reading
			// categories is logged and swallowed, so the rest of the form is still filled.
			Vector categories = command.getCommandCategories();
			
			if (categories.size() > 0) {
				simpleCommandForm.setCategoryId(((CommandCategory)categories.get(0)).getCategoryId());
			}
		} catch (Exception e) {
	        log.error(new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e).getLogString());
		}
	}

	/**
	 * Save the simple command form data
	 */
	protected void saveData(Location location, BaseForm form) throws DataCenterException {
		
		SimpleCommandForm simpleCommandForm = (SimpleCommandForm) form;
		
		String name = simpleCommandForm.getName();
		// A rejected name or description does not stop the save here; it only sets a session
		// attribute, and the save below continues.
		String invalidNameReason = SimpleCommand.getReasonForInvalidName(name);
		if (invalidNameReason!=null) {
			location.getRequest().getSession().setAttribute("invalidName", "yes");
		}
		
		String desc = simpleCommandForm.getDescription();
		String invalidDescReason = SimpleCommand.getReasonForInvalidDescription(desc);
		if (invalidDescReason!=null) {
			location.getRequest().getSession().setAttribute("invalidDescription", "yes");
		}
		
		// The current user is put on the form before the inherited save, and formToObject copies
		// it into the command's update user. The forward is cleared here and set again below, once
		// the view path is known.
		simpleCommandForm.setUserName(location.getContext().getUser().getName());
		simpleCommandForm.setForward(null);
		super.saveData(location,form);

		
		//set the category
		try {
			SimpleCommand command = (SimpleCommand)location.getObject();
			boolean found = false;
			
			// Syncs the category rows with the single form value: a matching row is kept and every
			// other row is deleted. Example: rows for 3 and 7 with a form value of 7 delete 3 and
			// keep 7.
			Iterator categories = command.getCommandCategories().iterator();
			
			while (categories.hasNext()) {
				CommandCategory cc = (CommandCategory)categories.next();
				if (cc.getCategoryId().intValue() == simpleCommandForm.getCategoryId()) {
					found = true;
					continue;
				}

				cc.delete();
			}
			
			// A new row is created only when no existing row matched and the form holds a positive
			// id, so the default of -1 leaves the command with no categories.
			if (!found && simpleCommandForm.getCategoryId()>0) {
				CommandCategory cc = new CommandCategory();
				cc.setCategoryId(new Integer(simpleCommandForm.getCategoryId()));
				cc.setCommandId(command.getCommandId());
				cc.save();
			}
			
			String contextPath = location.getRequest().getContextPath();
			String path = location.getViewURL(command).toString();
	
			// The view URL may start with the web application's context path, which is stripped so
			// the forward is relative to the application. Example: context "/app" and URL
			// "/app/view" give "/view".
			if (contextPath.length() > 0) {
				if (path.startsWith(contextPath)) {
					path = path.substring(contextPath.length());
				}
			}
	
			form.setForward(path);
		} catch (Exception e) {
	        // Any failure in category syncing or forward building is logged and then rethrown, so
	        // the caller sees it as a failed save.
	        log.error(new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError, e).getLogString());
	        throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
	        							  e.getMessage(), e);
		}
	}

	/**
	 * Initalize the command data with values in the
	 * form.
	 */
	protected void formToObject(BaseForm form, Object object) {

		SimpleCommand command = (SimpleCommand) object;
		SimpleCommandForm simpleCommandForm = (SimpleCommandForm) form;
		
		// Every command saved through this form is marked undoable, whatever its previous setting.
		command.setUndoable(true);
		
		String driverId = simpleCommandForm.getDriverId();
		
		command.setDriverTypeDeId(driverId);
		command.setApproved(simpleCommandForm.isApproved());
		command.setName(simpleCommandForm.getName());
		command.setDescription(simpleCommandForm.getDescription());
		command.setUpdateUser(simpleCommandForm.getUserName());
	}

/**************************************************************************************
 ************************** D E P L O Y M E N T   M E T H O D S ***********************
 **************************************************************************************/

	/**
	 * Create a new simple command element.
	 */
	protected Object createObject(Location location) throws DataCenterException {
		SimpleCommand command;

		command = new SimpleCommand();
		
		// The name is the default prefix, the next counter value and a closing bracket, e.g. "[new
		// simple command 1]" for the first command created since the class was loaded.
		command.setName(getDefaultName() + nextRecordNumber() + ']');
		
		long currentTime = System.currentTimeMillis();
		Timestamp time = new Timestamp(currentTime);
		command.setUpdateDatetime(time);
		command.setUpdateUser(location.getContext().getUser().getName());
		command.setDriverTypeDeId("55");
		
        try {
        	// The command is saved at once, and its id rather than the object is returned. Both
        	// persistence exception types are wrapped in the same DataCenterException code.
        	command.save();
		} catch (ObjectViewApplicationException ex) {
			throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
										  ex.getMessage(), ex);
		} catch (SQLException ex) {
			throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
										  ex.getMessage(), ex);
		}
 
		return command.getId();
	}

	/**
	 * Copy a command element.
	 */
	protected Object copyObject(Location location, Object object) throws DataCenterException {
		SimpleCommand oldCommand = (SimpleCommand) object;
		// Like createObject, this returns the clone's id rather than the object.
		SimpleCommand newCommand = oldCommand.clone(null);
		return newCommand.getId();
	}

	/**
	 * Save a simple command object.
	 */
	protected void updateObject(Location location, Object object) throws DataCenterException {
        try {
			SimpleCommand simpleCommand = (SimpleCommand) object;
			simpleCommand.save();
        } catch(ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                          ex.getMessage(), ex);
        } catch(SQLException e) {
 			// A unique-constraint violation, recognized by the Oracle error text in the message,
 			// is reported as a duplicate name, and any other SQL error as unexpected. Either way
 			// the error is posted to the Location rather than thrown, so the caller carries on.
 			UIException  uiEx = 
 				new UIException(e.getMessage() != null && 
 								e.getMessage().indexOf("ORA-00001: unique constraint") >= 0 ?
 								DEErrorCode.COPJEE080EuiDuplicateName :
 								DEErrorCode.COPJEE101EuiUnexpectedUIError,
 								e);
			location.postException(log, uiEx.getErrorCode(), uiEx, true);		
        }       
	}

	/**
	 * Delete simple command element
	 */
	protected void deleteObject(Location location, String id) throws DataCenterException {
		deleteCommand(location, id);
	}
	
    /**
     * Static, so a command can be removed without an action instance; an id that retrieves nothing
     * is ignored. Category rows, which hold the command's id, are deleted before the command
     * itself.
     */
    public static void deleteCommand(Location location, String id) throws DataCenterException {	
        try {
        	SimpleCommand command = (SimpleCommand)SimpleCommand.retrieve(id);
            if(command != null) {
            	// gotta delete the category row..
            	Iterator categories = command.getCommandCategories().iterator();
            	while (categories.hasNext()) {
            		((CommandCategory)categories.next()).delete();
            	}

           		command.delete();
            }
        } catch(ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
                                          ex.getMessage(), ex);
        } catch(SQLException ex) {
        	throw new DataCenterException(DEErrorCode.COPDEX041EunexpectedDeploymentError,
        								  ex.getMessage(), ex);
        }

 	}

/**************************************************************************************
 *********************** I N H E R I T E D   M E T H O D S ***************************
 **************************************************************************************/
	
	/**
	 * Handle an incoming request
	 * @param mapping ActionMapping object for this action
	 * @param form The form which contains this data to be saved or updated
	 * @param request The incoming request
	 * @param response The response
	 * @return An object encapsulating the next state of the UI.
	 */
	public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws IOException, ServletException {
			
		// The undo, export and import parameters are checked in that order, and only the first one
		// present is handled. Any other request, and an export written to a file, ends in the base
		// perform.
		Location location = Location.get(request);
		
		// Undo discards the submitted edits by refilling the form from the command held by the
		// Location.
		if (request.getParameter("undo")!=null) {
		    SimpleCommandForm  commandForm = (SimpleCommandForm)form;
			SimpleCommand command = (SimpleCommand)location.getObject();
        	objectToForm(command,commandForm);
		} else if (request.getParameter("export")!=null) {
			// Create an XML version of the command
			SimpleCommand command = (SimpleCommand)location.getObject();
    		try {
				// The command is fetched again by id, so the export reflects the stored data. The
				// mere presence of includeDriver decides whether the driver is loaded with it; on
				// failure, the error is posted and the base perform runs.
				command = (SimpleCommand)SimpleCommand.retrieve(command.getId());
				command.loadForExport(request.getParameter("includeDriver")!=null);
    		} catch (ObjectViewApplicationException ex) {
    			UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        				ex.getMessage(), ex);
    			location.postException(log, kEx.getErrorCode(), kEx);		
    			return super.perform(mapping,form,request,response);
    		} catch (SQLException ex) {
    			UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
												  ex.getMessage(), ex);
    			location.postException(log, kEx.getErrorCode(), kEx);		
    			return super.perform(mapping,form,request,response);
      		}
			
			String xmlString = command.toXml(true, false, command.getCopyrightDesc());
			
			String destinationType = request.getParameter("destinationType");
			// Any destinationType other than "file", including none, shows the XML in the browser
			// instead.
			if ("file".equalsIgnoreCase(destinationType)) {
				String fileName = request.getParameter("fileName");
				String exportDirectory = null;
				// A name with no extension gets ".xml" appended, e.g. "cmd" becomes "cmd.xml". The
				// name, with its leading slashes trimmed, is then placed after the export
				// directory.
				if (fileName != null) {
					// Check for a valid extension... 
					String extension = PathHelper.getExtensionFromPath(fileName);
					if (extension == null) {
						fileName = fileName.trim() + ".xml";
					}
					// Check for export prefix...
					String exportPrefix = getExportDirectory();
					exportPrefix = PathHelper.addEndSlash(exportPrefix);
					exportDirectory = exportPrefix;
					fileName = 
						exportPrefix + PathHelper.trimStartSlashes(fileName);
				}
				FileWriter outFile = null;
				try {
					// The joined path must lie inside the export directory; otherwise
					// checkInsideDirectory throws an IOException, which is posted like any write
					// failure, and the base perform runs.
					if (exportDirectory != null) {
						checkInsideDirectory(exportDirectory, fileName);
					}
					outFile = new FileWriter(fileName, StandardCharsets.UTF_8);
					outFile.write(xmlString);
				} catch(IOException ioException) {
					location.postException(ioException);
					return super.perform(mapping,form,request,response);
				} finally {
					// close runs even after a failed write, and an IOException from close itself
					// propagates out of perform.
					if (outFile != null) outFile.close();
				}	
				location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
								     				   location.getRequest(),
								     				   "COPJEE198ISuccessfulExport"));
			}
			else {
				// The whole XML is URL-encoded into a single query parameter of the display page.
				String encodedXml = URLEncoder.encode(xmlString, "UTF-8");
				return new ActionForward("/kontent/de/xml-display.jsp?xmlContent=" + encodedXml);
			}		
		} else if (request.getParameter("import")!=null) {
			// Time to import according to the source type specified
			try {
				Collection commands = null;
				String sourceType = request.getParameter("sourceType");
				String source = null;
				// A file import resolves the name under the same export directory and applies the
				// same inside-directory check; any other sourceType reads the XML from the
				// xmlContent parameter.
				if ("file".equalsIgnoreCase(sourceType)) {
					String fileName = request.getParameter("fileName");
					String importPrefix = getExportDirectory();
					if (fileName != null) {
						importPrefix = PathHelper.addEndSlash(importPrefix);
						fileName = importPrefix + PathHelper.trimStartSlashes(fileName);
						checkInsideDirectory(importPrefix, fileName);
					}
					source = fileName;
					commands = SimpleCommand.fromXmlFile(fileName);
				} else { // from the text area
					source = "screen";
					commands = SimpleCommand.fromXml(request.getParameter("xmlContent"));
				}
				Iterator iter = commands.iterator();
				// Only parsed elements that are SimpleCommand instances are saved; anything else
				// in the collection is skipped.
				while ( iter.hasNext() ) {
					Object importedObject = iter.next();
					if ( importedObject instanceof SimpleCommand ) {
						SimpleCommand command = (SimpleCommand)importedObject;
		            	command.saveAllWithCheck();						
					}
				}
	    		location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
									     			  location.getRequest(),
									     			  "COPJEE194IImportSuccessful"));
			} catch (FileNotFoundException ioEx) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
	        				location.getRequest(),
	        				"COPJEE195EInvalidXMLFile"));
				log.errorMessage("COPJEE195EInvalidXMLFile");
				UIException uiEx = new UIException(DEErrorCode.COPJEE101EuiUnexpectedUIError,
	        									   ioEx.getMessage(), ioEx);
				log.error(uiEx.getLogString());
			} catch (XmlParsingException ex) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
	        				location.getRequest(),
	        				"COPJEE196EInvalidXMLFormat"));
				log.errorMessage("COPJEE196EInvalidXMLFormat");
				UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        						  ex.getMessage(), ex);
				log.error(kEx.getLogString());				
			} catch (MappingException ex) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",
	        				location.getRequest(),
	        				"COPJEE196EInvalidXMLFormat"));
				log.errorMessage("COPJEE196EInvalidXMLFormat");
				UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        						  ex.getMessage(), ex);
				log.error(kEx.getLogString());
			} catch (SQLException ex) {
				UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
												  ex.getMessage(), ex);
				location.postException(log, kEx.getErrorCode(), kEx, true);		
			} catch (ObjectViewApplicationException ex) {
				UIException kEx = new UIException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                						ex.getMessage(), ex);
	    		location.postException(log, kEx.getErrorCode(), kEx, true);
			} catch (IOException ioEx) {
				location.postException(ioEx);
			}
			// Whether or not the import succeeded, the tree is marked as updated and the user is
			// sent back to the referring page.
			location.getContext().setTreeUpdated(true);
			return forwardToReferer(location);
		}
	
		return super.perform(mapping,form,request,response);
	}
	
	protected String getType() {
		return "simplecommand";
	}

	/**
	 * Synchronized on the class, so two concurrent callers never receive the same number; the
	 * post-increment returns the value before advancing it.
	 */
	private static synchronized int nextRecordNumber() {
		return recordCounter++;
	}

	private static void checkInsideDirectory(String directory, String fileName) throws IOException {
		// Any fileName that PathHelper does not place inside the directory is rejected with an
		// IOException, which the catch blocks in perform turn into a posted error.
		if (!PathHelper.isInsideDirectory(directory, fileName)) {
			throw new IOException("File is outside the export directory: " + fileName);
		}
	}

	/**
	 * Return the default name for a new component.
	 */
	protected String getDefaultName() {
		// The trailing space and the open bracket are completed by createObject, which appends the
		// counter value and ']'.
		return "[new simple command ";
	}

}
