/*
 * Plugs logical-operation records into the generic BaseAction flow by overriding its hooks. Only
 * the two copy hooks have bodies: objectToForm fills a LogicalOperationForm from a
 * LogicalOperationInfo, and formToObject writes the editable fields back. The delete and update
 * hooks do nothing, and the create hook returns null. perform and saveData pass straight to the
 * base class.
 */
package com.ibm.tivoli.orchestrator.webui.deploymentengine.struts;

import com.ibm.tivoli.orchestrator.de.dto.LogicalOperationInfo;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Action for logical operations.
 *
 */
public class LogicalOperationAction extends BaseAction {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + "5724-F75\n" + "(C) Copyright IBM Corp.  2003, 2004\n" + "All Rights Reserved\n" + "US Government Users Restricted Rights -Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static TIOLogger log = TIOLogger.getLogger(LogicalOperationAction.class.getName());

    protected static int recordCounter = 1;

    /*
     * (non-Javadoc)
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseAction#objectToForm(java.lang.Object, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void objectToForm(Object object, BaseForm form) {
        // The caller must pass a LogicalOperationInfo and a LogicalOperationForm; any other type
        // fails these casts with a ClassCastException.
        LogicalOperationInfo logicalOperation = (LogicalOperationInfo) object;
        LogicalOperationForm logicalOperationForm = (LogicalOperationForm) form;

        // The id goes only from object to form. formToObject never copies it back, so saving
        // cannot change the id held by the object.
        logicalOperationForm.setStringId(logicalOperation.getId());
        logicalOperationForm.setName(logicalOperation.getName());
        // Name, proxy and method are copied here. The form's description is not set by this hook,
        // so it keeps whatever value it already had.
        logicalOperationForm.setEjbProxy(logicalOperation.getEjbProxy());
        logicalOperationForm.setEjbMethod(logicalOperation.getEjbMethod());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseAction#formToObject(com.quasavio.kanaha.webui.struts.BaseForm, java.lang.Object)
     */
    protected void formToObject(BaseForm form, Object object) {
        LogicalOperationInfo logicalOperation = (LogicalOperationInfo) object;
        LogicalOperationForm logicalOperationForm = (LogicalOperationForm) form;

        // The same three fields come back from the form, and the id is left untouched. A field
        // added to the form must be copied in both hooks, or it will not make the round trip.
        logicalOperation.setName(logicalOperationForm.getName());
        logicalOperation.setEjbProxy(logicalOperationForm.getEjbProxy());
        logicalOperation.setEjbMethod(logicalOperationForm.getEjbMethod());
    }

    /**
     * Deleting is not supported here; does nothing.
     */
    protected void deleteObject(Location location, String id) throws DataCenterException {
    }

    /**
     * Creating is not supported here; always returns null.
     */
    protected Object createObject(Location location) throws DataCenterException {
        // A null result means this action supplies no new object when its base class asks for one.
        return null;
    }

    /**
     * Updating is not supported here; does nothing.
     */
    protected void updateObject(Location location, Object object) throws DataCenterException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseAction#saveData(com.quasavio.kanaha.webui.Location, com.quasavio.kanaha.webui.struts.BaseForm)
     */
    protected void saveData(Location location, BaseForm form) throws DataCenterException {
        // Calls the inherited save with no extra steps; any DataCenterException it throws reaches
        // the caller.
        super.saveData(location, form);
    }

    protected String getType() {
        // Fixed key string handed to the base class for this action.
        return "requestType";
    }

    protected String getDefaultName() {
        // Constant prefix returned exactly as written; this method adds nothing to it.
        return "Unknown.[new operation ";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.quasavio.kanaha.webui.struts.BaseAction#perform(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm,
     *      javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        // Delegates unchanged, so IOException and ServletException from the base class propagate
        // to the container.
        return super.perform(mapping, form, request, response);
    }

}
