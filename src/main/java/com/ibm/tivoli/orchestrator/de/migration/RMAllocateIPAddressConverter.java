/*
 * Converts a workflow step into an invoke of the resource-manager RMAllocateIPAddress Java plugin,
 * and passes a command identifier to the superclass. It sets the operation and the java type, adds
 * a parameter-bindings node, then binds the step's "Eval Result", "nicId" and "subnetworkId"
 * parameters, in that order, through the inherited convertParam.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;

class RMAllocateIPAddressConverter extends KnownCommandConverter {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +			 
		"5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +	
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
    RMAllocateIPAddressConverter() {
        super("45000016");
    }
    
    void convert(WorkflowTransition step, InvokeNode invoke) throws ConversionException {
        try {
            invoke.setOperation("com.quasavio.kanaha.de.javaplugin.resourcemanager.RMAllocateIPAddress");
            invoke.setType("java");
            // Created before any parameter is converted.
            invoke.addParameterBindingsNode();
            
            convertParam(step, invoke, "Eval Result");
            convertParam(step, invoke, "nicId");
            convertParam(step, invoke, "subnetworkId");
            
        } catch (ObjectViewApplicationException e) {
            throw new ConversionException(e);
        } catch (SQLException e) {
            throw new ConversionException(e);
        }
    }
}
