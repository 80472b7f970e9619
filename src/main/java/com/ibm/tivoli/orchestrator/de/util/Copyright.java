package com.ibm.tivoli.orchestrator.de.util;

/**
 * The copyright notice the workflow engine's classes carry as their IBM_COPYRIGHT constant.
 */
public final class Copyright {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F75\n(C) Copyright Example Vendor Inc.  2003, 2004, 2005\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

	private Copyright() {
	}
}
