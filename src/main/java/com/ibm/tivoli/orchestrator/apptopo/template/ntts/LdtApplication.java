/*
 * Application node in a template tree: the constructor fixes the node type to APPLICATION, and
 * setField forwards each field unchanged to LdtNode, so this class adds no field handling of its
 * own.
 */
package com.ibm.tivoli.orchestrator.apptopo.template.ntts;

import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;
import com.ibm.tivoli.orchestrator.apptopo.template.LdtNode;

public class LdtApplication extends LdtNode {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public LdtApplication( String name ) {
    super( name, LDTNodeType.APPLICATION );
  }

  public void setField( String fieldName, String value ) {
	super.setField( fieldName, value );
  }

}
