package com.quasavio.kanaha.webui.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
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
 * Base of the actions that edit a child of the current object (a port, a variable, an outlet) on a
 * page of the parent: a "save" parameter creates the child when the form is new, else updates
 * it; "delete" (parameter, or an actionId starting with it) deletes it; else the form is filled
 * from the child. Then back to the parent's page of getActionName(). Errors are posted to that
 * page.
 */
public abstract class BaseChildAction extends Action {

    protected static TIOLogger log = TIOLogger.getLogger(BaseChildAction.class.getName());

    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        Location location = Location.get(request);
        BaseForm baseForm = (BaseForm) form;
        try {
            if (request.getParameter("save") != null) {
                if (baseForm.isNew()) {
                    createObject(location, baseForm);
                } else {
                    updateObject(location, baseForm);
                }
            } else {
                String actionId = request.getParameter(Location.ACTION_ID);
                if (request.getParameter("delete") != null || (actionId != null && actionId.startsWith("delete"))) {
                    deleteObject(location, baseForm);
                } else {
                    objectToForm(location, baseForm);
                }
            }
        } catch (DataCenterException e) {
            location.postException(log, e);
        }
        URL back = location.getActionURL(getActionName());
        if (back == null) {
            return mapping.getInputForward();
        }
        baseForm.setForward(back.toString());
        return BaseDispatchAction.forwardTo(back.toString(), location);
    }

    protected abstract void createObject(Location location, BaseForm baseForm) throws DataCenterException;

    protected abstract void updateObject(Location location, BaseForm baseForm) throws DataCenterException;

    protected abstract void deleteObject(Location location, BaseForm baseForm) throws DataCenterException;

    protected abstract void objectToForm(Location location, BaseForm baseForm) throws DataCenterException;

    /**
     * The page action of the parent object the user returns to, as the UI configuration names it.
     */
    protected abstract String getActionName();
}
