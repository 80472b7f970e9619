/*
 * Picks a WorkflowAttacher for a hypervisor type and OS family from a fixed list held by one
 * eagerly built singleton. The static getAttacher delegates to the synchronized private get, which
 * scans the list.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WorkflowAttacherFactory {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static final WorkflowAttacherFactory INSTANCE = new WorkflowAttacherFactory();
	private List<WorkflowAttacher> attachers;

	private WorkflowAttacherFactory() {
		// Registration order matters: when two attachers both qualify as the fallback, the one
		// added first is kept.
		attachers = Collections.synchronizedList(new ArrayList<WorkflowAttacher>());
		attachers.add(new LPARWorkflowAttacher("LPAR", "ANY"));
		attachers.add(new VMControlWorkflowAttacher("PowerHMC", "AIX"));
	}

	public static WorkflowAttacher getAttacher(String hypervisorType, String osFamily) {
		return INSTANCE.get(hypervisorType, osFamily);
	}

	/**
	 * Entries with another hypervisor type are skipped. An exact OS-family match wins at once and
	 * stops the scan. Otherwise the first "ANY" entry is kept as the fallback. For example, with
	 * LPARWorkflowAttacher's type and any family other than "ANY", only the fallback matches, so
	 * it is returned. An unknown or null hypervisor type returns null. A null family falls back to
	 * an "ANY" entry.
	 */
	private synchronized WorkflowAttacher get(String hypervisorType, String osFamily) {

		WorkflowAttacher selectedAttacher = null;

		for (WorkflowAttacher attacher : attachers) {
			if (!attacher.getHypervisorType().equals(hypervisorType)) {
				continue;
			}
			if (attacher.getOsFamily().equals(osFamily)) {
				selectedAttacher = attacher;
				break;
			} else {
				if (selectedAttacher == null && attacher.getOsFamily().equals("ANY")) {
					selectedAttacher = attacher;
				}
			}
		}
		return selectedAttacher;
	}
}
