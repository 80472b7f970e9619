package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.datacentermodel.Vlan;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;

/**
 * JavaPlugin that finds a VLAN by ID in the DCM We treat FindVlan as a finder
 * method.
 * 
 * VLAN id and subnetwork id are treated as integer ids.
 */
public class FindVLAN extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	/**
	 * These names are the parameter stack keys this plugin reads and writes, so renaming one
	 * changes which workflow variable is used.
	 */
	public static final String VLAN_ID_PROPNAME = "VLAN ID";

	public static final String NAME_PROPNAME = "Name";

	public static final String VLAN_NUMBER_PROPNAME = "VLAN Number";

	public static final String SUBNETWORK_ID_PROPNAME = "Subnetwork ID";

	public static final String IS_IN_MAINTENANCE_PROPNAME = "Is In Maintenance";

	/**
	 * No-arg constructor
	 * 
	 * @throws DeploymentException
	 */
	public FindVLAN() throws DeploymentException {
	}

	/**
	 * doIt. Gets Vlan ID from parameter stack. Commit not needed. Sets values
	 * for name, VLAN number, subnetwork, and 'is in maintenance' in parameter
	 * stack.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		// The VLAN ID arrives as a string on the parameter stack and is parsed to the integer id
		// that findVlan takes.
		int vlanId = stringToInt(runtimeParameters
				.getVariableNewValue(VLAN_ID_PROPNAME));

		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		Vlan vlan = dcm.findVlan(vlanId);
		runtimeParameters.setVariableNewValue(NAME_PROPNAME, vlan.getName());
		// The stack holds strings, so the VLAN number and the maintenance flag are concatenated
		// onto "", giving for example "12" and "true".
		runtimeParameters.setVariableNewValue(VLAN_NUMBER_PROPNAME, ""
				+ vlan.getVlanNumber());
		// The subnetwork id goes through integerIdToStringId, the same conversion the other
		// plugins use for id outputs.
		runtimeParameters.setVariableNewValue(SUBNETWORK_ID_PROPNAME,
				integerIdToStringId(vlan.getSubnetworkId()));
		runtimeParameters.setVariableNewValue(IS_IN_MAINTENANCE_PROPNAME, ""
				+ vlan.isInMaintenance());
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
