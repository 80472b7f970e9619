/*
 * Struts dispatch handlers for one application record. add and edit fill an ApplicationForm and
 * return to the input page, while insert, update and delete change the record through a new
 * user-interface use-case object and then forward back. Besides the record, add, edit, insert and
 * update keep one capacity-on-demand operational agreement in step with the form's checkbox.
 * findCapacityOnDemandOAInstance picks that agreement by the application id held in the form, and
 * getApplicationCapacityOnDemandParamValueHm loads its parameter values for display. saveData
 * creates, approves or ends the agreement and writes back edited values read from request
 * parameters. The form uses the locale "-1" to mean no locale.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.Application;
import com.quasavio.kanaha.datacentermodel.Customer;
import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.OAInstance;
import com.quasavio.kanaha.datacentermodel.OAParameterValue;
import com.quasavio.kanaha.datacentermodel.OAStatus;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.UserInterfaceUC;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseDispatchAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Provides a thin interface between the UI and 
 * the DCM Domain (activation).
 */
public class ApplicationAction extends BaseDispatchAction {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    private static TIOLogger log = TIOLogger.getLogger(ApplicationAction.class.getName());

    public final static double PERCENTAGE = 100.0;
    

    /**
     * add
     */
    public ActionForward add(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
            throws IOException, ServletException {

        ApplicationForm applicationForm = (ApplicationForm) form;

        Location location = Location.get(request);
        

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        applicationForm.setLocales(loadLocales(request));

        applicationForm.setActionId("insert");
        // The parent object at this location is cast to Customer, so add has to be reached from a
        // customer's page. Its id goes into the form as the parent id, and insert later passes it
        // on as the new application's owner.
        applicationForm.setParentId(((Customer)location.getParentObject()).getId());

        // add sets no id of its own, so the lookup uses whatever id the form already carries.
        OAInstance oa = findCapacityOnDemandOAInstance(location, applicationForm);
        if (oa != null) {
        	// The box shows as ticked when the agreement is approved, or deployed with no end time
        	// or an end time still ahead. For example, a deployed agreement ending at 12:00 reads
        	// as on at 11:00 and off at 12:01. The parameter values load whether or not the box is
        	// ticked.
        	if (oa.getOaStatusId() == OAStatus.APPROVED.getId()
        		|| (oa.getOaStatusId() == OAStatus.DEPLOYED.getId()
        			&& (oa.getEndDatetime() == null
        				|| oa.getEndDatetime().after(new Timestamp(new Date().getTime()))))) {
                applicationForm.setCapacityOnDemand(true);
        	}
            applicationForm.setCapacityOnDemandParamValueHm(getApplicationCapacityOnDemandParamValueHm(oa, uiUC));
        	
        }
        
        return mapping.getInputForward();
    }

    /**
     * @method edit
     */
    public ActionForward edit(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);

        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        // The location has to hold the Application being edited. Its id is copied into the form
        // before the agreement lookup, so the lookup finds this application's agreement.
        Application application = (Application) location.getObject();

        ApplicationForm applicationForm = (ApplicationForm) form;

        applicationForm.setActionId("update");

        applicationForm.setId(application.getId());
        applicationForm.setName(application.getName());
        applicationForm.setPriority(application.getPriority());

        OAInstance oa = findCapacityOnDemandOAInstance(location, applicationForm);
        if (oa != null) {
        	if (oa.getOaStatusId() == OAStatus.APPROVED.getId()
        		|| (oa.getOaStatusId() == OAStatus.DEPLOYED.getId()
        			&& (oa.getEndDatetime() == null
        				|| oa.getEndDatetime().after(new Timestamp(new Date().getTime()))))) {
                applicationForm.setCapacityOnDemand(true);
        	}
            applicationForm.setCapacityOnDemandParamValueHm(getApplicationCapacityOnDemandParamValueHm(oa, uiUC));
        	
        }
        
        applicationForm.setLocales(loadLocales(request));
        // A null locale is shown as "-1", which insert and update read back as no locale.
        if(application.getLocale() != null) {
        applicationForm.setLocale(application.getLocale());
        }else{
        	applicationForm.setLocale("-1");
        }
        return mapping.getInputForward();
    }

