/*
 * Maps a workflow step onto an invoke of the resource-manager RMChooseServerForRemoval Java
 * plugin, with its command identifier given to the superclass. It binds the same four parameters
 * as the allocate-server conversion, "clusterId", "poolId", "requestId" and "Eval Result", each
 * through the inherited convertParam once the operation, the java type and the bindings node are
 * set.
 */
package com.ibm.tivoli.orchestrator.de.migration;

import com.ibm.tivoli.orchestrator.de.ast.InvokeNode;
import com.objectview.util.ObjectViewApplicationException;
import com.quasavio.kanaha.de.workflow.WorkflowTransition;

import java.sql.SQLException;

class RMChooseServerForRemovalConverter extends KnownCommandConverter {
	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n" +			 
		"5724-F75\n" + 
		"(C) Copyright Example Corp.  2003, 2004\n" +
		"All Rights Reserved\n" +	
		"US Government Users Restricted Rights -" +
		"Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   
    RMChooseServerForRemovalConverter() {
        super("45000018");
    }
    
    void convert(WorkflowTransition step, InvokeNode invoke) throws ConversionException {
        try {
            invoke.setOperation("com.quasavio.kanaha.de.javaplugin.resourcemanager.RMChooseServerForRemoval");
            invoke.setType("java");
            // The bindings node exists before the first convertParam call.
            invoke.addParameterBindingsNode();
            
            convertParam(step, invoke, "clusterId");
            convertParam(step, invoke, "poolId");
            convertParam(step, invoke, "requestId");
            convertParam(step, invoke, "Eval Result");
            
        } catch (ObjectViewApplicationException e) {
            throw new ConversionException(e);
        } catch (SQLException e) {
            throw new ConversionException(e);
        }
    }
}
