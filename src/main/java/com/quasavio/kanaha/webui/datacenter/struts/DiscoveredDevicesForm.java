package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

import java.util.Collection;

/**
 * STRUTS forms bean for selecting and running a discovery
 */

public class DiscoveredDevicesForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
        "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String DISCOVERY_DEVICES_FORM =
        "discoveredDevicesForm";

    /**
     * Null until the action sets it. DiscoveredDevicesAction replaces it on every request before
     * handling any action.
     */
    private Collection allDiscovery;

    /**
     * Defaults to 0. DiscoveredDevicesAction treats any value below 1 as no discovery selected.
     */
    private int discoveryId;

    /***************************************************************************
     * Returns the discoveryId
     * 
     * @return Discovery id
     */
    public int getDiscoveryId() {
        return discoveryId;
    }

    /***************************************************************************
     * Sets the discoveryId
     * 
     * @param Discovery
     *            Id
     */
    public void setDiscoveryId(int Id) {
        discoveryId = Id;
    }

    /***************************************************************************
     * Returns a collection of all discovery
     * 
     * @return Collection of allDiscovery
     */
    public Collection getAllDiscovery() {
        return allDiscovery;
    }

    /***************************************************************************
     * Sets a collection of all Discovery
     * 
     * @param Collection
     *            of Discovery (allDiscovery)
     */
    public void setAllDiscovery(Collection col) {
        allDiscovery = col;
    }

}