    /**
     * @method insert
     */
    public ActionForward insert(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        ApplicationForm applicationForm = (ApplicationForm) form;

        try {
            Application app;
            // The id the record is stored under comes back from createApplication, not from this
            // constructor. The owner is the parent id that add put into the form.
            app = new Application(-1, DcmObjectType.APPLICATION, null, applicationForm.getName(),
                                                applicationForm.getPriority(), true,applicationForm.getParentId());
            if(applicationForm.getLocale() != null && !applicationForm.getLocale().equals("-1")){
            	app.setLocale(applicationForm.getLocale());
            }

            int appId = uiUC.createApplication(app);
            // saveData finds or creates the agreement by the form's id, so the new id has to be in
            // the form before saveData runs.
            applicationForm.setId(appId);

            saveData(location, applicationForm);			

            return forwardBack(request);
        } catch (Exception e) {
            // Any failure is posted to the location and the user is still forwarded back. This
            // includes a failure in saveData after the application row was created.
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
        }
        return forwardBack(request);
    }

    /**
     * @method update
     */
    public ActionForward update(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();

        ApplicationForm applicationForm = (ApplicationForm) form;

        // The stored record is reloaded by the form's id, and only name, priority and locale are
        // copied onto it.
        Application application = uiUC.findApplication(applicationForm.getId());

        try {
            application.setName (applicationForm.getName());
            application.setPriority (applicationForm.getPriority());

            // saveData runs before updateApplication, so agreement changes are written before the
            // application's own changes are stored.
            saveData(location, applicationForm);
            // "-1" clears the stored locale, and any other value replaces it.
            if(!applicationForm.getLocale().equals("-1")){
            	application.setLocale(applicationForm.getLocale());
            }else {
            	application.setLocale(null);
            }
            uiUC.updateApplication (application);
            return forwardBack(request);
        } catch (Exception e) {
            location.postException(log, ErrorCode.COPJEE079EuiDataCenterError, e, true);
        }
        
        return forwardBack(request);
    }


