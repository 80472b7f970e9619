/*
 * Holds one matched pair of service access points, a host SAP and a client SAP, with the
 * credentials key that links them. All three values are boxed or nullable. Passing nulls clears
 * the record. Validity depends only on the key and the host SAP ID.
 */
package com.quasavio.kanaha.de.javaplugin.sap;

import com.ibm.sysmgmt.utils.Copyright;

@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2003, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class SapConnectionInfo {

	private String credentialsKey = null;
	private Integer hostSapId = null;
	private Integer clientSapId = null;

    public static final String IBM_COPYRIGHT =
"Licensed Materials - Property of IBM\n5724-F75\n(C) Copyright IBM Corp.  2003, 2004, 2005, 2006\nAll Rights Reserved\nUS Government Users Restricted Rights -Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Sets all three values in one call. For example, setInformation(null, null, null) empties the
	 * record, which makes isInformationValid return false.
	 */
	public void setInformation(Integer hostSapId, Integer clientSapId, String credentialsKey) {
	    setHostSapId(hostSapId);
	    setClientSapId(clientSapId);
	    setCredentialsKey(credentialsKey);
	}

	/**
	 * The client SAP ID is not checked. For example, setInformation(7, null, "k") still counts as
	 * valid, while setInformation(7, 9, null) does not.
	 */
	public boolean isInformationValid(){
		return (getCredentialsKey() != null && getHostSapId() != null);
	}

	public String getCredentialsKey() {
		return credentialsKey;
	}

	public Integer getHostSapId() {
		return hostSapId;
	}

	public void setCredentialsKey(String credentialsKey) {
		this.credentialsKey = credentialsKey;
	}


	public void setHostSapId(Integer hostSapId) {
		this.hostSapId = hostSapId;
	}

	public Integer getClientSapId() {
		return clientSapId;
	}

	public void setClientSapId(Integer clientSapId) {
		this.clientSapId = clientSapId;
	}

}
