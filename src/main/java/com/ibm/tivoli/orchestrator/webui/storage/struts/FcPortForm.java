package com.ibm.tivoli.orchestrator.webui.storage.struts;

import com.quasavio.kanaha.webui.datacenter.struts.InterfaceCardPortForm;

/**
 * <p> This class is the View Dependent model for
 * the FC port pages. This class
 * contains the presentation specific user interface for the
 * client. </p>
 */
public class FcPortForm extends InterfaceCardPortForm {

    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\n"
            + "All Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Sentinel for "nothing selected". Used for the connected system id and the pep id.
     */
    public static final int NULL_ID = -1;

    public static final String FC_PORT_FORM = "fcPortForm";

    /**
     * Permanent Address of the <code>FcPort</code>
     */
    private String permanentAddress;
    
    /**
     * Link Technology of the <code>FcPort</code>
     */
    private String linkTechnology;
    
    private int connectedPermanentAddress;
    
    /**
     * Name of the card holding the connected port. It is set to "" when there is no connection,
     * and insert uses it to find the peer card on a switch.
     */
    private String adapterName;

    
    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getLinkTechnology() {
        return linkTechnology;
    }

    public void setPermanentAddress(String permanentAddress) {
        this.permanentAddress = permanentAddress;
    }

    public void setLinkTechnology(String linkTechnology) {
        this.linkTechnology = linkTechnology;
    }

    public int getConnectedPermanentAddress() {
        return connectedPermanentAddress;
    }

    public void setConnectedPermanentAddress(int connectedPermanentAddress) {
        this.connectedPermanentAddress = connectedPermanentAddress;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public void setAdapterName(String adapterName) {
        this.adapterName = adapterName;
    }

}