    /**
     * @method delete
     */
    public ActionForward delete(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
            throws IOException, ServletException {

        Location location = Location.get(request);
        // The id to delete comes from the object at the current location, not from the submitted
        // form.
        Application app = (Application) location.getObject();
        UserInterfaceUC uiUC = UCFactory.newUserInterfaceUC();
        
        int id = app.getId();
        try {
        // Only DataCenterException is caught and logged here. In either case the user is forwarded
        // back.
        uiUC.deleteApplication(id);
    } catch (DataCenterException e) {			
   	log(request, e);
    }
    return forwardBack(request);  
    }
    
    
    /**
     * Maps each stored parameter value of the agreement to its parameter id, boxed as Integer. For
     * example, values for parameters 5 and 7 give two entries, keyed 5 and 7. A later value with
     * the same parameter id replaces an earlier one.
     */
    protected HashMap getApplicationCapacityOnDemandParamValueHm(OAInstance oa, UserInterfaceUC uiUC) {
        HashMap capacityOnDemandParamValueHm = new HashMap();
        
        Collection oaParamValues = uiUC.findOAParameterValuesByOAInstanceId(oa.getId());
        Iterator iter = oaParamValues.iterator();
        while(iter.hasNext()) {
            OAParameterValue oapv = (OAParameterValue)iter.next();
            capacityOnDemandParamValueHm.put(new Integer(oapv.getOaParameterId()),oapv.getValue());
         }
        return capacityOnDemandParamValueHm;
    }
    
    /**
     * Returns the first type-3 agreement found for the form's application id, or null when there
     * is none; any further matches are ignored. It queries the data center from the location's
     * context rather than creating a new use-case object.
     */
    protected OAInstance findCapacityOnDemandOAInstance(Location location, BaseForm form) {
        ApplicationForm applicationForm = (ApplicationForm) form;
        
        OAInstance oa = null;

        Collection oas = location.getContext().getDataCenter().findOAInstancesByApplicationID(applicationForm.getId());
        Iterator iter = oas.iterator();
        while (iter.hasNext()) {
        	OAInstance oaInstance = (OAInstance)iter.next();
        	// OA type 3 is capacity on demand
        	if (oaInstance.getOaTypeId() == 3) {
        		oa = oaInstance;
        		break;
        	}
        }
        return oa;
    }

	/**
	 * Brings the agreement in line with the checkbox, then copies edited parameter values from the
	 * request. When ticked, an existing agreement that isn't approved becomes approved with its
	 * end time cleared, and a missing one is created approved with its parameters set up. When
	 * unticked, an approved or deployed agreement becomes deployed and ends now. Failures from the
	 * use-case calls propagate to the caller.
	 */
	protected void saveData(Location location, BaseForm form) throws DataCenterException {
        ApplicationForm applicationForm = (ApplicationForm) form;
        
        OAInstance oa = findCapacityOnDemandOAInstance(location, form);

        UserInterfaceUC uiUC = location.getContext().getDataCenter();
        
        if (applicationForm.isCapacityOnDemand()) {
        	if (oa != null) {
        		// An agreement that is already approved is left untouched, so saving again does
        		// not rewrite it.
        		if (oa.getOaStatusId() != OAStatus.APPROVED.getId()) {
                    oa.setOaStatusId(OAStatus.APPROVED.getId());
                    oa.setEndDatetime(null);
        	        uiUC.updateOAInstance(oa);
        		}
        	} else {
                // Create a Capacity on Demand Operational Agreement
        		oa = new OAInstance();
        		// This is the same type id the lookup searches for, so the next
        		// findCapacityOnDemandOAInstance returns this agreement.
        		oa.setOaTypeId(3);
        		oa.setApplicationId(applicationForm.getId());
        		oa.setCreationDatetime(new Timestamp(new Date().getTime()));
        		oa.setCreatedByUser("ApplicationAction");
                oa.setOaStatusId(OAStatus.APPROVED.getId());
                // createOAParameters needs the id returned here, so the agreement has to be stored
                // first.
                int oaId = uiUC.createOAInstance(oa);
                uiUC.createOAParameters(oaId, oa.getOaTypeId(), -1, -1);
        	}
        } else {
        	// Unticking moves the agreement to deployed and ends it now. After that, add and edit
        	// read it as off, because its end time is no longer ahead.
        	if (oa != null
        		&& (oa.getOaStatusId() == OAStatus.APPROVED.getId()
        			|| oa.getOaStatusId() == OAStatus.DEPLOYED.getId())) {
                oa.setOaStatusId(OAStatus.DEPLOYED.getId());
                oa.setEndDatetime(new Timestamp(new Date().getTime()));
    	        uiUC.updateOAInstance(oa);
        	}
        }
        
        if (oa != null) {
            Collection oaParamValues = uiUC.findOAParameterValuesByOAInstanceId(oa.getId());
            Iterator iter = oaParamValues.iterator();
            while(iter.hasNext()) {
                OAParameterValue oapv = (OAParameterValue)iter.next();
            	// Fields are named "cod-" plus the parameter id, so parameter 12 reads "cod-12". A
            	// missing or empty field leaves the stored value unchanged.
            	String s = location.getRequest().getParameter("cod-" + oapv.getOaParameterId());
            	if (s != null && s.length() > 0) {
                	oapv.setValue(s);
        	        uiUC.updateOAParameterValue(oapv);
            	}
            }
        }

	}
}
