/*
 * Creates, updates, deletes and loads one named software entity parameter that belongs either to a
 * software product or to a stack entry, then redirects the browser back to the page it came from.
 * execute picks the operation from request parameters and the form. The helpers share one rule for
 * finding the owner: if the located object is a SoftwareProduct, its product id is used; otherwise
 * the form's entryId is used when it is positive, and the located object's id when it is not.
 * Failures are posted to the Location as messages instead of being thrown, so the redirect always
 * happens.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareProduct;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.de.UtilDisplay;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class to process parameter object for entity. When performed action is createObject(), this class will process requests from Software Image Template and explicit (policy profile)
 * 
 * @see StackEntityParameterForm
 */
public class StackEntityParameterAction extends Action {

    /** Copyright notice */
    public static final String IBM_COPYRIGHT = "" + "Licensed Materials - Property of Example Corp\n" + "5724-F75\n" + "(C) Copyright Example Corp.  2003, 2004\n" +
    		"All Rights Reserved\n" + "US Government Users Restricted Rights -" + "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /** Logger */
    private static TIOLogger log = TIOLogger.getLogger(StackEntityParameterAction.class.getName());

    /**
     * FormServlet Action execute method
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {


        // The forward is a client redirect (second argument true) to the referring page; with no
        // referer header it goes to "/" instead.
        String referer = request.getHeader("referer");
        ActionForward fwd = new ActionForward(referer != null ? referer : "/", true);
        
        StackEntityParameterForm baseForm = (StackEntityParameterForm)form;
        Location location = Location.get(request);

        // A save request wins over the delete and load branches below, even when a delete
        // parameter is also present.
        if (request.getParameter("save") != null) {
            try {
                // The form's isNew flag chooses between inserting a parameter and changing the
                // value of one found by name.
                if (baseForm.isNew()) {                 
                    createObject(location, baseForm);                   
                } else {
                    updateObject(location, baseForm);
                    // Only after an update, the first "&name=" and everything after it are cut
                    // from the redirect path, so "/p?id=5&name=x&y=1" becomes "/p?id=5".
                    fwd.setPath(cleanUpForward(fwd));
                }
            } catch (Exception e) {
                // Any exception from the save is reported through the Location and not rethrown,
                // so the redirect still follows.
                location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            }
        } else if (baseForm.getId() >= 0) {
            try {
               // Get the actionId, if it will be either 'edit' or 'delete<name>' then set
               // variables accordingly
               String actionId = request.getParameter("actionId");
               // Delete is chosen by a "delete" parameter or by an actionId such as "deleteFoo"; a
               // null or any other actionId loads the parameter into the form instead.
               if ((request.getParameter("delete") != null) ||
                   ((actionId != null) && (actionId.startsWith("delete")))) {
                  deleteObject(location, baseForm);
               } else {
                  objectToForm(location, baseForm);
               }
            } catch (Exception e) {
                location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
            }
        }
       
       // Keep the entryId on the forward path
       String entryId = request.getParameter("entryId");
       // entryId is added, URL-encoded in UTF-8, only when a referer was present, so the "/"
       // fallback stays bare; for example entryId "a b" adds "&entryId=a+b".
       if (entryId != null && referer != null) 
          fwd.setPath(fwd.getPath()+ "&entryId=" + URLEncoder.encode(entryId, "UTF-8"));
        return fwd;
    }
    /**
     * Strips the "&name=" parameter and everything after it from the forward path.
    */
    private String cleanUpForward(ActionForward fwd){
        String path="";
        path = fwd.getPath();
        // indexOf returns -1 when the marker is absent, and the path is then returned unchanged.
        int index = path.indexOf("&name=");
        if (index >= 0) {
            path = path.substring(0,index);
        }
        return path;
    }
	/**
	 * Creates a DcmObject
	 */
	protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
		// The located object is the parameter's owner; its type decides which lookup and which
		// constructor slot are used below.
		DcmObject dcmObject = (DcmObject) location.getObject();
		UserInterfaceUC uiUC = location.getContext().getDataCenter();
		StackEntityParameterForm form = (StackEntityParameterForm) baseForm;

