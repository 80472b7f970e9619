package com.quasavio.kanaha.webui.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.util.XmlSetting;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.RequestHelper;
import com.quasavio.kanaha.webui.UIDataSource;
import com.quasavio.kanaha.webui.UIException;
import com.quasavio.kanaha.webui.URL;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Base of the UI actions that edit one object of the current Location. The request says what to
 * do: actionId "add" creates an object with the default name and opens its edit page, "copy"
 * copies the current object, "delete" deletes it and returns to the parent page; a "save"
 * parameter saves the form into the object; an "other_operation" parameter runs
 * otherOperations; anything else fills the form from the object. Errors are posted to the next
 * page.
 */
public abstract class BaseAction extends Action {

    protected static TIOLogger log = TIOLogger.getLogger(BaseAction.class.getName());

    public static final String OTHER_OPERATION = "other_operation";

    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        BaseForm baseForm = (BaseForm) form;
        String actionId = RequestHelper.getRequestAttributeOrParam(Location.ACTION_ID, request);
        try {
            if ("add".equals(actionId)) {
                Object id = createObject(location);
                location.getContext().setTreeUpdated(true);
                return forwardToObject(location, id);
            } else if ("copy".equals(actionId)) {
                Object id = copyObject(location, location.getObject());
                location.getContext().setTreeUpdated(true);
                return forwardToObject(location, id);
            } else if ("delete".equals(actionId)) {
                String[] parts = Location.splitNodeId(location.getNodeId());
                Object parent = location.getParentObject();
                deleteObject(location, parts[Location.NODE_ID_PART_OBJECT_ID]);
                location.getContext().setTreeUpdated(true);
                if (parent != null && location.getViewURL(parent) != null) {
                    return forwardTo(location.getViewURL(parent).toString(), location);
                }
                return forwardToReferer(location);
            } else if (request.getParameter("save") != null) {
                saveData(location, baseForm);
                if (baseForm.getForward() != null) {
                    return forwardTo(baseForm.getForward(), location);
                }
            } else if (RequestHelper.getRequestAttributeOrParam(OTHER_OPERATION, request) != null) {
                otherOperations(request, location, baseForm);
            } else if (location.getObject() != null) {
                objectToForm(location.getObject(), baseForm);
            }
        } catch (DataCenterException e) {
            location.postException(log, e);
        }
        initForm(location, baseForm);
        return mapping.getInputForward();
    }

    /**
     * A redirect to the edit page of the object of this action's type and that id, else back to
     * the current page.
     */
    protected ActionForward forwardToObject(Location location, Object id) {
        URL url = id == null ? null : location.getActionURL("edit", getType(), id);
        if (url == null) {
            url = location.getCurrentURL();
        }
        return forwardTo(url.toString(), location);
    }

    /**
     * A redirect to the URL; a URL under the context path is made context-relative, as Struts adds
     * the context path to a redirect itself.
     */
    public static ActionForward forwardTo(String url, Location location) {
        return BaseDispatchAction.forwardTo(url, location);
    }

    public static ActionForward forwardToReferer(Location location) {
        return BaseDispatchAction.forwardToReferer(location);
    }

    /**
     * The folder the web UI's exports and imports from a file are kept in: the UI configuration's
     * export-directory, else the server's working directory.
     */
    protected static String getExportDirectory() {
        String exportDirectory = XmlSetting.getUserInterfaceConfig().getChildText("export-directory");
        return exportDirectory != null ? exportDirectory : System.getProperty("user.dir");
    }

    /**
     * Gives the form what every showing needs: the node and the locales.
     */
    protected void initForm(Location location, BaseForm baseForm) {
        baseForm.setNodeId(location.getNodeId());
        if (location.getContext() != null) {
            baseForm.setLocales(location.getContext().getDataCenter().findAllLocaleTypes());
        }
    }

    /**
     * Copies the form into the current object and stores it.
     */
    protected void saveData(Location location, BaseForm baseForm) throws DataCenterException {
        Object object = location.getObject();
        formToObject(baseForm, object);
        updateObject(location, object);
        location.getContext().setTreeUpdated(true);
    }

    /**
     * Makes a new object and gives it the stored fields of the given one; returns the new id.
     */
    protected Object copyObject(Location location, Object object) throws DataCenterException {
        BaseForm copy = new BaseForm();
        objectToForm(object, copy);
        Object id = createObject(location);
        UIDataSource ds = location.getContext().getDataSource(getType());
        Object newObject = ds == null ? null : ds.findObject(getType(), id);
        if (newObject != null) {
            formToObject(copy, newObject);
            updateObject(location, newObject);
        }
        return id;
    }

    /**
     * Deletes the object of that id, as text; a numeric id goes to deleteObject(Location, int).
     */
    protected void deleteObject(Location location, String id) throws DataCenterException {
        deleteObject(location, Integer.parseInt(id));
    }

    /**
     * Deletes the object of that number. An action whose objects are deleted overrides this or
     * the text form; here the deletion is refused with a message to the user.
     */
    protected void deleteObject(Location location, int id) throws DataCenterException {
        location.postException(log, new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                "delete " + getType() + " " + id));
    }

    /**
     * Runs a further operation the "other_operation" parameter names; the base knows none and
     * says so to the user.
     */
    protected void otherOperations(HttpServletRequest request, Location location, BaseForm baseForm)
            throws DataCenterException {
        location.postException(log, new UIException(ErrorCode.COPJEE101EuiUnexpectedUIError,
                RequestHelper.getRequestAttributeOrParam(OTHER_OPERATION, request)));
    }

    /**
     * The name of this action's page action.
     */
    protected String getActionName() {
        return getType();
    }

    /** Makes a new object with the default name; returns its id. */
    protected abstract Object createObject(Location location) throws DataCenterException;

    protected abstract void updateObject(Location location, Object object) throws DataCenterException;

    protected abstract void objectToForm(Object object, BaseForm baseForm) throws DataCenterException;

    protected abstract void formToObject(BaseForm baseForm, Object object) throws DataCenterException;

    /** The UI type name of this action's objects. */
    protected abstract String getType();

    /** The name a new object gets. */
    protected abstract String getDefaultName();
}
