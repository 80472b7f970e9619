/*
 * Form bean for the application pages. It holds priority, SLO data and the capacity-on-demand flag
 * and parameter map, which ApplicationAction fills in add and edit and reads back in saveData. The
 * name, id, parent id and locale that the action also uses are inherited.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;
import java.util.HashMap;

public class ApplicationForm extends BaseForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
    
    public static final String APPLICATION_FORM = "applicationForm";

    protected HashMap slos = null;
    protected Collection sloTypes = null;
    protected double priority = 0;

    /**
     * This field is package-private, unlike the others. When it is false, saveData ends an
     * approved or deployed agreement.
     */
    boolean capacityOnDemand = false;
    /**
     * Maps Integer parameter ids to values. It stays null until add or edit finds an agreement.
     */
    protected HashMap capacityOnDemandParamValueHm = null;

    public double getPriority() {
        return priority;
    }
    public void setPriority(double i) {
        priority = i;
    }
    
    public HashMap    getSLOs() { return this.slos; }
	public Collection getSLOTypes() { return this.sloTypes; }

    public void setSLOs(HashMap hashMap) { this.slos = hashMap; }
    public void setSLOTypes(Collection collection) { this.sloTypes = collection; }
    
    public boolean isCapacityOnDemand() {
    	return this.capacityOnDemand;
    }

    public void setCapacityOnDemand(boolean onDemand) {
    	this.capacityOnDemand = onDemand;
    }
    
    public HashMap getCapacityOnDemandParamValueHm() {
        return this.capacityOnDemandParamValueHm;
    }

    public void setCapacityOnDemandParamValueHm(HashMap hashMap) {
        this.capacityOnDemandParamValueHm = hashMap;
    }
}
