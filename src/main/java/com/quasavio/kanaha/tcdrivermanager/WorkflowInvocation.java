package com.quasavio.kanaha.tcdrivermanager;

import java.util.Properties;

/**
 * Helper class holding a workflow name and its invocation parameters
 */
public class WorkflowInvocation {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of ExampleCo\n"
												+ "5724-F75\n"
												+ "(C) Copyright ExampleCo Corp.  2003, 2004\n"
												+ "All Rights Reserved\n"
												+ "US Government Users Restricted Rights -"
												+ "Use, duplication or \n" + "disclosure restricted by GSA ADP Schedule Contract with ExampleCo Corp.";
												

	private String name;
	private Properties params;

	public WorkflowInvocation(String name, Properties params) {
		this.name = name;
		this.params = params;
	}

	/**
	 * return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * return Returns the params.
	 */
	public Properties getParams() {
		return params;
	}

}
