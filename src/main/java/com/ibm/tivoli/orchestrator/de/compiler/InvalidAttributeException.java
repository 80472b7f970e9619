/*
 * A SAX exception for an attribute, with a message of the form name=value; for example, name
 * "type" and value "x" give "type=x".
 */
package com.ibm.tivoli.orchestrator.de.compiler;

import org.xml.sax.SAXException;

public class InvalidAttributeException extends SAXException {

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
	 * Package-private. A null value is printed as "null" by string concatenation.
	 */
	InvalidAttributeException(String name, String value) {
		super(name + "=" + value);
	}
}
