/*
 * Drives a multi-step wizard whose state is held in a WizardForm. The "next" or "back" request
 * parameter moves the step. When the form is flagged as updated, the method named "step" plus the
 * step number is dispatched (step 2 gives "step2"), and a non-null forward from it ends the
 * request. Otherwise the forward with that same name supplies the step's page path. An updated
 * form then has its flag cleared and is redirected to the current URL; if the flag is not set, the
 * input forward is returned.
 */
package com.ibm.tivoli.orchestrator.webui.struts;

import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * This is the process method for a wizard. It dispatches to the correct case based on
 * the stepping taking place.
 */
public class WizardAction extends BaseDispatchAction
{
   public final static String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private static TIOLogger	log	    = TIOLogger.getLogger(WizardAction.class.getName());

   public final static String	BACK	  = "back";
   public final static String	NEXT	  = "next";
   public final static String	STEP	  = "step";

   public ActionForward unspecified(ActionMapping am, ActionForm af, HttpServletRequest req, HttpServletResponse resp)
   {
      WizardForm wizardForm = (WizardForm)af;
      // "next" is checked first, so a request carrying both parameters moves forward.
      if (req.getParameter(NEXT) != null)
         wizardForm.skip(1);
      else if (req.getParameter(BACK) != null)
         wizardForm.skip(-1);

      if (wizardForm.isWizardUpdated())
      {
        try
        {
          ActionForward forward = dispatchMethod(am, af, req, resp, STEP + wizardForm.getWizardStep());
          if (forward != null)
            return forward;
        }
        catch(Exception e)
        {
           // A failing step method is reported through the Location, and processing carries on to
           // the step's forward.
           Location.get(req).postException(log, e);
        }
      }

      // The mapping must define a forward named "stepN" for every step the wizard can reach.
      wizardForm.setWizardPath(am.findForward(STEP + wizardForm.getWizardStep()).getPath());

      if (wizardForm.isWizardUpdated())
      {
         // The flag is cleared before the redirect, so the redirected request shows the page
         // instead of running the step method again.
         wizardForm.setWizardUpdated(false);
         Location location = Location.get(req);
         return forwardTo(location.getCurrentURL().toString(), location);
      }

      return am.getInputForward();
   }
}
