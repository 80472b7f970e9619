/*
 * Base class that tags a validator with one of the four type strings below. Subclasses call
 * setType from initialize, and toString prints the runtime class followed by that type, for
 * example "class ...LDTValidation:LDTVALIDATION".
 */
package com.ibm.tivoli.orchestrator.apptopo.validation;

public class TemplateValidation {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public final static String LASVALIDATION = "LASVALIDATION";
	public final static String LDTVALIDATION = "LDTVALIDATION";
	public final static String NTTVALIDATION = "NTTVALIDATION";
	public final static String REQUIREMENTVALIDATION = "REQUIREMENTVALIDATION";

	public TemplateValidation() {
		super();

	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String string) {
		type = string;
	}

	public String toString(){
		return getClass() + ":" + getType();
	}
}
