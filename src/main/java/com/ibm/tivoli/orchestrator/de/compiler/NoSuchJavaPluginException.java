/*
 * Compilation error raised with the name of a Java plugin and the position where it is referenced.
 * The name is the single parameter of the error message.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;

public class NoSuchJavaPluginException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	public NoSuchJavaPluginException(String javaplugin, int sourceLine, int sourceColumn) {
		// The plugin name is not stored separately, so callers can recover it only from the
		// message.
		super(DEErrorCode.COPDEX170EwlcNoSuchJavaPlugin, javaplugin, sourceLine, sourceColumn);
	}
}
