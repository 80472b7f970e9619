/*
 * Handles create, save, delete, undo, export and import of request types (RequestDomain objects)
 * for the web UI. objectToForm and formToObject copy fields between a RequestDomain and a
 * RequestTypeForm, while createObject, updateObject and deleteObject persist changes and wrap
 * ObjectView and SQL failures in DataCenterException. perform checks the request for an undo,
 * export or import parameter, in that order, and handles the first one present. Export renders the
 * object's XML either to a display page or to a file under the export directory. Import reads XML
 * from a file or from posted text, saves each request type it finds, and then returns to the
 * referring page.
 */
package com.quasavio.kanaha.webui.de.struts;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.objectview.jdb.MappingException;
import com.objectview.util.ObjectViewApplicationException;
import com.objectview.util.XmlParsingException;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.util.PathHelper;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This Action class creates, modifies, deletes, imports and exports Request Types.
 */
public class RequestTypeAction extends BaseAction {
    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of IBM\n"
                    + "5724-F75\n"
                    + "(C) Copyright IBM Corp.  2003, 2004\n"
                    + "All Rights Reserved\n"
                    + "US Government Users Restricted Rights -"
                    + "Use, duplication or \n"
                    + "disclosure restricted by GSA ADP Schedule"
                    + " Contract with IBM Corp.";

    /**
     * Shared by every instance; perform passes it to postException and also logs import failures
     * through it.
     */
    private static TIOLogger log = TIOLogger.getLogger(RequestTypeAction.class.getName());

    protected static int recordCounter = 1;

    /**
     * Move the data from the DataCenterModel Object to the UI Form.
     *
     * @param object
     *             The DataCenterModel Object
     * @param form
     *             The User Interface Form
     */
    protected void objectToForm(final Object object, final BaseForm form) {
        // The casts fail with ClassCastException if the caller passes anything other than a
        // RequestDomain and a RequestTypeForm.
        final RequestDomain requestType = (RequestDomain) object;
        final RequestTypeForm requestTypeForm =	(RequestTypeForm) form;
        // The id is copied to the form here, but formToObject never copies it back, so a form can
        // never change which record it edits.
        requestTypeForm.setStringId(requestType.getId());
        requestTypeForm.setName(requestType.getName());
        requestTypeForm.setDescription(requestType.getDescription());
        requestTypeForm.setEjbInteractionProxy(requestType.getEjbInteractionProxy());
        requestTypeForm.setEjbInteractionMethod(requestType.getEjbInteractionMethod());
    }

    /**
     * Move the data from the UI Form to the DataCenterModel Object.
     *
     * @param form
     *             The User Interface Form
     * @param object
     *             The DataCenterModel Object
     */
    protected void formToObject(final BaseForm form, final Object object) {
        // Only name, description, proxy and method move back to the object; validation of name and
        // description happens in saveData, not here.
        final RequestDomain requestType = (RequestDomain) object;
        final RequestTypeForm requestTypeForm =	(RequestTypeForm) form;
        requestType.setName(requestTypeForm.getName());
        requestType.setDescription(requestTypeForm.getDescription());
        //- Don't set the ID of the request type.
        requestType.setEjbInteractionProxy(requestTypeForm.getEjbInteractionProxy());
        requestType.setEjbInteractionMethod(requestTypeForm.getEjbInteractionMethod());
    }

    /**
     * This creates a Request Type Object.
     *
     * @param location
     *             The Kanaha Location object that contains the current view of
     *             the data.
     * @return DataCenterModel Request Type ID
     */
    protected Object createObject(final Location location) throws DataCenterException {
        //- Create a request type with the default name.
        final RequestDomain requestType = new RequestDomain();
        // The name is the default prefix, then the current time in milliseconds, then a closing
        // bracket. A time of 123 gives "Unknown.[new operation 123]", so creations in different
        // milliseconds get different names.
        requestType.setName(getDefaultName()
                + System.currentTimeMillis() 
                + ']');
        try {
            // The object must be saved before getId is read below, because that id is what
            // createObject returns.
            requestType.saveAll();
        } catch (ObjectViewApplicationException ex) {
            // Both failure types map to the same deployment-engine error code, keeping the
            // original exception as the cause.
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        }
        return requestType.getId();
    }

