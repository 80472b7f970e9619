/*
 * Carries the system storage capability page's values between requests: the consumable size as
 * entered text, the function type id and the raid level, with the record id reached through an
 * inherited accessor.
 */
package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class SystemStorageCapabilitiesForm extends BaseForm {
    public static final String IBM_COPYRIGHT = 
	        "Licensed Materials - Property of IBM\n"
	      + "5724-F75\n"
	      + "(C) Copyright IBM Corp.  2003, 2004\n"
	      + "All Rights Reserved\n"
	      + "US Government Users Restricted Rights -"
	      + "Use, duplication or \n"
	      + "disclosure restricted by GSA ADP Schedule "
	      + "Contract with IBM Corp.";
	

    /**
     * Fixed id value of -1 offered to callers; nothing in this class reads it.
     */
    public static final int    NULL_ID = -1;
    public static final String SYSTEM_STORAGE_CAPABILITIES_FORM =
                               "systemStorageCapabilitiesForm";

    /**
     * Kept as text so that input which does not parse still reaches the action's formToObject,
     * where the parse failure is turned into a page message.
     */
    private String consumableSize;
    private int functionTypeId;
    private String raidLevel;

    public String getConsumableSize() {
        return consumableSize;
    }
    
	public int getFunctionTypeId() {
		return functionTypeId;
	}

	public void setConsumableSize(String conSize) {
        consumableSize = conSize;
    }
    
    public void setFunctionTypeId(int id) {
    	functionTypeId = id;
    }
    
    /**
     * @return Returns the raidLevel.
     */
    public String getRaidLevel() {
        return raidLevel;
    }

    /**
     * @param level The raidLevel to set.
     */
    public void setRaidLevel(String level) {
        raidLevel = level;
    }
}
