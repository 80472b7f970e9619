/*
 * Serves the page for creating an application deployment template. add fills the form with every
 * logical deployment template and every network topology template so the user can pick one of
 * each. save builds a template record from the chosen name and the two ids, stores it, and
 * forwards back. If the all-in-one wizard form is in the session, save gives it the new template
 * id and marks it updated, so the wizard can use the template just created. Data-center failures
 * during save are posted to the page location and are not thrown.
 */
package com.ibm.tivoli.orchestrator.webui.apptopo.struts;

import com.quasavio.kanaha.datacentermodel.ApplicationDeploymentTemplateData;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AdtAction extends BaseDispatchAction {
	
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F75\n(C) Copyright Sample Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	/**
	 * One logger for the class, passed with each failure to Location.postException.
	 */
	private static TIOLogger log = TIOLogger.getLogger(AdtAction.class.getName());

    public AdtAction() {}

    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) {
            // The lists are loaded fresh on every call and the input page is shown again, so add
            // only prepares the choices and stores nothing.
            AdtForm adtForm = (AdtForm) form;
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            adtForm.setLdtList(uiUC.findAllLogicalDeploymentTemplates());
            adtForm.setNttList(uiUC.findAllNetworkTopologyTemplates());
            return mapping.getInputForward();
        }

    public ActionForward save(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) {
            AdtForm adtForm = (AdtForm) form;
            UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
            uiUC.findLogicalDeploymentTemplate( adtForm.getLdtId() );
            try {
                // The record is built with -1 as its id, and the stored id comes back from
                // createApplicationDeploymentTemplate. The form's LDT and NTT ids keep their
                // default of -1 until the user picks one.
                ApplicationDeploymentTemplateData adtData = new ApplicationDeploymentTemplateData(
                        -1,
                        adtForm.getName(),
                        adtForm.getLdtId(),
                        adtForm.getNttId() );
                int id = uiUC.createApplicationDeploymentTemplate(adtData);
				
				//notify the wizard of whats happening
				AllInOneForm aiof = (AllInOneForm)request.getSession().getAttribute("apptopoAllInOneForm");
				// With no wizard form in the session, the template is still stored and only the
				// forward back follows.
				if( aiof != null ) {
					aiof.setWizardUpdated(true);
					aiof.setAdtId(id);
				}
            } catch (DataCenterException dataCenterException) {
                Location.get(request).postException(log, dataCenterException);
            }
            // Reached after success and after a posted exception alike, so both paths forward
            // back.
            return forwardBack(request);
        }
}
