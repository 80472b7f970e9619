/*
 * A SAX exception whose message joins a parent and a child node name with a slash; for example,
 * parent "foo" and child "bar" give "foo/bar".
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import org.xml.sax.SAXException;

public class IllegalNodeException extends SAXException {

	public final static String IBM_COPYRIGHT = ""
		+ "Licensed Materials - Property of Example Corp" + "\n"
		+ "5724-F75" + "\n"
		+ "(C) Copyright Example Corp.  2003, 2004, 2005" + "\n"
		+ "All Rights Reserved" + "\n"
		+ "US Government Users Restricted Rights -"
		+ "Use, duplication or " + "\n"
		+ "disclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Corp.";
	
	public IllegalNodeException(String parent, String child) {
		super(parent + "/" + child);
	}

	/**
	 * Builds the same slash-joined message and also keeps the underlying exception as the cause.
	 */
	public IllegalNodeException(String parent, String child, Exception cause) {
		super(parent + "/" + child, cause);
	}

}
