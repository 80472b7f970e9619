package com.quasavio.kanaha.webui.datacenter.struts;

import com.ibm.tivoli.orchestrator.report.ReportProperty;
import com.quasavio.kanaha.util.exception.ErrorCode;
import com.quasavio.kanaha.util.logging.TIOLogger;
import com.quasavio.kanaha.webui.Location;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Load the report url's that is used by the ui pages later.
 */
public class DWHReportPropertyAction extends Action {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

    /**
     * Set by each execute call before getReportUrls and objectToForm read them.
     */
    private DWHReportPropertyForm theForm = null;
    private Location location = null;
    private ArrayList<String> urls = null;

    private static TIOLogger log = TIOLogger.getLogger(DWHReportPropertyAction.class
            .getName());

    /* (non-Javadoc)
     * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public synchronized ActionForward execute(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response) {

        location = Location.get(request);

        ActionForward fwd = mapping.findForward("form");

        // Required cast
        theForm = (DWHReportPropertyForm)form;

        // Must run before objectToForm, which copies the list built here into the form.
        getReportUrls(request);

        // Update form with the report urls
        objectToForm();

        return fwd;
    }

    /*
     *  Get all the url's for the DWH reports and store them in an arraylist
     *  If the report properties file is not found, an error is posted
     */
    protected void getReportUrls(HttpServletRequest request) {
    	ReportProperty rp = null;
    	boolean error = false;
    	String reportUrl = null;
    	// Starts as valid; any missing URL or IOException below clears it.
    	theForm.setValidReport(true);

    	try {
    		rp = ReportProperty.getInstance();
    		// URLs go in a fixed order: workflow, cluster, pool, maintenance, customer, index 0 to
    		// 4. A missing one keeps its slot as an empty string, so positions never shift.
    		urls = new ArrayList<String>();
    		reportUrl = "";

    		// for workflow
    		reportUrl = rp.getUrl("workflow");
    		if (reportUrl == null) {
    			error = true;
    			reportUrl = "";
    		}
    		urls.add(reportUrl);

    		// for cluster
    		reportUrl = rp.getUrl("cluster");
    		if (reportUrl == null) {
    			error = true;
    			reportUrl = "";
    		}
    		urls.add(reportUrl);

    		// for pool
    		reportUrl = rp.getUrl("pool");
    		if (reportUrl == null) {
    			error = true;
    			reportUrl = "";
    		}
    		urls.add(reportUrl);

    		// for maintenance
    		reportUrl = rp.getUrl("maintenance");
    		if (reportUrl == null) {
    			error = true;
    			reportUrl = "";
    		}
    		urls.add(reportUrl);

    		// for customer
    		reportUrl = rp.getUrl("customer");
    		if (reportUrl == null) {
    			error = true;
    			reportUrl = "";
    		}
    		urls.add(reportUrl);

    		// One error is posted however many URLs were missing; the ones that were found stay in
    		// the list.
    		if(error) {
    			theForm.setValidReport(false);
    			log.debug("reports are null");
		        location.postErrorMessage(
		    		ErrorCode.COPJEE206EReportPropertiesFileNotFound.getMessage(request.getLocale()));
		        log.errorMessage(ErrorCode.COPJEE206EReportPropertiesFileNotFound.getName());
    		}

		} catch (IOException io) {
			// The form is marked invalid and the exception posted; nothing is thrown to the
			// caller.
			theForm.setValidReport(false);
			log.debug(io.toString());
			location.postException(
			    		log,
			    		ErrorCode.COPJEE206EReportPropertiesFileNotFound,
			    		io, true);
		}

    }

    /*
     *  Store all the url's in our main urls arraylist into the form
     *  to be used by our jsp files later
     *
     */
    protected void objectToForm() {
        theForm.setReportUrls(urls);
    }
}
