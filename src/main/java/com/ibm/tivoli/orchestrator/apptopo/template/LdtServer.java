/*
 * Template node of type SERVER with no extra state; setField defers to the base class for the name
 * and device-driver fields.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

import com.ibm.tivoli.orchestrator.apptopo.constants.LDTNodeType;

public class LdtServer extends LdtNode
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public LdtServer(String name)
	{
		super(name, LDTNodeType.SERVER);
	}

	public void setField(String fieldName, String value)
	{
	    super.setField(fieldName, value);

	}	
	
}
