/*
 * Form bean that carries the report URL list and a validity flag to the pages that read them.
 * setReportUrls stores the given list reference as is, without copying it, and the list stays null
 * until that call; the flag starts true.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.ArrayList;

/**
 * Form bean for the DWH report property action.
 */
public class DWHReportPropertyForm extends BaseForm {
    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";
        
    public static final String DWH_REPORT_PROPERTY_FORM = "dwhReportPropertyForm";

    private ArrayList reportUrls = null;
    /**
     * Defaults to true, so only an explicit setValidReport(false) marks the reports as invalid.
     */
    private boolean isValidReport = true;
    
    public DWHReportPropertyForm() {

    }
    
    /**
     * Returns null if no list was ever set.
     */
    public ArrayList getReportUrls() {
        return reportUrls;
    }

    public void setReportUrls(ArrayList urls) {
        reportUrls = urls;
    }
    
    public boolean isValidReport() {
        return isValidReport;
    }
    
    public void setValidReport(boolean b) {
        isValidReport = b; 
    }

}
