package com.ibm.tivoli.orchestrator.datacentermodel.audit;

/**
 * Keeps, per thread, the user that audited changes to the data centre model made on the thread are
 * attributed to: the workflow engine sets the user who created the deployment request it runs.
 */
public class AuditManager {

	private static final ThreadLocal deploymentRequestUser = new ThreadLocal();

	public static void setThreadDeploymentRequestUser(String userName) {
		deploymentRequestUser.set(userName);
	}
}