    /**
     * This validates the Request Type data.
     *
     * @param location
     *             The Kanaha Location object that contains the current view of
     *             the data.
     * @param form
     *             This is the User Interface Form that contains the user
     *             interface data.
     * @exception DataCenterException
     *                 If the data cannot be saved will throw a
     *                 DataCenterException
     */
    protected void saveData(final Location location, final BaseForm form) throws DataCenterException {
        //- flag an invalid name or description in the session.
        final RequestTypeForm requestTypeForm = (RequestTypeForm) form;
        // A name or description counts as invalid when the RequestDomain check returns a non-null
        // reason. The session flag is only ever set to "yes" here and never cleared.
        if (RequestDomain.getReasonForInvalidName(requestTypeForm.getName()) != null) {
            location.getRequest().getSession().setAttribute("invalidName", "yes");
        }
        if (RequestDomain.getReasonForInvalidDescription(requestTypeForm.getDescription()) != null) {
            location.getRequest().getSession().setAttribute("invalidDescription", "yes");
        }
        // The base save runs even when a flag was set above, so the flags only mark the problem
        // and do not stop the save at this point.
        super.saveData(location, form);
    }

    /**
     * This actually saves the Request Type Object data.
     *
     * @param location
     *             The Kanaha Location object that contains the current view of
     *             the data.
     * @param object
     *             This is the DCM Object
     * @exception DataCenterException
     *                 If the data cannot be saved will throw a
     *                 DataCenterException
     */
    protected void updateObject(final Location location, final Object object) throws DataCenterException {
        // saveAll writes the object that formToObject has already filled; wrapping follows the
        // same pattern as createObject.
        try {
            ((RequestDomain) object).saveAll();
        } catch (ObjectViewApplicationException objectViewApplicationException) {
            throw new DataCenterException(
                DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                objectViewApplicationException.getMessage(),
                objectViewApplicationException);
        } catch (SQLException sqlException) {
            throw new DataCenterException(
                DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                sqlException.getMessage(),
                sqlException);
        }

    }

    /**
     * This deletes the Request Type Object.
     *
     * @param location
     *             The Kanaha Location object that contains the current view of
     *             the data.
     * @param id
     *             This is the DCM Object Id
     * @exception DataCenterException
     *                 If the data cannot be deleted will throw a
     *                 DataCenterException
     */
    protected void deleteObject(final Location location, final String id) throws DataCenterException {
        try {
            // The record is looked up again by its string id before it is deleted, so deletion
            // works on the stored copy rather than on the one held by the location.
            final RequestDomain requestType =
                (RequestDomain) RequestDomain.retrieve(id);
            requestType.delete();
        } catch (ObjectViewApplicationException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        } catch (SQLException ex) {
            throw new DataCenterException(DEErrorCode.COPDEX040EunexpectedDeploymentEngineError, ex.getMessage(), ex);
        }
    }

    /**
     * Get the Form type that should be used by this business logic
     *
     * @return The String returned is the name of the form type used by this action
     */
    protected String getType() {
        // Names the form type that the base action uses for this business logic.
        return "requestType";
    }

    /**
     * Get the default name for Request Type
     *
     * @return The String with the default name
     */
    protected String getDefaultName() {
        // The trailing "[" is left open on purpose, because createObject appends the timestamp and
        // the closing "]".
        return "Unknown.[new operation ";
    }


