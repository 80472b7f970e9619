/*
 * Declares the callbacks a workflow traversal reports to: begin and end around each workflow,
 * simple command, driver type and request domain, a pair marking recovery, and usesScript for each
 * script name. An implementation may ignore any of them, as SummarizingHandler ignores every end
 * and recovery call.
 */
package com.quasavio.kanaha.tcdrivermanager.util;

import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;

/**
 * <p>
 * Receives callbacks for the beginning and end of workflow elements
 * met during a traversal.
 */
interface TraversalOutputHandler {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	void begin(Workflow workflow);
	void end(Workflow workflow);
	void begin(SimpleCommand command);
	void end(SimpleCommand command);
	void begin(DriverType driverType);
	void end(DriverType driverType);
	void begin(RequestDomain requestDomain);
	void end(RequestDomain requestDomain);

	void beginRecovery();
	void endRecovery();

	void usesScript(String scriptName);

}
