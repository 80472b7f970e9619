package com.quasavio.kanaha.faultmanagement;

import com.quasavio.kanaha.datacentermodel.FaultManagementUC;

import org.jdom.Element;

/**
 * Implementations are created by reflection from the XML classname, so each needs a public no-arg
 * constructor. cancel() is called only after init() has succeeded.
 */
public interface FaultManagementPlugin {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Northwind\n5724-F75\n(C) Copyright Northwind Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";

    /**
     * Initialize the plugin
     * @param dcm The data center model fault management interface.
     * @param config The configuration of the plugin from XML
     */
    public void init(FaultManagementUC dcm, Element config) throws FaultManagementException;
    
    /**
     * Cancel the plugin
     */
    public void cancel() throws FaultManagementException;      
}
