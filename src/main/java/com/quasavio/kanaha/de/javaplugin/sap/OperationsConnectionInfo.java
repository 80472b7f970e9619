/*
 * Holds the matched SAP details for the two kinds of device operation, one record for copying and
 * one for executing. The constructor builds both records. The getters hand out those same objects,
 * so a matcher fills them in place. init resets both records to empty. isInformationValid then
 * reports whether the records that the given operation type needs are complete.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;
import com.quasavio.kanaha.datacentermodel.DeviceOperationType;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class OperationsConnectionInfo {

	private SapConnectionInfo copySapInfo = null;
	private SapConnectionInfo executeSapInfo = null;

    public static final String IBM_COPYRIGHT =
"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Both records exist from construction on, so the getters never return null.
	 */
	public OperationsConnectionInfo(){
		copySapInfo = new SapConnectionInfo();
		executeSapInfo = new SapConnectionInfo();

	}

	/**
	 * After this, isInformationValid is false for every operation type until the records are
	 * filled again.
	 */
	public void init(){
		copySapInfo.setInformation(null, null, null);
		executeSapInfo.setInformation(null, null, null);
	}

	/**
	 * A file transfer needs both records complete, and command execution needs only the execute
	 * record. Any other type, null included, yields false.
	 */
	public boolean isInformationValid(DeviceOperationType operationType){
		if(operationType == DeviceOperationType.FILE_TRANSFER){
			return copySapInfo.isInformationValid() && executeSapInfo.isInformationValid();
		}
		else if(operationType == DeviceOperationType.EXECUTE_COMMAND){
			return executeSapInfo.isInformationValid();
		}
		else
			return false;
	}

	public SapConnectionInfo getCopySapInfo() {
		return copySapInfo;
	}

	public SapConnectionInfo getExecuteSapInfo() {
		return executeSapInfo;
	}

}
