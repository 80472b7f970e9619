/*
 * Attaches two workflows to the operating-system software module of a given software stack, using
 * a device model looked up by a fixed name. attach resolves the device model, asks
 * WorkflowAttacherHelper for the stack's module tied to it, and then runs updateLdoImplementation.
 * For each workflow and logical-operation pair, that method adds an association only when the
 * helper reports none on the module. A missing device model or module ends with a trace message
 * and no change. Unlike VMControlWorkflowAttacher, it never links the device model to the module
 * and checks only the module for existing workflows.
 */
package com.ibm.tivoli.prism.serviceorder.resourcemgmt.workflows;

import com.ibm.hipods.cloud.common.logging.Logger;
import com.ibm.logging.icl.Level;
import com.ibm.tivoli.tpm.software.model.SoftwareModule;
import com.quasavio.kanaha.datacentermodel.DeviceModel;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LPARWorkflowAttacher implements WorkflowAttacher {
	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

	public static final Logger logger = Logger.getLogger(LPARWorkflowAttacher.class.getPackage().getName(), rbName);

	private WorkflowAttacherHelper helper;
	private String hypervisorType;
	private String osFamily;
	private String osDeviceModelName;
	private Map<String, String> workflowsToAttach;

	/**
	 * Nulls become empty strings, so WorkflowAttacherFactory can call equals on the getters
	 * without a null check. Each map key is a workflow name, and its value is the logical
	 * operation it implements.
	 */
	public LPARWorkflowAttacher(String hypervisorType, String osFamily) {
		helper = new WorkflowAttacherHelper();
		this.hypervisorType = hypervisorType != null ? hypervisorType : "";
		this.osFamily = osFamily != null ? osFamily : "";
		this.osDeviceModelName = "AIX Operating System";
		this.workflowsToAttach = Collections.synchronizedMap(new HashMap<String, String>());
		this.workflowsToAttach.put("Cloud_AIX_Set_Root_Password", "OperatingSystem.SetAdminPassword");
		this.workflowsToAttach.put("Cloud_OS_Module_Install", "SoftwareModule.Install");
	}

	@Override
	public String getHypervisorType() {
		return hypervisorType;
	}

	@Override
	public String getOsFamily() {
		return osFamily;
	}

	@Override
	public void attach(Connection connection, SoftwareModule softwareStack) {

		DeviceModel deviceModel = helper.getDeviceModelByName(connection, osDeviceModelName);
		if (deviceModel == null) {
			logger.trace(Level.WARNING, "Device model " + osDeviceModelName + " not found.");
			return;
		}

		SoftwareModule foundSoftwareModule = helper.findSoftwareModule(connection, deviceModel, softwareStack);

		if (foundSoftwareModule != null) {
			logger.trace(Level.INFO, "Software module with id " + foundSoftwareModule.getId() + "has attached the device model with id " + deviceModel.getId());
			updateLdoImplementation(connection, foundSoftwareModule);
		} else {
			logger.trace(Level.WARNING, "Software module on software stack with " + softwareStack.getId() + " not found.");
		}
	}

	/**
	 * Checks before each creation, so a repeated attach adds nothing the helper already reports as
	 * attached. HashMap iteration order is not fixed, so the pairs run in no set order.
	 */
	private void updateLdoImplementation(Connection connection, SoftwareModule softwareModule) {

		for (Map.Entry<String, String> workflowToAttach : this.workflowsToAttach.entrySet()) {
			String workflowName = workflowToAttach.getKey();
			String ldoName = workflowToAttach.getValue();
			boolean isAttachedToModule = helper.isWorkflowAttachedToObject(connection, softwareModule, ldoName, workflowName);
			if (!isAttachedToModule) {
				logger.traceNote("Updating DCM object id " + softwareModule.getId());
				helper.createDCMObjectWorkflowAssociation(connection, softwareModule, workflowName);
			}
		}
	}

}
