/*
 * A SAX exception whose message is just the given node name, so it can be thrown from SAX parsing
 * callbacks and caught along with other SAXExceptions.
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import org.xml.sax.SAXException;

public class IllegalCDATAException extends SAXException {

	public final static String IBM_COPYRIGHT = ""
	    + "Licensed Materials - Property of Example Corp" + "\n"
	    + "5724-F75" + "\n"
	    + "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
	    + "All Rights Reserved" + "\n"
	    + "US Government Users Restricted Rights -"
	    + "Use, duplication or " + "\n"
	    + "disclosure restricted by GSA ADP Schedule "
	    + "Contract with Example Corp.";
	
	/**
	 * Package-private, so only classes in this compiler package can create it.
	 */
	IllegalCDATAException(String nodeName) {
		super(nodeName);
	}
}
