package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * STRUTS forms bean for associating a discovery with a resource
 * <P>
 */

public class DiscoveryAssociationForm extends BaseForm {

    public static final String IBM_COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public static final String DISCOVERY_ASSOCIATION_FORM =
            "discoveryAssociationForm";

    /**
     * Defaults to 0. DiscoveryAssociationAction overwrites it whenever the location holds an
     * object.
     */
    private int resourceId;

    /**
     * Defaults to 0. DiscoveryAssociationAction treats any value below 1 as no discovery selected
     * when adding.
     */
    private int discoveryId;

    /***************************************************************************
     * Returns the resourceId
     * 
     * @return resourceId
     */
    public int getResourceId() {
        return resourceId;
    }

    /***************************************************************************
     * Sets the resourceId
     * 
     * @param resourceId
     */
    public void setResourceId(int Id) {
        resourceId = Id;
    }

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

}
