/*
 * Looks up a named product parameter, optionally scoped to a stack. With a Stack ID, doIt finds
 * the product's entry in that stack or else in its child stacks. getProductParameterValue then
 * reads the parameter from that entry or, failing that, from the product. Without a Stack ID, only
 * the product-level parameter is read. The value goes to Parameter Value at the first hit, and
 * every failure to locate something ends in a DeploymentException.
 */
package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DataCenterException;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.SoftwareEntityParameter;
import com.quasavio.kanaha.datacentermodel.SoftwareStack;
import com.quasavio.kanaha.datacentermodel.SoftwareStackEntry;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.Collection;
import java.util.Iterator;

public class FindSoftwareStackProductParameter extends BaseDcmDriver {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
	 * Software Stack ID: integer (Optional)
	 */
    public static final String STACK_ID_PROPNAME = "Stack ID";
    
    /**
	 * Software Product ID: integer
	 */
    public static final String PRODUCT_ID_PROPNAME = "Product ID";
    
    /**
	 * Parameter Name: string
	 */
    public static final String PARAMETER_NAME = "Parameter Name";
        
    /**
	 * Parameter Value: string
	 */
    public static final String PARAMETER_VALUE = "Parameter Value";
    
	public FindSoftwareStackProductParameter() throws DeploymentException {
		super();
	}

    /**
     * Two-level lookup for one stack entry: the entry's own parameter wins, then the product's; if
     * neither exists it throws with the entry ID and the name.
     */
    private String getProductParameterValue(DeploymentEngineUC deUC, SoftwareStackEntry stackEntry, String propName ) throws DeploymentException {
        SoftwareEntityParameter entityParam;
        entityParam = 
            deUC.findSoftwareEntityParameterByEntryIdAndName(stackEntry.getEntryId(),
                    propName);
        
        if (entityParam == null) {

            // We search for the parameter value at the product level
            entityParam = 
                deUC.findSoftwareEntityParameterByProductIdAndName(stackEntry.getProductId(),
                        propName);
            
            if (entityParam == null) 
                throw new DeploymentException(ErrorCode.COPTDM074EdeCannotFindEntityParameter, 
                        new String[] {String.valueOf(stackEntry.getEntryId()), propName});
        }

        return entityParam.getValue();
        
    }

	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        
        // Read raw, without getNonEmptyString, so that an absent or empty value can select the
        // product-only branch below.
        String sSID = runtimeParameters.getVariableNewValue(STACK_ID_PROPNAME);
        // Product ID goes through getNonEmptyString in both branches, while Stack ID is read that
        // way only once it is known to be non-null with a length above zero.
        int productId = stringToInt(getNonEmptyString(runtimeParameters, PRODUCT_ID_PROPNAME));
        String propName = runtimeParameters.getVariableNewValue(PARAMETER_NAME);
        
        if (sSID != null  && sSID.length() > 0) {
            
            int stackId = stringToInt(getNonEmptyString(runtimeParameters, STACK_ID_PROPNAME));
            
            // Search the stack and its child stacks for the specified product.
            DeploymentEngineUC deUC = UCFactory.newDeploymentEngineUC();
            try {
                // Direct entries of the stack are checked before any child stack, so a product
                // present in both resolves to the top-level entry.
                SoftwareStackEntry stackEntry = deUC.findStackEntryByParentStackIdAndProductId(stackId, productId);
                if (stackEntry != null) {
                    String lookupValue = getProductParameterValue(deUC, stackEntry, propName);
                    runtimeParameters.setVariableNewValue(PARAMETER_VALUE, lookupValue);
                    return;
                }
                // The true flag is passed through to the child-stack lookup. The loop checks each
                // returned stack in iteration order and stops at the first one holding the
                // product.
                Collection stackEntries = deUC.findChildStacksByParentStackId(stackId, true);
                for (Iterator iterNestedStacks = stackEntries.iterator(); iterNestedStacks.hasNext();) {
                    SoftwareStack nestedStack = (SoftwareStack) iterNestedStacks.next();
                    stackEntry = deUC.findStackEntryByParentStackIdAndProductId(nestedStack.getId(), productId);
                    if (stackEntry != null) {
                        runtimeParameters.setVariableNewValue(PARAMETER_VALUE, getProductParameterValue(deUC, stackEntry, propName));
                        return;
                    }
                }
            } catch (DataCenterException e) {
                // A DataCenterException from the lookups is rethrown as the stack-locating error
                // with its cause attached. A DeploymentException from getProductParameterValue is
                // not caught here and passes out unchanged.
                throw new DeploymentException(ErrorCode.COPTDM097EdeCannotLocateSoftwareProductInStack, new String[] {String.valueOf(productId), String.valueOf(stackId)}, e);
            }
            // Reached when neither the stack nor any child holds the product; e.g. product 5
            // absent from stack 12 gives arguments {"5", "12"}.
            throw new DeploymentException(ErrorCode.COPTDM097EdeCannotLocateSoftwareProductInStack, new String[] {String.valueOf(productId), String.valueOf(stackId)});
        } else {
            // Without a stack, the entry level is skipped entirely and only the product's own
            // parameter is consulted.
            DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
            
            SoftwareEntityParameter entityParam = 
                dcm.findSoftwareEntityParameterByProductIdAndName(productId, propName);
            
            if (entityParam == null)
                throw new DeploymentException(ErrorCode.COPTDM081EdeCannotFindProductParameter, new String[] {String.valueOf(productId), propName});
            
            runtimeParameters.setVariableNewValue(PARAMETER_VALUE, entityParam.getValue());
        }
        
	}
	
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
        // Do nothing.
	}

}
