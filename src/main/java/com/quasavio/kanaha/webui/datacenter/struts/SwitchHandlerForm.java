package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 *  Form for the detail page: Switch details.
 *  <p>
 */
public class SwitchHandlerForm extends BaseForm {
	//Copyright header.
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n" + 
		"5724-F75\n" + 
		"(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\n" + 
		"US Government Users Restricted Rights -" + 
		"Use, duplication or \ndisclosure restricted by GSA ADP" + 
		" Schedule Contract with IBM Corp.";
    
	/**
	 * Defaults stand for an unfilled form: not failed, 0 ports and fabric id 0.
	 */
	protected boolean failed = false;
	protected int numberOfPorts = 0;
	protected int switchFabricId = 0;
	
	/**
	 * returns if this Switch failed
	 * @return boolean true if this Switch failed
	 */
	public boolean isFailed() {
		return failed;
	}

	/**
	 * return number of ports 
	 * @return int value. 0 if not initialized
	 */
	public int getNumberOfPorts() {
		return numberOfPorts;
	}

	/**
	 * return the ID of the Switch Fabric
	 * that this Switch belongs to
	 * @return int value. 0 if not initialized
	 */
	public int getSwitchFabricId() {
		// 0 means no fabric was chosen. insert then falls back to the first fabric found when no
		// fabric matches this id.
		return switchFabricId;
	}
	     
	/**
	 * Set if this Switch failed
	 * @param b boolean
	 */
	public void setFailed(boolean b) {
		failed = b;
	}

	/**
	 * Set number of ports 
	 * @param n number of ports
	 */
	public void setNumberOfPorts(int n) {
		numberOfPorts = n;
	}
	     
	/**
	 * Set new Switch Fabric Id. 
	 * @param id The new value to set.
	 */
	public void setSwitchFabricId(int id) {
	    switchFabricId = id;
	}

}
