/*
 * Chooses the name for the next alias interface on a NIC and stores it in the NewName parameter.
 * doIt scans the NIC's network interfaces from the model, keeping the first base name it sees and
 * a next alias number. Each "base:n" name raises that number to the largest n plus one, and a
 * plain name counts as alias 0. With no named interfaces it falls back to the NIC's name, then to
 * "eth0".
 */
package com.quasavio.kanaha.de.javaplugin.software.Linux;

import com.quasavio.kanaha.datacentermodel.DeploymentEngineUC;
import com.quasavio.kanaha.datacentermodel.NetworkInterface;
import com.quasavio.kanaha.datacentermodel.Nic;
import com.quasavio.kanaha.datacentermodel.UCFactory;
import com.quasavio.kanaha.de.DeploymentException;
import com.quasavio.kanaha.de.ParameterStack;
import com.quasavio.kanaha.de.javaplugin.CommandDriver;

import java.util.Collection;
import java.util.Iterator;

public class GetNewNetworkInterfaceName extends CommandDriver {
    public static final String IBM_COPYRIGHT = "Licensed Materials - Property of IBM"
            + "\n5724-F75"
            + "\n(C) Copyright IBM Corp.  2003, 2004"
            + "\nAll Rights Reserved"
            + "\nUS Government Users Restricted Rights -Use, duplication or "
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    public static final String NIC_ID_PROPNAME = "NicID";
    public static final String NEW_NAME_PROPNAME = "NewName";

	public GetNewNetworkInterfaceName() throws DeploymentException {
        super();
    }

    public void doIt(ParameterStack runtimeParameters)
            throws DeploymentException {

        // Get the NIC id passed in
        int nicId = stringToInt(runtimeParameters.getVariableNewValue(
                NIC_ID_PROPNAME));
        DeploymentEngineUC localModel = UCFactory.newDeploymentEngineUC();
        Collection netItfs = localModel.findNetworkInterfacesByNicId(nicId);
        Iterator iterNetItf = netItfs.iterator();
        int newNetItfNumber = 0;
        // this is the device name without alias, if known
        String newNetItfName = null;
        while (iterNetItf.hasNext()) {
        	NetworkInterface netItf = (NetworkInterface)iterNetItf.next();
        	String netItfName = netItf.getName();
            if (netItfName != null) {
            	int at = netItfName.indexOf(':');
            	// A colon after the first character marks an alias. The text after it must parse
            	// as an integer, or NumberFormatException propagates. A name starting with a colon
            	// is handled as a plain name.
            	if (at > 0) {
            		String sNetItfNumber = netItfName.substring(at + 1);
            		int netItfNumber = new Integer(sNetItfNumber).intValue();
		            // For example, interfaces eth0 and eth0:2 leave the number at 3, whatever
		            // their order, and the result is "eth0:3".
		            if (newNetItfNumber <= netItfNumber) {
		            	newNetItfNumber = netItfNumber + 1;
		            }
            		if (newNetItfName == null) {
            			newNetItfName = netItfName.substring(0, at);
            		}
            	} else {
            		// A plain name only matters while no alias number has been found. It moves the
            		// number to 1, so "eth0" alone yields "eth0:1".
            		if (newNetItfNumber == 0) {
		                // eth0, for example, has no alias qualifier
		            	newNetItfNumber = 1;
		            	if (newNetItfName == null) {
		            		newNetItfName = netItfName;
		            	}
		            }
            	}
            }
        }
        // if no interface, fall back to the NIC name, then to eth0
        if (newNetItfName == null) {
            Nic nic = localModel.findNic(nicId);
            newNetItfName = nic.getName();
        }
        // A blank or null name, from either the interfaces or the NIC, falls back to "eth0".
        if (newNetItfName == null || newNetItfName.trim().length() == 0) {
            newNetItfName = "eth0";
        }
        // The number stays zero only when no interface had a usable name. For example, no
        // interfaces and a NIC named "eth1" give "eth1" with no alias suffix.
        if (newNetItfNumber == 0) {
            runtimeParameters.setVariableNewValue(NEW_NAME_PROPNAME,
                newNetItfName);
        } else {
        	runtimeParameters.setVariableNewValue(NEW_NAME_PROPNAME,
        		newNetItfName + ':' + newNetItfNumber);
        }    
    }
}
