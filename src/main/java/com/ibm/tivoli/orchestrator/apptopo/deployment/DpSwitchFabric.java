/*
 * Holds a data-center switch fabric together with a list of VLAN ids defined for it, free of
 * duplicates, which callers add or remove one at a time.
 */
package com.ibm.tivoli.orchestrator.apptopo.deployment;

import com.quasavio.kanaha.datacentermodel.SwitchFabric;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for a switch fabric. The information contained and definitions of added vlan definitions.
 */

public class DpSwitchFabric {
    public static final String IBM_COPYRIGHT =
                        "Licensed Materials - Property of Example Vendor\n" +
                        "5724-F75\n" +
                        "(C) Copyright Example Vendor  2003, 2004\n" +
                        "All Rights Reserved\n" +
                        "US Government Users Restricted Rights -" +
                        "Use, duplication or \n" +
                        "disclosure restricted by GSA ADP Schedule " +
                        "Contract with Example Vendor.";
    
    
    private List vlans = new ArrayList();
    private SwitchFabric switchFabric;	
    
    public DpSwitchFabric(SwitchFabric switchFabric) {
    	this.switchFabric = switchFabric;
    }
    
    public SwitchFabric getSwitchFabric() {
    	return switchFabric;
    }
    
    public void defineVlan(int vlanId) {
    	Integer vId = new Integer(vlanId);
    	// A VLAN id already in the list is not added again.
    	if(!vlans.contains(vId)) {
    		vlans.add(vId);
    	}
    }
    
    public void removeVlan(int vlanId) {
    	// Boxing to Integer selects List.remove(Object), so the matching VLAN id is removed rather
    	// than the element at that index; an id not in the list is ignored.
    	vlans.remove(new Integer(vlanId));
    }
    
    public Integer getDcmId() {
		if (this.switchFabric != null) {
			return this.switchFabric.getIntegerId();
		} else {
			return null;
		}
    }
}
