package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.webui.resources.Bundles;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.Switch;
import com.quasavio.kanaha.datacentermodel.SwitchFabric;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *  Action implementation for Switch commands as Add, Edit, Delete, etc.
 *  <p>
 */
public class SwitchHandlerAction extends BaseDispatchAction {
	//Copyright header.
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" + 
		"5724-F75\n" + 
		"(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" + 
		"US Government Users Restricted Rights -" + 
		"Use, duplication or \ndisclosure restricted by GSA ADP" + 
		" Schedule Contract with IBM Corp.";
    
	private static TIOLogger log = TIOLogger.getLogger(SwitchHandlerAction.class.getName());
    
	/**
	 * Add new Switch struts action
	 *
	 * @return  ActionForwward
	 * @exception   IOException, ServletException.
	 */
	public ActionForward add(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		// Locales are loaded so the page can offer a choice. actionId "insert" makes the same page
		// submit to insert.
		SwitchHandlerForm switchForm;
		switchForm = (SwitchHandlerForm) form;
		switchForm.setLocales(loadLocales(request));
		switchForm.setActionId("insert");
		return(mapping.getInputForward());
	}

	/**
	 * Edit Switch struts action
	 *
	 * @return  ActionForwward
	 * @exception   IOException, ServletException.
	 */
	public ActionForward edit(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		SwitchHandlerForm switchForm;
		switchForm = (SwitchHandlerForm) form;

		Location location = getLocation(request);
		Switch mySwitch = (Switch) location.getObject();

		// set the current form values
		switchForm.setId(mySwitch.getId());
		switchForm.setName(mySwitch.getName());
		switchForm.setFailed(mySwitch.isFailed());
		switchForm.setNumberOfPorts(mySwitch.getNumberOfPorts());
		switchForm.setSwitchFabricId(mySwitch.getSwitchFabricId());
		 
		switchForm.setLocales(loadLocales(request));
		// actionId "update" makes the shared page submit to update instead of insert.
		switchForm.setActionId("update");
		
		// If already has locale, set it; "-1" stands for no locale.
		if (mySwitch.getLocale() != null) {
		    switchForm.setLocale(mySwitch.getLocale());
		} else {
		    switchForm.setLocale("-1");
		}
		return(mapping.getInputForward());
	}

	/**
	 * Insert the new Switch struts action
	 *
	 * @return  ActionForwward
	 * @exception   IOException, ServletException.
	 */
	public ActionForward insert(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		Location location = Location.get(request);
		SwitchHandlerForm switchForm = (SwitchHandlerForm) form;
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

		try {
		  // find the chosen switch fabric, or fall back to the first one
		  int sfId = switchForm.getSwitchFabricId();
		  // If no fabric exists for the form's id (0 when never set), the first fabric from
		  // findAllSwitchFabrics is used. An empty collection makes next() throw
		  // NoSuchElementException, which the catch below posts as an error.
		  SwitchFabric sf = uiUC.findSwitchFabric(sfId);
		  if (sf == null) {
		      Collection switchFabrics = uiUC.findAllSwitchFabrics();
			  sf= (SwitchFabric) switchFabrics.iterator().next();
		  }
			
		  // make sure something was found
		  if (sf != null) {
			  // The id -1 marks a switch that has not been stored. The fabric id comes from the
			  // fabric actually found, not straight from the form.
			  Switch mySwitch =
					new Switch(
						-1,
						DcmObjectType.SWITCH,
						null,
						switchForm.getName(),
						switchForm.isFailed(),
						true,
						sf.getId());	                              

			  mySwitch.setNumberOfPorts(switchForm.getNumberOfPorts());
			  
			  // A null locale or the "-1" choice leaves the new switch without a locale.
			  if (switchForm.getLocale() != null && !switchForm.getLocale().equals("-1")) {
			  	mySwitch.setLocale(switchForm.getLocale());
			  }
			  
			  // The id assigned on creation is copied back into the form.
			  int id = uiUC.createSwitch(mySwitch);
			  switchForm.setId(id);
		  }
		} catch (Exception e) {
			// Any exception from lookup or creation is posted under COPJEE079EuiDataCenterError,
			// and the user is still forwarded back.
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
		}

		return (forwardBack(request));
	}

	/**
	 * Update the Switch struts action
	 *
	 * @return  ActionForwward
	 * @exception   IOException, ServletException.
	 */
	public ActionForward update(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{		
		Location location = Location.get(request);
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
			
		SwitchHandlerForm switchForm = (SwitchHandlerForm) form;
		// The switch is reloaded by the form's id rather than taken from the Location. The lookup
		// runs outside the try, so its failures are not posted through Location.
		Switch mySwitch = uiUC.findSwitch(switchForm.getId());
		mySwitch.setName(switchForm.getName());
		mySwitch.setFailed(switchForm.isFailed());
		mySwitch.setNumberOfPorts(switchForm.getNumberOfPorts());
		mySwitch.setSwitchFabricId(switchForm.getSwitchFabricId());
		
		// "-1" allows the admin to reset the locale to null.
		if(switchForm.getLocale().equals("-1")) {
		    mySwitch.setLocale(null);
		} else {
		    mySwitch.setLocale(switchForm.getLocale());
		}

		try {
			uiUC.updateSwitch(mySwitch);
		} catch (Exception e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
		}

		return (forwardBack(request));
	}

	/**
	 * Delete the Switch struts action
	 *
	 * @return  ActionForwward
	 * @exception   IOException, ServletException.
	 */
	public ActionForward delete(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws IOException, ServletException
	{
		Location location = Location.get(request);
		Switch myCard = (Switch) location.getObject();
		UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
		try {
		    int id=myCard.getId();
			Collection col = uiUC.findDataCenterFragmentsByDcmId(id);
			// A switch that still has linked data-centre fragments is not deleted. The error lists
			// the switch id and those fragments.
			if((col!=null) && (col.size()>0)){
			    //this Switch cannot be deleted. There are Datacenter
			    //Fragments that are linked with this Switch.
			    Iterator iter = col.iterator();
			    String tempString="";
			    // The fragment list is joined with a leading space per entry. For fragments A and
			    // B the result is " A B".
			    while (iter.hasNext()) {
			        tempString = new StringBuffer().append(tempString).append(" ").append(iter.next().toString()).toString();
			    }
			    //here I have to create a message that contains
			    //a list of DCF that are linked with this Switch
			    location.postErrorMessage(Bundles.getString(
                          "com.quasavio.kanaha.util.exception.LocalStrings",
                          location.getRequest(), "COPJEE280ECannotDeleteSwitchDCFAssoc",
                          new String[] { new Integer(id).toString(),tempString }));
			    log.errorMessage("COPJEE280ECannotDeleteSwitchDCFAssoc");
			    return (forwardBack(request));
			}
			uiUC.deleteSwitch(myCard.getId());
		} catch (DataCenterException e) {
			location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
		}
		return (forwardBack(request));
	}
	
}
