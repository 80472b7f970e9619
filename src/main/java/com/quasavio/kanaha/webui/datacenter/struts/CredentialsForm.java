package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

public class CredentialsForm extends BaseForm {
	public final static String IBM_COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "5724-F75\n" +
        "(C) Copyright IBM Corp.  2003, 2004\n" +
        "All Rights Reserved\n" +
        "US Government Users Restricted Rights -" +
        "Use, duplication or \ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.";

	public static final String CREDENTIALS_FORM = "credentialsForm";

	/**
	 * The form starts read-only and stays so until setReadOnly(false) is called.
	 */
	protected boolean readOnly = true;
	protected String credentials;
	/**
	 * Both ids are 0 until set, so 0 means no protocol or device has been chosen on this form.
	 */
	protected int protocolId = 0;
	protected int deviceId = 0;

	/**
	 * @return Returns the readOnly.
	 */
	public boolean isReadOnly() {
		return readOnly;
	}
	/**
	 * @return Returns the credentials.
	 */
	public String getCredentials() {
		return credentials;
	}
	/**
	 * @return Returns the protocolId.
	 */
	public int getProtocolId() {
		return protocolId;
	}
	/**
	 * @return Returns the deviceId.
	 */
	public int getDeviceId() {
		return deviceId;
	}
	/**
	 * @param readOnly The readOnly to set.
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
	/**
	 * @param cred The credentials to set.
	 */
	public void setCredentials(String cred) {
		this.credentials = cred;
	}
	/**
	 * @param id The protocolId to set.
	 */
	public void setProtocolId(int id) {
		this.protocolId = id;
	}
	/**
	 * @param id The deviceId to set.
	 */
	public void setDeviceId(int id) {
		this.deviceId = id;
	}
}
