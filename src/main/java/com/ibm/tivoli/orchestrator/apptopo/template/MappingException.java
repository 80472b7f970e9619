/*
 * Checked exception that carries only a plain reason message, passed straight to Exception, with
 * no error code.
 */
package com.ibm.tivoli.orchestrator.apptopo.template;

public class MappingException extends Exception
{
	public static final String	IBM_COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public MappingException(String reason)
	{
		super(reason);
	}
}
