/*
 * Declares a workflow attacher that WorkflowAttacherFactory selects by its hypervisor type and
 * operating-system family, with "ANY" acting as a wildcard family.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows;

import com.ibm.tivoli.tpm.software.model.SoftwareModule;

import java.sql.Connection;

public interface WorkflowAttacher {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public String getHypervisorType();

	public String getOsFamily();

	/**
	 * Attaches workflows for this hypervisor and OS family to the given software stack's module.
	 */
	public void attach(Connection connection, SoftwareModule softwareStack);
}
