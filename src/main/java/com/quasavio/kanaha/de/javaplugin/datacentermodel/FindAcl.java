package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.Acl;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * The Class FindAcl - find acl name from acl ID
 * 
 */

public class FindAcl extends BaseDcmDriver {
    public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
      
    /** Variable name used to obtain value of the acl ID */
    public static final String ACL_ID = "ACL ID";
    /** Variable name used to obtain value of the acl name */
    public static final String ACL_NAME = "ACL Name";
    
	//~ Constructors ...................................................................
    
    /**
     * Instantiates a new find acl when invoked by the Deployment Engine.
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public FindAcl() throws DeploymentException
    
    {
        // Looks up an ACL by its numeric ID and publishes the ACL's name under ACL Name.
        super();
    }

	//~ Instance methods ...............................................................

    /**
     * doIt method (see CommandDriver.doIt)
     * 
     * @param runtimeParameters the runtime parameters
     * 
     * @throws DeploymentException the Deployment Engine Exception
     */
    public void doIt(ParameterStack runtimeParameters) throws DeploymentException {
        DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
        //
        // Get input properties
        //
        int aclId = stringToInt(runtimeParameters.getVariableNewValue(ACL_ID));
        // The lookup is not inside a try block, so any exception from findAcl reaches the caller
        // unchanged.
        Acl acl = dcm.findAcl(aclId);         

        //  
        // Set output properties
        //
        runtimeParameters.setVariableNewValue(ACL_NAME,acl.getName());
    }
    
    /**
     * The lookup changes only the runtime parameters, and ACL Name is not cleared on undo.
     */
    public void undoIt(ParameterStack runtimeParameters) throws DeploymentException {
        // nothing to undo for a lookup.
    }

}
