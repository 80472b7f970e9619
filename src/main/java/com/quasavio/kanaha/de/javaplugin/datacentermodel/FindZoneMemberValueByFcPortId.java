package com.quasavio.kanaha.de.javaplugin.datacentermodel;

import com.quasavio.kanaha.datacentermodel.DcmObject;
import com.quasavio.kanaha.datacentermodel.DcmObjectType;
import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.FcPort;
import com.quasavio.kanaha.datacentermodel.FcSwitch;
import com.quasavio.kanaha.datacentermodel.InterfaceCard;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.util.exception.ErrorCode;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Java Plugin that finds zone member values of a given fibre channel port Id.
 */
public class FindZoneMemberValueByFcPortId extends BaseDcmDriver {
	public final static String IBM_COPYRIGHT = "Licensed Materials - Property of Acme Vendor\n"
			+ "5724-F75\n"
			+ "(C) Copyright Acme Vendor  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor";

	private static Logger log = Logger
			.getLogger(FindZoneMemberValueByFcPortId.class.getName());

	public static final String FC_PORT_ID_LIST = "Fibre Channel Port ID List";

	public static final String HARD_ZONE_MEMBER_VALUE_LIST = "Hard Zone Value List";

	public static final String SOFT_ZONE_MEMBER_VALUE_LIST = "Soft Zone Value List";

	/**
	 * doIt. Gets fibre channel port ID list from parameter stack. Commit is not
	 * needed. Sets values for hard zone value list and soft zone value list for
	 * all fibre channel ports in fibre channel port ID list.
	 * 
	 * @param runtimeParameters
	 *            current values of the parameters
	 * @throws DeploymentException
	 */
	public void doIt(ParameterStack runtimeParameters)
			throws DeploymentException {
		log.debug("Enter FindZoneValue::doIt");
		String fcPortList = runtimeParameters.getVariableNewValue(
				FC_PORT_ID_LIST);
		// Both lists start empty and every value is appended after a space, so any non-empty list
		// begins with a space, for example " 3/12 5/7".
		String hardZoneValueList = "";
		String softZoneValueList = "";
		DeploymentEngineUC dcm = UCFactory.newDeploymentEngineUC();
		// The default delimiters split on whitespace; an empty or blank list gives no tokens, and
		// both outputs are then written as "".
		StringTokenizer tokenizer = new StringTokenizer(fcPortList);
		while (tokenizer.hasMoreTokens()) {
			int fcPortId = stringToInt(tokenizer.nextToken());
			log.debug("Find fibre channel port " + fcPortId);

			// Find fibre channel port
			FcPort fcPort = dcm.findFcPort(fcPortId);
			// A missing port aborts the whole call, and the values found for earlier ports are
			// never written because output happens only after the loop.
			if (fcPort == null) {
				throw new DeploymentException(
						ErrorCode.COPCOM202EdcmFCPort_NotFound, Integer
								.toString(fcPortId));
			}

			// Find interface card
			InterfaceCard ic = dcm.findInterfaceCard(fcPort
					.getInterfaceCardId());

			// Find system of fibre channel port
			DcmObject system = dcm.findDcmObject(ic.getSystemId());

			// Find zone member value of fibre channel port
			if (system.getObjectTypeId() == DcmObjectType.FC_SWITCH.getId()) {

				// Use Hard Zoning

				// Find switch domain id
				FcSwitch fcSwitch = dcm.findFcSwitch(system.getId());
				if (fcSwitch == null) {
					throw new DeploymentException(
							ErrorCode.COPCOM190EdcmFCSwitch_NotFound, system
									.getIntegerId().toString());
				}

				// Get hard-zone member value
				String zoneValue = fcSwitch.getSwitchDomainId() + "/"
						+ Integer.toString(fcPort.getPortNumber());
				// Hard zoning applies when the card belongs to a fibre channel switch: the value
				// is the domain id, "/", then the port number, so domain 3 and port 12 give
				// "3/12".
				hardZoneValueList = hardZoneValueList + " " + zoneValue;
				log.debug("Found hard zone value " + zoneValue
						+ " for fibre channel port " + fcPortId);

			} else {

				// Use Soft Zoning

				// Get soft-zone member value
				String zoneValue = fcPort.getPermanentAddress();
				// Every other system type uses soft zoning, and the value is the port's permanent
				// address.
				softZoneValueList = softZoneValueList + " " + zoneValue;
				log.debug("Found soft zone value " + zoneValue
						+ " for fibre channel port " + fcPortId);

			}
		}
		// Both lists are always set, so one of them may be empty when every port used the same
		// zoning kind.
		runtimeParameters.setVariableNewValue(HARD_ZONE_MEMBER_VALUE_LIST,
				hardZoneValueList);
		runtimeParameters.setVariableNewValue(SOFT_ZONE_MEMBER_VALUE_LIST,
				softZoneValueList);
		log.debug("Exit FindZoneValue::doIt");
	}
}