		// replaces '+' and '#' in the parameter name with spaces
		String name = form.getName();
		// The cleaned name is used for both the duplicate check and the new record, so a request
		// for "a+b" is rejected when "a b" already exists.
		name = UtilDisplay.modifyValue(name, "+", " ");
		name = UtilDisplay.modifyValue(name, "#", " ");
		
		SoftwareEntityParameter param = null;
		if (dcmObject instanceof SoftwareProduct) {
			// Product Template parameter - need to check for duplicate parameters
			SoftwareEntityParameter tempParam = uiUC.findSoftwareEntityParameterByProductIdAndName(dcmObject.getId(), name);
			// A duplicate posts a localized error and returns normally, so execute sees no
			// exception and nothing is stored.
			if (tempParam != null) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE115EParameterExists"));
				return;
			}
			// A product parameter puts the product id in the third argument and leaves the entry
			// argument null; the first argument is -1.
			param = new SoftwareEntityParameter(-1, null, new Integer(dcmObject.getId()), name, form.getValue());
		} else {
			// Explicit Stack  - need to check for duplicate parameters
			SoftwareEntityParameter tempParam = uiUC.findSoftwareEntityParameterByEntryIdAndName((form.getEntryId() > 0) ? form.getEntryId() : dcmObject.getId(), name);
			if (tempParam != null) {
				location.postErrorMessage(Bundles.getString("com.quasavio.kanaha.util.exception.LocalStrings", location.getRequest(), "COPJEE115EParameterExists"));
				return;
			}
			// This mirrors the product case: the owner id goes in the entry slot and the product
			// slot is null.
			param = new SoftwareEntityParameter(-1, new Integer((form.getEntryId() > 0) ? form.getEntryId() : dcmObject.getId()), null, name, form.getValue());
		}

		location.getContext().getDataCenter().createSoftwareEntityParameter(param);
	}

    /**
     * Updates a DcmObject
     */
    protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {

        SoftwareEntityParameter param;
        DcmObject dcmObject = (DcmObject)location.getObject();
        StackEntityParameterForm form = (StackEntityParameterForm)baseForm;
        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        

        // Unlike createObject, the lookup uses the form name as submitted, without replacing '+'
        // or '#'.
        if (dcmObject instanceof SoftwareProduct) {
            // Product Template parameter
            param = uiUC.findSoftwareEntityParameterByProductIdAndName(dcmObject.getId(), form.getName()); 
        } else {
            // Explicit Stack  
            param = uiUC.findSoftwareEntityParameterByEntryIdAndName((form.getEntryId() > 0) ? form.getEntryId() : dcmObject.getId(), form.getName());
        }

        // Only the value changes, and the name and owner stay as stored. If no parameter matched,
        // this line throws and execute reports the error.
        param.setValue(form.getValue());

        uiUC.updateSoftwareEntityParameter(param);
    }

	protected void deleteObject(Location location, BaseForm form) throws DataCenterException {		
		// The parameter is deleted by the form's id alone; its owner and name are not checked.
		location.getContext().getDataCenter().deleteSoftwareEntityParameter(form.getId());
	}

	protected void objectToForm(Location location, BaseForm baseForm) {
		SoftwareEntityParameter param;
        DcmObject dcmObject = (DcmObject)location.getObject();
        StackEntityParameterForm form = (StackEntityParameterForm)baseForm;

        // This uses the same owner lookup as updateObject, so a parameter is found only when the
        // form already carries its name.
        if (dcmObject instanceof SoftwareProduct) {
            // Product Template parameter
            param = location.getContext().getDataCenter().findSoftwareEntityParameterByProductIdAndName(dcmObject.getId(), form.getName()); 
        } else {
            // Explicit Stack  
            param = location.getContext().getDataCenter().findSoftwareEntityParameterByEntryIdAndName((form.getEntryId() > 0) ? form.getEntryId() : dcmObject.getId(), form.getName());
        }
        
		// The form's name is replaced with the stored one; a missing parameter makes this line
		// throw, and execute reports the error.
		form.setName(param.getName());
	    form.setValue(param.getValue());
	}

    /**
     * Returns the action's name
     */
    protected String getActionName() {
        return "edit-stack-entity-parameters";
    }

}
