/*
 * Attaches two workflows to the software module that links a given software stack to a fixed-name
 * device model. attach looks up the device model and asks WorkflowAttacherHelper for the matching
 * module. If the helper finds none, it sets the device model on the stack's module and searches
 * again. updateLdoImplementation then adds each workflow association unless the helper reports it
 * on the module or on the device model. A missing device model, or a module still missing after
 * the retry, ends with a trace message and no change.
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

public class VMControlWorkflowAttacher implements WorkflowAttacher {

	public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM\n5724-W78\n(C) Copyright IBM Corp. 2011\nAll Rights Reserved\nUS Government Users Restricted Rights - Use, duplication or\n disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String rbName = "com.ibm.tivoli.prism.serviceorder.resourcemgmt.provisioning.exceptions.ResourceProvisioningMessages";

	public static final Logger logger = Logger.getLogger(VMControlWorkflowAttacher.class.getPackage().getName(), rbName);

	private WorkflowAttacherHelper helper;
	private String hypervisorType;
	private String osFamily;
	private String osDeviceModelName;
	private Map<String, String> workflowsToAttach;

	/**
	 * Nulls become empty strings, so WorkflowAttacherFactory can call equals on the getters
	 * safely. The map pairs each workflow name with the logical operation it implements.
	 */
	public VMControlWorkflowAttacher(String hypervisorType, String osFamily) {
		helper = new WorkflowAttacherHelper();
		this.hypervisorType = hypervisorType != null ? hypervisorType : "";
		this.osFamily = osFamily != null ? osFamily : "";
		this.osDeviceModelName = "VMC_AIX_OS_Module";
		this.workflowsToAttach = Collections.synchronizedMap(new HashMap<String, String>());
		this.workflowsToAttach.put("VMC_AIX_Set_Root_Password", "OperatingSystem.SetAdminPassword");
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
			logger.trace(Level.WARNING, "Device model with id " + osDeviceModelName + " not found.");
			return;
		}

		SoftwareModule foundSoftwareModule = helper.findSoftwareModule(connection, deviceModel, softwareStack);
		// The second search can succeed only if the helper's update made the stack's module refer
		// to this device model.
		if (foundSoftwareModule == null) {
			helper.setDeviceModelIdOnSoftwareModule(connection, deviceModel, softwareStack);
			foundSoftwareModule = helper.findSoftwareModule(connection, deviceModel, softwareStack);
		}

		if (foundSoftwareModule != null) {
			logger.trace(Level.INFO, "Software module with id " + foundSoftwareModule.getId() + " has attached the device model with id " + deviceModel.getId());
			updateLdoImplementation(connection, deviceModel, foundSoftwareModule);
		} else {
			logger.trace(Level.INFO, "Device model with id " + deviceModel.getId() + " could not be attached. Software module not found.");
		}
	}

	/**
	 * A workflow already attached to the device model counts as present, so no duplicate
	 * association is made on the module. A repeated attach changes nothing once both checks report
	 * the workflow.
	 */
	private void updateLdoImplementation(Connection connection, DeviceModel deviceModel, SoftwareModule softwareModule) {

		for (Map.Entry<String, String> workflowToAttach : this.workflowsToAttach.entrySet()) {
			String workflowName = workflowToAttach.getKey();
			String ldoName = workflowToAttach.getValue();
			boolean isAttachedToModule = helper.isWorkflowAttachedToObject(connection, softwareModule, ldoName, workflowName);
			boolean isAttachedToDeviceModel = helper.isWorkflowAttachedToObject(connection, deviceModel, ldoName, workflowName);
			if (!isAttachedToDeviceModel && !isAttachedToModule) {
				logger.traceNote("Updating DCM object id " + softwareModule.getId());
				helper.createDCMObjectWorkflowAssociation(connection, softwareModule, workflowName);
			}
		}
	}

}
