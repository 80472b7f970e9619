package com.quasavio.kanaha.webui.datacenter.struts;

import com.quasavio.kanaha.webui.struts.BaseForm;

/**
 * Form bean shared by the server add, edit and host platform pages. The action id set by
 * ServerAction decides which handler the page submits to.
 */
public class ServerForm extends BaseForm {

	public static final String IBM_COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "5724-F75\n"
			+ "(C) Copyright IBM Corp.  2003, 2004\n"
			+ "All Rights Reserved\n"
			+ "US Government Users Restricted Rights -"
			+ "Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String SERVER_FORM = "serverForm";
	public static final String SERVER_TYPE_PHYSICAL = "physical";
	public static final String SERVER_TYPE_VIRTUAL = "virtual";

	/**
	 * "0" means no owner. "c" plus an id means a cluster, and any other letter plus an id means a
	 * pool, for example "c12" or "p7".
	 */
	protected String ownerId = null;
	protected int osTypeId = 0;
	protected int tcpPort = 0;

	private Integer bladeAdminId = null;
	private String bladeSlot = null;

	private int hostPlatformId = 0;
	private int serverTemplateId = 0;
	/**
	 * ServerAction.insert compares this with SERVER_TYPE_PHYSICAL ignoring case. Any other value,
	 * including the empty default, takes the virtual path.
	 */
	private String serverType = "";
	/**
	 * Parsed as an integer cluster id by addServerToCluster.
	 */
	private String selectedCluster = null;

	/**
	 * When true, insert creates a virtual server through the host platform proxy instead of
	 * allocating it directly.
	 */
	private boolean dcmInteraction;

	/**
	* @return owner id of server
	*/
	public String getOwnerId() {
		return ownerId;
	}

	/**
	* @return osTypeId for this server is returned
	*/
	public int getOsTypeId() {
		return osTypeId;
	}

	/**
	* @return tcp port for the server is returned
	*/
	public int getTcpPort() {
		return tcpPort;
	}

	/**
	 * @return bladeAdminId
	 */
	public Integer getBladeAdminId() {
		return bladeAdminId;
	}

	/**
	 * @return bladeSlot, or an empty string if none is set
	 */
	public String getBladeSlot() {
		// A missing slot is stored as an empty string, so later reads never see null.
		if (bladeSlot == null)
			bladeSlot = "";
		return bladeSlot;
	}

	public int getHostPlatformId() {
		return hostPlatformId;
	}

	public int getServerTemplateId() {
		return serverTemplateId;
	}

	/**
	 * @return the serverType
	 */
	public String getServerType() {
		return serverType;
	}

	/**
	 * @return the selectedCluster
	 */
	public String getSelectedCluster() {
		return selectedCluster;
	}

	/**
	* @param id
	*/
	public void setOwnerId(String id) {
		ownerId = id;
	}

	/**
	* @param id
	*/
	public void setOsTypeId(int id) {
		osTypeId = id;
	}

	/**
	* @param port
	*/
	public void setTcpPort(int port) {
		tcpPort = port;
	}

	/**
	 * @param adminId The bladeAdminId to set.
	 */
	public void setBladeAdminId(Integer adminId) {
		bladeAdminId = adminId;
	}

	/**
	 * @param slot The bladeSlot to set.
	 */
	public void setBladeSlot(String slot) {
		bladeSlot = slot;
	}

	public void setHostPlatformId(int Id) {
		hostPlatformId = Id;
	}

	public void setServerTemplateId(int Id) {
		serverTemplateId = Id;
	}

	/**
	 * @param type The serverType to set.
	 */
	public void setServerType(String type) {
		serverType = type;
	}

	/**
	 * @param selectedCluster The selectedCluster to set.
	 */
	public void setSelectedCluster(String selectedCluster) {
		this.selectedCluster = selectedCluster;
	}

	public boolean isDcmInteraction() {
		return dcmInteraction;
	}

	public void setDcmInteraction(boolean b) {
		dcmInteraction = b;
	}

}
