package com.ibm.tivoli.orchestrator.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.KanahaSystemException;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * An Action that loads and updates the value of a reservation parameter.
 */
public class ReservationRequestParameterAction extends
  BaseDispatchAction {
  /** Provides IBM copyright information */
  public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	/**
	 * Method edit.
	 * Loads the parameter value into the form.
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return ActionForward
     * @exception IOException, ServletException
	 */
  public ActionForward edit(ActionMapping mapping,
                            ActionForm form,
                            HttpServletRequest request,
                            HttpServletResponse response)
    throws IOException, ServletException {
    ReservationRequestParameterForm  rrpForm = 
                          (ReservationRequestParameterForm)form;
    // The parameter is looked up by the form's id, and its stored value is copied into the form
    // for display.
    OAParameterValue param= UCFactory.newUserInterfaceUC().
	                     findOAParameterValue(rrpForm.getId());
    rrpForm.setParameterValue(param.getValue());	                         
    // The input page of the mapping is shown again, now holding the loaded value.
    return new ActionForward(mapping.getInput());
  }  

    /**
  * Method update.
  * Stores the parameter value from the form.
  * @param mapping
  * @param form
  * @param request
  * @param response
  * @return ActionForward
  * @exception IOException, ServletException
  */
  public ActionForward update(ActionMapping mapping,
                              ActionForm form,
                              HttpServletRequest request,
                              HttpServletResponse response)
    throws IOException, ServletException {

  //get the input variables
  UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
  ReservationRequestParameterForm rrpForm = 
                           (ReservationRequestParameterForm)form;

  // The value is copied onto the freshly loaded parameter, so only the value changes on the
  // persisted object.
  OAParameterValue param= uiUC.findOAParameterValue(rrpForm.getId());                  
  param.setValue(rrpForm.getParameterValue());
	
  // Only the persist call is guarded here. A DataCenterException or KanahaSystemException is
  // logged, not rethrown, so the user is sent back to the caller page whether or not the update
  // succeeded.
  try {
	// persist the changes
	uiUC.updateOAParameterValue(param);	
	
  }
  catch(DataCenterException dce) { log(request, dce); }
  catch(KanahaSystemException kse) { log(request, kse); }

  // return to the caller page
  return forwardBack(request);
}


}
