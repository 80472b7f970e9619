/*
 * Struts action that backs the driver-type pages: it copies DriverType records into a DriverForm
 * and back, and it creates, saves and deletes drivers through DriverType's own persistence calls.
 * Before handing a request to BaseAction.perform, it handles three extra request parameters: undo,
 * deleteDriver and import. Persistence failures in the create, update and delete hooks are wrapped
 * in a DataCenterException with one shared error code. The request-driven delete and import paths
 * instead catch their errors and post them as page messages. The only shared state is the static
 * driverCounter, which numbers the default names of new drivers across all requests.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.jdb.MappingException;
import com.objectview.util.ObjectViewApplicationException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DriverAction extends BaseAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Logger
     */
    private static TIOLogger log = TIOLogger.getLogger(DriverAction.class.getName());

    /**
     * Shared by every request, it starts at 1 each time the class is loaded and only grows. It is
     * read and incremented only inside the class lock in createObject, and it is not derived from
     * the drivers already stored.
     */
    protected static int driverCounter = 1;

    protected void initForm(Location location, BaseForm baseForm) {
        super.initForm(location, baseForm);
    }

    /**
     * Copies the driver's id into the form's string id along with the visible fields; the undoable
     * flag copied here is not read back by formToObject.
     */
    protected void objectToForm(Object object, BaseForm baseForm) {
        DriverType myDriver = (DriverType)object;
        DriverForm driverForm = (DriverForm)baseForm;
        driverForm.setStringId(myDriver.getDriverTypeDeId());
        driverForm.setName(myDriver.getName());
        driverForm.setDescription(myDriver.getDescription());
        driverForm.setUndoable(myDriver.isUndoable());
        driverForm.setJavaClassName(myDriver.getDriverJavaClassName());
    }

    /**
     * An invalid name or description only sets a "yes" flag in the HTTP session for the page to
     * read. The save still goes on through super.saveData, so these checks do not stop it here.
     */
    protected void saveData(Location location, BaseForm baseForm) throws DataCenterException {
        DriverForm f = (DriverForm) baseForm;
        if ((DriverType.getReasonForInvalidName(f.getName())) != null) {
            location.getRequest().getSession().setAttribute("invalidName", "yes");
        }
        if ((DriverType.getReasonForInvalidDescription(f.getDescription())) != null) {
            location.getRequest().getSession().setAttribute("invalidDescription", "yes");
        }
        super.saveData(location, baseForm);
    }

    /**
     * Only name, description and Java class name come from the form, and the id is left untouched.
     * Undoable is set to true on every save, whatever the form holds.
     */
    protected void formToObject(BaseForm baseForm, Object object) {
        DriverType myDriver = (DriverType)object;
        DriverForm driverForm = (DriverForm)baseForm;
        myDriver.setName(driverForm.getName());
        myDriver.setDescription(driverForm.getDescription());
        myDriver.setUndoableB(true);
        myDriver.setDriverJavaClassName(driverForm.getJavaClassName());
    }

    /**
     * Saves a placeholder driver and returns its id, read back after save, rather than the object
     * itself.
     */
    protected Object createObject(Location location) throws DataCenterException {
        DriverType driver = new DriverType();
        int driverNumber;
        // The lock on the class keeps two concurrent requests from getting the same number; with
        // driverCounter at 3, this call takes 3 and leaves 4.
        synchronized (DriverAction.class) {
            driverNumber = driverCounter++;
        }
        // getDefaultName supplies the opening bracket and this line adds the closing one, so
        // number 3 gives the name "[new driver 3]".
        driver.setName( getDefaultName() + driverNumber + ']' );
        driver.setDescription("UI created Driver Type");
        driver.setDriverCategoryDeId(new Integer(2));
        try {
            driver.save();
        }catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
        catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
        return driver.getDriverTypeDeId();
    }

    /**
     * Persists whatever fields the object holds, so formToObject must already have copied the
     * form's values for edits to be stored.
     */
    protected void updateObject(Location location, Object object) throws DataCenterException {
        try {
            ((DriverType)object).save();
        }
        catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
        catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
    }

    /**
     * An id that retrieves nothing is ignored rather than reported.
     */
    protected void deleteObject(Location location, String objectId) throws DataCenterException {
        try {
            DriverType driver = DriverType.retrieve(objectId);
            if (driver != null) {
                driver.delete();
            }
        } catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);

        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                          ex.getMessage(), ex);
        }
    }


    /**
     * Checks undo, then deleteDriver, then import, and the first match wins. Only undo falls
     * through to super.perform after its work; delete and import return the referer forward
     * directly.
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        if (request.getParameter("undo") != null) {
            // Reset contents of form from this object's status in the database
            DriverForm driverForm = (DriverForm) form;
            // Reloads the form from the object the location points at, which discards the user's
            // unsaved edits, then continues into the normal BaseAction handling.
            DriverType driver = (DriverType) location.getObject();
            objectToForm(driver, driverForm);
        } else if (request.getParameter("deleteDriver") != null) { // delete the driver given by its id
            String driverId = request.getParameter("driverId");
            // Unlike deleteObject, this path never throws, because deleteDriver posts any failure
            // as a page message. The tree refresh and the redirect below run either way.
            deleteDriver(location,driverId);
            // update tree
            location.getContext().setTreeUpdated(true);
            return forwardToReferer(location);
        } else if (request.getParameter("import") != null) {
            try {

                // DriverType objects are expected to be in collection
                Collection objs = null;
                String source = request.getParameter("sourceType");

                String errorSource = null;

                // retrieve file name for error message creation, case when driver is imported from file
                if ("file".equalsIgnoreCase(source)) {
                    String fileName = request.getParameter("fileName");
                    String importPrefix = getExportDirectory();
                    if (fileName != null) {
                        // The name is joined under the directory from getExportDirectory, and the
                        // joined path is what error messages show.
                        fileName = PathHelper.joinInsideDirectory(importPrefix, fileName);
                    }
                    errorSource = fileName;
                    objs = DriverType.fromXmlFile(fileName);
                }else{

                    errorSource="screen";
                    // import from pasted content
                    objs = DriverType.fromXml(request.getParameter("xmlContent"));
                }
                Iterator it = objs.iterator();

                while(it.hasNext()) {

                    Object obj = it.next();
                    // Every parsed object must be a DriverType. The first one that is not aborts
                    // the import, naming the file path or "screen" in the message.
                    if(! (obj instanceof DriverType))
                        throw new UIException(DEErrorCode.COPJEE067EinvalidXMLFile_noDriverForXML, errorSource);

                    DriverType driverType = (DriverType) obj;
                    // check if the driver with the same id already exists in the system
                    DriverType existingDriver = DriverType.retrieve(driverType.getDriverTypeDeId());
                    // An id already in the store aborts the import instead of overwriting it.
                    // Drivers saved by earlier loop passes stay saved, so a failure midway leaves
                    // a partial import.
                    if(existingDriver != null) { // this driver exists
                        throw new UIException(DEErrorCode.COPJEE024EccUnexpectedconfi_anewoneDriverId_,driverType.getDriverTypeDeId());
                    }

                    // Save driver
                    driverType.saveAll();
                }
                location.postMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",location.getRequest(),"COPJEE194IImportSuccessful"));
                log.infoMessage("COPJEE194IImportSuccessful");

            } catch (FileNotFoundException ioEx) {
                // A missing file gets the invalid-file message, and the XML parsing and mapping
                // errors below share the invalid-format message. These three are only logged,
                // while the database and persistence errors are posted through postException.
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",location.getRequest(),"COPJEE195EInvalidXMLFile"));
                log.errorMessage("COPJEE195EInvalidXMLFile");
                UIException uiEx = new UIException (DEErrorCode.COPJEE101EuiUnexpectedUIError,
                                                     ioEx.getMessage(), ioEx);
                log.error(uiEx.getLogString());
            } catch (XmlParsingException ex) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",location.getRequest(),"COPJEE196EInvalidXMLFormat"));
                log.errorMessage("COPJEE196EInvalidXMLFormat");
                UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                                   ex.getMessage(), ex);
                log.error(kEx.getLogString());
            } catch (MappingException ex) {
                location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings",location.getRequest(),"COPJEE196EInvalidXMLFormat"));
                log.errorMessage("COPJEE196EInvalidXMLFormat");
                UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                                   ex.getMessage(), ex);
                log.error(kEx.getLogString());
            } catch (SQLException ex) {
                UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                                   ex.getMessage(), ex);
                location.postException (log, kEx.getErrorCode(), kEx);
            } catch (ObjectViewApplicationException ex) {
                UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                                   ex.getMessage(), ex);
                location.postException (log, kEx.getErrorCode(), kEx);
            } catch (UIException ex) {
                // Rule failures raised inside the loop are posted with the extra true flag, unlike
                // the wrapped persistence errors above.
                location.postException(log, ex.getErrorCode(), ex, true);
            }
            // update tree
            location.getContext().setTreeUpdated(true);
            // Reached after success and after every caught failure. Marking the tree updated also
            // covers drivers saved before a failure.
            return forwardToReferer(location);
        }
        return super.perform(mapping, form, request, response);
    }

    protected String getType() {
        return "driver";
    }

    /**
     * Left without a closing bracket; createObject appends the number and the bracket.
     */
    protected String getDefaultName() {
        return "[new driver ";
    }

    /**
     * Same lookup as deleteObject, but failures are wrapped and posted to the page through the
     * location instead of being thrown.
     */
    private void deleteDriver(Location location,String driverId) {
        try {
            DriverType driver = DriverType.retrieve(driverId);
            if (driver != null) {
                driver.delete();
            }
        } catch (SQLException ex) {
            UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                               ex.getMessage(), ex);
            location.postException (log, kEx.getErrorCode(), kEx);
        }
        catch (ObjectViewApplicationException ex) {
            UIException kEx = new UIException (DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                                               ex.getMessage(), ex);
            location.postException (log, kEx.getErrorCode(), kEx);
        }
    }
}
