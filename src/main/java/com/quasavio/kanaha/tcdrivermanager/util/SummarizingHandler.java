/*
 * Collects the workflows, request domains, simple commands, driver types and script names reported
 * through the traversal callbacks, keeping each kind in a TreeSet that orders and deduplicates by
 * name; end and recovery callbacks are ignored. The calc methods then derive local items, those
 * used only from within what was collected, in a fixed chain: local workflows feed local commands,
 * which feed local drivers. calcLocalItems runs them in that order, and the local getters return
 * null until it has.
 */
package com.quasavio.kanaha.tcdrivermanager.util;

import com.objectview.jdb.ConcurrencyException;
import com.objectview.jdb.RollbackException;
import com.objectview.util.ObjectAccessException;
import com.objectview.util.ObjectPoolException;
import com.quasavio.kanaha.de.command.DriverType;
import com.quasavio.kanaha.de.command.SimpleCommand;
import com.quasavio.kanaha.de.workflow.RequestDomain;
import com.quasavio.kanaha.de.workflow.Workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class SummarizingHandler implements TraversalOutputHandler {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n5724-F75\n(C) Copyright Example Corp.  2003, 2004\nAll Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	TreeSet tsWorkflows;
	TreeSet tsRequestDomains;
	TreeSet tsSimpleCommands;
	/**
	 * Ordering compares only getName(), so two distinct driver types with the same name count as
	 * one and only the first added is kept; a null name throws NullPointerException from
	 * compareTo. The sets built in the constructor behave the same way.
	 */
	TreeSet tsDriverTypes = new TreeSet(new Comparator() {
		public int compare(Object o1, Object o2) {
			DriverType dt1 = (DriverType) o1;
			DriverType dt2 = (DriverType) o2;
			return dt1.getName().compareTo(dt2.getName());
		}

		public boolean equals(Object obj) {
			return obj.equals(obj);
		}
	});

	TreeSet tsScripts;

	/**
	 * Set only by the calc methods; null until they run.
	 */
	ArrayList localWorkflowList;
	ArrayList localCommandList;
	ArrayList localDriverList;

	SummarizingHandler() {
		tsRequestDomains = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				RequestDomain r1 = (RequestDomain) o1;
				RequestDomain r2 = (RequestDomain) o2;
				return r1.getName().compareTo(r2.getName());
			}

			public boolean equals(Object obj) {
				return obj.equals(obj);
			}
		});
		// Scripts use natural string order, so adding "b.sh", "a.sh", "b.sh" leaves ["a.sh",
		// "b.sh"].
		tsScripts = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				String s1 = (String) o1;
				String s2 = (String) o2;
				return s1.compareTo(s2);
			}

			public boolean equals(Object obj) {
				return obj.equals(obj);
			}
		});
		tsSimpleCommands = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				SimpleCommand sc1 = (SimpleCommand) o1;
				SimpleCommand sc2 = (SimpleCommand) o2;
				return sc1.getName().compareTo(sc2.getName());
			}

			public boolean equals(Object obj) {
				return obj.equals(obj);
			}
		});
		tsWorkflows = new TreeSet(new Comparator() {
			public int compare(Object o1, Object o2) {
				Workflow s1 = (Workflow) o1;
				Workflow s2 = (Workflow) o2;
				return s1.getName().compareTo(s2.getName());
			}

			public boolean equals(Object obj) {
				return obj.equals(obj);
			}
		});

	}

	public void begin(Workflow workflow) {
		// Only begin callbacks record items; TreeSet.add ignores an element whose name matches one
		// already present.
		tsWorkflows.add(workflow);
	}

	public void end(Workflow workflow) {
		/* not used */
	}

	public void begin(SimpleCommand command) {
		tsSimpleCommands.add(command);
	}

	public void end(SimpleCommand command) {
		/* not used */
	}

	public void begin(DriverType driverType) {
		tsDriverTypes.add(driverType);
	}

	public void end(DriverType driverType) {
		/* not used */
	}

	public void begin(RequestDomain requestDomain) {
		tsRequestDomains.add(requestDomain);
	}

	public void end(RequestDomain requestDomain) {
		/* not used */
	}

	public void beginRecovery() {
		/* not used */
	}

	public void endRecovery() {
		/* not used */
	}

	public void usesScript(String scriptName) {
		tsScripts.add(scriptName);
	}

	public Collection getWorkflows() {
		return tsWorkflows;
	}

	public Collection getRequestDomains() {
		return tsRequestDomains;
	}

	public Collection getSimpleCommands() {
		return tsSimpleCommands;
	}

	public Collection getDriverTypes() {
		return tsDriverTypes;
	}

	public Collection getScriptNames() {
		return tsScripts;
	}

	public void calcLocalItems()
		throws
			java.sql.SQLException,
			RollbackException,
			ObjectAccessException,
			ConcurrencyException,
			ObjectPoolException {

		calcLocalWorkflows();
		calcLocalSimpleCommands();
		calcLocalDrivers();

	}

	public Collection getLocalWorkflows() {
		return localWorkflowList;
	}
	public Collection getLocalCommands() {
		return localCommandList;
	}
	public Collection getLocalDrivers() {
		return localDriverList;
	}

	/**
	 * A workflow is local when every workflow that uses it was also collected; one with no users
	 * is local, since the inner loop never clears the flag. contains here goes through the name
	 * comparator. Example: if A is used by B and C and only B was collected, A is not local.
	 */
	public void calcLocalWorkflows() {

		localWorkflowList = new ArrayList();
		Iterator iter = tsWorkflows.iterator();

		while (iter.hasNext()) {
			Workflow workflow = (Workflow) iter.next();
			boolean isLocalWorkflow = true;
			Collection usedByList = workflow.getUsedByWorkflows();
			Iterator usedByIter = usedByList.iterator();
			while (usedByIter.hasNext()) {
				Workflow usedByWorkflow = (Workflow) usedByIter.next();
				if (!tsWorkflows.contains(usedByWorkflow)) {
					isLocalWorkflow = false;
					break;
				}
			}
			if (isLocalWorkflow) {
				localWorkflowList.add(workflow);
			}
		}
		System.out.println("localWorkflowList size=" + localWorkflowList.size());

	}

	/**
	 * Needs localWorkflowList from calcLocalWorkflows first. A command is local only when all its
	 * using workflows are local workflows; ArrayList.contains matches with equals, not by name.
	 */
	public void calcLocalSimpleCommands() {
		localCommandList = new ArrayList();
		Iterator iter = tsSimpleCommands.iterator();
		while (iter.hasNext()) {
			SimpleCommand command = (SimpleCommand) iter.next();
			boolean isLocalCommand = true;
			Collection usedByList = command.getUsedByWorkflows();
			Iterator usedByIter = usedByList.iterator();
			while (usedByIter.hasNext()) {
				Workflow usedByWorkflow = (Workflow) usedByIter.next();
				if (!localWorkflowList.contains(usedByWorkflow)) {
					isLocalCommand = false;
					break;
				}
			}
			if (isLocalCommand) {
				localCommandList.add(command);
			}
		}
		System.out.println("localCommandList size=" + localCommandList.size());
	}

	public void calcLocalDrivers()
		throws
			java.sql.SQLException,
			RollbackException,
			ObjectAccessException,
			ConcurrencyException,
			ObjectPoolException {

		localDriverList = new ArrayList();

		// With no local commands the list stays empty, which also leaves out drivers that no
		// command uses.
		if (localCommandList.size() == 0) {
			return;
		}

		Iterator iter = tsDriverTypes.iterator();
		while (iter.hasNext()) {
			DriverType driver = (DriverType) iter.next();
			boolean isLocalDriver = true;
			// Users of a driver come from SimpleCommand.retrieveByDriverTypeId, so commands
			// outside this traversal count too; any one of them makes the driver non-local.
			Collection usedByList = SimpleCommand.retrieveByDriverTypeId(driver.getId());
			Iterator usedByIter = usedByList.iterator();
			while (usedByIter.hasNext()) {
				SimpleCommand usedByCommand = (SimpleCommand) usedByIter.next();
				if (!localCommandList.contains(usedByCommand)) {
					isLocalDriver = false;
					break;
				}
			}
			if (isLocalDriver) {
				localDriverList.add(driver);
			}
		}
		System.out.println("localDriverList size=" + localDriverList.size());
	}
}
