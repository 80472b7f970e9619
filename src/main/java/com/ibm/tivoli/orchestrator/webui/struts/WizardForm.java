/*
 * Holds a wizard's state: the current step number, counted from zero, the page path for that step,
 * and a flag that tells WizardAction to run the step's method. The flag starts true, so the first
 * request runs step0.
 */
package com.ibm.tivoli.orchestrator.webui.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Struts form that keeps track of the current step of a wizard.
 */
public class WizardForm extends BaseForm
{
   public final static String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   private String	  wizardPath     = null;
   private int	    wizardStep     = 0;
   private boolean	wizardUpdated  = true;

   /**
    * Constructor for WizardForm.
    */
   public WizardForm()
   {
      super();
   }

   public void setWizardPath(String path)
   {
      wizardPath = path;
   }

   public void setWizardStep(int step)
   {
      wizardStep = step;
      wizardUpdated = true;
   }

   public void setWizardUpdated(boolean updated)
   {
      wizardUpdated = updated;
   }

   public String getWizardPath()
   {
      return wizardPath;
   }

   public int getWizardStep()
   {
      return wizardStep;
   }

   public boolean isWizardUpdated()
   {
      return wizardUpdated;
   }

   /**
    * The step cannot fall below zero, so skip(-1) from step 0 stays at 0. Only forward moves set
    * the updated flag; a backward move leaves the flag as it was.
    */
   public void skip(int steps)
   {
      wizardStep += steps;
      if (steps > 0)
         wizardUpdated = true;
      if (wizardStep < 0)
         wizardStep = 0;
   }
}
