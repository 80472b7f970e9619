/*
 * Maintains the blocked IP address ranges of the subnetwork found at the current Location, through
 * the create, update, delete and load hooks that BaseChildAction calls. New and edited ranges take
 * the subnet id from the Location, not from the form, while deletes and loads work on the form's
 * id alone.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.IpaddressRange;
import com.quasavio.kanaha.datacentermodel.Subnetwork;
import com.quasavio.kanaha.webui.Location;
import com.quasavio.kanaha.webui.struts.BaseChildAction;
import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Action for blocked IP address ranges of subnets.
 *
 */
public class SubnetBlockedAction extends BaseChildAction {
	
	/** Copyright notice */
	public static final String IBM_COPYRIGHT = "" +
		"Licensed Materials - Property of Example Corp\n" +
		"5724-F75\n" +
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -" +
		"Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
		
	
	/**
	* Creates a DcmObject
	*/
	protected void createObject(Location location, BaseForm baseForm) throws DataCenterException {
		
		Subnetwork subnet = (Subnetwork)location.getObject();
		SubnetBlockedForm myForm = (SubnetBlockedForm)baseForm;

		// The range is stored with id -1, the form's begin and end strings as given, and the
		// current subnet's id.
		location.getContext().getDataCenter().persistIpaddressRange(
			new IpaddressRange(-1, myForm.getBeginIpAddress(), myForm.getEndIpAddress(), subnet.getId())
		);
		
	}

	protected void updateObject(Location location, BaseForm baseForm) throws DataCenterException {
		Subnetwork subnet = (Subnetwork)location.getObject();
		SubnetBlockedForm myForm = (SubnetBlockedForm)baseForm;
		
		IpaddressRange range = location.getContext().getDataCenter().findIpaddressRange(myForm.getId());
        // An update applies only when the range exists and already belongs to the current subnet;
        // otherwise nothing is changed and no message is posted.
        if ((range != null) && (range.getSubnetworkId() == subnet.getId())) {
            range.setFromAddress(myForm.getBeginIpAddress());
            range.setToAddress(myForm.getEndIpAddress());
            range.setSubnetworkId(subnet.getId());
            location.getContext().getDataCenter().persistIpaddressRange(range);
        }
	}
	
	protected void deleteObject(Location location, BaseForm form) throws DataCenterException {		
		// The range is deleted by its id without checking which subnet owns it.
		location.getContext().getDataCenter().deleteIpaddressRange(form.getId());
	}
	
	protected void objectToForm(Location location, BaseForm baseForm) {
		SubnetBlockedForm myForm = (SubnetBlockedForm)baseForm;
		IpaddressRange range = location.getContext().getDataCenter().findIpaddressRange(myForm.getId());
		// With an unknown id the form keeps the values it was submitted with.
		if (range == null) {
			return;
		}
		myForm.setBeginIpAddress(range.getFromAddress());
		myForm.setEndIpAddress(range.getToAddress());
		myForm.setSubnetworkId(range.getSubnetworkId());
	}

    /**
     * Returns the action's name
     */
    protected String getActionName() {
        return "edit-subnet-blocked-ips";
    }
	
}
