/*
 * Compilation error reporting a deprecated Java plugin. Its two message parameters come from the
 * plugin info: the Java class name first, then the deprecation text.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import com.ibm.tivoli.orchestrator.de.DEErrorCode;
import com.ibm.tivoli.orchestrator.de.dto.JavaPluginInfo;

public class UseOfDeprecatedJavaPluginException extends WorkflowCompilationException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";

    public UseOfDeprecatedJavaPluginException(JavaPluginInfo javaPlugin, int sourceLine, int sourceColumn) {
        // The message receives its parameters in array order. A null javaPlugin throws
        // NullPointerException while the array is built, before the superclass constructor runs.
        super(DEErrorCode.COPDEX024EwlcUseOfDeprecatedJavaPlugin, 
                new String[] { javaPlugin.getJavaClassName(), javaPlugin.getDeprecated()}, sourceLine, sourceColumn);
    }
}