    public ActionForward perform(
        final ActionMapping mapping,
        final ActionForm form,
        final HttpServletRequest request, final HttpServletResponse response)
        throws IOException, ServletException {
        // Only one branch runs per request. If "undo" is present, any "export" or "import"
        // parameter in the same request is ignored.
        if (request.getParameter("undo") != null) {
            final RequestTypeForm requestTypeForm = (RequestTypeForm) form;
            //- get the location
            final Location location = Location.get(request);
            final RequestDomain requestType = (RequestDomain) location.getObject();
            // Undo refills the form from the object held by the location, which throws away
            // unsaved edits. Control then falls through to the base perform at the end.
            objectToForm(requestType, requestTypeForm);
        } else if (request.getParameter("export") != null) {
            final Location location = Location.get(request);
            RequestDomain requestType = (RequestDomain) location.getObject();

            String xmlString;

            try {
                // A fresh copy is retrieved by id so that loadForExport fills the data needed by
                // toXml. On failure the error is posted and the base perform handles the request.
                requestType = (RequestDomain) RequestDomain.retrieve(requestType.getId());
                requestType.loadForExport();
            } catch (java.sql.SQLException ex) {
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                location.postException(log, kEx.getErrorCode(), kEx);
                return super.perform(mapping, form, request, response);
            } catch (ObjectViewApplicationException ex) {
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                location.postException(log, kEx.getErrorCode(), kEx);
                return super.perform(mapping, form, request, response);
            }

            // The XML is built only after a successful load; the true argument is passed through
            // to toXml unchanged.
            xmlString = requestType.toXml(true);

            final String destinationType = request.getParameter("destinationType");

            // Any destinationType other than "file", including a missing one, sends the XML to the
            // display page as a URL-encoded query parameter.
            if (! "file".equalsIgnoreCase(destinationType)) {
                return new ActionForward(
                    new StringBuffer()
                        .append("/kontent/de/xml-display.jsp?xmlContent=")
                        .append(URLEncoder.encode(xmlString, "UTF-8"))
                        .toString());
            } else {
                // exportDirectory stays null unless a fileName was supplied, and in that case the
                // directory check below is skipped.
                String fileName = request.getParameter("fileName");
                String exportDirectory = null;

                if (fileName != null) {
                    final String extension = PathHelper.getExtensionFromPath(fileName);
                    // A name without an extension gets ".xml" appended after trimming, so " report
                    // " becomes "report.xml", while "report.txt" is left as it is.
                    if (extension == null) {
                        fileName = new StringBuffer().append(fileName.trim()).append(".xml").toString();
                    }

                    String exportPrefix = getExportDirectory();
                    // Example: an export directory of "/exp" becomes "/exp/", and a fileName of
                    // "/sub/a.xml" loses its leading slash, which gives "/exp/sub/a.xml".
                    exportPrefix = PathHelper.addEndSlash(exportPrefix);
                    exportDirectory = exportPrefix;
                    fileName = new StringBuffer().append(exportPrefix).append(PathHelper.trimStartSlashes(fileName)).toString();
                }

                OutputStreamWriter outFile = null;

                try {
                    // A path that resolves outside the export directory is turned into a
                    // FileNotFoundException, so the IOException handler below reports it like any
                    // other write failure.
                    if (exportDirectory != null && !PathHelper.isInsideDirectory(exportDirectory, fileName)) {
                        throw new FileNotFoundException(fileName);
                    }
                    // The XML is written as UTF-8, the same encoding used for the display-page
                    // branch.
                    outFile = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
    
                    outFile.write(xmlString);
    
                    // The success message is posted only after write returns without an exception.
                    location.postMessage(Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE198ISuccessfulExport"));
                } catch (IOException ioException) {
                    // The failure is shown to the user rather than rethrown, and the request then
                    // continues to the base perform.
                    location.postException(ioException);
                } finally {
                    // The writer is closed in finally, so the file handle is released even when
                    // the write fails; an IOException from close propagates out of perform.
                    if (outFile != null) {
                        outFile.close();
                    }
                }
            }
        } else if (request.getParameter("import") != null) {
            final Location location = Location.get(request);

            try {
                Collection requestTypes = null;
                final String sourceType = request.getParameter("sourceType");

                String source = null;

                // The comparison ignores case, so "FILE" also selects file input. Any other value,
                // or none, reads the XML from the xmlContent parameter.
                if ("file".equalsIgnoreCase(sourceType)) {
                    String fileName = request.getParameter("fileName");
                    String importPrefix = getExportDirectory();
                    if (fileName != null) {
                        // The supplied name is resolved against the export directory with
                        // PathHelper.joinInsideDirectory, the same directory that export writes
                        // to.
                        fileName = PathHelper.joinInsideDirectory(importPrefix, fileName);
                    }
                    // source is kept only so it can be named in the error message when the XML
                    // holds something other than a request type.
                    source = fileName;

                    requestTypes = RequestDomain.fromXmlFile(fileName);
                } else {
                    source = "screen";
                    requestTypes = RequestDomain.fromXml(request.getParameter("xmlContent"));
                }

                // Each item is saved as soon as it is read. If a later item is not a
                // RequestDomain, the exception stops the loop, but the items saved before it stay
                // saved.
                for (final Iterator iter = requestTypes.iterator(); iter.hasNext(); ) {
                    final Object importedObject = iter.next();

                    if (importedObject instanceof RequestDomain) {
                        final RequestDomain requestType =
                            (RequestDomain) importedObject;

                        requestType.saveAllWithCheck();
                    } else {
                        throw new UIException(
                            DEErrorCode.COPJEE067EinvalidXMLFile_noDriverForXML,
                            new String[] { source, "The imported XML does not contain a request type."});
                    }
                }

                // The success message is reached only when every item was saved without an
                // exception.
                location.postMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE194IImportSuccessful"));
            } catch (FileNotFoundException ioEx) {
                location.postErrorMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE195EInvalidXMLFile"));
                log.errorMessage("COPJEE195EInvalidXMLFile");
                final UIException uiEx =
                    new UIException(
                        DEErrorCode.COPJEE101EuiUnexpectedUIError,
                        ioEx.getMessage(),
                        ioEx);
                log.error(uiEx.getLogString());
            } catch (XmlParsingException ex) {
                // Parse errors and mapping errors both show the same invalid-format message and
                // are logged the same way.
                location.postMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE196EInvalidXMLFormat"));
                log.infoMessage("COPJEE196EInvalidXMLFormat");
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                log.error(kEx.getLogString());
            } catch (MappingException ex) {
                location.postMessage(
                    Bundles.getString(
                        "com.quasavio.kanaha.util.exception.LocalStrings",
                        location.getRequest(),
                        "COPJEE196EInvalidXMLFormat"));
                log.infoMessage("COPJEE196EInvalidXMLFormat");
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                log.error(kEx.getLogString());
            } catch (java.sql.SQLException ex) {
                // Database and ObjectView failures are posted with their error code through the
                // shared logger.
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                location.postException(log, kEx.getErrorCode(), kEx);
            } catch (ObjectViewApplicationException ex) {
                final UIException kEx =
                    new UIException(
                        DEErrorCode.COPDEX040EunexpectedDeploymentEngineError,
                        ex.getMessage(),
                        ex);
                location.postException(log, kEx.getErrorCode(), kEx);
            } catch (UIException ex) {
                // A UIException thrown by the loop above is posted as it is, with the extra true
                // flag.
                location.postException(log, ex.getErrorCode(), ex, true);
            }

            //- Make sure the tree is refreshed.
            location.getContext().setTreeUpdated(true);
            // The tree refresh flag is set whether or not the import succeeded, and the request
            // returns to the referring page instead of going through the base perform.
            return forwardToReferer(location);
        }
        // Undo, export and any request without these parameters all end here in the base action's
        // handling.
        return super.perform(mapping, form, request, response);
    }
}
