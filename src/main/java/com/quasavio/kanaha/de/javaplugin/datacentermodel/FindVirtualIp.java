package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.VirtualIp;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * JavaPlugin that finds a virtual IP by ID in the DCM We treat FindVirtualIp as
 * a finder method.
 * 
 * VirtualIp id is treated as integer id.
 */
public class FindVirtualIp extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	/**
	 * These names are the parameter stack keys read and written here, so renaming one changes
	 * which workflow variable is used.
	 */
	public static final String VIRTUAL_IP_ID_PROPNAME = "Virtual IP ID";

	public static final String NAME_PROPNAME = "Name";

	public static final String LOAD_BALANCER_ID = "Load Balancer ID";

	public static final String CLUSTER_ID = "Cluster ID";

	public static final String VIRTUAL_IP = "Virtual IP Address";

	public static final String IN_TCP_PORT_FIRST = "First In TCP Port";

	public static final String IN_TCP_PORT_LAST = "Last In TCP Port";

	public static final String DEFAULT_OUTPUT_TCP_PORT = "Out TCP Port";

	public static final String BALANCING_ALGORITHM = "Balancing Algorithm";

	/**
	 * No-arg constructor
	 * 
	 * @throws DeploymentException
	 */
	public FindVirtualIp() throws DeploymentException {
	}

	/**
	 * doIt. Gets VirtualIp ID from parameter stack. Commit not needed. Sets
	 * values for name, load balancer, cluster, virtual IP address, TCP ports
	 * and balancing algorithm in parameter stack.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		// The virtual IP id arrives as a string and is parsed to the integer id that findVirtualIp
		// takes.
		int virtualIpId = stringToInt(runtimeParameters
				.getVariableNewValue(VIRTUAL_IP_ID_PROPNAME));

		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		VirtualIp virtualIp = dcm.findVirtualIp(virtualIpId);
		runtimeParameters.setVariableNewValue(NAME_PROPNAME, virtualIp
				.getName());
		// The load balancer and cluster ids use integerIdToStringId, while the address and ports
		// below are plain string concatenation.
		runtimeParameters.setVariableNewValue(LOAD_BALANCER_ID,
				integerIdToStringId(virtualIp.getLoadBalancerId()));
		runtimeParameters.setVariableNewValue(CLUSTER_ID,
				integerIdToStringId(virtualIp.getClusterId()));
		// The address is written in the string form of whatever getVirtualIpAddress returns.
		runtimeParameters.setVariableNewValue(VIRTUAL_IP, ""
				+ virtualIp.getVirtualIpAddress());
		// The first and last inbound ports are written as separate decimal strings and are not
		// compared with each other here.
		runtimeParameters.setVariableNewValue(IN_TCP_PORT_FIRST, ""
				+ virtualIp.getInTcpPortFirst());
		runtimeParameters.setVariableNewValue(IN_TCP_PORT_LAST, ""
				+ virtualIp.getInTcpPortLast());
		runtimeParameters.setVariableNewValue(DEFAULT_OUTPUT_TCP_PORT, ""
				+ virtualIp.getDefaultOutputTcpPort());
		// The balancing algorithm is already a string and is passed through unchanged.
		runtimeParameters.setVariableNewValue(BALANCING_ALGORITHM, virtualIp
				.getBalancingAlgorithm());
	}

	/**
	 * Nothing to undo for a finder.
	 * 
	 * @param runtimeParameters
	 *            current value of the parameters
	 * @throws DeploymentException
	 */
	public void undoIt(ParameterStack runtimeParameters)
			throws DeploymentException {
	}
}
