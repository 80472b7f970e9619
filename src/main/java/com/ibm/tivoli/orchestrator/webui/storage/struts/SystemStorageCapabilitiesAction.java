/*
 * Serves the pages that create, edit, update and delete system storage capability records. Edit
 * loads the stored record by the form's id and fills the form, turning the numeric consumable size
 * into text. Update and insert both run formToObject to copy the form back onto a record, parsing
 * that text, before calling the user-interface service. Service failures are logged rather than
 * rethrown, and a size that fails to parse becomes an error message on the page. Each save or
 * delete then forwards back to the previous location.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.SystemStorageCapabilities;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.StringOperations;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SystemStorageCapabilitiesAction extends BaseDispatchAction {
    public static final String IBM_COPYRIGHT = 
		        "Licensed Materials - Property of IBM\n"
		      + "5724-F75\n"
		      + "(C) Copyright IBM Corp.  2003, 2004\n"
		      + "All Rights Reserved\n"
		      + "US Government Users Restricted Rights -"
		      + "Use, duplication or \n"
		      + "disclosure restricted by GSA ADP Schedule "
		      + "Contract with IBM Corp.";
	
    /**
     * Shows the input page with the form as submitted; nothing is loaded or saved.
     */
    public ActionForward addStorageCapabilities(
    		ActionMapping mapping, 
    		ActionForm form, 
    		HttpServletRequest request, 
    		HttpServletResponse response)
    	throws IOException, ServletException {
    	return new ActionForward(mapping.getInput());
	}
	    
    public ActionForward editStorageCapabilities(
    		ActionMapping mapping, 
    		ActionForm form, 
    		HttpServletRequest request, 
    		HttpServletResponse response)
    	throws IOException, ServletException {
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SystemStorageCapabilitiesForm sscForm = 
        	(SystemStorageCapabilitiesForm)form;
        int id = sscForm.getId();
        SystemStorageCapabilities ssc = uiUC.findSystemStorageCapabilities(id);
        // The stored size is a number, but the form holds it as text made by
        // getConvertedUnitValue. Update later parses that text back through formToObject.
        sscForm.setConsumableSize(StringOperations.getConvertedUnitValue(
        		ssc.getConsumableSize(), 4, true));
        sscForm.setFunctionTypeId(ssc.getFunctionTypeId());
        sscForm.setRaidLevel(ssc.getRaidLevel());
        return new ActionForward(mapping.getInput());
	}
	
    public ActionForward update(
    		ActionMapping mapping, 
    		ActionForm form, 
    		HttpServletRequest request, 
    		HttpServletResponse response)
    	throws IOException, ServletException {
    	UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		SystemStorageCapabilitiesForm sscForm = 
			(SystemStorageCapabilitiesForm)form;
		int id = sscForm.getId();
		SystemStorageCapabilities ssc = uiUC.findSystemStorageCapabilities(id);
		Location location = Location.get(request);
		location.getObject();
		// formToObject runs before the save call, so when copying throws, the update never reaches
		// the service.
		try {
			formToObject(sscForm, ssc);
			uiUC.updateSystemStorageCapabilities(ssc);
		} catch(NumberFormatException e) {
			// Bad size text is shown on the page as a localized invalid-size message. The two
			// service failures below are only logged, and all three paths still forward back.
			location.postErrorMessage(Bundles.getString(
				"com.quasavio.kanaha.util.exception.LocalStrings", 
    			location.getRequest(), 
    			"COPJEE301EInvalidSizeFormat", 
    			new String[0]));
		} catch(DataCenterException dce) {
			log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}
	
    /**
     * Copies the three editable fields from the form onto the record. The size is parsed first, so
     * if that throws, the raid level and function type on the record are left as they were.
     */
    protected void formToObject(
            SystemStorageCapabilitiesForm sscForm, 
            SystemStorageCapabilities ssc) {
    	ssc.setConsumableSize(StringOperations.parseUnitValue(
    			sscForm.getConsumableSize()));
    	ssc.setRaidLevel(sscForm.getRaidLevel());
		ssc.setFunctionTypeId(sscForm.getFunctionTypeId());
	}

    public ActionForward insert(
    		ActionMapping mapping, 
    		ActionForm form, 
    		HttpServletRequest request, 
    		HttpServletResponse response)
    	throws IOException, ServletException {
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        SystemStorageCapabilitiesForm sscForm = 
        	(SystemStorageCapabilitiesForm)form;
        // The new record is filled only from the form's size, raid level and function type; the
        // form's id is not read on this path.
        SystemStorageCapabilities ssc = new SystemStorageCapabilities();
		Location location = Location.get(request);
		try {
            formToObject(sscForm, ssc);
            UCFactory.newUserInterfaceUC().createSystemStorageCapabilities(ssc);
        } catch(NumberFormatException e) {
			location.postErrorMessage(Bundles.getString(
				"com.quasavio.kanaha.util.exception.LocalStrings", 
    			location.getRequest(), 
    			"COPJEE301EInvalidSizeFormat", 
    			new String[0]));
        } catch(DataCenterException dce) {
            log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

	public ActionForward deleteStorageCapabilities(
			ActionMapping mapping, 
			ActionForm form, 
			HttpServletRequest request, 
			HttpServletResponse response)
		throws IOException, ServletException {
        SystemStorageCapabilitiesForm sscForm = 
        	(SystemStorageCapabilitiesForm)form;
		// Deletes by the id posted in the form; a failure is logged and the user is sent back
		// either way.
		try {
			UCFactory.newUserInterfaceUC().deleteSystemStorageCapabilities(
					sscForm.getId());
		} catch(DataCenterException dce) {
            log(request, dce);
		} catch (KanahaSystemException kse) {
			log(request, kse);
		}
		return forwardBack(request);
	}

}
