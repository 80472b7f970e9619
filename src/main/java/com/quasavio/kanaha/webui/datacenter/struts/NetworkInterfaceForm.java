/*
 * Struts form bean for the editable fields of a network interface, filled and read by
 * NetworkInterfaceAction. The int ids start at -1, which the action reads as "no NIC", "no
 * subnetwork" or "no ACL". The string fields start as null. Name, locale and parent id come from
 * BaseForm.
 */
package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class NetworkInterfaceForm extends BaseForm {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    "5724-F75\n" + //$NON-NLS-1$
    "(C) Copyright IBM Corp.  2003, 2004\n" + //$NON-NLS-1$
    "All Rights Reserved\n" + //$NON-NLS-1$
    "US Government Users Restricted Rights -Use, duplication or \n" + //$NON-NLS-1$
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";//$NON-NLS-1$

    public static final String NETWORK_INTERFACE_FORM = "networkInterfaceForm"; //$NON-NLS-1$
    
    protected String ipaddress = null;
	/**
	 * Read only by insert, where a non-blank value creates a default route; edit never fills it.
	 */
	protected String defaultGateway = null;
    protected boolean managed = false;
    protected boolean failed  = false;
    
    /**
     * A non-negative nicId makes add preselect the subnetwork and lets insert store the NIC on the
     * interface.
     */
    protected int nicId = -1;
    protected int subnetworkId = -1;
    /**
     * mapAcl creates a mapping only for a positive value; update compares this value with the
     * stored mapping.
     */
    protected int aclId = -1;
    
    public NetworkInterfaceForm() {
    }
    
	public String getIpaddress() {
		return ipaddress;
	}
	
	public String getDefaultGateway() {
		return defaultGateway;
	}

    public boolean isManaged() {
		return managed;
	}
	public boolean isFailed() {
		return failed;
	}
    
    public int getNicId() {
        return nicId;
    }
    
    public int getSubnetworkId() {
        return subnetworkId;
    }
    public int getAclId() {
        return aclId;
    }
    
    public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	
	public void setDefaultGateway(String defaultGateway) {
		this.defaultGateway = defaultGateway;
	}

    public void setManaged(boolean managed) {
		this.managed = managed;
	}
    public void setFailed(boolean failed) {
		this.failed = failed;
	}
    
    public void setNicId(int id) {
        nicId = id;
    }
    
    public void setSubnetworkId(int id) {
        subnetworkId = id;
    }
    public void setAclId(int id) {
        aclId = id;
    }
    
    
}
